/*
 * Maps a class to the class whose canonical name ends in "_", for example HttpUtils to HttpUtils_.
 */
package com.dh.wlzn.mellavik.common.utils;

public class GetClassUtil {
    public static Class get(Class apiClazz) {
        if (apiClazz == null) {
            return null;
        }

        // A name already ending in "_" is returned as is, so the suffix is never doubled.
        if (apiClazz.getCanonicalName().endsWith("_")) {
            return apiClazz;
        }

        try {
            return Class.forName(apiClazz.getCanonicalName() + "_");
        } catch (ClassNotFoundException e) {
            new RuntimeException("Cannot find class for" + apiClazz.getCanonicalName() + "_", e);
        }
        return null;
    }
}
