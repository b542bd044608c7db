/*
 * Reply envelope around home coverage entries; State is text, so success is the string "1".
 */
package com.dh.wlzn.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;
import java.util.List;

public class ResponseHomeSecureList implements Serializable  {

    public String State;//返回状态(0：失败,1:成功)

    public String Msg;//返回信息

    public List<ResponseHomeSecure> Data;

}
