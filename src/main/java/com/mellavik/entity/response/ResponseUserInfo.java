/*
 * Response carrying one UserInfo as Data, which stays null until setData is called.
 */
package com.mellavik.entity.response;

import com.mellavik.entity.user.UserInfo;

public class ResponseUserInfo extends BaseResponse {
    private UserInfo Data;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }
}
