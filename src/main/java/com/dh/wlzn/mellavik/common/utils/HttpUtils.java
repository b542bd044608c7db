package com.dh.wlzn.mellavik.common.utils;

import com.dh.wlzn.mellavik.activity.App;

import org.androidannotations.annotations.EBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls over HttpURLConnection: each returns the response body, or null when the
 * request fails. Every request carries the session cookie stored with setCookie; the cookie the
 * server last set is kept for saveCookie.
 */
@EBean
public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;
    private static String lastCookie = "";

    public interface CallBack {
        /** Called off the UI thread; result is null when the request failed. */
        void onRequestComplete(String result);
    }

    public static String doGet(String url) {
        return request("GET", url, null);
    }

    /** p is an id or a path part (url/p) or a query ("?k=v", or url ending in '=' or '/'). */
    public static String doGet(String url, String p) {
        if (p.equals("") || p.startsWith("?") || p.startsWith("&") || url.endsWith("=") || url.endsWith("/")) {
            return doGet(url + p);
        }
        return doGet(url + "/" + p);
    }

    public static String doGet(String url, Map<String, String> params) {
        return doGet(url + "?" + encode(params));
    }

    public static String doPost(String url) {
        return request("POST", url, "");
    }

    /** body is sent as it is, e.g. "k=v&k2=v2". */
    public static String doPost(String url, String body) {
        return request("POST", url, body);
    }

    public static String doPost(String url, Map<String, Object> params) {
        return request("POST", url, encode(params));
    }

    public static void doGetAsyn(final String url, final CallBack callBack) {
        new Thread() {
            public void run() {
                callBack.onRequestComplete(doGet(url));
            }
        }.start();
    }

    public static void doPostAsyn(final String url, final Map<String, Object> params, final CallBack callBack) {
        new Thread() {
            public void run() {
                callBack.onRequestComplete(doPost(url, params));
            }
        }.start();
    }

    /** The cookie the server set on the last response that set one. */
    public static String saveCookie() {
        return lastCookie;
    }

    /** Makes c the session cookie of every later request (getCookie). */
    public static void setCookie(String c) {
        SPUtils.put(App.getContext(), "Cookie", c);
    }

    /** Form encoding (UTF-8); null values are left out. */
    private static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static String request(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String cookie = getCookie();
            if (!cookie.equals("")) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            StringBuilder setCookies = new StringBuilder();
            for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
                if (conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                    if (setCookies.length() > 0) setCookies.append("; ");
                    setCookies.append(conn.getHeaderField(i).split(";")[0]);
                }
            }
            if (setCookies.length() > 0) {
                lastCookie = setCookies.toString();
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                result.write(buf, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The session cookie stored by setCookie ("" before any login). */
    public static String getCookie() {
        return (String) SPUtils.get(App.getContext(), "Cookie", "");
    }
}
