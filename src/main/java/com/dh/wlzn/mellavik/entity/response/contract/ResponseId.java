/*
 * Holds an Id string on top of BaseResponse's own fields; ResponseIdCommon nests one of these as
 * its Data.
 */
package com.dh.wlzn.mellavik.entity.response.contract;

import com.dh.wlzn.mellavik.entity.response.BaseResponse;

public class ResponseId extends BaseResponse {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
