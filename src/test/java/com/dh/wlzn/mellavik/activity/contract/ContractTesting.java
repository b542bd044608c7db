package com.dh.wlzn.mellavik.activity.contract;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FileImageUpload;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;

import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.google.gson.Gson;

import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiReceiveActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsPayActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsWatiReceiveActivity_;
import com.dh.wlzn.mellavik.activity.receipt.ConfirmRecepitActivity_;
import com.dh.wlzn.mellavik.activity.receipt.CreateReceiptActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderTestSupport;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;
import backend.Common;

/** The contract tests' helper: the backend with a user logged in through the app's HTTP client. */
public class ContractTesting {

    /** Starts the backend and logs a new user in (the login screen is not in the build yet). */
    public static BackendServer startLoggedIn(String phone) throws Exception {
        BackendServer server = BackendServer.start(0).point();
        server.area(Accounts.class).add(phone, EncryptUtil.md5("123456"));
        HttpUtils.doPost(RequestHttpUtil.loginUrl, "Phone=" + phone + "&Password=" + EncryptUtil.md5("123456"));
        HttpUtils.setCookie(HttpUtils.saveCookie());
        return server;
    }

    /** Stops the backend and takes its proxy setting away, so later tests reach their own servers. */
    public static void stop(BackendServer server) {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AccountTesting.waitFor(condition);
    }

    /** Whether a TextView under this view shows the text. */
    public static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs a user in through the login screen (which stores the login the contract screens read). */
    public static void login(String phone, String password) throws Exception {
        AccountTesting.waitForNextActivity(AccountTesting.login(phone, password));
    }

    /**
     * The order detail screen as the order list opens it, with the order (the list's ListData, in the
     * backend's JSON form) in its intent; its tab shows the contract screen the order's state picks.
     */
    public static Activity detail(String listDataJson) {
        Intent intent = new Intent().putExtra("ListData", new Gson().fromJson(listDataJson, ListData.class));
        Activity a = Robolectric.buildActivity(OrderDetailActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static final String SHIPPER = "13900000081";
    public static final String TRUCKER = "13900000082";
    public static final String CONSIGNEE = "13900000083";

    /**
     * Through the app: the shipper (role 8; review passed and 5000 in the wallet: the other parties'
     * acts) sets his pay password 123456 in his wallet and publishes 钢材 Beijing to Shanghai, the
     * trucker (500 in the wallet) sets his pay password 123456 and applies for it with his truck
     * 京A12345 and the given deposit, and the shipper confirms it on the order's detail screen.
     */
    public static void confirmedOrder(BackendServer server, int deposit) throws Exception {
        Accounts.Account shipper = GoodsTestSupport.login(server, SHIPPER, 8);
        shipper.AuthState = 1;
        shipper.WalletDetail.Balance = 5000;
        AccountTesting.setPayword(SHIPPER, "secret1", "123456");
        GoodsTestSupport.publish("钢材", "20", false);
        Accounts.Account trucker = TrucksTestSupport.login(server, TRUCKER);
        trucker.WalletDetail.Balance = 500;
        AccountTesting.setPayword(TRUCKER, "secret1", "123456");
        CarRequestOrder order = new CarRequestOrder();
        order.setGoodsId(1);
        order.setTruckId(TrucksTestSupport.addVehicle("京A12345"));
        order.setCerMoney(deposit);
        order.setPayword(EncryptUtil.md5("123456"));
        assertTrue("2".equals(TradeService_.getInstance_(GoodsTestSupport.context()).carCreateOrder(order, RequestHttpUtil.carCreateOrderUrl)));
        confirm(deposit);
    }

    /** The shipper confirms the first order of his Orders tab on its detail screen, paying the deposit (if any) with his pay password. */
    public static void confirm(int deposit) throws Exception {
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(SHIPPER));
        AccountTesting.press(detail.findViewById(R.id.btn_confirmorder));
        if (deposit > 0) {
            AccountTesting.typePayword("123456");
        }
        AccountTesting.waitForToast("确认订单成功");
    }

    /** Logs in through the login screen and opens a queue of the Me tab (待提货, 待付款, 待收货, ...). */
    public static Activity queue(String phone, int tab, Class<? extends Activity> screen) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity_.class,
                AccountTesting.waitForNextActivity(AccountTesting.login(phone, "secret1"))).setup().get();
        AccountTesting.pressMe(main, tab);
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps a button of the queue's row that shows this state, once the row is there. */
    public static void tapRow(Activity queue, String state, int button) throws Exception {
        waitFor(() -> GoodsTestSupport.text(queue, state) != null);
        ((View) GoodsTestSupport.text(queue, state).getParent()).findViewById(button).performClick();
    }

    public static Activity contractForm() throws Exception {
        return contractForm("订单编号:1  订单已确认请签订合同");
    }

    /** The shipper's 待提货 row of the confirmed order (showing this state) opens the contract form (the older one). */
    public static Activity contractForm(String row) throws Exception {
        Activity pickup = queue(SHIPPER, R.id.tab_daitihuo, GoodsOrderAcivity_.class);
        tapRow(pickup, row, R.id.btn2);
        return Robolectric.buildActivity(ContractActivity_.class, shadowOf(pickup).getNextStartedActivity()).setup().get();
    }

    /** Fills the form for the consignee and a 300 freight, and submits it. */
    public static Activity submitContract(Activity form) throws Exception {
        AccountTesting.press(form.findViewById(R.id.tvReceiver));
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity receiver = Robolectric.buildActivity(ReceiveActivity_.class, pick).setup().get();
        ((EditText) receiver.findViewById(R.id.name)).setText("王五");
        ((EditText) receiver.findViewById(R.id.phone)).setText(CONSIGNEE);
        ((EditText) receiver.findViewById(R.id.address)).setText("上海浦东");
        AccountTesting.press(receiver.findViewById(R.id.qued));
        shadowOf(form).receiveResult(pick, shadowOf(receiver).getResultCode(), shadowOf(receiver).getResultIntent());
        ((EditText) form.findViewById(R.id.shimpentFee)).setText("300");
        AccountTesting.press(form.findViewById(R.id.isRead));
        AccountTesting.press(form.findViewById(R.id.submit));
        AccountTesting.waitForNextActivity(form);
        return form;
    }

    /** The order's detail screen, from the Orders tab, on its contract tab. */
    public static OrderDetailActivity_ contractTab(String phone) throws Exception {
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(phone));
        AccountTesting.press(detail.findViewById(R.id.receiptTab));
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The trucker signs the contract on the order's contract tab. */
    public static void sign(Activity tab) throws Exception {
        AccountTesting.press(tab.findViewById(R.id.agreementCheckBox));
        AccountTesting.press(tab.findViewById(R.id.sign_contract));
        AccountTesting.press(AccountTesting.note().findViewById(R.id.btn_yes));
        AccountTesting.waitForToast("操作成功");
    }

    public static Activity payRow() throws Exception {
        return payRow(1);
    }

    /** The shipper's 待付款 row of the signed contract, its 支付运费 tapped. */
    public static Activity payRow(int order) throws Exception {
        Activity pay = queue(SHIPPER, R.id.tab_payment, GoodsPayActivity_.class);
        tapRow(pay, "订单编号:" + order + "  请支付运费", R.id.btn2);
        return pay;
    }

    /** Through the app: the confirmed order's contract made, signed and its freight prepaid. */
    public static void prepaidOrder(BackendServer server) throws Exception {
        confirmedOrder(server, 0);
        prepay(contractForm(), 1);
    }

    /** The confirmed order's contract made on the form, signed by the trucker (on the first order of his Orders tab) and its freight prepaid. */
    public static void prepay(Activity form, int order) throws Exception {
        submitContract(form);
        sign(contractTab(TRUCKER));
        payRow(order);
        AccountTesting.typePayword("123456");
        AccountTesting.waitForToast("支付运费成功，请购买保险");
    }

    /** Through the app: the prepaid order's receipt sent back and signed for, which completes the order. */
    public static void completedOrder(BackendServer server) throws Exception {
        prepaidOrder(server);
        sendReceipt(server, receiptForm());
        Activity sign = receiptToSign();
        AccountTesting.press(sign.findViewById(R.id.submit));
        AccountTesting.waitForToast("回单已签收");
        AccountTesting.waitForNextActivity(sign);
    }

    /** The trucker's 待收货 row of the prepaid order opens the receipt form (寄回回单). */
    public static Activity receiptForm() throws Exception {
        Activity receive = queue(TRUCKER, R.id.tab_receive, CarWatiReceiveActivity_.class);
        tapRow(receive, "订单编号:1  创建回单", R.id.btn2);
        return Robolectric.buildActivity(CreateReceiptActivity_.class, shadowOf(receive).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the receipt's photo (waiting for its upload's toast), types the courier's tracking number
     * and sends the receipt back; returns the screen the app goes on to.
     */
    public static Intent sendReceipt(BackendServer server, Activity receipt) throws Exception {
        return sendReceipt(server, receipt, "顺丰");
    }

    /** The same, with the courier company named as given. */
    public static Intent sendReceipt(BackendServer server, Activity receipt, String company) throws Exception {
        AccountTesting.takePhoto(receipt, R.id.upload);
        int trucker = server.area(Accounts.class).byPhone(TRUCKER).UserId;
        waitFor(() -> server.area(Common.class).image(trucker, 512) != null && ShadowToast.showedToast(FileImageUpload.SUCCESS));
        ((EditText) receipt.findViewById(R.id.trackingNumber)).setText("SF1001");
        ((EditText) receipt.findViewById(R.id.company)).setText(company);
        AccountTesting.press(receipt.findViewById(R.id.submit));
        AccountTesting.waitForToast("回单已创建");
        return AccountTesting.waitForNextActivity(receipt);
    }

    /** The shipper's 待收货 row of the sent-back receipt opens it to sign for (签收回单). */
    public static Activity receiptToSign() throws Exception {
        Activity receive = queue(SHIPPER, R.id.tab_receive, GoodsWatiReceiveActivity_.class);
        tapRow(receive, "订单编号:1  确认回单", R.id.btn2);
        return Robolectric.buildActivity(ConfirmRecepitActivity_.class, shadowOf(receive).getNextStartedActivity()).setup().get();
    }
}
