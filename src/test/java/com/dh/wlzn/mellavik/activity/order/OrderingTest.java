package com.dh.wlzn.mellavik.activity.order;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.login;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForNextActivity;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;
import backend.Common;
import backend.Contracts;
import backend.Goods;
import backend.Orders;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity_;
import com.dh.wlzn.mellavik.activity.car.TrucksTestSupport;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity_;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.ApplyTradeActivity_;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarOrderAcivity_;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.CompleteOrderActivity_;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity_;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.AddGoodsActivity_;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CreateOrderActivity_;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.GoodsOrderActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsConfirmOrderActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractActivity_;
import org.robolectric.RuntimeEnvironment;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import android.widget.EditText;
import android.widget.Spinner;
import backend.Accounts;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiPayActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiReceiveActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarCompleteTradeActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarEvaluateActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsCompleteTradeActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsEvaluateActivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity_;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsWatiReceiveActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderTestSupport;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.order.CarRequestOrder;
import com.dh.wlzn.mellavik.service.tradeService.TradeService_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Making and confirming orders from either side, and both sides' order queues. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    private static final String SHIPPER = ContractTesting.SHIPPER;
    private static final String TRUCKER = ContractTesting.TRUCKER;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0).point();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The goods detail's apply button opens the application for these goods. */
    private static Activity applyScreen() throws Exception {
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class, new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);
        press(detail.findViewById(R.id.transaction));
        return Robolectric.buildActivity(ApplyTradeActivity_.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** Without a truck the application asks for one; with his truck the trucker applies at the goods' price and can go to his orders. */
    @Test
    public void truckerAppliesToCarryGoods() throws Exception {
        TempParams.shipmentfee = 0; // a fresh start: no freight left from an earlier screen
        GoodsTestSupport.login(server, SHIPPER, 7);
        GoodsInfo goods = new GoodsInfo();
        goods.setStartPlaceId(110105);
        goods.setEndPlaceId(310115);
        goods.setGoodsName("钢材");
        goods.setGoodsWeight("20");
        goods.setShipmentTime("2030-01-01");
        goods.setExpectationPrice("3000");
        assertEquals("2", GoodsService_.getInstance_(GoodsTestSupport.context()).addGoods(RequestHttpUtil.pubGoodsUrl, goods));
        TrucksTestSupport.login(server, TRUCKER);
        waitForNextActivity(login(TRUCKER, "secret1"));

        applyScreen().findViewById(R.id.submit).performClick();
        waitForToast("你需要选择你的车辆");

        TrucksTestSupport.addVehicle("京A12345");
        Activity apply = applyScreen();
        waitFor(() -> "京A12345".contentEquals(((TextView) apply.findViewById(R.id.myCars)).getText()));
        apply.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.order).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        Orders.Order order = server.area(Orders.class).orders.get(0);
        assertEquals(1, order.GoodsId);
        assertEquals(2, order.ApplyRole);
        assertEquals("3000", order.Shipmentfee);
    }

    /** A trucker whose authentication is under review calls the shipper from the goods detail and, the talk done, gets the application screen. */
    @Test
    public void truckerUnderReviewAppliesAfterCalling() throws Exception {
        GoodsTestSupport.login(server, SHIPPER, 7);
        GoodsTestSupport.publish("钢材", "20", false);
        TrucksTestSupport.login(server, TRUCKER).AuthState = 2;
        waitForNextActivity(login(TRUCKER, "secret1"));
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity_.class, new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.goods_name)).getText().length() > 0);
        press(detail.findViewById(R.id.call));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.sh_authentication));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.talk_success));
        Intent next = shadowOf(detail).getNextStartedActivity();
        while (!ApplyTradeActivity_.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(detail).getNextStartedActivity();
        }
        Activity apply = Robolectric.buildActivity(ApplyTradeActivity_.class, next).setup().get();
        assertEquals("申请交易", ((TextView) apply.findViewById(R.id.title)).getText().toString());
    }

    /**
     * The trucker's awaiting-pickup queue cancels his application (木材) and shows the confirmed order (水泥)
     * waiting for its contract; awaiting payment holds the order whose contract he signed (钢材), not that one.
     */
    @Test
    public void truckerWorksHisQueues() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        ContractTesting.sign(ContractTesting.contractTab(TRUCKER));
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        ContractTesting.confirm(0);
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "木材");
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(TRUCKER, "secret1"))).setup().get();
        press(main.findViewById(R.id.tab_userview));
        shadowOf(Looper.getMainLooper()).idle();

        press(main.findViewById(R.id.tab_daitihuo));
        Activity pickup = Robolectric.buildActivity(CarOrderAcivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号3  等待货主确认申请") != null);
        ViewParent row = GoodsTestSupport.text(pickup, "订单编号3  等待货主确认申请").getParent();
        AccountTesting.press(((View) row).findViewById(R.id.btn2));
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号3  等待货主确认申请") == null);
        assertNotNull(GoodsTestSupport.text(pickup, "订单编号:2  货主已确定订单，等待货主签订合同"));
        assertEquals(9, server.area(Orders.class).order(3).State);

        press(main.findViewById(R.id.tab_payment));
        Activity pay = Robolectric.buildActivity(CarWatiPayActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> GoodsTestSupport.text(pay, "订单编号:1  等待货主支付运费") != null);
        assertNull(GoodsTestSupport.text(pay, "订单编号:2  等待货主支付运费"));

        // pulled down to refresh, then its footer pressed before the refresh is done: the order stays listed
        ListView rows = pay.findViewById(R.id.xListView);
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 0, 400, 0));
        rows.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 400, 0));
        press((View) rows.findViewById(R.id.xlistview_footer_hint).getParent());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> GoodsTestSupport.text(pay, "订单编号:1  等待货主支付运费") != null);
    }

    /** A freight enterprise carrying the goods cancels, from its awaiting-pickup queue, the contract the shipper signed. */
    @Test
    public void enterpriseCancelsTheContract() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        server.area(Accounts.class).byPhone(TRUCKER).UserRole = 6;
        Activity pickup = ContractTesting.queue(TRUCKER, R.id.tab_daitihuo, GoodsEnterpiseOrderActivity_.class);
        ContractTesting.tapRow(pickup, "订单编号:1  货主已签订合同", R.id.btn3);
        waitFor(() -> server.area(Contracts.class).contracts.get(1).State == 9);
    }

    /** With no orders yet, each of the trucker's queues closes its loading dialog once its (empty) list is in. */
    @Test
    public void truckerOpensEmptyQueues() throws Exception {
        TrucksTestSupport.login(server, TRUCKER);
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(TRUCKER, "secret1"))).setup().get();
        press(main.findViewById(R.id.tab_userview));
        shadowOf(Looper.getMainLooper()).idle();
        int[] tabs = {R.id.tab_receive, R.id.rb_complete, R.id.tab_pingjia};
        Class<?>[] screens = {CarWatiReceiveActivity_.class, CarCompleteTradeActivity_.class, CarEvaluateActivity_.class};
        for (int i = 0; i < tabs.length; i++) {
            press(main.findViewById(tabs[i]));
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), shadowOf(main).getNextStartedActivity()).setup();
            waitFor(() -> !BaseActivity.createDialog.isShowing());
        }
    }

    /** With no completed orders yet, a freight enterprise's 已完成 queue closes its loading dialog once its (empty) list is in. */
    @Test
    public void enterpriseOpensEmptyCompletedQueue() throws Exception {
        TrucksTestSupport.login(server, TRUCKER).UserRole = 6;
        ContractTesting.queue(TRUCKER, R.id.rb_complete, CompleteOrderActivity_.class);
        waitFor(() -> !BaseActivity.createDialog.isShowing());
    }

    /** The trucker's row of an order waiting for its contract, reused for the order whose contract he signs next, offers signing and cancelling. */
    @Test
    public void truckerQueueRowShowsItsButtons() throws Exception {
        ContractTesting.confirmedOrder(server, 0);
        ContractTesting.submitContract(ContractTesting.contractForm());
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        ContractTesting.confirm(0);
        Activity pickup = ContractTesting.queue(TRUCKER, R.id.tab_daitihuo, CarOrderAcivity_.class);
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号:2  货主已确定订单，等待货主签订合同") != null);
        View signing = row(pickup, 1, row(pickup, 2, null));
        assertTrue(signing.findViewById(R.id.btn2).getVisibility() == View.VISIBLE && signing.findViewById(R.id.btn3).getVisibility() == View.VISIBLE);
    }

    /**
     * A trucker who applied for goods (水泥), then was reviewed as a goods owner and published goods (木材) that
     * another trucker applied for: as goods owner, and as trucker again, his awaiting-pickup queue lists only the
     * order that side acts on.
     */
    @Test
    public void pickupQueueListsOnlyTheOrdersItActsOn() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        Accounts.Account user = GoodsTestSupport.login(server, TRUCKER, 7);
        GoodsTestSupport.publish("木材", "20", false);
        TrucksTestSupport.login(server, "13900000084");
        CarRequestOrder order = new CarRequestOrder();
        order.setGoodsId(2);
        order.setTruckId(TrucksTestSupport.addVehicle("京B54321"));
        assertEquals("2", TradeService_.getInstance_(GoodsTestSupport.context()).carCreateOrder(order, RequestHttpUtil.carCreateOrderUrl));
        Activity goodsSide = ContractTesting.queue(TRUCKER, R.id.tab_daitihuo, GoodsOrderAcivity_.class);
        waitFor(() -> GoodsTestSupport.text(goodsSide, "订单编号:2  车主申请交易") != null);
        assertNull(row(goodsSide, 1, null));
        user.UserRole = 5;
        Activity truckSide = ContractTesting.queue(TRUCKER, R.id.tab_daitihuo, CarOrderAcivity_.class);
        waitFor(() -> GoodsTestSupport.text(truckSide, "订单编号1  等待货主确认申请") != null);
        assertNull(row(truckSide, 2, null));
    }

    /**
     * The trucker's awaiting-receipt queue holds the order in transit (水泥: applied for, confirmed
     * and prepaid); the completed order (钢材, its receipt signed for) waits in completed and to evaluate.
     */
    @Test
    public void truckerSeesDeliveredOrders() throws Exception {
        ContractTesting.completedOrder(server);
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        ContractTesting.confirm(0);
        ContractTesting.prepay(ContractTesting.contractForm("订单编号:2  订单已确认请签订合同"), 2);
        Activity main = Robolectric.buildActivity(MainActivity_.class, waitForNextActivity(login(TRUCKER, "secret1"))).setup().get();
        press(main.findViewById(R.id.tab_userview));
        shadowOf(Looper.getMainLooper()).idle();

        press(main.findViewById(R.id.tab_receive));
        Activity receive = Robolectric.buildActivity(CarWatiReceiveActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> GoodsTestSupport.text(receive, "水泥20.0吨") != null);
        assertNull(GoodsTestSupport.text(receive, "钢材20.0吨"));

        press(main.findViewById(R.id.rb_complete));
        Activity complete = Robolectric.buildActivity(CarCompleteTradeActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> GoodsTestSupport.text(complete, "钢材20.0吨") != null);
        assertNull(GoodsTestSupport.text(complete, "水泥20.0吨"));

        press(main.findViewById(R.id.tab_pingjia));
        Activity evaluate = Robolectric.buildActivity(CarEvaluateActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> GoodsTestSupport.text(evaluate, "钢材20.0吨") != null);
        assertEquals("评论", ((TextView) ((View) GoodsTestSupport.text(evaluate, "钢材20.0吨").getParent()).findViewById(R.id.btn2)).getText().toString());
        assertNull(GoodsTestSupport.text(evaluate, "水泥20.0吨"));
    }

    /** The confirm screen of the shipper's order, as shipperOrdersATruck left it. */
    private org.robolectric.android.controller.ActivityController<CreateOrderActivity_> confirmScreen;

    /**
     * The shipper orders a truck with a deposit: the trucker has published his truck; from its detail the
     * shipper enters the goods, picks a 200 deposit and pays it with the order.
     */
    private Accounts.Account shipperOrdersATruck() throws Exception {
        TrucksTestSupport.login(server, TRUCKER);
        int vehicle = TrucksTestSupport.addVehicle("京A12345");
        TrucksTestSupport.publish(vehicle, 39.9, 116.4);
        Accounts.Account shipper = AccountTesting.user(server, SHIPPER, "secret1");
        shipper.UserRole = 7;
        shipper.AuthState = 1;
        shipper.WalletDetail.Balance = 1000;
        AccountTesting.setPayword(SHIPPER, "secret1", "123456");

        Activity truck = Robolectric.buildActivity(CarDetailActivity_.class, new Intent().putExtra("id", vehicle + 1)).setup().get(); // the stand-in numbers vehicles and trucks in one sequence
        waitFor(() -> GoodsTestSupport.text(truck, "京A12345") != null);
        truck.findViewById(R.id.transaction).performClick();
        Activity add = Robolectric.buildActivity(AddGoodsActivity_.class, shadowOf(truck).getNextStartedActivity()).setup().get();
        press(add.findViewById(R.id.btnToPayBond));
        assertEquals(add.getString(R.string.goods_goodsName_notice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.goodsName)).setText("钢材");
        ((EditText) add.findViewById(R.id.goodsWeight)).setText("20");
        press(add.findViewById(R.id.good_types));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 5, 0);
        assertEquals("农产品", ((TextView) add.findViewById(R.id.good_types)).getText().toString());
        press(add.findViewById(R.id.shipmentTime));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 1001,
                new Intent().putExtra("showView", "addTime").putExtra("showData", "2030-01-01").putExtra("data", "2030-01-01"));
        AccountTesting.takePhoto(add, R.id.imgUpload);
        waitFor(() -> server.area(Common.class).image(shipper.UserId, 128) != null);
        ((android.widget.CheckBox) add.findViewById(R.id.ckbIsPay)).setChecked(true);
        shadowOf(add).clearNextStartedActivities();
        press(add.findViewById(R.id.btnToPayBond));

        Activity deposit = Robolectric.buildActivity(GuaranteePayActivity_.class, waitForNextActivity(add)).setup().get();
        ((Spinner) deposit.findViewById(R.id.showPrice)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        deposit.findViewById(R.id.btnNext).performClick();
        confirmScreen = Robolectric.buildActivity(CreateOrderActivity_.class, shadowOf(deposit).getNextStartedActivity()).setup();
        Activity confirm = confirmScreen.get();
        assertEquals("200.00", ((TextView) confirm.findViewById(R.id.priceCar)).getText().toString());
        AccountTesting.press(confirm.findViewById(R.id.btnSubmit));
        AccountTesting.typePayword("123456");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.order) != null);
        return shipper;
    }

    /** The order holds the deposit, taken from the shipper's wallet, the truck's route and the goods' photo. */
    @Test
    public void shipperOrdersATruckWithADeposit() throws Exception {
        Accounts.Account shipper = shipperOrdersATruck();
        Orders.Order order = server.area(Orders.class).orders.get(0);
        assertEquals(200, order.CerMoney);
        assertEquals(server.area(Accounts.class).byPhone(TRUCKER).UserId, order.TruckerId);
        assertEquals(800, shipper.WalletDetail.Balance, 0.001);
        assertEquals("北京市 朝阳区", server.area(Goods.class).goods(order.GoodsId).StartPlace);
        assertNotNull(server.area(Goods.class).goods(order.GoodsId).GoodsUrl);
        // the success dialog's 查看订单 closes the confirm screen, which, gone, listens for nothing more
        ShadowDialog.getLatestDialog().findViewById(R.id.order).performClick();
        confirmScreen.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("finishOrder")));
    }

    /** The goods type the shipper picked on the goods form (农产品) is kept with the goods he ordered the truck for. */
    @Test
    public void shipperOrdersATruckForGoodsOfAType() throws Exception {
        shipperOrdersATruck();
        assertEquals(96, server.area(Goods.class).goods(server.area(Orders.class).orders.get(0).GoodsId).GoodsTypeCode);
    }

    /** The trucker (1000 in his wallet) sets his pay password 654321 there and opens the shipper's order from his Orders tab. */
    private OrderDetailActivity_ truckerOpensTheOrder() throws Exception {
        server.area(Accounts.class).byPhone(TRUCKER).WalletDetail.Balance = 1000;
        AccountTesting.setPayword(TRUCKER, "secret1", "654321");
        OrderDetailActivity_ detail = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab(TRUCKER));
        assertTrue(detail.findViewById(R.id.btn_confirmorder).isShown());
        return detail;
    }

    /** The trucker confirms the shipper's order, paying the same deposit with his pay password (a wrong one first). */
    @Test
    public void truckerConfirmsPayingTheDeposit() throws Exception {
        shipperOrdersATruck();
        Accounts.Account trucker = server.area(Accounts.class).byPhone(TRUCKER);
        OrderDetailActivity_ detail = truckerOpensTheOrder();
        detail.findViewById(R.id.btn_confirmorder).performClick();
        AccountTesting.typePayword("123456");
        waitForToast(detail.getString(R.string.user_errorPayPwd_notice));
        detail.findViewById(R.id.btn_confirmorder).performClick();
        AccountTesting.typePayword("654321");
        waitForToast("确认订单成功");
        assertEquals(2, server.area(Orders.class).order(1).State);
        assertEquals(800, trucker.WalletDetail.Balance, 0.001);
    }

    /**
     * The shipper's queues hold his own order and the trucker's application (which he cancels), each
     * with its row and buttons; his order, once the trucker confirms it and signs its contract, waits for payment
     * (a confirmed order without a contract does not), then (prepaid) for receipt, then (its receipt signed for)
     * in completed and to evaluate.
     */
    @Test
    public void shipperWorksHisQueues() throws Exception {
        shipperOrdersATruck();
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        Activity pickup = ContractTesting.queue(SHIPPER, R.id.tab_daitihuo, GoodsOrderAcivity_.class);
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号:2  车主申请交易") != null);
        View applied = (View) GoodsTestSupport.text(pickup, "订单编号:2  车主申请交易").getParent();
        assertEquals("京A12345厢式货车9.6米", ((TextView) applied.findViewById(R.id.goodsInfo)).getText().toString());
        assertEquals("同意申请", ((TextView) applied.findViewById(R.id.btn2)).getText().toString());
        assertEquals("订单编号:1  待车主确认订单", rowText(pickup, 1));
        AccountTesting.press(applied.findViewById(R.id.btn3)); // 取消申请
        waitFor(() -> server.area(Orders.class).order(2).State == 9);

        AccountTesting.press(truckerOpensTheOrder().findViewById(R.id.btn_confirmorder));
        AccountTesting.typePayword("654321");
        waitForToast("确认订单成功");
        ContractTesting.submitContract(ContractTesting.contractForm("订单编号:1  车主已确认订单"));
        ContractTesting.sign(ContractTesting.contractTab(TRUCKER));
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "木材");
        ContractTesting.confirm(0);
        Activity pay = ContractTesting.payRow(1);
        assertNull(GoodsTestSupport.text(pay, "订单编号:3  请支付运费"));
        AccountTesting.typePayword("123456");
        waitForToast("支付运费成功，请购买保险");

        Activity receive = ContractTesting.queue(SHIPPER, R.id.tab_receive, GoodsWatiReceiveActivity_.class);
        waitFor(() -> GoodsTestSupport.text(receive, "钢材20.0吨") != null);
        ContractTesting.sendReceipt(server, ContractTesting.receiptForm());
        AccountTesting.press(ContractTesting.receiptToSign().findViewById(R.id.submit));
        waitForToast("回单已签收");
        Activity complete = ContractTesting.queue(SHIPPER, R.id.rb_complete, GoodsCompleteTradeActivity_.class);
        waitFor(() -> GoodsTestSupport.text(complete, "钢材20.0吨") != null);
        Activity evaluate = ContractTesting.queue(SHIPPER, R.id.tab_pingjia, GoodsEvaluateActivity_.class);
        waitFor(() -> GoodsTestSupport.text(evaluate, "钢材20.0吨") != null);
    }

    /** On the older confirm screen the shipper confirms the trucker's application, which asks him no deposit, without a pay password. */
    @Test
    public void shipperConfirmsAnApplicationWithoutDeposit() throws Exception {
        OrderTestSupport.truckerApplies(server, SHIPPER, TRUCKER, "水泥");
        server.area(Accounts.class).byPhone(SHIPPER).UserRole = 7;
        server.area(Accounts.class).byPhone(SHIPPER).AuthState = 1;
        Activity pickup = ContractTesting.queue(SHIPPER, R.id.tab_daitihuo, GoodsOrderAcivity_.class);
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号:1  车主申请交易") != null);
        OrderStateInfo item = (OrderStateInfo) ((ListView) pickup.findViewById(R.id.xListView)).getAdapter().getItem(1);
        Activity confirm = Robolectric.buildActivity(GoodsConfirmOrderActivity_.class, new Intent().putExtra("orderInfo", item)).setup().get();
        assertEquals("0.00", ((TextView) confirm.findViewById(R.id.priceCar)).getText().toString());
        press(confirm.findViewById(R.id.ckbRead));
        press(confirm.findViewById(R.id.btnSubmit));
        waitFor(() -> server.area(Orders.class).order(1).State == 2);
    }

    /** In the older awaiting-pickup list the shipper's 签订合同, on the order the trucker confirmed, opens that order's contract form and leaves the order. */
    @Test
    public void shipperOpensTheContractFromTheOlderPickupList() throws Exception {
        shipperOrdersATruck();
        AccountTesting.press(truckerOpensTheOrder().findViewById(R.id.btn_confirmorder));
        AccountTesting.typePayword("654321");
        waitForToast("确认订单成功");
        waitForNextActivity(login(SHIPPER, "secret1"));
        Activity pickup = Robolectric.buildActivity(GoodsOrderActivity_.class).setup().get();
        ContractTesting.tapRow(pickup, "订单编号:1  车主已确认订单", R.id.btn2);
        Activity form = Robolectric.buildActivity(ContractActivity_.class, shadowOf(pickup).getNextStartedActivity()).setup().get();
        assertEquals("1", ((TextView) form.findViewById(R.id.orderid)).getText().toString());
        assertEquals(2, server.area(Orders.class).order(1).State);
    }

    /** The order's row in the screen's list, bound into the given row view (null: a new one) as the list does when scrolling. */
    private static View row(Activity a, int orderId, View reused) {
        ListView rows = (ListView) a.findViewById(R.id.xListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OrderStateInfo && ((OrderStateInfo) item).OrderInfo.Id == orderId) {
                return rows.getAdapter().getView(i, reused, rows);
            }
        }
        return null;
    }

    /** The state text of the order's row in the screen's list, as the row shows when scrolled to. */
    private static String rowText(Activity a, int orderId) {
        ListView rows = (ListView) a.findViewById(R.id.xListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OrderStateInfo && ((OrderStateInfo) item).OrderInfo.Id == orderId) {
                return ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.orderState)).getText().toString();
            }
        }
        return null;
    }

}
