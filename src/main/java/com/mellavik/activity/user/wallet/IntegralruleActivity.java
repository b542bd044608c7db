/*
 * Shows the points rules as a web page loaded into a WebView with JavaScript enabled.
 */
package com.mellavik.activity.user.wallet;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @ClassName: IntegralruleActivity
 * @Description:积分规则
 * 
 */
@EActivity(R.layout.integralrule)
public class IntegralruleActivity extends BaseActivity {

	/**
	 * 积分规则
	 */
	@ViewById
	WebView web_rule;

	@Override
	@AfterViews
	protected void init() {
		setTitle("积分规则");
		web_rule.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view rather than handing it to
		// another app.
		web_rule.setWebViewClient(new WebViewClient());
		web_rule.loadUrl("http://app.example/StaticHtml/index");
	}

	@Click(R.id.goBack)
	void Backup() {
		goBack();
	}

}
