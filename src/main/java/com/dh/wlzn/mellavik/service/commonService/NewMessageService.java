/*
 * GETs the notice URL and, when the state is "2", turns the Data array into NewMessage objects
 * through ParseJson.
 */
package com.dh.wlzn.mellavik.service.commonService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.entity.common.NewMessage;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The public notices shown on the home screen.
 */
public class NewMessageService {

    /**
     * Returns null unless the state is "2"; then the notices in Data.
     */
    public List<NewMessage> getNewMessageList(String url) {
        String json = HttpUtils.doGet(url);
        if (FromJsonUtils.checkState(json).equals("2")) {
            try {
                // The Data array is written back to text and parsed again; the anonymous TypeToken
                // subclass keeps List<NewMessage> available at runtime.
                return ParseJson.parseJsonByType(new JSONObject(json).getJSONArray("Data").toString(),
                        new TypeToken<List<NewMessage>>() {}.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
