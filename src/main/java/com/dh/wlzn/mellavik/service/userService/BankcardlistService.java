/*
 * Wraps two bank-card HTTP calls. One posts to a URL and returns the state string from
 * FromJsonUtils.checkState. The other fetches the card list and parses it only when that state is
 * "2".
 */
package com.dh.wlzn.mellavik.service.userService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.wallet.BankCardlist;
import com.dh.wlzn.mellavik.entity.wallet.BanklistData;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class BankcardlistService {
    public String delBindResult(String url) {

        String result = HttpUtils.doPost(url);
        return FromJsonUtils.checkState(result);
    }

    public List<BankCardlist> getGetBankcardlistResult(String url) {

        String result = HttpUtils.doGet(url);
        String msg = FromJsonUtils.checkState(result);
        // Only state "2" leads to parsing; any other state returns null, so callers must
        // null-check the list.
        if (msg.equals("2")) {
            BanklistData data = (BanklistData) ParseJson.parseJson(result, BanklistData.class);

            return data.Data;
        } else {
            return null;

        }
    }
}
