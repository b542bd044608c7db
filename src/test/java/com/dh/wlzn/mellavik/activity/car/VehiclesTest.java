/*
 * Covers the vehicle management screens for a carrier logged in through the real login screen,
 * against a fresh local backend. Setup creates the account with role 5 and AuthState 1, logs in,
 * and builds the main screen from the next started activity. openVehicles goes Me ▸ 车辆管理 on each
 * call, giving a freshly loaded list. One test adds a vehicle through the form, answering each
 * picker's started intent, uploads two photos and checks the server holds their bytes, then edits
 * weight and size. The other deletes a vehicle by its slide action and confirms through the
 * service that only the other vehicle is left.
 */
package com.dh.wlzn.mellavik.activity.car;

import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.addVehicle;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.car.TrucksTestSupport.context;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.pressMe;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Trucks;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Listing my vehicles and deleting one, adding a vehicle (plate region, type and size, photos) and editing it. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
    private BackendServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        // Role and AuthState are set on the backend account before the login that follows.
        Accounts.Account a = user(server, "13900139031", "secret1");
        a.UserRole = 5;
        a.AuthState = 1;
        main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login("13900139031", "secret1"))).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Me ▸ 车辆管理 (rows open the vehicle for editing). */
    private Activity openVehicles() throws Exception {
        pressMe(main, R.id.mycar);
        return Robolectric.buildActivity(ManagerCarNewActivity_.class, waitForNextActivity(main)).setup().get();
    }

    /**
     * Polls until the latest toast equals the text; an older toast with the same text would also
     * pass, which is why the tests reset toasts before repeating a message.
     */
    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks an entry of the dropdown the view opens. */
    private static void choose(Activity a, int view, String item) {
        press(a.findViewById(view));
        // The dropdown is taken as the newest popup window, whose content is a ListView.
        ListView items = (ListView) shadowOf((android.app.Application) context()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every entry equal to the item is clicked, with its position passed as the id.
            if (item.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
            }
        }
    }

    /** Taps the field and types the keys on the keyboard. */
    private static void type(Activity a, int field, String keys) {
        View v = a.findViewById(field);
        // A down and up at (1, 1) focus the field as a finger would; keys are then sent through
        // the activity as virtual-keyboard events for each character.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(keys.toCharArray())) {
            a.dispatchKeyEvent(e);
        }
    }

    @Test
    public void addsAVehicleThenEditsIt() throws Exception {
        Activity list = openVehicles();
        // A new account has no vehicles, so the list shows its no-data toast.
        toast("没有查询到数据");
        press(list.findViewById(R.id.qued));
        Activity add = Robolectric.buildActivity(AddCarActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
        press(add.findViewById(R.id.addcar_save));
        // Saving the empty form must stop at the plate-number notice.
        assertEquals(context().getString(R.string.car_inputCarNum_notice), ShadowToast.getTextOfLatestToast());

        press(add.findViewById(R.id.carnumber));
        // The region picker answers with request code 1002 and "京A  " with trailing spaces;
        // together with the typed "12345", the plate later reads 京A12345.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1002, new Intent().putExtra("updatecity", "京A  "));
        ((EditText) add.findViewById(R.id.e_carnumber)).setText("12345");
        press(add.findViewById(R.id.vehicle_type_item));
        // Type and size come back as display text plus ids 1 and 13, the same ids addVehicle uses.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1001, new Intent().putExtra("showView", "carTypeSize")
                .putExtra("showData", "厢式货车-9.6").putExtra("carTypeId", 1).putExtra("carSizeId", 13));
        ((EditText) add.findViewById(R.id.e_carweight)).setText("18");
        choose(add, R.id.carnum_type, "大型汽车号牌");
        choose(add, R.id.car_type2, "厢式货车");
        ((EditText) add.findViewById(R.id.dlnum)).setText("110101000001");
        // A 4×4 PNG written to a temp file serves as both photos and as the expected bytes.
        File png = File.createTempFile("truck", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int slot : new int[] { R.id.upload1, R.id.upload2 }) {
            // The reset stops the second round's wait from passing on the first round's success
            // toast.
            ShadowToast.reset();
            press(add.findViewById(slot));
            Intent pick = shadowOf(add).getNextStartedActivity();
            // The reply echoes the showView from the slot's own started intent.
            shadowOf(add).receiveResult(pick, 1001, new Intent().putExtra("showView", pick.getStringExtra("showView"))
                    .putExtra("image", new Photo(png.getPath(), 0, "")));
            toast("上传图片成功");
        }
        press(add.findViewById(R.id.addcar_save));
        toast("操作成功");
        assertTrue(add.isFinishing());
        for (String photo : new String[] { "TruckUrl", "TruckUrl45" }) {
            // The first vehicle in the server's Trucks area holds each photo's URL; reading from
            // that URL must give back the PNG's bytes.
            try (InputStream in = new URL((String) server.area(Trucks.class).vehicle(1).get(photo)).openStream()) {
                assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
            }
        }

        Activity mine = openVehicles();
        await(() -> text(mine, "京A12345") != null);
        GoodsTestSupport.clickRow(mine, "京A12345");
        Activity edit = Robolectric.buildActivity(AddCarActivity_.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The edit form opens with the plate digits split from the region.
        assertEquals("12345", ((EditText) edit.findViewById(R.id.e_carnumber)).getText().toString());
        ((EditText) edit.findViewById(R.id.e_carweight)).setText("20");
        // a length typed by hand would be saved as the size chosen before: only the selector sets it
        type(edit, R.id.e_carSize, "13");
        assertEquals("9.6", ((EditText) edit.findViewById(R.id.e_carSize)).getText().toString());
        ShadowToast.reset();
        press(edit.findViewById(R.id.addcar_save));
        toast("操作成功");

        Activity again = openVehicles();
        // The edited weight is listed as 20吨, while the size stays 9.6 m.
        await(() -> text(again, "20吨") != null);
        assertEquals("厢式货车9.6米", ((TextView) again.findViewById(R.id.car_size)).getText().toString());
    }

    @Test
    public void deletesAVehicleFromTheSlideList() throws Exception {
        addVehicle("京A12345");
        addVehicle("京B54321");
        Activity mine = openVehicles();
        await(() -> text(mine, "京A12345") != null);
        // The delete action is looked up inside the row holding the plate, which is the text
        // view's parent.
        press(((View) text(mine, "京A12345").getParent()).findViewById(R.id.delete_action));
        // 删除 confirms in the latest dialog.
        press(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        toast("删除成功");
        assertNull(text(mine, "京A12345"));
        // The service's own list confirms the deletion on the backend, not only on screen.
        List<CarEntity> left = CarService_.getInstance_(context()).getMyCarLIst(new ChildcarlistPage(), RequestHttpUtil.myCarListUrl);
        assertEquals(1, left.size());
        assertEquals("京B54321", left.get(0).getCarNumber());
    }
}
