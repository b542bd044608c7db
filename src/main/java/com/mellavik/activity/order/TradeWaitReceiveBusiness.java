/*
 * Selects and binds the list rows for trades that are waiting on delivery or receipt. The three
 * get*TradeList methods choose which OrderStateInfo records appear, based on TradeStatus. The
 * matching *Show method is then called once per row with a ViewHolder, and it fills the row
 * through one private binder per status. Every binder's click listeners read the shared context
 * field only when tapped, so context must already be set by the time a button is pressed.
 * paySuccess and backSuccess report a result: the message "2" calls the caller-set listener, and
 * any other message goes to T.show.
 */
package com.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.receipt.ConfirmRecepitActivity;
import com.mellavik.activity.receipt.CreateReceiptActivity;
import com.mellavik.activity.receivegoods.TempConfirmReceiveGoodsActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.contract.ContractInfo;
import com.mellavik.entity.order.OrderInfo;
import com.mellavik.entity.order.OrderStateInfo;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class TradeWaitReceiveBusiness {

    /**
     * Callback that paySuccess and backSuccess use to ask the owner to refresh. It carries no
     * data, so the owner must fetch whatever it shows itself.
     */
    public interface OnUpdateUIListener {
        void update();
    }

    /**
     * Optional. Both result methods check it for null and skip the refresh silently when it is
     * unset.
     */
    public OnUpdateUIListener listener;


    /**
     * Returns a new list, in input order, of the items whose TradeStatus is 8192, 262144 or
     * 524288, and leaves the input unchanged. Both ApplyRole branches call the same filter, so the
     * result depends only on TradeStatus. An empty input gives an empty list, and a null input
     * throws NullPointerException from the for-each.
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo item : tradeList) {
            if (item.ApplyRole == 2) {
                carState(showList, item);
            } else {
                carState(showList, item);
            }
        }
        return showList;
    }

    // Keeps the trade states a car owner waits on in this list
    private void carState(List<OrderStateInfo> showList,
                          OrderStateInfo item) {
        // Codes outside the three cases fall to default and are dropped.
        switch (item.TradeStatus) {
            case 8192:
                showList.add(item);
                break;
            case 262144:
                showList.add(item);
                break;
            case 524288:
                showList.add(item);
                break;
            default:
                break;
        }
    }

    /**
     * Same shape as getCarTradeList, but keeps statuses 8192, 131072 and 1048576. These are the
     * statuses goodsFindCarShow has binders for.
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo item : tradeList) {
            if (item.ApplyRole == 2) {
                goodsState(showList, item);
            } else {
                goodsState(showList, item);
            }
        }
        return showList;
    }

    // Keeps the trade states a goods owner waits on in this list
    private void goodsState(List<OrderStateInfo> showList, OrderStateInfo item) {
        switch (item.TradeStatus) {
            case 8192:
                showList.add(item);
                break;
            case 131072:
                showList.add(item);
                break;
            case 1048576:
                showList.add(item);
                break;
            default:
                break;
        }
    }

    /**
     * Merges both status filters, but only for records whose ApplyRole is 2 or 4; records with any
     * other role are dropped. Each item is added at most once, even though 8192 appears in both
     * status sets.
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(
            List<OrderStateInfo> tradeList) {
        List<OrderStateInfo> showList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo item : tradeList) {
            if (item.ApplyRole == 2) {
                // The size snapshot shows whether the car filter took the item, and the goods
                // filter is tried only if it did not. Example: status 8192 is added by
                // carFindGoodsList and then skipped by the check. Status 131072 misses the car
                // filter, so goodsFindCarList adds it. Status 99 matches neither and is left out.
                int size = showList.size();
                carFindGoodsList(showList, item);
                if (showList.size() == size) {
                    goodsFindCarList(showList, item);
                }
            } else if (item.ApplyRole == 4) {
                int size = showList.size();
                carFindGoodsList(showList, item);
                if (showList.size() == size) {
                    goodsFindCarList(showList, item);
                }
            }
        }
        return showList;
    }

    /**
     * Holds the same three statuses as goodsState and is used as the fallback in
     * getGoodsEnterpriseTradeList.
     */
    private void goodsFindCarList(List<OrderStateInfo> showList,
                                  OrderStateInfo item) {
        switch (item.TradeStatus) {
            case 8192:
                showList.add(item);
                break;
            case 131072:
                showList.add(item);
                break;
            case 1048576:
                showList.add(item);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the same three statuses as carState and is tried first in getGoodsEnterpriseTradeList.
     */
    private void carFindGoodsList(List<OrderStateInfo> showList,
                                  OrderStateInfo item) {
        switch (item.TradeStatus) {
            case 8192:
                showList.add(item);
                break;
            case 262144:
                showList.add(item);
                break;
            case 524288:
                showList.add(item);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on TradeStatus to carTransporting, carCreateReceipt or carWaitReceipt, for
     * ApplyRole 2 or 4 only. For any other role or status the holder is left untouched, so a
     * reused row keeps whatever its previous bind set.
     */
    public void carFindGoodsShow(OrderStateInfo item, ViewHolder holder) {
        OrderInfo orderInfo = item.OrderInfo;
        if (item.ApplyRole == 2) {
            switch (item.TradeStatus) {
                case 8192:
                    carTransporting(item, holder);
                    break;
                case 262144:
                    carCreateReceipt(item, holder);
                    break;
                case 524288:
                    carWaitReceipt(item, holder);
                    break;
                default:
                    break;
            }

        } else if (item.ApplyRole == 4) {
            switch (item.TradeStatus) {
                case 8192:
                    carTransporting(item, holder);
                    break;
                case 262144:
                    carCreateReceipt(item, holder);
                    break;
                case 524288:
                    carWaitReceipt(item, holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps 8192 to goodsTransporting, 131072 to goodsWaitReceipt and 1048576 to
     * goodsConfirmReceipt. The two role checks are separate ifs, but a record has a single
     * ApplyRole, so at most one switch runs.
     */
    public void goodsFindCarShow(OrderStateInfo item, ViewHolder holder) {
        OrderInfo orderInfo = item.OrderInfo;
        if (item.ApplyRole == 2) {
            switch (item.TradeStatus) {
                case 8192:
                    goodsTransporting(item, holder);
                    break;
                case 131072:
                    goodsWaitReceipt(item, holder);
                    break;
                case 1048576:
                    goodsConfirmReceipt(item, holder);
                    break;
                default:
                    break;
            }
        }
        if (item.ApplyRole == 4) {
            switch (item.TradeStatus) {
                case 8192:
                    goodsTransporting(item, holder);
                    break;
                case 131072:
                    goodsWaitReceipt(item, holder);
                    break;
                case 1048576:
                    goodsConfirmReceipt(item, holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs both show methods in turn for roles 2 and 4, and each ignores statuses outside its own
     * set. For 8192 both bind: carTransporting runs first and goodsTransporting then overwrites
     * it. The goods binding therefore wins, including the payBond text and btn2 appearing when
     * IsBackShipmentPaper is set.
     */
    public void goodsEnterpriseShow(OrderStateInfo item, ViewHolder holder) {
        OrderInfo orderInfo = item.OrderInfo;
        if (item.ApplyRole == 2) {
            carFindGoodsShow(item, holder);
            goodsFindCarShow(item, holder);

        } else if (item.ApplyRole == 4) {
            carFindGoodsShow(item, holder);
            goodsFindCarShow(item, holder);
        }
    }

    /**
     * Binds an in-transit row. btn2 to btn4 are hidden explicitly because the holder may be reused
     * from a row that showed them. btn1 keeps its visibility and gets the call action.
     */
    private void carTransporting(final OrderStateInfo item, ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        // The route is the start and end places joined by a dash. goodsInfo concatenates name,
        // weight and unit with no separators, so name Steel, weight 20 and unit t render as
        // Steel20t.
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        // The contact name gets a personal label, which is switched to a company label when
        // IsCompany is true.
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        // btn1 dials orderInfo.Phone through ACTION_CALL, which places the call directly instead
        // of opening the dialer. context is read when the button is tapped, not when the row is
        // bound.
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
    }

    /**
     * Binds the row where the car side must send the receipt back. btn2 is made visible and
     * enabled with its return-receipt label, and btn3 and btn4 are hidden.
     */
    private void carCreateReceipt(final OrderStateInfo item, ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setEnabled(R.id.btn2, true);
        holder.setText(R.id.btn2, "寄回回单");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
        // Passes ContactInfo.ContactId under the key contractId to CreateReceiptActivity, whose
        // class is resolved through GetClassUtil.get. item is final so the listener can read it
        // after the bind returns.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("contractId", item.ContactInfo.ContactId);
                intent.setClass(context, GetClassUtil.get(CreateReceiptActivity.class));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same layout as carTransporting: only the call button acts, and btn2 to btn4 are hidden.
     */
    private void carWaitReceipt(final OrderStateInfo item, ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        final ContractInfo contractInfo = item.ContactInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
    }

    /**
     * Binds an in-transit row for the goods side. btn2 to btn4 are hidden first, and btn2 is shown
     * again only when the contract's IsBackShipmentPaper flag is set. This keeps a reused row from
     * showing a stale receive button.
     */
    private void goodsTransporting(final OrderStateInfo item, ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        final ContractInfo contractInfo = item.ContactInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        if (contractInfo.IsBackShipmentPaper) {
            holder.setVisible(R.id.btn2, true);
            holder.setEnabled(R.id.btn2, true);
            holder.setText(R.id.btn2, "收    货");
            holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The whole item goes across under the lowercase key orderStateInfo.
                    // goodsConfirmReceipt uses OrderStateInfo instead, so each target activity
                    // must read its own spelling.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderStateInfo", item);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, GetClassUtil.get(TempConfirmReceiveGoodsActivity.class));
                    context.startActivity(intent);
                }
            });
        }
        // Only this binder sets payBond. Other binders leave that field as the layout or an
        // earlier bind left it.
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
    }

    /**
     * Binds the row that is waiting for the receipt. btn2 gets its sign-receipt label but is
     * hidden and disabled, so it cannot be tapped here.
     */
    private void goodsWaitReceipt(final OrderStateInfo item, ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        holder.setText(R.id.btn2, "签收回单");
        holder.setVisible(R.id.btn2, false);
        holder.setEnabled(R.id.btn2, false);
        // btn3 and btn4 get labels and listeners, but their visibility is not set here. They show
        // or hide as the layout or the row's previous bind left them.
        holder.setText(R.id.btn3, "查看物流");
        holder.setText(R.id.btn4, "投诉？");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
        // Both extra buttons only pass a fixed message to T.show and start nothing.
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.show(context, "查看物流待完善", 2);
            }
        });
        holder.setOnClickListener(R.id.btn4, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.show(context, "投诉待完善", 2);
            }
        });
    }

    /**
     * Binds the row where the goods side confirms the receipt. This is the only binder that makes
     * btn3 and btn4 visible.
     */
    private void goodsConfirmReceipt(final OrderStateInfo item,
                                     ViewHolder holder) {
        final OrderInfo orderInfo = item.OrderInfo;
        final ContractInfo contractInfo = item.ContactInfo;
        // btn2 to btn4 are shown and btn2 is enabled on every bind.
        holder.setVisible(R.id.btn2, true);
        holder.setEnabled(R.id.btn2, true);
        holder.setVisible(R.id.btn3, true);
        holder.setVisible(R.id.btn4, true);
        holder.setText(R.id.btn2, "签收回单");
        holder.setText(R.id.btn3, "查看物流");
        holder.setText(R.id.btn4, "投诉？");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, item.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String orgPerson = "个人:";
        if (orderInfo.IsCompany) {
            orgPerson = "企业:";
        }
        holder.setText(R.id.name, orgPerson + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String phoneTo = orderInfo.Phone;
                Intent calltel = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phoneTo));
                context.startActivity(calltel);
            }
        });
        // Opens ConfirmRecepitActivity with the serialized item under the key OrderStateInfo.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(context, GetClassUtil.get(ConfirmRecepitActivity.class));
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderStateInfo", item);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.show(context, "查看物流待完善", 2);
            }
        });
        holder.setOnClickListener(R.id.btn4, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                T.show(context, "投诉待完善", 2);
            }
        });
    }

    /**
     * Set by TradeWaitReceiveBusiness_.init_. Every click listener reads it when tapped, so after
     * rebind the listeners use the new context.
     */
    @RootContext
    Context context;

    /**
     * Set in init_ from the same Context as the context field.
     */
    @Bean
    TradeService service;

    /**
     * Treats the message "2" as success and asks listener to refresh; any other text is passed to
     * T.show. A null message throws from equals. The subclass override posts this body to the main
     * thread.
     */
    @UiThread
    void paySuccess(String message) {
        if (message.equals("2")) {
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, message, 2);
        }
    }

    /**
     * Same handling as paySuccess: "2" triggers a refresh through listener, and any other text
     * goes to T.show.
     */
    @UiThread
    void backSuccess(String message) {
        if (message.equals("2")) {
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, message, 2);
        }
    }
}
