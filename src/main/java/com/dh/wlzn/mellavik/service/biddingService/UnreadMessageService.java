/*
 * Fetches unread-message data with a GET that has no parameters, and parses the full reply only
 * when checkState gives "2".
 */
package com.dh.wlzn.mellavik.service.biddingService;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.entity.UnreadMessage;

import org.androidannotations.annotations.EBean;

@EBean
public class UnreadMessageService {

    public UnreadMessage getUnread(String url){

        String result = HttpUtils.doGet(url);
        String res = FromJsonUtils.checkState(result);

        if(res.equals("2")){
            FromJsonUtils<UnreadMessage> json = new FromJsonUtils<>(UnreadMessage.class,result);
            return json.fromJson().getData();

        }else{
            // Any other result yields null and no message, so the caller decides what to show.
            return null;
        }




    }
}
