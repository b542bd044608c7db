package com.dh.wlzn.mellavik.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The backend's envelope with Data a list of T. */
public class CommonList<T> {

    private int State;
    private String Msg;
    private List<T> Data;

    public static Object fromJson(String json, Class cls) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonList.class, cls).getType());
    }
}
