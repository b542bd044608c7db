/*
 * Shows one of several fixed pages in a WebView, chosen by the integer viewType extra, and uses
 * the submit button as a close button that finishes the activity. init first binds the listener.
 * The switch then picks the address and, in some cases, the title and the button's text or
 * visibility before the page loads. Case 7 builds a shipping-contract address from the price
 * extra, which both contract screens pass.
 */
package com.mellavik.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dhstar)
public class WebViewActivity extends BaseActivity {

	@ViewById
	WebView web_star;
	@ViewById
	Button submit;
	String price;

	@Click(R.id.tv_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		Intent intent = getIntent();
		// A missing extra gives 0, and any value outside 1 to 10 matches no case, so the empty
		// address is loaded.
		int viewType = intent.getIntExtra("viewType", 0);
		price = intent.getStringExtra("price");
		String reqUrl = "";

		web_star.getSettings().setJavaScriptEnabled(true);
		web_star.setWebViewClient(new WebViewClient());
		// listener is declared further down, but as a field it is initialised during construction,
		// so it is already set when init runs.
		submit.setOnClickListener(listener);

		switch (viewType) {
		case 1:
			reqUrl = RequestHttpUtil.scoreRule;
			break;
		case 2:
			setTitle("常见问题");
			reqUrl = RequestHttpUtil.commonQuestion;
			submit.setVisibility(View.GONE);
			break;
		case 3:
			reqUrl = RequestHttpUtil.dhStar;
			break;
		case 4:
			setTitle("订单约定书");
			reqUrl = RequestHttpUtil.orderBook;
			submit.setText("确认并继续");
			break;
		case 5:
			reqUrl = RequestHttpUtil.softService;
			break;
		case 6:
			reqUrl = RequestHttpUtil.projectIntroduces;
			submit.setVisibility(View.GONE);
			break;
		case 7:
			setTitle("货物运输合同");
			// the fee is user input, so it is encoded before going into the query
			reqUrl = "http://www.logistics-site.example/member/show_shipping.php?print=1&money="
					+ Uri.encode(price);
			submit.setText("确认并继续");
			break;
		case 8:
			setTitle("全程险简要介绍");
			submit.setText("确认并继续");
			// The text is set before the button is hidden, so in cases 8 to 10 the button carries
			// it but is not shown.
			submit.setVisibility(View.GONE);
			reqUrl = RequestHttpUtil.longSecure;
			break;
		case 9:
			setTitle("短程险简要介绍");
			submit.setText("确认并继续");
			submit.setVisibility(View.GONE);
			reqUrl = RequestHttpUtil.shortSecure;
			break;
		case 10:
			setTitle("投保条款须知");
			submit.setText("确认并继续");
			submit.setVisibility(View.GONE);
			reqUrl = "http://jk1.logistics-site.example/ins-3th.html";
			break;
		}
		web_star.loadUrl(reqUrl);
	}

	private android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
