/*
 * Tests the newer contract form shown on the order detail's contract tab after the shipper
 * confirms an application. The form is filled field by field, and waybills are entered on a
 * separate WaybillActivity whose result is fed back into the form. The tests check what the
 * backend stored, what the trucker's contract tab then shows, and that later pickers leave earlier
 * choices alone. confirmedContractForm must run after OrderTestSupport.truckerApplies, because it
 * opens the first order of the shipper's Orders tab. Each test starts its own backend, which
 * @After stops.
 */
package com.dh.wlzn.mellavik.activity.contract;

import static com.dh.wlzn.mellavik.activity.user.AccountTesting.press;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor;
import static com.dh.wlzn.mellavik.activity.user.AccountTesting.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderDetailActivity_;
import com.dh.wlzn.mellavik.activity.wholeorder.OrderTestSupport;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;

/**
 * The shipper confirms the trucker's application, then fills in the electronic contract on its contract tab (oil rate,
 * two waybills) and submits it; the trucker reads its terms back on his contract tab, a second contract on the other pay term too.
 */
@RunWith(RobolectricTestRunner.class)
public class FillContractTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types a waybill's number, quantity, price and receiver into its form. */
    private static void waybill(View form, String number, String quantity) {
        ((EditText) form.findViewById(R.id.Waybillnumber)).setText(number);
        ((EditText) form.findViewById(R.id.goodsnumber)).setText(quantity);
        ((EditText) form.findViewById(R.id.goodsreceipt)).setText("王五");
    }

    @Test
    public void shipperFillsInAndSubmitsTheContract() throws Exception {
        server = BackendServer.start(0).point();
        // Phone ending 71 is the shipper and 72 the trucker in both tests.
        OrderTestSupport.truckerApplies(server, "13900000071", "13900000072", "钢材");
        OrderDetailActivity_ tab = confirmedContractForm();
        // The plate is prefilled from the trucker's truck, with the trailer part after 挂 left
        // empty.
        assertEquals("京A12345; 挂:", ((EditText) tab.findViewById(R.id.plateNumberEdit)).getText().toString());

        // An empty form is refused before any request, and the consignee name is the field checked
        // first.
        press(tab.findViewById(R.id.submit));
        assertEquals(tab.getString(R.string.contract_consigneeName_notice), ShadowToast.getTextOfLatestToast());
        submit(tab, "现结");
        // A successful submit finishes the detail screen.
        assertTrue(tab.isFinishing());
        // This is the first contract, stored under key 1.
        Contracts.Contract c = server.area(Contracts.class).contracts.get(1);
        assertEquals("王五", c.Fields.get("ReceiveName"));
        // The two waybills are stored as one comma-joined string, in the order they were entered.
        assertEquals("YD001,YD002", c.Fields.get("DeliveryNumber"));
        // The 30% picked in the oil dialog is stored as a fraction.
        assertEquals("0.3", c.Fields.get("OilRatio"));

        // The trucker's contract tab now shows the submitted terms instead of the form.
        Activity read = ContractTesting.contractTab("13900000072");
        assertEquals("长途", shown(read, R.id.distanceTypeText));
        assertEquals("现结", shown(read, R.id.payTypeText));
        // The 10 typed as the total pieces comes back as 10.0.
        assertEquals("货物总件数:10.0", shown(read, R.id.goodsCountText));
        assertEquals("运单数:2", shown(read, R.id.shippingOrderCountText));
        // The operator shown is the shipper's phone.
        assertEquals("经办人:13900000071", shown(read, R.id.operatorNameText));

        // The second application adds a newer order, which becomes the first row of both parties'
        // Orders tabs.
        OrderTestSupport.truckerApplies(server, "13900000071", "13900000072", "水泥");
        submit(confirmedContractForm(), "月结");
        assertEquals("月结", shown(ContractTesting.contractTab("13900000072"), R.id.payTypeText));
    }

    @Test
    public void laterPicksKeepTheLoadingTimeAndADeletedWaybillTakesItsOwnEntry() throws Exception {
        server = BackendServer.start(0).point();
        OrderTestSupport.truckerApplies(server, "13900000071", "13900000072", "钢材");
        OrderDetailActivity_ tab = confirmedContractForm();
        press(tab.findViewById(R.id.loading_time));
        // Result code 1001 with showView "addTime" routes the result to the loading-time field,
        // and data and showData carry its value.
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", "addTime").putExtra("data", "2026-12-20").putExtra("showData", "2026-12-20"));
        press(tab.findViewById(R.id.raddressBg));
        RaddressInfo address = new RaddressInfo();
        address.Name = "王五";
        address.Phone = "13900000073";
        address.Address = "上海-浦东新区";
        address.DetaildAddress = "1号";
        // The same request code, with showView "raddress", carries the picked consignee address as
        // an RaddressInfo.
        shadowOf(tab).receiveResult(shadowOf(tab).getNextStartedActivity(), 1001,
                new Intent().putExtra("showView", "raddress").putExtra("addressInfo", address));
        // The loading time set before the address pick is still shown after it.
        assertEquals("2026-12-20", shown(tab, R.id.shipmentTimeText));

        press(tab.findViewById(R.id.wabAdd));
        Intent split = shadowOf(tab).getNextStartedActivity();
        Activity waybills = Robolectric.buildActivity(WaybillActivity.class, split).setup().get();
        LinearLayout forms = waybills.findViewById(R.id.content_view);
        // Trace: row 0 gets YD001, the add button appends row 1 (YD002), and 新增 inside row 1
        // appends row 2 (YD003).
        waybill(forms.getChildAt(0), "YD001", "1");
        press(waybills.findViewById(R.id.ibn_add1));
        waybill(forms.getChildAt(1), "YD002", "1");
        press(GoodsTestSupport.text(forms.getChildAt(1), "新增"));
        waybill(forms.getChildAt(2), "YD003", "1");
        // Deleting from row 1 removes YD002 itself rather than the last row, so YD001 and YD003
        // are saved.
        press(GoodsTestSupport.text(forms.getChildAt(1), "删除"));
        press(waybills.findViewById(R.id.save));
        shadowOf(tab).receiveResult(split, shadowOf(waybills).getResultCode(), shadowOf(waybills).getResultIntent());
        assertEquals("YD001,YD003", shown(tab, R.id.deliveryNumberEdit));
    }

    /** The shipper confirms the trucker's application (the newest order) and opens its contract tab, the form. */
    private static OrderDetailActivity_ confirmedContractForm() throws Exception {
        // The newest order, the trucker's application, is the first row of the shipper's Orders
        // tab.
        OrderDetailActivity_ confirm = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab("13900000071"));
        press(confirm.findViewById(R.id.btn_confirmorder));
        waitForToast("确认订单成功");
        // A new detail screen is opened from the tab, so it is built for the confirmed order.
        OrderDetailActivity_ tab = OrderTestSupport.openFirstOrder(OrderTestSupport.ordersTab("13900000071"));
        press(tab.findViewById(R.id.receiptTab));
        // A confirmed order with no contract shows the fill form on its contract tab.
        assertEquals(FillContractFragment_.class, OrderTestSupport.shown(tab).getClass());
        // The freight arrives from the backend after the tab opens, so typing waits until it has
        // loaded.
        waitFor(() -> "3000".equals(((EditText) tab.findViewById(R.id.freightEdit)).getText().toString()));
        return tab;
    }

    /** Fills in the form (two waybills, no insurance, long distance, 30% oil), ticks the pay box with this label and submits it. */
    private static void submit(Activity tab, String payTerm) throws Exception {
        type(tab, R.id.consigneeNameEdit, "王五");
        type(tab, R.id.consigneePhoneEdit, "13900000073");
        // Ticking "yes" and then "no" must leave "yes" unticked, so the two insurance boxes act as
        // a pair.
        press(tab.findViewById(R.id.insuranceyes));
        press(tab.findViewById(R.id.insuranceno));
        assertFalse(((CheckBox) tab.findViewById(R.id.insuranceyes)).isChecked());
        press(tab.findViewById(R.id.insurancechangtu));
        type(tab, R.id.goodsValueEdit, "50000");
        type(tab, R.id.totalPiecesEdit, "10");
        // The oil-rate list opens in a dialog, and item 3 is the 30% checked next.
        press(tab.findViewById(R.id.oilFresh));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("30%", ((TextView) tab.findViewById(R.id.oilRateText)).getText().toString());
        type(tab, R.id.oilCardNumberEdit, "100011");
        press(tab.findViewById(R.id.agreementCheck));
        // The pay-term box is found by its label, 现结 or 月结.
        press(GoodsTestSupport.text(tab, payTerm));

        press(tab.findViewById(R.id.wabAdd));
        Intent split = shadowOf(tab).getNextStartedActivity();
        Activity waybills = Robolectric.buildActivity(WaybillActivity.class, split).setup().get();
        LinearLayout forms = waybills.findViewById(R.id.content_view);
        waybill(forms.getChildAt(0), "YD001", "10");
        press(waybills.findViewById(R.id.ibn_add1));
        // The add button appends a second waybill form to the list.
        assertEquals(2, forms.getChildCount());
        waybill(forms.getChildAt(1), "YD002", "10");
        press(waybills.findViewById(R.id.save));
        // The waybill screen's result is handed back to the form under the request it was started
        // with.
        shadowOf(tab).receiveResult(split, shadowOf(waybills).getResultCode(), shadowOf(waybills).getResultIntent());

        // Clearing the toasts stops an earlier 操作成功 from satisfying the wait for this submit.
        ShadowToast.reset();
        press(tab.findViewById(R.id.submit));
        // Submitting opens a confirmation dialog, which is sent only once its yes button is
        // pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        waitForToast("操作成功");
    }

    /**
     * Text of the TextView with this id.
     */
    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
