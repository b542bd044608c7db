package com.dh.wlzn.mellavik.service.receipt;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import org.androidannotations.annotations.EBean;

import android.net.Uri;

@EBean
public class ReceiptService {

    /**
     * 创建回执
     * @param url
     * @param contactId
     * @param trackingNumber
     * @param expressCompanyName
     * @return
     */
    public String createReceipt(String url, String contactId, String trackingNumber, String expressCompanyName){
        // The fields are joined into a form body, with the user-entered values percent-encoded. The method returns the checkState flag,
        // not the raw response.
        String result = HttpUtils.doPost(url, "ContactId=" + contactId + "&TrackingNumber=" + Uri.encode(trackingNumber) + "&ExpressCompanyName=" + Uri.encode(expressCompanyName));
        return FromJsonUtils.checkState(result);
    }

    /**
     * 确认交货
     * @param url
     * @param shipId
     * @return
     */
    public String confirmReceipt(String url, String shipId){
        // Only the checkState flag for this ShipId post is returned.
        String result = HttpUtils.doPost(url, "ShipId=" + shipId);
        return FromJsonUtils.checkState(result);
    }
}
