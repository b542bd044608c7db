/*
 * Shows the points rules page in a WebView with JavaScript enabled and a plain WebViewClient, so
 * links load inside the view rather than an outside browser. Password saving is turned off, and
 * the view is then passed to Version.RemovescriptInterface.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.Version;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.integralrule)
public class IntegralruleActivity extends BaseActivity{

	@ViewById
	WebView webView;
	
	@Click(R.id.goBack)
	void onBackClick(){
		goBack();
	}
	@AfterViews
	@Override
	protected void init(){
		setTitle("积分规则");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setSavePassword(false);
		webView.loadUrl("http://app.example/StaticHtml/index");
		Version.RemovescriptInterface(webView);
	}
	
}
