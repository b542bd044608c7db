/*
 * Sends contract actions to the server by POST and reduces each reply to one String. Entity
 * parameters are turned into a field map by ConvertUtil.getMap before posting. confirmContract and
 * the two pay methods instead post a body string the caller has already built. Some methods hand
 * the reply to inherited BaseService helpers. carBackPrice, goodsBackPrice and cancelContract
 * parse the reply inline and return either a data field or the server message.
 */
package com.mellavik.service.contractService;

import com.mellavik.common.utils.ConvertUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.ParseJson;
import com.mellavik.entity.contract.BackOrderPrice;
import com.mellavik.entity.contract.Contract;
import com.mellavik.entity.response.contract.ResponseActiveCommon;
import com.mellavik.entity.response.contract.ResponseIsPriceBackShipmentCommon;
import com.mellavik.entity.response.contract.ResponseIsReceiptPriceCommon;
import com.mellavik.service.BaseService;

import java.util.Map;

public class ContractService extends BaseService {

    /**
     * 创建合同
     */
    public String createContract(Contract params, String url) {
        Map<String, Object> map = ConvertUtil.getMap(params);
        String result = HttpUtils.doPost(url, map);
        return commonResult(result);
    }

    /**
     * Posts the body string as given and leaves reading the reply to the inherited
     * commonActiveResult.
     */
    public String confirmContract(String params, String url) {
        String result = HttpUtils.doPost(url, params);
        return commonActiveResult(result);
    }

    /**
     * payToCar and payToMellavik differ only by URL. Both read the reply as an IsReceiptPrice
     * response.
     */
    public String payToCar(String params, String url) {
        String result = HttpUtils.doPost(url, params);
        return commonIsReceiptPriceResult(result);
    }

    public String payToMellavik(String params, String url) {
        String result = HttpUtils.doPost(url, params);
        return commonIsReceiptPriceResult(result);
    }

    public String carBackPrice(BackOrderPrice params, String url) {
        Map<String, Object> map = ConvertUtil.getMap(params);
        String result = HttpUtils.doPost(url, map);
        ResponseIsReceiptPriceCommon responseIsReceiptPriceCommon = (ResponseIsReceiptPriceCommon) ParseJson.parseJson(result, ResponseIsReceiptPriceCommon.class);
        // The returned String has two meanings. With status "2" it is the IsReceiptPrice value
        // from Data; with any other status it is the server's Msg. Callers must know which case
        // occurred before they read it.
        return responseIsReceiptPriceCommon.getStatus().equals("2") ? responseIsReceiptPriceCommon.getData().getIsReceiptPrice() : responseIsReceiptPriceCommon.getMsg();
    }

    public String goodsBackPrice(BackOrderPrice params, String url) {
        Map<String, Object> map = ConvertUtil.getMap(params);
        String result = HttpUtils.doPost(url, map);
        ResponseIsPriceBackShipmentCommon responseIsPriceBackShipmentCommon = (ResponseIsPriceBackShipmentCommon) ParseJson.parseJson(result, ResponseIsPriceBackShipmentCommon.class);
        // Works like carBackPrice, but the reply is parsed as an IsPriceBackShipment response. It
        // returns that value on status "2" and Msg otherwise.
        return responseIsPriceBackShipmentCommon.getStatus().equals("2") ? responseIsPriceBackShipmentCommon.getData().getIsPriceBackShipment() : responseIsPriceBackShipmentCommon.getMsg();
    }

    /**
     * 取消合同
     */
    public String cancelContract(BackOrderPrice params, String url) {
        Map<String, Object> map = ConvertUtil.getMap(params);
        String result = HttpUtils.doPost(url, map);
        ResponseActiveCommon responseActiveCommon = (ResponseActiveCommon) ParseJson.parseJson(result, ResponseActiveCommon.class);
        // Status "2" yields Data's Active value; any other status yields Msg instead.
        return responseActiveCommon.getStatus().equals("2") ? responseActiveCommon.getData().getActive() : responseActiveCommon.getMsg();

    }
}
