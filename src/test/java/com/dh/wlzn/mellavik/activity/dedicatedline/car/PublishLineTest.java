package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** L3: publishing a dedicated line with its price ladder and duration. */
@RunWith(RobolectricTestRunner.class)
public class PublishLineTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        InvoiceTesting.login(server, "13800000013");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks a place the way the city selector returns it. */
    static void pick(DedicatedlinecarActivity_ a, int view, String showView, String name, int id) {
        a.findViewById(view).performClick();
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, 1001, new Intent().putExtra("showView", showView).putExtra("showData", name).putExtra("selectAeraId", id));
    }

    @Test
    public void publishesALine() {
        DedicatedlinecarActivity_ a = Robolectric.buildActivity(DedicatedlinecarActivity_.class).setup().get();
        a.findViewById(R.id.btn_newpub).performClick();
        assertEquals(a.getString(R.string.car_startPlace_notice), ShadowToast.getTextOfLatestToast());

        pick(a, R.id.startPlace, "startplace", "北京-朝阳区", 110105);
        pick(a, R.id.endPlace, "endplace", "上海-浦东新区", 310115);
        ((EditText) a.findViewById(R.id.edt_shixiao)).setText("2");
        ((EditText) a.findViewById(R.id.edt_day)).setText("1");
        ((EditText) a.findViewById(R.id.edt_times)).setText("3");
        ((EditText) a.findViewById(R.id.edt_onlinebaojia)).setText("500");
        ((EditText) a.findViewById(R.id.yunliang)).setText("100");
        ((EditText) a.findViewById(R.id.baojia)).setText("2.5");
        ((EditText) a.findViewById(R.id.edt_shuoming)).setText("每日发车");
        a.findViewById(R.id.btn_newpub).performClick();
        await(() -> "发布专线成功".equals(ShadowToast.getTextOfLatestToast()));

        InvoicesLines.Line line = server.area(InvoicesLines.class).lines.get(0);
        assertEquals(310115, line.EndPlaceId);
        assertEquals("2", line.TimeLinessUnit);
        assertEquals(2.5, (Double) line.SpecialLinePriceList.get(0).get("Price"), 0);
    }
}
