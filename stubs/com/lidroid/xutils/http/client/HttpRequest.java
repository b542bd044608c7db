// Stand-in for xUtils 2's request types (outside library, not available here).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
