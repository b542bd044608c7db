/*
 * Starts a backend, logs in, and opens the home screen, waiting until it has cached the area list
 * in the base64Aera preferences. It then opens the publish-goods form from the home screen's
 * top-right control. Each test opens a picker from the form with open, drives the picker like a
 * user, and hands the picker's own result code and intent back through answer, so the form's
 * result handling runs as it would on a real return. pickCity serves both the form's start place
 * and each slot of the during-city screen, which opens its own city selector.
 */
package com.dh.wlzn.mellavik.activity.selector;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.login;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.DuringCityActivity_;
import com.dh.wlzn.mellavik.activity.common.SelectPic_;
import com.dh.wlzn.mellavik.activity.goods.GoodsMainActivity_;
import com.dh.wlzn.mellavik.common.utils.DateUtils;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pickers the publish-goods form opens, each handing the user's pick back to the form. */
@RunWith(RobolectricTestRunner.class)
public class SelectorsTest {
    private BackendServer server;
    /**
     * The publish-goods form built fresh in setUp for each test; every picker is opened from it or
     * from a screen it opened.
     */
    private Activity form;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        login(server, "13800138001", 8);
        Activity home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // the home screen caches the areas the city selector lists
        await(() -> home.getSharedPreferences("base64Aera", Context.MODE_PRIVATE).contains("selectAera"));
        // press idles the main looper and asserts that the control is shown and has a size before
        // clicking it.
        press(home.findViewById(R.id.top_layoutone_right));
        form = Robolectric.buildActivity(GoodsMainActivity_.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String shown(Activity a, int id) {
        // Reads a TextView's current text, used to check what each picker wrote into the form.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the view that opens a picker; returns the intent that starts the picker. */
    private Intent open(Activity starter, int id) {
        press(starter.findViewById(id));
        // Returns the newest intent the starter launched, which is the one that must be passed
        // back to answer.
        return shadowOf(starter).getNextStartedActivity();
    }

    /** Hands the finished picker's own result to the screen that started it. */
    private static void answer(Activity starter, Intent opened, Activity picker) {
        // The picker's recorded code is forwarded rather than a fixed one, so a picker that set no
        // result reaches the starter with Activity's default RESULT_CANCELED.
        shadowOf(starter).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks province, city and county in a city selector opened by the intent. */
    private static Activity pickCity(Intent opened, String... path) {
        Activity picker = Robolectric.buildActivity(CitySelecorActivity_.class, opened).setup().get();
        for (String name : path) {
            // Each level's rows appear only after the previous click, so every name is awaited
            // before it is clicked.
            await(() -> text(picker, name) != null);
            clickRow(picker, name);
        }
        return picker;
    }

    @Test
    public void citySelectorAndDuringCitiesReachTheForm() {
        Intent opened = open(form, R.id.good_startplace);
        answer(form, opened, pickCity(opened, "广东省", "深圳市", "南山区"));
        await(() -> shown(form, R.id.good_startplace).contains("南山区"));
        // The form joins province, city and county with spaces after a tab, while the during-city
        // slot below joins them with hyphens.
        assertEquals("\t广东省 深圳市 南山区", shown(form, R.id.good_startplace));

        Intent during = open(form, R.id.duringCityView);
        Activity slots = Robolectric.buildActivity(DuringCityActivity_.class, during).setup().get();
        press(slots.findViewById(R.id.confirmed));
        // Confirming before any slot is filled is refused with this toast.
        assertEquals("请先选择途径城市", ShadowToast.getTextOfLatestToast());
        // The slot opens the same city selector, and its result goes back to the slots screen, not
        // to the form.
        Intent city = open(slots, R.id.tuijing_one);
        answer(slots, city, pickCity(city, "广东省", "广州市", "天河区"));
        assertEquals("广东省-广州市-天河区", shown(slots, R.id.tuijing_one));
        press(slots.findViewById(R.id.confirmed));
        // The slots screen's own result is handed to the form under the intent the form started it
        // with.
        answer(form, during, slots);
        // The form shows the chosen city followed by six spaces, and the assertion matches that
        // exactly.
        assertEquals("广东省-广州市-天河区      ", shown(form, R.id.goodends_city));
    }

    @Test
    public void dateAndCarTypeSelectorsReachTheForm() {
        Intent opened = open(form, R.id.goods_time);
        Activity dates = Robolectric.buildActivity(DateSelectorActivity_.class, opened).setup().get();
        // The expected row is the second entry DateUtils gives for a five-day period from today,
        // so it matches what the selector lists.
        String day = DateUtils.getDatePeriod(new Date(), 5).get(1);
        await(() -> text(dates, day) != null);
        clickRow(dates, day);
        answer(form, opened, dates);
        // The form shows the picked day followed by one space.
        assertEquals(day + " ", shown(form, R.id.goods_time));

        opened = open(form, R.id.carTypeLayout);
        Activity types = Robolectric.buildActivity(CarTypeSizeSelecorActivity_.class, opened).setup().get();
        await(() -> text(types, "平板货车") != null);
        clickRow(types, "平板货车");
        // Length rows such as 13米 load only after a truck type is clicked.
        await(() -> text(types, "13米") != null);
        clickRow(types, "13米");
        answer(form, opened, types);
        // The form shows the type and the length separated by two spaces.
        assertEquals("平板货车  13米", shown(form, R.id.hope_cartype));
    }

    @Test
    public void photoPickerReachesTheForm() {
        Intent opened = open(form, R.id.upload);
        Activity picker = Robolectric.buildActivity(SelectPic_.class, opened).setup().get();
        press(picker.findViewById(R.id.select_pic_camera));
        // The camera's intent is answered with RESULT_OK and an 8 by 8 bitmap under "data", and
        // the picker then finishes with its own result for the form.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        answer(form, opened, picker);
        ImageView photo = (ImageView) form.findViewById(R.id.upload);
        // A width of 8 shows that the upload view now displays the bitmap from the camera result.
        assertEquals(8, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
