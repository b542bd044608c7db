/*
 * Shows the platform user service agreement by loading the address in
 * RequestHttpUtil.protocolService into a WebView, after init sets the title; both back controls
 * simply finish the screen.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 协议
 */
@EActivity(R.layout.protocol_service)
public class ProtocolService extends BaseActivity {

	@ViewById
	TextView titleText, backButton;
	@ViewById
	Button registerBackButton;
	@ViewById
	WebView protocolWebView;

	/**
	 * 显示协议页面
	 */
	private void showView() {
		String ps = RequestHttpUtil.protocolService;
		protocolWebView.loadUrl(ps);
	}

	// 返回
	@Click({ R.id.goBack, R.id.goback_register })
	void finishPage() {
		finish();
	}

	@AfterViews
	@Override
	protected void init() {
		titleText.setText("平台用户服务协议"); // 标题
		showView(); // 显示
	}
}
