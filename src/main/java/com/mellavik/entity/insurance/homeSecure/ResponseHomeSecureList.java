/*
 * Wraps a status string, a message and the list of ResponseHomeSecure rows from one reply.
 */
package com.mellavik.entity.insurance.homeSecure;

import java.io.Serializable;
import java.util.List;

public class ResponseHomeSecureList implements Serializable {
    public String State; // 返回状态
    public String Msg; // 返回消息
    public List<ResponseHomeSecure> Data;

}
