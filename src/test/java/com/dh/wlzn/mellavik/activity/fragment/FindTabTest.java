package com.dh.wlzn.mellavik.activity.fragment;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;
import backend.Find;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.VoiceActivity_;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsListActivity_;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.EnterpriseDetailActivity_;
import com.dh.wlzn.mellavik.activity.goodsEnterprise.GoodsEnterpriseActivity_;
import com.dh.wlzn.mellavik.activity.map.MapActivity_;
import com.dh.wlzn.mellavik.activity.moreservices.IdQuery_;
import com.dh.wlzn.mellavik.activity.moreservices.QueryillegalActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.HttpUtils_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The Find tab's services: D1 the map, D3 violations, D4 ID cards, D5 the mall, D8 freight enterprises, G8 voice search. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    private BackendServer server;
    private MainActivity_ main;

    @Before
    public void openFindTab() throws Exception {
        server = AccountTesting.start();
        AccountTesting.user(server, "13800009001", "secret1");
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009001", "secret1"));
        main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        main.findViewById(R.id.tab_findview).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String shownPage(Activity a, int webView) {
        String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
        return HttpUtils_2.doGet(url);
    }

    @Test
    public void violationLookupShowsTheBackendPage() {
        Activity a = Robolectric.buildActivity(QueryillegalActivity_.class, tap(R.id.vio)).setup().get();
        assertEquals("违章查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(shownPage(a, R.id.web_query).contains("违章查询"));
    }

    @Test
    public void idCardLookupShowsTheBackendPage() {
        Activity a = Robolectric.buildActivity(IdQuery_.class, tap(R.id.idcard)).setup().get();
        assertEquals("身份证查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(shownPage(a, R.id.web_query).contains("身份证查询"));
    }

    @Test
    public void mallOpensWithTheLoggedInUser() {
        Activity a = Robolectric.buildActivity(WebViewActivity_.class, tap(R.id.sc_layout)).setup().get();
        assertEquals("商城", ((TextView) a.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.web_star)).getLastLoadedUrl();
        int userId = server.area(backend.Accounts.class).byPhone("13800009001").UserId;
        assertTrue(url, url.contains("act=wlznlogin&userId=" + userId + "&uuid="));
    }

    @Test
    public void enterpriseDirectoryLeadsToItsGoods() throws Exception {
        GoodsTestSupport.login(server, "13800009002", 6);
        GoodsTestSupport.publish("钢材", "20", false);
        int owner = server.area(backend.Accounts.class).byPhone("13800009002").UserId;
        server.area(Find.class).addEnterprise(owner, "远航物流", "13800009002", "专线运输");

        Activity list = Robolectric.buildActivity(GoodsEnterpriseActivity_.class, tap(R.id.company_layout)).setup().get();
        await(() -> text(list, "远航物流") != null);
        clickRow(list, "远航物流");
        Activity detail = Robolectric.buildActivity(EnterpriseDetailActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertNotNull(text(detail, "专线运输"));
        detail.findViewById(R.id.btnGoods).performClick();
        Activity goods = Robolectric.buildActivity(SearchGoodsListActivity_.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> text(goods, "钢材") != null);
    }

    @Test
    public void voiceSearchFindsTheSpokenRoutesGoods() throws Exception {
        GoodsTestSupport.login(server, "13800009003", 8);
        GoodsTestSupport.publish("钢材", "20", false);

        Activity voice = Robolectric.buildActivity(VoiceActivity_.class, tap(R.id.voice_layout)).setup().get();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        voice.findViewById(R.id.title_right).performClick();
        say("火星到上海的货源");
        assertEquals("我不知道您说了什么", speech.getLastSpokenText());

        voice.findViewById(R.id.title_right).performClick();
        say("北京到上海的货源");
        Intent found = AccountTesting.waitForNextActivity(voice);
        assertEquals("北京到上海的货源已找到", speech.getLastSpokenText());
        Activity goods = Robolectric.buildActivity(SearchGoodsListActivity_.class, found).setup().get();
        await(() -> text(goods, "钢材") != null);
    }

    @Test
    public void mapShowsNearbyGoodsAndOpensThem() {
        GoodsTestSupport.login(server, "13800009004", 8);
        GoodsTestSupport.publish("钢材", "20", false);

        Activity map = Robolectric.buildActivity(MapActivity_.class, tap(R.id.location)).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        await(() -> baiduMap.markerCount() > 0);
        baiduMap.touchMarker(0);
        assertNotNull(text(map, "装货地：北京市 朝阳区"));
        map.findViewById(R.id.marker_showDetail).performClick();
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().toString().startsWith("钢材"));
    }

    /** The recognizer hears the sentence. */
    private static void say(String sentence) {
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
    }
}
