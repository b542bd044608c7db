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
 * sentence names neither). A place is found by its full name (广州市) or its short one (广州);
 * a place that is not found stays as its words; a sentence without "到" is its start, with an
 * empty end.
 */
public class Tus {

    public List<String> understand(Context context, String text) {
        List<String> result = new ArrayList<String>();
        int to = text.indexOf("到");
        if (to < 0) {
            result.add(text);
            result.add("");
            return result;
        }
        DBManager dbManager = new DBManager(context, "area", R.raw.city);
        dbManager.openDatabase();
        result.add(areaId(dbManager, text.substring(0, to)));
        result.add(areaId(dbManager, text.substring(to + 1)));
        dbManager.getDatabase().close();
        if (text.contains("车")) {
            result.add("1");
        } else if (text.contains("货")) {
            result.add("0");
        }
        return result;
    }

    /**
     * The id of the area named within words, or words itself: a full name before a short one (its
     * first two characters: 广州, 浦东), the longest and then the innermost first.
     */
    private String areaId(DBManager dbManager, String words) {
        String id = words;
        Cursor cursor = dbManager.getDatabase().rawQuery(
                "select id from area where ?1 like '%' || substr(value, 1, 2) || '%'"
                        + " order by ?1 like '%' || value || '%' desc, length(value) desc, id desc limit 1",
                new String[]{words});
        if (cursor.moveToNext()) {
            id = cursor.getString(0);
        }
        cursor.close();
        return id;
    }
}
