/*
 * Wraps a ResponseId as Data; the Id is reached through getData().getId(), and Data stays null
 * until setData runs.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseIdCommon extends BaseResponse {
    private ResponseId Data;

    public ResponseId getData() {
        return Data;
    }

    public void setData(ResponseId data) {
        Data = data;
    }

}
