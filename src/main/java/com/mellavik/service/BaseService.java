/*
 * Turns a JSON reply string into a single returned String. Each method parses the reply into its
 * own response type. When the status equals "2" it returns one value from the data part; for any
 * other status it returns the message. The four methods differ only in which data value they pull
 * out, so the caller gets either that value or the server's message, both typed as String.
 */
package com.mellavik.service;

import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.response.Common;
import com.mellavik.entity.response.contract.ResponseActiveCommon;
import com.mellavik.entity.response.contract.ResponseIdCommon;
import com.mellavik.entity.response.contract.ResponseIsReceiptPriceCommon;

public class BaseService {

	/**
	 * 通用返回结果 成功返回 错误消息
	 * 
	 * @param result
	 *            json
	 * @return String
	 */
	public String commonResult(String result) {
		Common common = (Common) ParseJson.parseJson(result, Common.class);
		// A caller cannot tell from the type whether it got data or a message. It has to know the
		// status separately or inspect the text.
		return common.getStatus().equals("2") ? common.getData() : common.getMsg();
	}

	/**
	 * 通用返回结果 成功返回 错误消息
	 * 
	 * @param result
	 *            json
	 * @return String
	 */
	public String commonIdResult(String result) {
		ResponseIdCommon common = (ResponseIdCommon) ParseJson.parseJson(result, ResponseIdCommon.class);
		return common.getStatus().equals("2") ? common.getData().getId() : common.getMsg();
	}

	public String commonActiveResult(String result) {
		ResponseActiveCommon common = (ResponseActiveCommon) ParseJson.parseJson(result, ResponseActiveCommon.class);
		return common.getStatus().equals("2") ? common.getData().getActive() : common.getMsg();
	}

	public String commonIsReceiptPriceResult(String result) {
		ResponseIsReceiptPriceCommon common = (ResponseIsReceiptPriceCommon) ParseJson.parseJson(result,
				ResponseIsReceiptPriceCommon.class);
		return common.getStatus().equals("2") ? common.getData().getIsReceiptPrice() : common.getMsg();
	}
}
