/*
 * Robolectric tests that log a user in against an in-process BackendServer, open the main screen's
 * Find tab, and follow each service entry into the screen it starts. Every test starts from the
 * state openFindTab leaves in main. tap presses an entry and hands back the Intent it started,
 * which the test feeds to Robolectric.buildActivity to build the next screen by hand. The
 * enterprise, goods and truck data are seeded through the support classes before the screens are
 * opened. tearDown stops the server and clears the location properties that the map test sets.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Members;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.auth.AuthTest;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.VoiceActivity_;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity_;
import com.dh.wlzn.mellavik.activity.car.SearchCarListActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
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
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity_;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The Find tab's services: the map of what lies near, violations, ID cards, the mall, freight enterprises, voice search. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    /**
     * Started fresh for each test in openFindTab and stopped in tearDown, so no accounts, goods or
     * trucks carry over between tests.
     */
    private BackendServer server;
    /**
     * The main screen after login with the Find tab selected; tap reads the activities it starts.
     */
    private MainActivity_ main;

    @Before
    public void openFindTab() throws Exception {
        server = AccountTesting.start();
        AccountTesting.user(server, "13800009001", "secret1");
        // waitForNextActivity returns the Intent the login screen starts once login succeeds, so
        // the main screen is built with the extras the app itself passes.
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009001", "secret1"));
        main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        main.findViewById(R.id.tab_findview).performClick();
        // Idling the main looper runs the work the tab switch posted, so the Find tab's views are
        // in place before a test looks them up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        // System properties are JVM-wide, so the location set by the map test would otherwise
        // reach later tests in the same run.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    /**
     * Returns the Intent the press started and removes it from the shadow's queue, or null when
     * the press started nothing.
     */
    private Intent tap(int id) {
        AccountTesting.press(main.findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Robolectric's WebView records the URLs it is asked to load without fetching them, so the
     * page is fetched here over HTTP to check what the backend serves.
     */
    private static String shownPage(Activity a, int webView) {
        String url = shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl();
        return HttpUtils.doGet(url);
    }

    @Test
    public void violationLookupShowsTheBackendPage() {
        Activity a = Robolectric.buildActivity(QueryillegalActivity_.class, tap(R.id.vio)).setup().get();
        assertEquals("违章查询", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The title only shows what the screen set; the fetched page shows the backend answered
        // for the same service.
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
        // The id is read back from the server, so the URL check uses whatever id the backend gave
        // this phone number.
        int userId = server.area(backend.Accounts.class).byPhone("13800009001").UserId;
        // Passing the URL as the message puts the actual URL in the failure report.
        assertTrue(url, url.contains("act=wlznlogin&userId=" + userId + "&uuid="));
    }

    /** A user authenticates as this enterprise (its type's tab) on the authentication screen, the review passes, and it publishes goods and a truck. */
    private void enterprise(String phone, int type, String company, String goods, String truck) throws Exception {
        // Logs in with role 8 and sets the cookie and preferences, so the authentication screen
        // and the later publishing run as this phone's user.
        Accounts.Account a = GoodsTestSupport.login(server, phone, 8);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class).setup().get();
        // The pressed tab id picks the enterprise type, and with it the form fragment placed in
        // main_content.
        AccountTesting.press(screen.findViewById(type));
        // Fragment transactions commit from the main looper, so the form is found only after this
        // idle.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((EditText) form.getView().findViewById(R.id.companyname_text)).setText(company);
        // Gives the form the result an area picker would return: the shown area name and its id.
        form.onActivityResult(1000, 1001, new Intent().putExtra("showData", "北京市").putExtra("selectAeraId", 110100));
        AuthTest.pickPhoto(form, "upload1");
        AuthTest.pickPhoto(form, "upload2");
        form.getView().findViewById(R.id.submit).performClick();
        // Submitting starts the next screen only once the form is sent, so waiting for it means
        // the request has finished.
        AccountTesting.waitForNextActivity(screen);
        // The server passes the review, which turns the account into an authenticated enterprise
        // before it publishes.
        server.area(Members.class).review(a.UserId, true);
        GoodsTestSupport.publish(goods, "20", false);
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle(truck), 39.92, 116.44);
    }

    @Test
    public void eachEnterpriseListsOnlyItsOwnGoodsAndTrucks() throws Exception {
        // The two enterprises use different tabs, and so different types, and publish different
        // goods and plates, so any mixing shows up as a foreign name in a list.
        enterprise("13800009002", R.id.tab_logistics, "远航物流", "钢材", "京A12345");
        enterprise("13800009005", R.id.tab_production, "顺达制造", "水泥", "京B12345");
        // enterprise left the second enterprise logged in; logging back in as the first user makes
        // the Find tab's screens run under that session.
        AccountTesting.waitForNextActivity(AccountTesting.login("13800009001", "secret1"));

        Activity list = Robolectric.buildActivity(GoodsEnterpriseActivity_.class, tap(R.id.company_layout)).setup().get();
        await(() -> text(list, "远航物流") != null && text(list, "顺达制造") != null);
        // Each row holds company name, phone, goods name and plate. other is the row at 1 - i: for
        // i = 0 it is the second company, and for i = 1 the first.
        String[][] enterprises = { { "远航物流", "13800009002", "钢材", "京A12345" }, { "顺达制造", "13800009005", "水泥", "京B12345" } };
        for (int i = 0; i < 2; i++) {
            String[] own = enterprises[i];
            String[] other = enterprises[1 - i];
            clickRow(list, own[0]);
            Activity detail = Robolectric.buildActivity(EnterpriseDetailActivity_.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            // The detail screen shows the enterprise's phone number.
            assertNotNull(text(detail, own[1]));
            AccountTesting.press(detail.findViewById(R.id.btnGoods));
            Activity goods = Robolectric.buildActivity(SearchGoodsListActivity_.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            await(() -> text(goods, own[2]) != null);
            // The own goods are awaited first, so the list has loaded and the other's absence is
            // not just a list still empty.
            assertNull(text(goods, other[2]));
            AccountTesting.press(detail.findViewById(R.id.btnCars));
            Activity trucks = Robolectric.buildActivity(SearchCarListActivity_.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            await(() -> text(trucks, own[3]) != null);
            assertNull(text(trucks, other[3]));
            // Truck rows name their enterprise as "企业:" followed by its phone.
            assertNotNull(text(trucks, "企业:" + own[1]));
            clickRow(trucks, own[3]);
            Activity truck = Robolectric.buildActivity(CarDetailActivity_.class,
                    shadowOf(trucks).getNextStartedActivity()).setup().get();
            await(() -> text(truck, own[3]) != null);
            assertEquals("企业:" + own[1], ((TextView) truck.findViewById(R.id.car_username)).getText().toString());
            // The truck's company row leads back to the enterprise detail, which must show both
            // name and phone.
            AccountTesting.press(truck.findViewById(R.id.companyLayout));
            Activity company = Robolectric.buildActivity(EnterpriseDetailActivity_.class,
                    shadowOf(truck).getNextStartedActivity()).setup().get();
            await(() -> text(company, own[0]) != null && text(company, own[1]) != null);
        }
    }

    @Test
    public void voiceSearchFindsTheSpokenRoutesGoods() throws Exception {
        // One user publishes both goods, so the only difference between them is their route.
        GoodsTestSupport.login(server, "13800009003", 8);
        GoodsTestSupport.publish("钢材", "20", false, 440106, 110108);
        GoodsTestSupport.publish("水泥", "50", false, 420103, 110105);

        Activity voice = Robolectric.buildActivity(VoiceActivity_.class, tap(R.id.voice_layout)).setup().get();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test calls the speech engine's init callback itself, since the screen only speaks
        // once the engine reports SUCCESS.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AccountTesting.press(voice.findViewById(R.id.findgoods_img));
        // An unrecognised phrase is answered aloud and starts no search.
        say("你好");
        assertEquals("我不知道您说了什么", speech.getLastSpokenText());

        // Each row holds the spoken sentence, the expected spoken reply, the goods the search must
        // show and the goods it must not. The replies show how a place is echoed: "武汉" comes back
        // as "武汉市".
        String[][] sentences = { { "天河区到海淀区的货源", "天河区到海淀区的货源已找到", "钢材", "水泥" },
                { "武汉到北京的货源", "武汉市到北京的货源已找到", "水泥", "钢材" } };
        for (String[] sentence : sentences) {
            AccountTesting.press(voice.findViewById(R.id.findgoods_img));
            say(sentence[0]);
            // A recognised route starts the goods search list, and the reply is checked only after
            // that screen is started.
            Intent found = AccountTesting.waitForNextActivity(voice);
            assertEquals(sentence[1], speech.getLastSpokenText());
            Activity goods = Robolectric.buildActivity(SearchGoodsListActivity_.class, found).setup().get();
            await(() -> text(goods, sentence[2]) != null);
            assertNull(text(goods, sentence[3]));
        }
    }

    @Test
    public void mapShowsTheGoodsAndTrucksNearTheUserAndOpensThem() {
        GoodsTestSupport.login(server, "13800009004", 8);
        GoodsTestSupport.publish("钢材", "20", false);
        GoodsTestSupport.publish("水泥", "20", false, 440106);
        TrucksTestSupport.login(server, "13800009006");
        // Two goods and two trucks are published at different places, for the map to pick the ones
        // near the user.
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("京A12345"), 39.95, 116.40);
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("粤A12345"), 23.13, 113.26);

        // The map screen takes the user's position from these properties, and tearDown clears them
        // again.
        System.setProperty("location.lat", "39.92");
        System.setProperty("location.lng", "116.44");
        Activity map = Robolectric.buildActivity(MapActivity_.class, tap(R.id.location)).setup().get();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waits for the first marker, then requires exactly two, so the markers must all be there
        // by the time any appears.
        await(() -> baiduMap.markerCount() > 0);
        assertEquals(2, baiduMap.markerCount());
        // Touching the first marker opens its info panel, whose loading place must be Beijing
        // Chaoyang, that is the steel goods.
        baiduMap.touchMarker(0);
        assertNotNull(text(map, "装货地：北京市 朝阳区"));
        // The panel's detail button starts the goods detail for that marker.
        map.findViewById(R.id.marker_showDetail).performClick();
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class,
                shadowOf(map).getNextStartedActivity()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().toString().startsWith("钢材"));
    }

    /** The recognizer hears the sentence. */
    private static void say(String sentence) {
        // Builds the recognition result as the platform delivers it: one candidate string in the
        // RESULTS_RECOGNITION list.
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        // Sends the result to the recognizer created most recently, which is the one the screen
        // started when its microphone was pressed.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
    }
}
