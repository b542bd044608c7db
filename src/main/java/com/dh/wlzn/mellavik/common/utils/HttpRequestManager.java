/*
 * Keeps one shared static list of open connections so they can all be dropped at once.
 */
package com.dh.wlzn.mellavik.common.utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HttpRequestManager {
    private static List<HttpURLConnection> requestController = new ArrayList<HttpURLConnection>();

    /**
     * No duplicate check; adding the same connection twice keeps two entries.
     */
    public static void addRequest(HttpURLConnection request) {
        requestController.add(request);
    }

    public static void removeRequest(HttpURLConnection request) {
        requestController.remove(request);
    }

    /**
     * Each tracked connection is disconnected before the list is emptied.
     */
    public static void removeAllRequest() {
        for (HttpURLConnection request : requestController) {
            request.disconnect();
        }
        requestController.clear();
    }

}
