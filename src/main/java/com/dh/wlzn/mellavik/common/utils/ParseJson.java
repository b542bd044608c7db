/*
 * Wraps one lazily created Gson instance shared by all three methods for parsing and serializing.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class ParseJson {
    private static Gson gson = null;

    /**
     * Only JsonSyntaxException is caught: it is logged and null is returned. The cast to T is
     * unchecked, so a mismatch shows up at the caller.
     */
    public static <T> T parseJson(String json, Class cls){
        T t = null;
        if (gson == null)
            gson = new Gson();
        try {
            t = (T) gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            Log.i("parseError", e.getMessage());
        }
        return t;
    }

    /**
     * Takes a Type so generic targets such as lists can be parsed. Syntax errors are not caught
     * here and reach the caller.
     */
    public static <T> T parseJsonByType(String json, Type type) {
        if (gson == null)
            gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static String parseObjecttoJson(Object obj) {
        if (gson == null)
            gson = new Gson();
        return gson.toJson(obj);
    }
}
