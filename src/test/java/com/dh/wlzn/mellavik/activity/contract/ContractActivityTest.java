/*
 * Checks the contract a shipper makes for a confirmed order, using ContractTesting to prepare the
 * order on a fresh backend, open the contract form and later open the trucker's queue. The form
 * first refuses an incomplete submit with a toast. After a full submit, the stored contract
 * carries the consignee's phone and a 300 fee, and the trucker's 待提货 tab shows order 1 as signed
 * by the shipper.
 */
package com.dh.wlzn.mellavik.activity.contract;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.CONSIGNEE;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.TRUCKER;
import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.goods.GoodsTestSupport;
import com.dh.wlzn.mellavik.activity.user.AccountTesting;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarOrderAcivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Contracts;

/** From 待提货 the shipper makes the confirmed order's contract in the older form; the trucker's 待提货 then asks him to sign. */
@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {

    private BackendServer server;

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void shipperMakesTheContract() throws Exception {
        // The server is started inside the test, so the @After method stops whatever this field
        // holds.
        server = BackendServer.start(0).point();
        ContractTesting.confirmedOrder(server, 0);
        Activity form = ContractTesting.contractForm();
        assertEquals("北京市 朝阳区-上海市 浦东新区", ((TextView) form.findViewById(R.id.place)).getText().toString());
        AccountTesting.press(form.findViewById(R.id.submit));
        assertEquals("请完善合同信息", ShadowToast.getTextOfLatestToast());

        ContractTesting.submitContract(form);
        Contracts.Contract made = server.area(Contracts.class).contracts.get(1);
        assertEquals(CONSIGNEE, made.Fields.get("ReceivePhone"));
        assertEquals("300", made.Fields.get("ShipmentFee"));
        Activity pickup = ContractTesting.queue(TRUCKER, R.id.tab_daitihuo, CarOrderAcivity_.class);
        // The queue loads asynchronously, so the row text is polled for rather than read once.
        waitFor(() -> GoodsTestSupport.text(pickup, "订单编号:1  货主已签订合同") != null);
    }
}
