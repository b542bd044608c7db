/*
 * Scalar settings go through put and get, which pick the SharedPreferences method from the runtime
 * type of the value or of the default. Objects go through saveObject and readObject, which pair
 * Java serialization with base64 text, so only Serializable graphs can be stored. Every write
 * calls commit, so it is on disk before the method returns. A failed object write or read is only
 * logged: the earlier value stays, or the reader gets null.
 */
package com.dh.wlzn.mellavik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.wlzn.mellavik.entity.aera.AeraEntity;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Settings in the "share_data" preferences. Objects (the login response and the unit list) are
 * kept serialized and base64-encoded in the "base64" preferences, where several screens read the
 * login response ("auth") directly; the area list is read from "base64Aera".
 */
public class SPUtils {

    /**
     * Only put, get, removeObject and clear use this file; clear leaves the stored objects
     * untouched.
     */
    private static final String FILE_NAME = "share_data";
    /**
     * Holds the "auth" and "unitList" objects; removeObject and clear never touch this file.
     */
    private static final String OBJECT_FILE = "base64";

    /** Stores a String, Integer, Boolean, Float or Long as such, anything else as its text. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A String, or any other type, falls to the last branch; a null object is stored as the
        // text "null" by String.valueOf.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously, unlike apply, so a get right after put sees the value.
        editor.commit();
    }

    /** Reads the value with the type of defaultObject. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type must match how the key was stored: reading a string-stored key with
        // an Integer default makes getInt throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Any default that is not one of the four boxed types must be a String or null for this
        // cast; get(ctx, "k", null) returns null when the key is absent.
        return sp.getString(key, (String) defaultObject);
    }

    public static void removeObject(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Replaces any earlier login response under "auth".
     */
    public static void saveProduct(BaseLoginResponse product, Context context) {
        saveObject(context, "auth", product);
    }

    public static BaseLoginResponse readProduct(Context context) {
        // Null before the first saveProduct or after an unreadable stored value.
        return (BaseLoginResponse) readObject(context, "auth");
    }

    public static List<AeraEntity> readArea(Context context) {
        // MainFragment.saveAera stores the area list in file "base64Aera" under "selectAera".
        return (List<AeraEntity>) readObject(context, "base64Aera", "selectAera");
    }

    public static void saveUnitList(Context context, List<Goodsunit> units) {
        // The list object must itself be serializable, as ArrayList is; otherwise writeObject
        // fails and nothing is stored.
        saveObject(context, "unitList", units);
    }

    public static List<Goodsunit> readUnitList(Context context) {
        return (List<Goodsunit>) readObject(context, "unitList");
    }

    private static void saveObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Writes the whole object graph, so every reachable field type must be Serializable.
            oos.writeObject(object);
            // close flushes the stream's buffer into baos; taking the bytes before it could yield
            // a truncated record.
            oos.close();
            // Base64 makes the binary record plain ASCII so it fits in a string preference.
            context.getSharedPreferences(OBJECT_FILE, Context.MODE_PRIVATE).edit()
                    .putString(key, new String(Base64.encodeBase64(baos.toByteArray()))).commit();
        } catch (Exception e) {
            // On failure nothing is committed, so the previous value under key survives.
            e.printStackTrace();
        }
    }

    /** null when nothing (or nothing readable) is stored under key. */
    private static Object readObject(Context context, String key) {
        return readObject(context, OBJECT_FILE, key);
    }

    private static Object readObject(Context context, String file, String key) {
        // The empty default stands for "never saved"; saveObject never stores an empty string.
        String base64 = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
        if (base64.equals("")) {
            return null;
        }
        try {
            // Reverses saveObject; a class changed since saving makes readObject throw, and the
            // catch returns null.
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decodeBase64(base64.getBytes()))).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
