/*
 * Shows a fixed trade-flow page inside an in-app WebView, with zoom controls and JavaScript turned
 * on and a back control that leaves the screen.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.Version;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.order_web)
public class OrderWebActivity extends BaseActivity {
	@ViewById
	WebView webView;
	
	/**
	 * Runs after the views are bound, so webView already has a value here.
	 */
	@Override
	@AfterViews
	@SuppressLint("SetJavaScriptEnabled")
	protected void init() {
		setTitle("交易流程");
        WebSettings webSettings = webView.getSettings();  
        webSettings.setBuiltInZoomControls(true); 
        webSettings.setJavaScriptEnabled(true); 
        webSettings.setSavePassword(false);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		Version.RemovescriptInterface(webView);
		webView.loadUrl("http://api.freight.example/StaticHtml/TradeFlow");
	}
	
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}
}
