/*
 * Drives the app's sharing screens under Robolectric against a BackendServer. After login, a
 * bottom button on the main screen opens the QR card, and the card's share button opens DHshare_.
 * Goods and truck detail screens open the same DHshare_ screen. Robolectric records started
 * activities rather than launching them, so each step builds the next activity from the Intent
 * that getNextStartedActivity returns. Message sharing is checked through the sms_body of the
 * resulting intent, whose ending names what is shared.
 */
package com.dh.wlzn.mellavik.activity.qrcode;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My QR card, sharing the app, goods or a truck. */
@RunWith(RobolectricTestRunner.class)
public class QrShareTest {
    /**
     * Set in setUp from AccountTesting.start and stopped in tearDown, so each test starts and
     * stops its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qrCardShowsMyCodeAndSharesTheApp() throws Exception {
        // Gives the account a real name before login so the card can be checked for it.
        AccountTesting.user(server, "13800009201", "secret1").TrueName = "张三";
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009201", "secret1"));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        main.findViewById(R.id.bottom_layoutone).performClick();

        // The click only records an Intent, and building QRcodeActivity_ from that Intent is what
        // creates the card.
        Activity card = Robolectric.buildActivity(QRcodeActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(text(card, "张三"));
        // A non-null bitmap on imgQRcode shows the code image was drawn; a drawable of any other
        // type fails the cast and so the test.
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgQRcode)).getDrawable()).getBitmap());
        card.findViewById(R.id.tvShare).performClick();

        Activity share = Robolectric.buildActivity(DHshare_.class, shadowOf(card).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.share_message).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The body is also the assertion message, so a failure prints the whole text; the app
        // share ends in /app/, while goods and trucks end in their detail pages.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith("/app/"));
    }

    @Test
    public void qrCardShowsMyCodeWhenMyHeadImageFailsToLoad() throws Exception {
        AccountTesting.user(server, "13800009204", "secret1").UserThumb = "http://localhost:1/head.jpg"; // its host cannot be reached
        Intent afterLogin = AccountTesting.waitForNextActivity(AccountTesting.login("13800009204", "secret1"));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, afterLogin).setup().get();
        main.findViewById(R.id.bottom_layoutone).performClick();

        Activity card = Robolectric.buildActivity(QRcodeActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls until the load-failure toast appears, so the bitmap check below runs after the
        // head image has failed, showing that the QR code does not depend on it.
        await(() -> "网络异常，加载图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgQRcode)).getDrawable()).getBitmap());
    }

    @Test
    public void goodsAreSharedByTheirLink() throws Exception {
        GoodsTestSupport.login(server, "13800009202", 8);
        GoodsTestSupport.publish("钢材", "20", false);
        // Id 1 assumes the goods just published are the first on this server; the link checked
        // below must end with the same id.
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class, new Intent().putExtra("id", 1)).setup().get();
        // The detail loads asynchronously, and waiting for a non-empty name keeps share from being
        // pressed before the record arrives.
        await(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);
        press(detail.findViewById(R.id.goodsShare));

        Activity share = Robolectric.buildActivity(DHshare_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        press(share.findViewById(R.id.share_QQ));
        // No QQ client exists under Robolectric, so this share ends in its error toast; the
        // message share that follows on the same screen must still work.
        assertEquals("分享出错了:QQ client not installed\nnull", ShadowToast.getTextOfLatestToast());
        press(share.findViewById(R.id.share_message));
        String body = shadowOf(share).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(body, body.endsWith("goodsinfo_f.html?id=1"));
    }

    @Test
    public void aTruckIsSharedByItsLink() throws Exception {
        TrucksTestSupport.login(server, "13800009203");
        TrucksTestSupport.publish(TrucksTestSupport.addVehicle("京A12345"), 39.92, 116.44);
        // Id 2 is the id the SMS link below must end with.
        Activity detail = Robolectric.buildActivity(CarDetailActivity_.class, new Intent().putExtra("id", 2)).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.car_number)).getText().length() > 0);
        AccountTesting.press(detail.findViewById(R.id.shareButton));

        Activity share = Robolectric.buildActivity(DHshare_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.share_message).performClick();
        String body = shadowOf(share).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(body, body.endsWith("truckdetail.html?id=2"));
    }
}
