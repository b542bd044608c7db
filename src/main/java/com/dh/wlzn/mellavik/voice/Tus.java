package com.dh.wlzn.mellavik.voice;

import android.content.Context;
import android.database.Cursor;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 语义理解: reads a spoken sentence such as "北京到上海的货源" as
 * [start area id, end area id, type], type "0" for goods and "1" for trucks (left out when the
 * sentence names neither). A place that is not found stays as its words; a sentence without
 * "到" stays whole.
 */
public class Tus {

    public List<String> understand(Context context, String text) {
        List<String> result = new ArrayList<String>();
        int to = text.indexOf("到");
        if (to < 0) {
            result.add(text);
            return result;
        }
        DBManager dbManager = new DBManager(context, "area", R.raw.city);
        dbManager.openDatabase();
        result.add(areaId(dbManager, text.substring(0, to)));
        result.add(areaId(dbManager, text.substring(to + 1)));
        if (text.contains("车")) {
            result.add("1");
        } else if (text.contains("货")) {
            result.add("0");
        }
        return result;
    }

    /** The id of the longest area name within words, or words itself. */
    private String areaId(DBManager dbManager, String words) {
        String id = words;
        Cursor cursor = dbManager.getDatabase().rawQuery(
                "select id from area where ? like '%' || value || '%' order by length(value) desc limit 1",
                new String[]{words});
        if (cursor.moveToNext()) {
            id = cursor.getString(0);
        }
        cursor.close();
        return id;
    }
}
