/*
 * Tests truck insurance end to end. The state-1 insurer's form is covered for a personal
 * application and for leaving its enterprise form during an upload. The state-0 insurer's form is
 * covered for an enterprise application and for staying single through a recreate. Last, a quoted
 * application's premium is paid. setUp gives each test a fresh backend with one authenticated
 * account holding 5000 and pay password 123456. Each test walks from screen to screen, building
 * each activity from the intent the previous one started. smsCode, photo and uploaded fill in the
 * code and photos and then wait for the backend and the screen to finish handling them.
 */
package com.dh.wlzn.mellavik.activity.newInsurance.truck;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.user;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;
import backend.Insurance;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceMainActivity_;
import com.dh.wlzn.mellavik.activity.newInsurance.patruck.PatrucksecureActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.patruck.PatrucksecureActivity_;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.common.Photo;
import com.dh.wlzn.mellavik.entity.insurance.newInsurance.TruckSecure;
import com.dh.wlzn.mellavik.entity.user.code.RandNumABc;
import com.dh.wlzn.mellavik.entity.user.code.VerifyCode;
import com.dh.wlzn.mellavik.service.commonService.VerificationService;
import com.dh.wlzn.mellavik.service.insuranceService.NewInsuranceService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Applying for truck insurance with either insurer, following applications and policies, paying a premium. */
@RunWith(RobolectricTestRunner.class)
public class TruckInsuranceTest {

    /**
     * Every test uses this one phone number; the backend is fresh per test, so reusing it does not
     * collide.
     */
    private static final String PHONE = "13900000171";
    private BackendServer server;
    private Accounts.Account account;

    @Before
    public void setUp() throws Exception {
        server = AccountTesting.start();
        account = user(server, PHONE, "secret1");
        account.AuthState = 1;
        account.WalletDetail.Balance = 5000;
        // This is the pay password that the payment test enters second, after first trying 654321.
        AccountTesting.setPayword(PHONE, "secret1", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the platform screen with the given state extra, taps its truck insurance button and
     * builds the given screen class from the started intent. Callers pass the class that matches
     * that state.
     */
    private Activity truckScreen(int state, Class<? extends Activity> screen) throws Exception {
        InsuranceMainActivity_ platform = Robolectric.buildActivity(InsuranceMainActivity_.class, new Intent().putExtra("state", state)).setup().get();
        press(platform.findViewById(R.id.btn_truckSecure));
        return Robolectric.buildActivity(screen, shadowOf(platform).getNextStartedActivity()).setup().get();
    }

    /** Asks for the SMS code (again while the random number is still on its way) and types the one the backend sent. */
    private void smsCode(Activity a, int button, int field) throws Exception {
        // waitFor keeps calling the lambda until it returns true. Each round presses the button
        // and sleeps 200 ms, so a sent request can reach the backend before the check runs.
        Accounts accounts = server.area(Accounts.class);
        waitFor(() -> {
            press(a.findViewById(button));
            Thread.sleep(200);
            return accounts.smsCode(PHONE) != null;
        });
        ((EditText) a.findViewById(field)).setText(accounts.smsCode(PHONE));
    }

    /** Taps a photo, and SelectPic answers with a picture file for that slot. */
    private void photo(Activity a, int view, String slot) throws Exception {
        press(a.findViewById(view));
        // A three-byte temp file is enough because the test checks only that an upload reaches the
        // backend, not what the image contains.
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[] { 1, 2, 3 });
        // The result intent carries the file path with the tapped view's id and the slot name. It
        // is delivered to the screen's result handler as request code 1001.
        Intent picked = new Intent().putExtra("image", new Photo(f.getPath(), view, null)).putExtra("showView", slot);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1001, picked);
    }

    /**
     * Waits until the backend holds an image of every given type for this account and at least
     * `toasts` toasts have appeared. If either check fails, waitFor keeps looping.
     */
    private void uploaded(int toasts, int... types) throws Exception {
        Common common = server.area(Common.class);
        waitFor(() -> {
            for (int t : types) {
                if (common.image(account.UserId, t) == null) {
                    return false;
                }
            }
            // Counting toasts as well as stored images waits for the screen to handle each
            // upload's answer, not only for the backend to store the file.
            return ShadowToast.shownToastCount() >= toasts;
        });
    }

    @Test
    public void piccPersonalApplicationIsSubmittedAndListed() throws Exception {
        Activity buy = truckScreen(1, TruckSecureActivity_.class);
        press(buy.findViewById(R.id.btn_submit));
        // An empty form is refused with the insured-name notice, so the name is the first field
        // checked.
        assertEquals(buy.getString(R.string.insurance_inputInsuredName_notice), ShadowToast.getTextOfLatestToast());

        ((EditText) buy.findViewById(R.id.et_name)).setText("张三");
        ((EditText) buy.findViewById(R.id.et_carnum)).setText("京A12345");
        ((EditText) buy.findViewById(R.id.et_phone)).setText(PHONE);
        smsCode(buy, R.id.btn_getVcode, R.id.et_verifycode);
        // Counted before the photos, so uploaded waits only for toasts added by these uploads.
        int toasts = ShadowToast.shownToastCount();
        photo(buy, R.id.img1, "img1");
        photo(buy, R.id.img2, "img2");
        photo(buy, R.id.img3, "img3");
        photo(buy, R.id.img4, "img4");
        // Four photos, four more toasts and four image types; the other insurer's three-photo form
        // expects six toasts.
        uploaded(toasts + 4, 0x10000, 0x4000, 0x20000, 0x8000);
        press(buy.findViewById(R.id.btn_submit));

        BaodanActivity sent = Robolectric.buildActivity(BaodanActivity_.class, waitForNextActivity(buy)).setup().get();
        assertEquals("您的保单已提交成功！等待保险人员联系您！", ((TextView) sent.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("京A12345", ((TextView) sent.findViewById(R.id.tv_carnum)).getText().toString());
        press(sent.findViewById(R.id.ll_submit));
        TruckSecureRecordActivity records = Robolectric.buildActivity(TruckSecureRecordActivity_.class, shadowOf(sent).getNextStartedActivity()).setup().get();
        // The record list loads in the background, so the test waits for the pending status text
        // before reading its rows.
        waitFor(() -> text(records, "待审核") != null);
        assertNotNull(text(records, "京A12345"));
    }

    @Test
    public void pingAnEnterpriseApplicationIsSubmitted() throws Exception {
        PatrucksecureActivity buy = (PatrucksecureActivity) truckScreen(0, PatrucksecureActivity_.class);
        press(buy.findViewById(R.id.company));
        // Tapping company switches to the enterprise fields. Idling runs that switch so those
        // fields exist before they are typed into.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) buy.findViewById(R.id.et_name1)).setText("李四");
        ((EditText) buy.findViewById(R.id.et_carnum1)).setText("粤B54321");
        press(buy.findViewById(R.id.btn_submit1));
        // Name and plate are filled but the phone is not, so the phone notice is the one expected.
        assertEquals(buy.getString(R.string.user_phoneNum_notice), ShadowToast.getTextOfLatestToast());

        ((EditText) buy.findViewById(R.id.et_phone1)).setText(PHONE);
        smsCode(buy, R.id.btn_getVcode1, R.id.et_verifycode1);
        int toasts = ShadowToast.shownToastCount();
        photo(buy, R.id.img11, "img1");
        photo(buy, R.id.img21, "img2");
        photo(buy, R.id.img31, "img3");
        uploaded(toasts + 6, 0x10000, 0x04000, 0x01000);
        press(buy.findViewById(R.id.btn_submit1));

        Intent sent = waitForNextActivity(buy);
        // The default of 1 makes the check fail when the extra is missing, not only when its value
        // differs.
        assertEquals(0, sent.getIntExtra("state", 1));
        BaodanActivity baodan = Robolectric.buildActivity(BaodanActivity_.class, sent).setup().get();
        assertEquals("粤B54321", ((TextView) baodan.findViewById(R.id.tv_carnum)).getText().toString());
        // The backend's first stored truck policy is this application, and its type and applicant
        // name are checked on it.
        Insurance.TruckPolicy applied = server.area(Insurance.class).truckPolicies().get(0);
        assertEquals("2", applied.InsureType);
        assertEquals("李四", applied.ApplicantName);
    }

    /** Turning the phone over the Ping An form leaves one form, not the restored one and a new one. */
    @Test
    public void pingAnFormStaysSingleWhenTurned() throws Exception {
        InsuranceMainActivity_ platform = Robolectric.buildActivity(InsuranceMainActivity_.class, new Intent().putExtra("state", 0)).setup().get();
        press(platform.findViewById(R.id.btn_truckSecure));
        // The controller is kept so that recreate() can save and restore the activity as a
        // configuration change does.
        ActivityController<PatrucksecureActivity_> buy = Robolectric.buildActivity(PatrucksecureActivity_.class, shadowOf(platform).getNextStartedActivity()).setup();
        buy.recreate();
        // A single fragment after recreate means the restored fragment was reused rather than
        // joined by a second one.
        assertEquals(1, buy.get().getSupportFragmentManager().getFragments().size());
    }

    /** Leaving the PICC enterprise form while its photo still uploads: the upload's answer finds the form gone. */
    @Test
    public void piccEnterpriseFormIsLeftWhileAPhotoUploads() throws Exception {
        InsuranceMainActivity_ platform = Robolectric.buildActivity(InsuranceMainActivity_.class, new Intent().putExtra("state", 1)).setup().get();
        press(platform.findViewById(R.id.btn_truckSecure));
        ActivityController<TruckSecureActivity_> buy = Robolectric.buildActivity(TruckSecureActivity_.class, shadowOf(platform).getNextStartedActivity()).setup();
        press(buy.get().findViewById(R.id.company));
        shadowOf(Looper.getMainLooper()).idle();
        photo(buy.get(), R.id.img11, "img1");
        // Nothing idles the looper between the photo and this click, so the upload's answer is
        // still pending when the form closes.
        buy.get().findViewById(R.id.goBack).performClick(); // at once, before the upload's answer is handled
        buy.pause().stop().destroy();
        // The form is destroyed by now, so this waits for the upload's success toast to appear
        // even though no form is left to handle it.
        waitForToast(FileImageUpload.SUCCESS);
    }

    /**
     * Climbs from the view showing rowText to the ancestor whose parent is the ListView, which is
     * the row, then presses that row's detail button. If text returns null, the loop throws a
     * NullPointerException.
     */
    private static void detail(Activity a, String rowText) {
        View v = text(a, rowText);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        press(v.findViewById(R.id.btn_detail));
    }


    @Test
    public void quotedApplicationIsPaidAndIssuedPolicyShown() throws Exception {
        // Asks for the SMS code through the service classes directly, first fetching the random
        // number and code and then sending them back. This way the backend holds a code for PHONE
        // without any screen.
        VerificationService verification = new VerificationService();
        RandNumABc rand = verification.getRandNumABc(RequestHttpUtil.RandNumABc);
        VerifyCode ask = new VerifyCode();
        ask.setPhone(PHONE);
        ask.setRandomNumber(rand.getRandomNumber());
        ask.setCode(rand.getCode());
        verification.getVerification(ask, RequestHttpUtil.VerifyCodeNewUrl);
        for (String car : new String[] { "京A11111", "京A22222" }) {
            TruckSecure t = new TruckSecure();
            t.applicantName = "张三";
            t.carNum = car;
            t.applicantPhone = PHONE;
            // Both rounds read the backend's current code for the phone, so one stored code serves
            // both applications.
            t.verifyCode = server.area(Accounts.class).smsCode(PHONE);
            t.insureType = 1;
            t.SecureCompany = 1;
            assertEquals("2", new NewInsuranceService().buyTruckSecure(RequestHttpUtil.truckSecure, t));
        }
        Insurance insurance = server.area(Insurance.class);
        // Application 1 stays quoted so it can be paid. Application 2 gets status 4 and a policy
        // number so that it shows as issued.
        insurance.quote(1, 950, 3000, 420);
        Insurance.TruckPolicy issued = insurance.quote(2, 950, 2000, 420);
        issued.Status = 4;
        issued.CommercialPiccNum = "PDAA2030";

        InsuranceMainActivity_ platform = Robolectric.buildActivity(InsuranceMainActivity_.class, new Intent().putExtra("state", 1)).setup().get();
        press(platform.findViewById(R.id.btn_record));
        TruckSecureRecordActivity records = Robolectric.buildActivity(TruckSecureRecordActivity_.class, shadowOf(platform).getNextStartedActivity()).setup().get();
        // Waits for the issued policy's status text, which shows that the list has loaded.
        waitFor(() -> text(records, "订单生效") != null);

        detail(records, "京A22222");
        SecureSuccessActivity policy = Robolectric.buildActivity(SecureSuccessActivity_.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertNotNull(text(policy, "恭喜您！您的保单已生效！"));
        assertNotNull(text(policy, "PDAA2030"));

        detail(records, "京A11111");
        WaitPaySecureActivity pay = Robolectric.buildActivity(WaitPaySecureActivity_.class, shadowOf(records).getNextStartedActivity()).setup().get();
        // The total is the sum of the three amounts quoted for application 1: 950 + 3000 + 420 =
        // 4370.
        assertEquals("4370.0", ((TextView) pay.findViewById(R.id.tv_totalPremiun)).getText().toString());
        assertEquals("商业险费优惠15.00%", ((TextView) pay.findViewById(R.id.tv_discount)).getText().toString());
        press(pay.findViewById(R.id.btn_pay));
        AccountTesting.typePayword("654321");
        // Waiting for the wrong-password toast ends the first attempt, so the second press starts
        // a fresh one.
        waitForToast("支付密码错误");
        press(pay.findViewById(R.id.btn_pay));
        AccountTesting.typePayword("123456");
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity_.class, waitForNextActivity(pay)).setup().get();
        assertNotNull(text(paid, "付款成功！等待保单生效！"));
        // 3920 is the 4370 total less 15% of the 3000 amount, that is 450, matching the discount
        // line. Only the payment with the correct password is deducted.
        assertEquals(5000 - 3920, account.WalletDetail.Balance, 0.001);
    }
}
