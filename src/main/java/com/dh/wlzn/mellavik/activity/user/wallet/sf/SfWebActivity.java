/*
 * Shows a payment web page loaded from a bundled asset and hands it the JSON string passed in the
 * starting intent. After views are bound, init configures the WebView and exposes a JSKit object
 * to page scripts as myjs. It then loads the page behind a progress dialog. When a page finishes
 * loading, the dialog is dismissed and the page's InitForm function is called with the escaped
 * JSON.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.Version;
import com.dh.wlzn.mellavik.entity.user.sf.JSKit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.sfpayweb)
public class SfWebActivity extends BaseActivity{

	@ViewById(R.id.sfweb)
	WebView webView;
	private JSKit js;
	private String json;
	private ProgressDialog dialog;
	@Click(R.id.goBack)
	void onBackClick(){
		goBack();
	}
	@SuppressLint("JavascriptInterface")
	@Override
	@AfterViews
	protected void init() {
		setTitle("善付通支付");
		// If the intent has no json extra this is null, and string concatenation then passes the
		// text null to InitForm as 'null'.
		json=this.getIntent().getStringExtra("json");
		js=new JSKit(this);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(js, "myjs");
		webView.getSettings().setSavePassword(false);   
		Version.RemovescriptInterface(webView);
		loadUrl("file:///android_asset/SftPayWithoutOrder.html");
		if (webView != null) {
										//监听WebView变化
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					//页面加载完毕后将json传给页面中的js方法InitForm
					dialog.dismiss();
					//转义反斜杠和单引号，避免破坏js字符串
					String arg = json == null ? null : json.replace("\\", "\\\\").replace("'", "\\'");
					// Example: json {"a":"it's"} becomes the call
					// javascript:InitForm('{"a":"it\'s"}'), so the quote no longer ends the JS
					// string early.
					view.loadUrl("javascript:InitForm('"+arg+"')");
					}
				});
		}
	}
	public void loadUrl(String url)
	{
	    if(null!=webView)
	    {
	    	webView.loadUrl(url);
	    	// loadUrl is the only place that sets dialog, and onPageFinished dismisses it.
	    	dialog=ProgressDialog.show(this, null, "页面加载中，请稍后..");
	    	webView.reload();
	    }
	}


}
