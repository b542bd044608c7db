/*
 * Sends contract actions to the server and reduces each reply to one string. Requests go through
 * HttpUtils.doPost, with bodies either built from an entity via ConvertUtil.getMap or passed in as
 * ready strings. Some replies are read by the BaseService helpers commonResult,
 * commonIsReceiptPriceResult and commonActiveResult. Others are parsed here with ParseJson into a
 * typed response. For those parsed here, status "2" returns one data field and any other status
 * returns the reply's msg, so a flag value and a message arrive in the same String.
 */
package com.dh.wlzn.mellavik.service.contractService;

import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.contract.BackOrderPrice;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseActiveCommon;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseIsPriceBackShipmentCommon;
import com.dh.wlzn.mellavik.entity.response.contract.ResponseIsReceiptPriceCommon;
import com.dh.wlzn.mellavik.service.BaseService;

/**
 * 合同
 */
public class ContractService extends BaseService {
    /**
     * 生成合同
     */
    public String createContract(Contract contract, String url) {
        // Interpreting the reply is left entirely to BaseService.commonResult.
        return commonResult(HttpUtils.doPost(url,ConvertUtil.getMap(contract)));
    }
    /**
     * 实际收到钱
     */
    public String carBackPrice(BackOrderPrice backOrderPrice, String url) {
        String strResult = HttpUtils.doPost(url,ConvertUtil.getMap(backOrderPrice));
        ResponseIsReceiptPriceCommon response = ParseJson.parseJson(
                strResult, ResponseIsReceiptPriceCommon.class);
        // Status "2" yields the isReceiptPrice value from data; otherwise msg is returned, so
        // callers must tell the two apart by content.
        if (response.getStatus().equals("2")){
            return response.getData().getIsReceiptPrice();
        } else {
            return response.getMsg();
        }
    }
    /**
     * 物流平台 实际收到钱
     */
    public String payToMellavik(String backOrderPrice,String url) {
        // The body string is posted unchanged and the reply is read by the shared
        // commonIsReceiptPriceResult helper.
        return commonIsReceiptPriceResult(HttpUtils.doPost(url,backOrderPrice));
    }

    /**
     * 实际付钱
     */

    public String payToCar(String backOrderPrice, String url) {
        // The body is sent as given, the same as payToMellavik.
        return commonIsReceiptPriceResult(HttpUtils.doPost(url,backOrderPrice));
    }

    /**
     * 修改货物签收状态
     */

    public String goodsBackPrice(BackOrderPrice backOrderPrice, String url) {
        String strResult = HttpUtils.doPost(url,ConvertUtil.getMap(backOrderPrice));
        ResponseIsPriceBackShipmentCommon response = ParseJson.parseJson(
                strResult, ResponseIsPriceBackShipmentCommon.class);
        // Same pattern as carBackPrice, but on "2" it returns isPriceBackShipment.
        if (response.getStatus().equals("2")){
            return response.getData().getIsPriceBackShipment();
        } else {
            return response.getMsg();
        }
    }
    /**
     * 取消合同
     */

    public String cancelContract(BackOrderPrice backOrderPrice, String url) {
        String strResult = HttpUtils.doPost(url,ConvertUtil.getMap(backOrderPrice));
        ResponseActiveCommon response = ParseJson.parseJson(
                strResult, ResponseActiveCommon.class);
        // Returns the active value on status "2", otherwise the reply's msg.
        if (response.getStatus().equals("2")){
            return response.getData().getActive();
        } else {
            return response.getMsg();
        }
    }
    /**
     *确认合同
     */

    public String confirmContract(String backOrderPrice, String url) {
        // commonActiveResult is the shared form of the parsing that cancelContract does inline.
        return commonActiveResult(HttpUtils.doPost(url,backOrderPrice));
    }
}
