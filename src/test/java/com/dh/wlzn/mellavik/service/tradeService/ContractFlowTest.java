package com.dh.wlzn.mellavik.service.tradeService;

import static com.dh.wlzn.mellavik.activity.contract.ContractTesting.startLoggedIn;

import com.dh.wlzn.mellavik.activity.contract.ContractTesting;
import static org.junit.Assert.assertEquals;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.contract.Contract;
import com.dh.wlzn.mellavik.entity.driver.ShipmentConfirm;
import com.dh.wlzn.mellavik.entity.user.Weiquan;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService_;
import com.dh.wlzn.mellavik.service.userService.WeiquanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Accounts;
import backend.BackendServer;
import backend.Contracts;

/**
 * K1, K3, K5, K6, K7, R2, R5 through the services their screens call (the screens wait on parts not in
 * the build yet): a contract is created, signed, prepaid with the pay password and cannot be
 * cancelled once paid; the receipt cannot be signed for before it is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractFlowTest {

    private BackendServer server;
    private TradeService trade;

    @Before
    public void start() throws Exception {
        server = startLoggedIn("13900000021");
        Accounts.Account a = server.area(Accounts.class).user(1);
        a.Payword = EncryptUtil.md5("112233");
        a.WalletDetail.Balance = 500;
        trade = TradeService_.getInstance_(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        ContractTesting.stop(server);
    }

    @Test
    public void createsSignsAndPrepaysAContract() {
        Contract contract = new Contract();
        contract.OrderId = 9;
        contract.ShipmentFee = "300";
        assertEquals("2", trade.createContract(contract, RequestHttpUtil.createContract));
        assertEquals("该订单已有合同", trade.createContract(contract, RequestHttpUtil.createContract));

        ShipmentConfirm confirm = new ShipmentConfirm();
        confirm.id = 9;
        assertEquals("2", trade.confirmContract(confirm, RequestHttpUtil.confirmContract));

        assertEquals("支付密码错误", trade.payShipmentFee(9, EncryptUtil.md5("000000"), RequestHttpUtil.payShipmentFee));
        assertEquals("2", trade.payShipmentFee(9, EncryptUtil.md5("112233"), RequestHttpUtil.payShipmentFee));
        assertEquals(200, server.area(Accounts.class).user(1).WalletDetail.Balance, 0.001);

        assertEquals("合同已付款，不能取消", trade.confirmInfo(RequestHttpUtil.cancelContract + 9 + "&DeviceType=4"));
        assertEquals("当前状态不能退还保证金", trade.backCerMoney(9, RequestHttpUtil.backCerMoney));
        assertEquals("回单尚未上传", ReceiptService_.getInstance_(RuntimeEnvironment.getApplication())
                .confirmReceipt(RequestHttpUtil.goodsConfirmReceipt, "9"));
    }

    @Test
    public void cancelsAnUnpaidContractAndRefundsTheDeposit() {
        Contract contract = new Contract();
        contract.OrderId = 10;
        trade.createContract(contract, RequestHttpUtil.createContract);
        assertEquals("2", trade.confirmContract("10", RequestHttpUtil.cancelContract));
        assertEquals("2", trade.backCerMoney(10, RequestHttpUtil.backCerMoney));
        assertEquals("保证金已退还", trade.confirmInfo(RequestHttpUtil.backCerMoney + 10 + "&DeviceType=4"));
    }

    @Test
    public void filesAComplaint() {
        Weiquan weiquan = new Weiquan();
        weiquan.OrderId = 9;
        weiquan.Content = "货物破损";
        assertEquals("2", new WeiquanService().getWeiquanResult(weiquan, RequestHttpUtil.ComplaintAdd));
        assertEquals("货物破损", server.area(Contracts.class).complaints.get(0).get("Content"));
    }
}
