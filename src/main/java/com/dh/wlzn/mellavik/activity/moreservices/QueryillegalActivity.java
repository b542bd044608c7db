/*
 * Shows the violation lookup page in an embedded WebView, with a back control in the title bar;
 * the address loaded comes from RequestHttpUtil.illegalQuery.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 违章查询: the lookup page of the backend.
 */
@EActivity(R.layout.activity_webquery)
public class QueryillegalActivity extends BaseActivity {
    @ViewById(R.id.web_query)
    WebView webView;

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("违章查询");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed inside the page load in this same WebView
        // instead of being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RequestHttpUtil.illegalQuery);
    }
}
