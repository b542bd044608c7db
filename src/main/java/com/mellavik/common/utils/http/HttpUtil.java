package com.mellavik.common.utils.http;

public class HttpUtil {
}
