package com.dh.wlzn.mellavik.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** The backend's envelope {"State":1,"Msg":"…","Data":…} with Data parsed as T. */
public class ResponseResult<T> {

    private int State;
    private String Msg;
    private T Data;

    /** Parses json with Data as a cls; throws on a body that is not such JSON. */
    public static Object fromJson(String json, Class cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ResponseResult.class, cls).getType());
    }

    public int getState() {
        return State;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
