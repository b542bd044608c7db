/*
 * Drives one order through ContractTesting from publication to a submitted contract, then opens
 * the shipper's contract tab and follows its view-contract button into the web view screen. The
 * page that screen loaded is fetched separately over the app's HTTP client. The test then checks
 * that the text names both parties by phone and shows the goods, the route and the 300 freight
 * that submitContract typed.
 */
package com.dh.wlzn.mellavik.activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** From the order's contract tab the shipper reads the transport contract, filled from the order. */
@RunWith(RobolectricTestRunner.class)
public class ContractTextTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void showsTheShippersContract() throws Exception {
        server = BackendServer.start(0).point();
        // A zero deposit means the confirmation step types no pay password.
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        Activity tab = ContractTesting.contractTab(ContractTesting.SHIPPER);
        AccountTesting.press(tab.findViewById(R.id.view_contract));
        // Robolectric only records the started intent, so the web view screen is built from it by
        // hand.
        Activity a = Robolectric.buildActivity(WebViewActivity_.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals("运输服务合同", ((TextView) a.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.web_star)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Protocol/Platform2Deliver?orderId=1"));
        // The shadowed WebView only records the URL it was given, so the page is fetched directly
        // to read its text.
        String page = HttpUtils.doGet(url);
        assertTrue(page, page.contains("发货方（甲方）：" + ContractTesting.SHIPPER) && page.contains("承运方（乙方）：" + ContractTesting.TRUCKER));
        // 20.0 tonnes comes from the "20" published in confirmedOrder, and 300 from the freight
        // typed in submitContract.
        assertTrue(page, page.contains("钢材，20.0吨") && page.contains("北京市 朝阳区-上海市 浦东新区") && page.contains("运费：300元"));
    }
}
