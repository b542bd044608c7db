/*
 * Holds the Active value as a String on top of BaseResponse's own fields; ResponseActiveCommon
 * nests one of these as Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseActive extends BaseResponse {
    private String Active;

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
