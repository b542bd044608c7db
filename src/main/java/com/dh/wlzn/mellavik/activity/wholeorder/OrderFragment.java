/*
 * Shows the details of one order, read from the ListData serializable extra on the host activity's
 * intent. It reveals only the status label and action panels that match the order's trade status
 * and its per-item status list. After the views are bound, initData stores the extra in listData.
 * Every click handler reads listData, either to build an intent for the receipt, confirm-receipt,
 * evaluation or Weiquan screens, or to send an order or payment request. Requests run as
 * @Background methods and results are shown on the UI thread. A server reply of "2" counts as
 * success and finishes the host activity; any other reply is shown as the message.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.activity.receipt.ConfirmRecepitActivity;
import com.dh.wlzn.mellavik.activity.receipt.CreateReceiptActivity;
import com.dh.wlzn.mellavik.activity.user.EvaluateActivity;
import com.dh.wlzn.mellavik.activity.user.finished.WeiquanActivity;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderInfo;
import com.dh.wlzn.mellavik.entity.neworder.OrderStateConst;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.receipt.ReceiptService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.service.userService.CheckPaywordService;
import com.dh.wlzn.mellavik.service.userService.EvaluateService;
import com.dh.wlzn.mellavik.service.userService.WeiquanService;
import com.dh.wlzn.mellavik.view.Promptdialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.trade_detail)
public class OrderFragment extends Fragment {

    /**
     * Filled by showOrderInfo. tradeStatusText is also overwritten by showStateText whenever a
     * matching status item is found.
     */
    @ViewById
    TextView shipmentFeeText, truckerNameText, tradeStatusText, orderIdText, goodsNameText, phoneText,
            goodsWeightText, shipmentTimeText, startPlaceText, duringCitysText, endPlaceText;
    /**
     * Individual buttons inside the action layouts, shown or hidden by updateBtn for finer control
     * than the whole layout.
     */
    @ViewById
    Button detailButton, applyButton, cancelApplyButton, cancelOrderButton, receiptButton, extraButton,
            secondaryButton, transportButton, rejectButton, cancelRefundButton;
    @Bean
    TradeService tradeService;

    @Bean
    EvaluateService evaluateService;

    @Bean
    WeiquanService weiquanService;
    @Bean
    ReceiptService receiptService;
    /**
     * setBtnGone hides all of these except statusLayout, whose visibility is controlled only by
     * the status-label code.
     */
    @ViewById
    LinearLayout statusLayout, applyLayout, transportLayout, receiptLayout, evaluateLayout, extraLayout, refundLayout;
    @Bean
    CheckPaywordService checkPaywordService;
    /**
     * Set once in initData. All click handlers dereference it, so they rely on initData having run
     * with a present extra.
     */
    ListData listData;

    /**
     * Resets the action panels so updateBtn starts from a blank state and reveals only what the
     * current status needs.
     */
    private void setBtnGone() {
        applyLayout.setVisibility(View.GONE);
        transportLayout.setVisibility(View.GONE);
        receiptLayout.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
        refundLayout.setVisibility(View.GONE);
    }

    @AfterViews
    void initData() {
        // If the extra is absent, listData is null and the first getter call in showOrderInfo
        // throws a NullPointerException.
        listData = (ListData) getActivity().getIntent().getSerializableExtra("ListData");
        showOrderInfo(listData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The label rule here covers only a status list with exactly one item. The label is shown for
     * any tradeStatus except 2 and 3. For tradeStatus 2 it is shown only when the item is 4, and
     * for 3 it is never shown here. For example, tradeStatus 2 with list [4] shows the text for 4,
     * while list [7] shows nothing. Longer lists are labelled by updateBtn through showStateText.
     */
    private void showOrderInfo(ListData listData) {
        OrderInfo orderInfo = listData.getOrderInfo();
        GoodModel goodModel = listData.getGoodModel();
        TruckerModel truckerModel = listData.getTruckerModel();
        listData.getTruckModel();
        int tradeStatus = listData.getTradeStatus();
        if (listData.getTradeStatusList().length == 1) {
            if (tradeStatus != 2
                    && tradeStatus != 3) {
                statusLayout.setVisibility(View.VISIBLE);
                tradeStatusText.setText(OrderStateConst.getTradeString(listData.getTradeStatusList()[0]));
            }
        }
        if (listData.getTradeStatusList().length == 1) {
            if (tradeStatus == 2) {
                int state = listData.getTradeStatusList()[0];
                if (state == 4) {
                    statusLayout.setVisibility(View.VISIBLE);
                    tradeStatusText.setText(OrderStateConst.getTradeString(state));
                }
            }
        }

        orderIdText.setText(String.valueOf(orderInfo.getId()));
        goodsNameText.setText(goodModel.getGoodsName());
        // Weight and unit are joined with no separator, so weight 20 followed by the unit text
        // renders as "20" plus that text.
        goodsWeightText.setText(goodModel.getGoodsWeight() + goodModel.getUnitType());
        shipmentTimeText.setText(goodModel.getShipmentTime());
        startPlaceText.setText(goodModel.getStartPlace());

        // getDuringCitys must not be null, since equals is called on it. An empty value is
        // replaced by the fixed placeholder text.
        String duringCitys = goodModel.getDuringCitys().equals("") ? "无" : goodModel.getDuringCitys();
        duringCitysText.setText(duringCitys);
        endPlaceText.setText(goodModel.getEndPlace());
        shipmentFeeText.setText(orderInfo.getShipmentfee() + "元");

        // With no trucker, both trucker text views keep whatever the layout defines.
        if (truckerModel != null) {
            truckerNameText.setText("名称  " + truckerModel.getName());
            phoneText.setText("联系电话  " + truckerModel.getPhone());
        }
        updateBtn(listData);
    }

    /**
     * state holds the single list item only when the list has length 1; otherwise it stays 0. The
     * switch is on tradeStatus, so values not listed (for example 2 or 3) show no action panel. In
     * the loops, each match calls showStateText, which overwrites the same label, so the last
     * matching item wins. For example, tradeStatus 5 with list [waitReceivedReceipt,
     * createReceipt] ends with the createReceipt text and receiptLayout visible.
     */
    private void updateBtn(ListData listData) {
        setBtnGone();
        int tradeStatus = listData.getTradeStatus();
        int state = -0;
        if (listData.getTradeStatusList().length == 1) {
            state = listData.getTradeStatusList()[0];
        }

        switch (tradeStatus) {
            case 1:
                // applyTrade shows the full apply panel. State 2 shows the same panel with the
                // apply button hidden and the cancel button relabelled.
                if (state == OrderStateConst.applyTrade)
                    applyLayout.setVisibility(View.VISIBLE);
                else if (state == 2) {
                    applyLayout.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.GONE);
                    cancelApplyButton.setText("取消申请");
                }
                break;
            case 4:
                // Only transporting items set the label; no action panel is opened for tradeStatus
                // 4.
                for (int i = 0; i < listData.getTradeStatusList().length; i++) {
                    if (listData.getTradeStatusList()[i] == OrderStateConst.transporting) {
                        showStateText(listData, i);
                    }
                }
                break;
            case 5:
                for (int i = 0; i < listData.getTradeStatusList().length; i++) {
                    switch (listData.getTradeStatusList()[i]) {
                        case OrderStateConst.waitReceivedReceipt:
                            showStateText(listData, i);
                            break;
                        case OrderStateConst.createReceipt:
                            showStateText(listData, i);
                            receiptLayout.setVisibility(View.VISIBLE);
                            break;
                        case OrderStateConst.waitConfirmReceipt:
                            showStateText(listData, i);
                            break;
                    }
                }
                break;
            case 6:
                // A confirmReceipt item both labels the order and opens the transport panel.
                for (int i = 0; i < listData.getTradeStatusList().length; i++)
                    if (listData.getTradeStatusList()[i] == OrderStateConst.confirmReceipt) {
                        showStateText(listData, i);
                        transportLayout.setVisibility(View.VISIBLE);
                    }
                break;
            case 7:
                int len = listData.getTradeStatusList().length;
                // Runs only for lists with more than one item. A single-item list gets just the
                // label from showOrderInfo and no buttons. Here single buttons are toggled rather
                // than whole panels, and evaluateLayout is shown with either rejectButton or
                // cancelRefundButton hidden, depending on the item.
                if (len > 1)
                    for (int i = 0; i < len; i++) {
                        switch (listData.getTradeStatusList()[i]) {
                            case OrderStateConst.waitReceivedReceipt:
                                showStateText(listData, i);
                                break;
                            case OrderStateConst.createReceipt:
                                showStateText(listData, i);
                                receiptButton.setVisibility(View.VISIBLE);
                                break;
                            case OrderStateConst.waitConfirmReceipt:
                                showStateText(listData, i);
                                break;
                            case OrderStateConst.confirmReceipt:
                                showStateText(listData, i);
                                transportButton.setVisibility(View.VISIBLE);
                                break;
                            case OrderStateConst.waitComment:
                                showStateText(listData, i);
                                evaluateLayout.setVisibility(View.VISIBLE);
                                rejectButton.setVisibility(View.GONE);
                                break;
                            case OrderStateConst.applyRights:
                                showStateText(listData, i);
                                evaluateLayout.setVisibility(View.VISIBLE);
                                cancelRefundButton.setVisibility(View.GONE);
                                break;
                        }
                    }
                break;
            case 8:
                // Uses state, so this matches only a one-item list whose item equals applyRights;
                // position 0 is then that item.
                if (state == OrderStateConst.applyRights) {
                    showStateText(listData, 0);
                    evaluateLayout.setVisibility(View.VISIBLE);
                    cancelRefundButton.setVisibility(View.GONE);
                }
                break;
            case 9:
            case 10:
                for (int i = 0; i < listData.getTradeStatusList().length; i++) {
                    switch (listData.getTradeStatusList()[i]) {
                        case OrderStateConst.waitReceivedReceipt:
                            showStateText(listData, i);
                            break;
                        case OrderStateConst.createReceipt:
                            showStateText(listData, i);
                            receiptLayout.setVisibility(View.VISIBLE);
                            break;
                        case OrderStateConst.waitConfirmReceipt:
                            showStateText(listData, i);
                            break;
                        // The raw codes 22 and 23 are matched as literals. 22 also opens
                        // refundLayout, while 23 only sets the label.
                        case 22:
                            showStateText(listData, i);
                            refundLayout.setVisibility(View.VISIBLE);
                            break;
                        case 23:
                            showStateText(listData, i);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Bound to two button ids. Both need getContactInfo() to be non-null, and the target class is
     * resolved through GetClassUtil.get.
     */
    @Click({R.id.btn_create_receipt, R.id.btn_create_receipt2})
    void openCreateReceipt() {
        Intent intent = new Intent();
        intent.putExtra("contractId", listData.getContactInfo().getContactId());
        intent.setClass(getActivity(), GetClassUtil.get(CreateReceiptActivity.class));
        startActivity(intent);
    }

    /**
     * Shows the success message and then a prompt dialog. The dialog window is shifted by -64 on
     * the y axis and background dimming is set to zero before it is shown.
     */
    @UiThread
    void showTradeSuccessDialog() {
        showToast("确认订单成功");
        Promptdialog dialog = new Promptdialog(getActivity(), R.style.dialog_circle, new Promptdialog.PriorityListener() {
            @Override
            public void onrefreshPriorityUI(Boolean result) {
                if (result) {
                    new Intent();
                }
            }
        }, "交易成功！是否立即签订电子合同？");
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.y = -64;
        layoutParams.dimAmount = 0.0f;
        dialog.show();
    }

    @Click({R.id.refunding_2, R.id.refunding_3})
    void openConfirmReceipt() {
        // Copies four contact fields into a new ContractInfo and wraps it in an OrderStateInfo,
        // sent under the "OrderStateInfo" extra.
        OrderStateInfo orderStateInfo = new OrderStateInfo();
        ContractInfo contractInfo = new ContractInfo();
        contractInfo.ContactId = listData.getContactInfo().getContactId();
        contractInfo.ExpressCompanyName = listData.getContactInfo().getExpressCompanyName();
        contractInfo.Thumb = listData.getContactInfo().getThumb();
        contractInfo.TrackingNumber = listData.getContactInfo().getTrackingNumber();

        orderStateInfo.ContactInfo = contractInfo;
        Intent intent = new Intent();
        intent.putExtra("OrderStateInfo", orderStateInfo);
        intent.setClass(getActivity(), GetClassUtil.get(ConfirmRecepitActivity.class));
        startActivity(intent);
    }

    @Click(R.id.btn_goComment)
    void openEvaluate() {
        // Converts the neworder entities into the order and contract entity types.
        // gooderModel.getClasses() is passed as a String, and the original ListData is sent as
        // well under "listdata".
        OrderInfo orderInfo = listData.getOrderInfo();
        GooderModel gooderModel = listData.getGooderModel();
        GoodModel goodModel = listData.getGoodModel();
        OrderStateInfo orderStateInfo = new OrderStateInfo();
        com.dh.wlzn.mellavik.entity.order.OrderInfo info = new com.dh.wlzn.mellavik.entity.order.OrderInfo();
        info.Id = orderInfo.getId();
        info.StartPlace = goodModel.getStartPlace();
        info.EndPlace = goodModel.getEndPlace();
        info.Addtime = orderInfo.getAddtime();
        info.IsCompany = gooderModel.getIsCompany();
        info.ContactName = orderInfo.getContactName();
        info.GoodsName = goodModel.getGoodsName();
        info.GoodsWeight = goodModel.getGoodsWeight();
        info.UnitType = goodModel.getUnitType();
        com.dh.wlzn.mellavik.entity.contract.GooderModel model = new com.dh.wlzn.mellavik.entity.contract.GooderModel();
        model.setIsCer(gooderModel.getIsCer());
        model.setIsAuth(gooderModel.getIsAuth());
        model.setIsDHStar(gooderModel.getIsDHStar());
        model.setClasses(String.valueOf(gooderModel.getClasses()));
        orderStateInfo.OrderInfo = info;
        orderStateInfo.GooderModel = model;
        Intent intent = new Intent();
        intent.putExtra("goods", orderStateInfo);
        intent.putExtra("listdata", listData);
        intent.setClass(getActivity(), GetClassUtil.get(EvaluateActivity.class));
        startActivity(intent);
    }

    //未提交维权去提交维权
    @Click(R.id.btn_applyRights)
    void openWeiquan() {
        // Builds the same OrderStateInfo as openEvaluate, except that the weight goes through
        // String.valueOf and no "listdata" extra is added.
        OrderInfo orderInfo = listData.getOrderInfo();
        GooderModel gooderModel = listData.getGooderModel();
        GoodModel goodModel = listData.getGoodModel();
        OrderStateInfo orderStateInfo = new OrderStateInfo();
        com.dh.wlzn.mellavik.entity.order.OrderInfo info = new com.dh.wlzn.mellavik.entity.order.OrderInfo();
        info.Id = orderInfo.getId();
        info.StartPlace = goodModel.getStartPlace();
        info.EndPlace = goodModel.getEndPlace();
        info.GoodsName = goodModel.getGoodsName();
        info.GoodsWeight = String.valueOf(goodModel.getGoodsWeight());
        info.UnitType = goodModel.getUnitType();
        info.Addtime = orderInfo.getAddtime();
        info.IsCompany = gooderModel.getIsCompany();
        info.ContactName = orderInfo.getContactName();
        com.dh.wlzn.mellavik.entity.contract.GooderModel model = new com.dh.wlzn.mellavik.entity.contract.GooderModel();
        model.setIsCer(gooderModel.getIsCer());
        model.setIsAuth(gooderModel.getIsAuth());
        model.setIsDHStar(gooderModel.getIsDHStar());
        model.setClasses(String.valueOf(gooderModel.getClasses()));
        orderStateInfo.OrderInfo = info;
        orderStateInfo.GooderModel = model;
        Intent intent = new Intent();
        intent.putExtra("goods", orderStateInfo);
        intent.setClass(getActivity(), GetClassUtil.get(WeiquanActivity.class));
        startActivity(intent);
    }


    //支付相关操作
    @Click(R.id.btn_confirmorder)
    void onPaymentClick() {
        // carMoney is checked before goodMoney, so only one amount is shown in the password
        // dialog. For example, car 0 and goods 150 shows 150. When both are 0 or less, the order
        // is confirmed with no password step.
        int orderId = listData.getOrderInfo().getId();
        int carMoney = listData.getOrderInfo().getCarMoney();
        int goodMoney = listData.getOrderInfo().getGoodMoney();
        if (carMoney > 0) {
            showPayPassword(carMoney);
        } else if (goodMoney > 0) {
            showPayPassword(goodMoney);
        } else
            confirmOrder(orderId);
    }
    
    /**
     * The entered password goes to verifyPayword unchanged. The window is made full width with
     * wrapped height by writing the edited attributes back.
     */
    private void showPayPassword(int value) {
        Paypassworddialog dialog = new Paypassworddialog(getActivity(), new Paypassworddialog.OnCustomDialogListener() {
            @Override
            public void back(String passWord) {
                verifyPayword(passWord);
            }
        }, String.valueOf(value));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

    @Background
    void verifyPayword(String paymentPwd) {
        boolean result = checkPaywordService.checkPayword(paymentPwd);
        handlePayResult(result);

    }

    @UiThread
    void handlePayResult(boolean result) {
        // On success, confirmOrder is started for the current order id and runs on its own
        // background thread.
        if (result) {
            confirmOrder(listData.getOrderInfo().getId());
        } else {
            T.show(getActivity(), getResources().getString(R.string.user_errorPayPwd_notice), 2);
        }
    }

    @Click(R.id.cancel_apply)
    void onCancelOrderClick() {
        cancelOrder(listData.getOrderInfo().getId());
    }

    @Click(R.id.btn_pay)
    void onPayContractClick() {
        // Unlike showPayPassword, the password is MD5-hashed through EncryptUtil before it is
        // sent, and the dialog cannot be dismissed by touching outside it.
        String price = String.valueOf(listData.getContactInfo().ActualPayment);
        Paypassworddialog dialog = new Paypassworddialog(getActivity(), new Paypassworddialog.OnCustomDialogListener() {
            @Override
            public void back(String passWord) {
                confirmPayment(listData.getContactInfo().getContactId(), EncryptUtil.md5(passWord));
            }
        }, price);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Background
    void confirmPayment(int contractId, String payword) {
        // The contract id and "&DeviceType=4" are appended to the PayUnitPrice URL, and the hash
        // is sent as the "payword=" body.
        String response = tradeService.confirmInfo(RequestHttpUtil.PayUnitPrice + contractId
                + "&DeviceType=4", "payword=" + payword);
        showResult(response);
    }

    @UiThread
    void showResult(String response) {
        // response must not be null. "2" means success and closes the host activity; any other
        // reply text is shown as is.
        if (response.equals("2")) {
            T.show(getActivity(), "操作成功", 2);
            getActivity().finish();
        } else {
            T.show(getActivity(), response, 2);
        }
    }

    @Background
    void confirmOrder(int orderId) {
        // Unlike confirmPayment, the reply is handled here on the background thread, with messages
        // posted through the @UiThread showToast.
        String response = tradeService.confirmInfo(RequestHttpUtil.confirmOrderUrl + orderId
                + "&DeviceType=4");
        if (response.equals("2")) {
            showToast("确认订单成功");
            getActivity().finish();
        } else
            showToast(response);
    }

    @Background
    void cancelOrder(int orderId) {
        // Same pattern as confirmOrder, using cancelOrderUrl.
        String response = tradeService.confirmInfo(RequestHttpUtil.cancelOrderUrl + orderId
                + "&DeviceType=4");
        if (response.equals("2")) {
            showToast("订单已取消");
            getActivity().finish();
        } else
            showToast(response);
    }

    @UiThread
    void showToast(String msg) {
        T.show(getActivity(), msg, 1);
    }

    private void showStateText(ListData listData, int position) {
        // position must index into the status list. Each call overwrites the single shared label.
        statusLayout.setVisibility(View.VISIBLE);
        tradeStatusText.setText(OrderStateConst.getTradeString(listData.getTradeStatusList()[position]));
    }
}
