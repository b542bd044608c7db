// Stand-in for xUtils 2's HTTP client (outside library, not available here): a small working
// replacement. send() posts the RequestParams as multipart/form-data over HttpURLConnection (which
// honours the JVM's proxy settings) on a thread of its own and calls the callback back on the main
// looper: onStart, then onSuccess with the body (a 2xx answer) or onFailure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * send returns nothing in this stub, unlike xUtils 2, where it returns an HttpHandler through
     * which the caller can cancel the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method.name());
                    conn.setDoOutput(true);
                    byte[] body = params.applyTo(conn);
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    final int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        fail(callBack, new HttpException(code + " " + conn.getResponseMessage()));
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        answer.write(buf, 0, n);
                    }
                    in.close();
                    @SuppressWarnings("unchecked")
                    final T result = (T) new String(answer.toByteArray(), StandardCharsets.UTF_8);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(result, code));
                        }
                    });
                } catch (Exception e) {
                    fail(callBack, new HttpException(e));
                }
            }
        }).start();
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
