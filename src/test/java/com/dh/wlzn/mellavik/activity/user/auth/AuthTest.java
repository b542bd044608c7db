/*
 * Fills in the truck-owner, goods-owner and enterprise forms of the authentication screen against
 * a backend started before each test, and checks what the backend stores. openAuth logs in and
 * follows the Me tab's authentication item. The form is whichever fragment sits in main_content,
 * switched by the goods and logistics tabs. pick answers the city or photo picker by feeding a
 * result back with the picker's own showView extra, pickPhoto writes a small PNG and waits for the
 * upload toast, and choose taps a popup row. Each test submits with a field missing to see the
 * matching notice, then completes the form and expects the success screen.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.entity.common.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Truck owner, goods owner and enterprise authentication, and seeing the review state: Me ▸ 用户认证. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the authentication item of the Me tab; returns the started intent. */
    private Intent openAuth(String phone) throws Exception {
        // login yields the screen that starts the main activity; that intent builds the main
        // screen as the app would.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(phone, "secret1"))).setup().get();
        pressMe(main, R.id.user_renzheng);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Presses the form's control and answers the picker it opens (city or photo) as the picker does. */
    private static void pick(Fragment form, int control, Intent answer) {
        // Pressing the control makes the form's activity start the picker, whose intent is read
        // back next.
        press(form.getView().findViewById(control));
        Intent picker = shadowOf(form.getActivity()).getNextStartedActivity();
        // The answer goes back under request code 1001, with showView copied from the picker's own
        // intent into it.
        shadowOf(form.getActivity()).receiveResult(picker, 1001, answer.putExtra("showView", picker.getStringExtra("showView")));
    }

    /** Chooses 北京市 in the city picker that the form's 所在地 control opens. */
    private static void pickArea(Fragment form, int control) {
        // The result pairs the shown name 北京市 with selectAeraId 1.
        pick(form, control, new Intent().putExtra("showData", "北京市").putExtra("selectAeraId", 1));
    }

    /** Presses the photo slot ("upload1"/"upload2"), picks a photo as the photo picker does, and waits for its upload. */
    public static void pickPhoto(Fragment form, String slot) throws Exception {
        // The temp file is named after the slot; a 4x4 ARGB bitmap compressed to PNG gives the
        // upload a real image file.
        File png = File.createTempFile(slot, ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing earlier toasts makes the wait below match this upload's success toast, not one
        // left from a previous photo.
        ShadowToast.reset();
        // Slot upload1 maps to R.id.upload1 and any other slot to upload2; the answer carries a
        // Photo built from the file's path under the image extra.
        pick(form, slot.equals("upload1") ? R.id.upload1 : R.id.upload2, new Intent().putExtra("image", new Photo(png.getPath(), 0, null)));
        waitForToast("上传图片成功");
    }

    /** Opens the popup list of the form's view and picks the row. */
    private static void choose(Fragment form, int view, int row) {
        // Pressing the view opens a popup window whose content is a ListView; the row is clicked
        // by position, with the same value passed as its id.
        press(form.getView().findViewById(view));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, row, row);
    }

    @Test
    public void submitsTheTruckOwnerAuthentication() throws Exception {
        Accounts.Account a = user(server, "13900000053", "secret1");
        // The write-storage permission is granted before the screen opens, as in every test here
        // that picks photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000053")).setup().get();
        // No tab is pressed, so main_content holds the form this test fills as the truck-owner
        // form.
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((EditText) form.getView().findViewById(R.id.name_text)).setText("李四");
        ((EditText) form.getView().findViewById(R.id.carnumber_text)).setText("京A123");
        press(form.getView().findViewById(R.id.submit));
        // The plate 京A123 is shorter than the plate typed next, so this first submit yields the
        // plate-number notice.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.car_carNum_notice));
        ((EditText) form.getView().findViewById(R.id.carnumber_text)).setText("京A12345");
        pickArea(form, R.id.user_area);
        pickPhoto(form, "upload1");
        pickPhoto(form, "upload2");
        press(form.getView().findViewById(R.id.submit));
        // With area and both photos set, the plate-type prompt is the next refusal, and the
        // choices follow.
        waitForToast("请选择牌照类型");
        // Row 1 of each popup; the backend then stores LicenseType 02 and ClassificationCode H02,
        // as asserted below.
        choose(form, R.id.carnum_type, 1);
        choose(form, R.id.car_type, 1);
        ((EditText) form.getView().findViewById(R.id.dlnum)).setText("110105000001");
        press(form.getView().findViewById(R.id.submit));
        assertEquals(AuthSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        // The assertions read the same Account object that user() returned, which the backend has
        // updated.
        assertEquals(5, a.UserRole);
        Map<?, ?> d = (Map<?, ?>) a.AuthDetailTrucker;
        assertEquals("02", d.get("LicenseType"));
        assertEquals("H02", d.get("ClassificationCode"));
        assertEquals("京A12345", d.get("CarNumber"));
    }

    @Test
    public void submitsTheEnterpriseAuthentication() throws Exception {
        Accounts.Account a = user(server, "13900000054", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000054")).setup().get();
        press(screen.findViewById(R.id.tab_logistics));
        // Idling the main looper lets the tab switch's fragment transaction run, so main_content
        // holds the enterprise form before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        press(form.getView().findViewById(R.id.submit));
        // An empty form fails first on the company name; once a name is set, it fails on the
        // location.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_auth_companyName_notice));
        ((EditText) form.getView().findViewById(R.id.companyname_text)).setText("顺达物流");
        press(form.getView().findViewById(R.id.submit));
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_auth_suozaidi_notice));
        pickArea(form, R.id.user_area);
        pickPhoto(form, "upload1");
        pickPhoto(form, "upload2");
        press(form.getView().findViewById(R.id.submit));
        assertEquals(AuthSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        // This submission leaves UserRole 6, compared with 5 after the truck-owner test and 8
        // after the goods-owner test.
        assertEquals(6, a.UserRole);
        assertEquals("顺达物流", ((Map<?, ?>) a.AuthDetailEnterprise).get("CompanyName"));
    }

    @Test
    public void submitsTheGoodsOwnerAuthentication() throws Exception {
        Accounts.Account a = user(server, "13900000051", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000051")).setup().get();
        press(screen.findViewById(R.id.tab_good));
        // Same idle as for the logistics tab, so that the goods form is in place.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ((EditText) form.getView().findViewById(R.id.name_text)).setText("张三");
        ((EditText) form.getView().findViewById(R.id.idcard_text)).setText("11010519491231002X");
        press(form.getView().findViewById(R.id.submit));
        // With name and ID card filled, the first gap reported is the location.
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.user_auth_suozaidi_notice));
        pickArea(form, R.id.companyarea);
        // This form is submitted with only the upload1 photo picked.
        pickPhoto(form, "upload1");
        press(form.getView().findViewById(R.id.submit));
        assertEquals(AuthSuccessActivity_.class.getName(), waitForNextActivity(screen).getComponent().getClassName());
        // Both AuthState 0 and UserRole 8 are checked after this submission.
        assertEquals(0, a.AuthState);
        assertEquals(8, a.UserRole);
    }

    @Test
    public void showsTheReviewAndGoesBrowsing() throws Exception {
        // With AuthState set to 0 before login, the authentication screen at once starts the
        // review screen, read here as its next started activity.
        user(server, "13900000052", "secret1").AuthState = 0;
        AuthCarActivity screen = Robolectric.buildActivity(AuthCarActivity_.class, openAuth("13900000052")).setup().get();
        Intent authing = shadowOf(screen).getNextStartedActivity();
        AuthingActivity review = Robolectric.buildActivity(AuthingActivity_.class, authing).setup().get();
        // The review screen's button leads to the main screen.
        press(review.findViewById(R.id.guangguang));
        assertEquals(MainActivity_.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }
}
