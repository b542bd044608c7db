package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;
import backend.Common;
import backend.InvoicesLines;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoiceTesting;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.dedicatedline.Sendline;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L4: managing my lines (open one, republish it changed, take it offline). */
@RunWith(RobolectricTestRunner.class)
public class ManageMyLineTest {

    private BackendServer server;
    private InvoicesLines lines;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        lines = server.area(InvoicesLines.class);
        InvoiceTesting.login(server, "13800000014");
        Sendline s = new Sendline();
        s.StartPlaceId = 110105;
        s.EndPlaceId = 310115;
        s.TimeLiness = "2";
        s.TimeLinessUnit = "2";
        s.FrequencyDays = "1";
        s.FrequencyTimes = "3";
        s.FloorPrice = "500";
        s.SpecialLinePriceList = "[{\"Quantity\":\"100\",\"Price\":2.5}]";
        s.DeviceType = 4;
        assertEquals("2", GoodsService_.getInstance_(RuntimeEnvironment.getApplication()).addDedicatedline(RequestHttpUtil.dedicatedlinesend, s));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private PubilshLineManage_ openFirstLine() {
        ManageMyLineActivity_ manage = Robolectric.buildActivity(ManageMyLineActivity_.class).setup().get();
        String start = server.area(Common.class).areaName(110105);
        await(() -> shows(manage.getWindow().getDecorView(), start));
        list(manage.getWindow().getDecorView()).performItemClick(null, 1, 1);
        Intent edit = shadowOf(manage).getNextStartedActivity();
        return Robolectric.buildActivity(PubilshLineManage_.class, edit).setup().get();
    }

    @Test
    public void republishesAChangedLine() {
        PubilshLineManage_ edit = openFirstLine();
        assertEquals("500", ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).setText("0");
        edit.findViewById(R.id.btnRepublish).performClick();
        assertEquals("最低一票价格不能为0", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_onlinebaojia)).setText("450");
        edit.findViewById(R.id.btnRepublish).performClick();
        await(() -> "重新发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("450", lines.lines.get(0).FloorPrice);
    }

    @Test
    public void takesALineOffline() {
        PubilshLineManage_ edit = openFirstLine();
        edit.findViewById(R.id.btnOffShelf).performClick();
        await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, lines.lines.get(0).Published);
    }
}
