/*
 * Wraps a ResponseActive as Data, so the Active string is read through getData().getActive(), and
 * getData returns null until setData runs.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseActiveCommon extends BaseResponse {
    private ResponseActive Data;

    public ResponseActive getData() {
        return Data;
    }

    public void setData(ResponseActive data) {
        Data = data;
    }

}
