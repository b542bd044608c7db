// Stand-in for the Weibo SDK's error (outside SDK, not available here).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
