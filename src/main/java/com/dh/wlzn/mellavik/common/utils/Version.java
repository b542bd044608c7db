package com.dh.wlzn.mellavik.common.utils;

import android.webkit.WebView;

public class Version {
	/**
	 * Removes the JavaScript interfaces the system injects into a WebView, which pages could use to
	 * reach Java objects.
	 */
	public static void RemovescriptInterface(WebView webView) {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}
}
