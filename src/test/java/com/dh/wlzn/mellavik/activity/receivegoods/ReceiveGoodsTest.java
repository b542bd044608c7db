/*
 * Walks the consignee's side of a prepaid order. ReceiveGoodsActivity_ checks the phone with an
 * SMS code, and ReceiveGoodsListActivity_ lists the goods for that phone. A tap opens
 * TempConfirmReceiveGoodsActivity_, whose submit leads to ConfirmReceiveGoodsActivity_, where the
 * goods are confirmed or RefuseActivity_ is opened to record a reason. openOrder, refuseScreen and
 * goodsList chain these screens, building each one from the Intent the previous one recorded.
 * Outcomes are read back from the server's Goods area through delivery(1).
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.await;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.clickRow;
import static com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.Accounts;
import backend.BackendServer;
import backend.Goods;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The consignee verifies the phone, lists the goods an order sent him and confirms them, or refuses them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveGoodsTest {
    private static final String CONSIGNEE = ContractTesting.CONSIGNEE;
    private BackendServer server;
    /**
     * The server's Goods area, kept so tests can read the delivery outcome after confirming or
     * refusing.
     */
    private Goods goods;

    /** The consignee's delivery comes from an order whose contract names him, prepaid through the app. */
    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
        goods = server.area(Goods.class);
        ContractTesting.prepaidOrder(server);
        // Clears the stored phone so the check screen starts empty and pressing next gives the
        // missing-phone notice.
        SPUtils.put(RuntimeEnvironment.getApplication(), "Phone", "");
    }

    @After
    public void tearDown() {
        ContractTesting.stop(server);
    }

    /** From the phone check to the order's confirmation screen, for the goods of that name. */
    private Activity openOrder(String goodsName) throws Exception {
        Activity verify = Robolectric.buildActivity(ReceiveGoodsActivity_.class).setup().get();
        AccountTesting.press(verify.findViewById(R.id.next));
        // Pressing next with no phone yields the phone notice, and this is asserted before the
        // real number is entered.
        assertEquals(verify.getString(R.string.user_phoneNum_notice), ShadowToast.getTextOfLatestToast());

        Activity list = goodsList(verify, CONSIGNEE);
        await(() -> text(list, goodsName) != null);
        clickRow(list, goodsName);
        // The tap records an Intent, and building TempConfirmReceiveGoodsActivity_ from it runs
        // that screen; its submit then records the Intent for the confirm screen.
        Activity temp = Robolectric.buildActivity(TempConfirmReceiveGoodsActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AccountTesting.press(temp.findViewById(R.id.submit));
        return Robolectric.buildActivity(ConfirmReceiveGoodsActivity_.class,
                shadowOf(temp).getNextStartedActivity()).setup().get();
    }

    /** The order's confirmation screen, its 拒收 pressed: the refusal screen. */
    private Activity refuseScreen(String goodsName) throws Exception {
        Activity confirm = openOrder(goodsName);
        AccountTesting.press(confirm.findViewById(R.id.refuse));
        return Robolectric.buildActivity(RefuseActivity_.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
    }

    /** The phone check passed with the SMS code sent to the phone: the list of goods it is to receive. */
    private Activity goodsList(Activity verify, String phone) throws Exception {
        ((EditText) verify.findViewById(R.id.phone)).setText(phone);
        AccountTesting.awaitRandomNumber(verify);
        AccountTesting.press(verify.findViewById(R.id.getVerificationcode));
        // The code is typed only once the activity's codeVerified flag is true.
        await(() -> ((ReceiveGoodsActivity) verify).codeVerified);
        ((EditText) verify.findViewById(R.id.code)).setText(server.area(Accounts.class).smsCode(phone));
        AccountTesting.press(verify.findViewById(R.id.next));
        // A one-element array lets the lambda store the Intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(ReceiveGoodsListActivity_.class, next[0]).setup().get();
    }

    /** A phone with nothing to receive gets the notice, and no loading dialog stays over the empty list. */
    @Test
    public void emptyListClosesItsLoadingDialog() throws Exception {
        // This phone has no delivery, so its list comes back empty.
        Activity list = goodsList(Robolectric.buildActivity(ReceiveGoodsActivity_.class).setup().get(), "13900000199");
        await(() -> list.getString(R.string.receivegoods_noGoods_notice).equals(ShadowToast.getTextOfLatestToast()));
        // createDialog is a static on BaseActivity, and it must not be left showing after the
        // empty result.
        assertFalse(BaseActivity.createDialog.isShowing());
    }

    @Test
    public void confirmsReceipt() throws Exception {
        Activity confirm = openOrder("钢材");
        AccountTesting.press(confirm.findViewById(R.id.submit));
        await(() -> "收货完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MainActivity_.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // A confirmed delivery stores the outcome received, while a refusal stores its reason text
        // instead.
        assertEquals("received", goods.delivery(1).outcome);
    }

    @Test
    public void refusesWithAReason() throws Exception {
        Activity refuse = refuseScreen("钢材");
        AccountTesting.press(refuse.findViewById(R.id.submit));
        // Submitting with no reason is refused with this toast before the reason is typed.
        assertEquals("请选择或填写拒收理由", ShadowToast.getTextOfLatestToast());

        ((EditText) refuse.findViewById(R.id.reason)).setText("货物破损");
        AccountTesting.press(refuse.findViewById(R.id.submit));
        await(() -> "拒绝成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("货物破损", goods.delivery(1).outcome);
    }

    @Test
    public void refusalReasonWithAnAmpersandIsKeptWhole() throws Exception {
        Activity refuse = refuseScreen("钢材");
        ((EditText) refuse.findViewById(R.id.reason)).setText("少2箱&外包装破损");
        AccountTesting.press(refuse.findViewById(R.id.submit));
        await(() -> "拒绝成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("少2箱&外包装破损", goods.delivery(1).outcome);
    }
}
