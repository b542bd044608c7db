package com.dh.wlzn.mellavik.activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** K4: the contract text of an order opens in the web screen and the backend serves it. */
@RunWith(RobolectricTestRunner.class)
public class ContractTextTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void showsTheShippersContract() {
        Activity a = Robolectric.buildActivity(WebViewActivity_.class,
                new Intent().putExtra("viewType", 7).putExtra("orderId", 9)).setup().get();
        assertEquals("运输服务合同", ((TextView) a.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.web_star)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Protocol/Platform2Deliver?orderId=9"));
        assertTrue(HttpUtils_2.doGet(url).contains("运输服务合同（平台与发货方）"));
    }
}
