/*
 * Fetches the bound bank cards with a GET to the given url. Only when the response state is "2"
 * does ParseJson turn the body into BanklistData, whose Data list is returned. Any other state
 * returns null.
 */
package com.mellavik.service.userService;

import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.wallet.BankCardlist;
import com.mellavik.entity.wallet.BanklistData;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class BankcardlistService {

	public List<BankCardlist> getGetBankcardlistResult(String url) {
		List<BankCardlist> list = null;

		String result = HttpUtils.doGet(url);

		String state = FromJsonUtils.checkState(result);
		if (state.equals("2")) {
			BanklistData datamsg = (BanklistData) ParseJson.parseJson(result, BanklistData.class);

			list = datamsg.Data;
		}

		return list;
	}

}
