package com.dh.wlzn.mellavik.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ConvertUtil {

    /**
     * The request parameters of an entity: every instance field, its own and inherited, by its Java
     * name. A field a subclass redeclares gives the subclass's value; null fields are left out.
     */
    public static Map<String, Object> getMap(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Class c = obj.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return map;
    }

    /** getMap with the values as text. */
    public static Map<String, String> getStringMap(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> e : getMap(obj).entrySet()) {
            map.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return map;
    }

    /** value as an int, or defaultValue when it is null or not an integer. */
    public static int convertToInt(Object value, int defaultValue) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
