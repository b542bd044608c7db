/*
 * Reply envelope holding a text status, a message and the returned coverage entries.
 */
package com.dh.wlzn.mellavik.entity.insurance.carSecure;

import java.util.List;

public class ResponseTruckSecureList {
    public String State;//返回状态(0：失败,1:成功)

    public String Msg;//返回信息

    public List<ResponseTruckSecure> Data;

}
