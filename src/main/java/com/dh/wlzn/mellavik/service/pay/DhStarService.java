/*
 * Checks a pay word with the server and reduces the outcome to "2" or "-1".
 */
package com.dh.wlzn.mellavik.service.pay;

import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import android.net.Uri;

public class DhStarService {


    public String getDhStarResult(String dhStarPayword, String url) {
        // Uri.encode escapes the word, so characters such as & or = cannot split the
        // printpayword=value body.
        String result = HttpUtils.doPost(url, "printpayword=" + Uri.encode(dhStarPayword));
        String state = FromJsonUtils.checkState(result);
        String checkString = "-1";
        if (state.equals("2")) {
            checkString="2";
        }
        return checkString;
    }
}
