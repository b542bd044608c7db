/*
 * Shows a fixed insurance-terms page in a WebView with JavaScript enabled. init runs once the
 * annotated views are bound: it sets the title, turns the submit button into a visible close
 * button whose listener finishes the activity, and loads the page last.
 */
package com.dh.wlzn.mellavik.activity.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_insurance_notice)
public class InsuranceWebViewActivity extends BaseActivity {
	@ViewById
	WebView web_star;
	@ViewById
	Button submit;
	String price;
	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Click(R.id.tv_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		String reqUrl = "http://jk1.logistics-site.example/ins-3th.html";
		web_star.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to an
		// outside browser.
		web_star.setWebViewClient(new WebViewClient());
		submit.setOnClickListener(listener);

		setTitle("投保条款须知");
		submit.setText("返回");
		submit.setVisibility(View.VISIBLE);
		web_star.loadUrl(reqUrl);
	}

}
