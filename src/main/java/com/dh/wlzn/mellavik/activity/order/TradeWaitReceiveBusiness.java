/*
 * Filters a trade list down to in-progress orders and fills each list row for the order's state.
 * The getXxxTradeList methods keep rows by TradeStatus for the car-owner view, the goods-owner
 * view or both. The list owner then calls the matching xxxShow method for each row with its
 * ViewHolder. Each show method picks a binder by ApplyRole (2 or 4) and TradeStatus; the binder
 * fills the text, sets up the buttons and their click actions, then calls showPic and showStar.
 * picPaths is the only state shared across rows. showResult and refreshResult report an outcome
 * and call the optional listener.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.receipt.ConfirmRecepitActivity;
import com.dh.wlzn.mellavik.activity.receipt.CreateReceiptActivity;
import com.dh.wlzn.mellavik.activity.receivegoods.TempConfirmReceiveGoodsActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.ContractInfo;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * AndroidAnnotations bean. context and tradeService are filled by TradeWaitReceiveBusiness_ in its
 * constructor, and each getInstance_ call builds a new instance.
 */
@EBean
public class TradeWaitReceiveBusiness {
    /**
     * Used to check the call permission, to start every activity and to pass messages to T.show.
     * rebind in the subclass can replace it.
     */
    @RootContext
    Context context;

    /**
     * This constructor leaves context and tradeService null. Only the subclass's init_ sets them.
     */
    public TradeWaitReceiveBusiness() {
    }

    @Bean
    TradeService tradeService;

    /**
     * Maps a holder to the URL it most recently asked showPic to load; a holder showing the
     * placeholder has no entry. Weak keys let holders that are no longer referenced elsewhere drop
     * out without explicit removal.
     */
    private final Map<ViewHolder, String> picPaths = new WeakHashMap<>();

    /**
     * 车主找货------按交易状态展示
     */
    public void carFindGoodsShow(final OrderStateInfo orderStateInfo, final ViewHolder holder) {
        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        int applyRole = orderStateInfo.ApplyRole;
        // Roles 2 and 4 dispatch to the same three binders. Any other role, or a TradeStatus
        // outside the three cases, leaves the holder untouched.
        if (applyRole == 2) {
            switch (orderStateInfo.TradeStatus) {

                case OrderStateConst.transporting:        //运输中
                    carTransporting(orderStateInfo, holder);
                    break;

                case OrderStateConst.carCreateReceipt:       //待生成回单
                    carCreateReceipt(orderStateInfo, holder);
                    break;

                case OrderStateConst.carWaitGooderConfirmReceipt:       //待确认回单状态
                    carWaitReceipt(orderStateInfo, holder);
                    break;
            }
        } else if (applyRole == 4) {
            switch (orderStateInfo.TradeStatus) {
                case OrderStateConst.transporting:        //运输中
                    carTransporting(orderStateInfo, holder);
                    break;
                case OrderStateConst.carCreateReceipt:       //待生成回单
                    carCreateReceipt(orderStateInfo, holder);
                    break;
                case OrderStateConst.carWaitGooderConfirmReceipt:       //待确认回单状态
                    carWaitReceipt(orderStateInfo, holder);
                    break;
            }

        }
    }

    /**
     * 货物找车------按交易状态展示
     */
    public void goodsFindCarShow(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        int applyRole = orderStateInfo.ApplyRole;
        // Same scheme as carFindGoodsShow, using the goods-owner states. The two role checks are
        // separate ifs, but a role can equal only one value, so at most one switch runs.
        if (applyRole == 2) {
            switch (orderStateInfo.TradeStatus) {

                case OrderStateConst.transporting:          //运输中
                    goodsTransporting(orderStateInfo, holder);
                    break;

                case OrderStateConst.gooderWaitBackReceipt:
                    goodsWaitReceipt(orderStateInfo, holder);
                    break;

                case OrderStateConst.gooderConfirmReceipt:
                    goodsConfirmReceipt(orderStateInfo, holder);
                    break;
            }
        }

        if (applyRole == 4) {
            switch (orderStateInfo.TradeStatus) {
                case OrderStateConst.transporting:          //运输中
                    goodsTransporting(orderStateInfo, holder);
                    break;

                case OrderStateConst.gooderWaitBackReceipt:
                    goodsWaitReceipt(orderStateInfo, holder);
                    break;

                case OrderStateConst.gooderConfirmReceipt:
                    goodsConfirmReceipt(orderStateInfo, holder);
                    break;
            }
        }
    }

    /**
     * 车主找货---获取所有待进行中的订单TradeList
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> orderStateInfos) {
        // Both branches call carState, so ApplyRole does not change the result. Rows are kept on
        // TradeStatus alone, in input order. An empty input gives an empty list, and a null input
        // throws NullPointerException at the loop.
        List<OrderStateInfo> tradeList = new ArrayList<>();
        for (OrderStateInfo orderStateInfo : orderStateInfos) {
            if (orderStateInfo.ApplyRole == 2) {
                carState(tradeList, orderStateInfo);
            } else {
                carState(tradeList, orderStateInfo);
            }
        }

        return tradeList;
    }

    private void carState(List<OrderStateInfo> tradeList, OrderStateInfo orderStateInfo) {

        // Adds the row only for transporting, carCreateReceipt or carWaitGooderConfirmReceipt; any
        // other status is dropped. The same object appearing twice in the input is added twice.
        switch (orderStateInfo.TradeStatus) {
            case OrderStateConst.transporting:    //运输中
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.carCreateReceipt:    //待生成回单
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.carWaitGooderConfirmReceipt:    //待确认回单
                tradeList.add(orderStateInfo);
                break;
        }
    }

    /**
     * 车主找货--列表的筛选
     */
    private void carFindGoodsList(List<OrderStateInfo> tradeList, OrderStateInfo orderStateInfo) {
        // Keeps the same three statuses as carState. This is the copy that
        // getGoodsEnterpriseTradeList calls.
        switch (orderStateInfo.TradeStatus) {
            case OrderStateConst.transporting:    //运输中
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.carCreateReceipt:    //待生成回单
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.carWaitGooderConfirmReceipt:    //待确认回单
                tradeList.add(orderStateInfo);
                break;
        }
    }

    /**
     * 货主找车--获取所有待进行中的订单TradeList
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> orderStateInfos) {
        List<OrderStateInfo> tradeList = new ArrayList<>();
        // As in getCarTradeList, ApplyRole is not consulted. goodsState keeps rows on TradeStatus
        // alone, in input order.
        for (OrderStateInfo orderStateInfo : orderStateInfos) {
            if (orderStateInfo.ApplyRole == 2) {
                goodsState(tradeList, orderStateInfo);
            } else {
                goodsState(tradeList, orderStateInfo);
            }
        }

        return tradeList;
    }

    private void goodsState(List<OrderStateInfo> tradeList, OrderStateInfo orderStateInfo) {

        // Keeps transporting, gooderWaitBackReceipt and gooderConfirmReceipt; every other status
        // is dropped.
        switch (orderStateInfo.TradeStatus) {
            case OrderStateConst.transporting:    //运输中
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.gooderWaitBackReceipt:
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.gooderConfirmReceipt:
                tradeList.add(orderStateInfo);
                break;
        }
    }

    /**
     * 车主找货与货主找车---获取所有待进行中的订单TradeList
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> orderStateInfos) {
        // Only ApplyRole 2 and 4 are kept. A row accepted by the first filter skips the second,
        // so each row in a listed state is added once.
        List<OrderStateInfo> tradeList = new ArrayList<>();
        for (OrderStateInfo orderStateInfo : orderStateInfos) {
            int applyRole = orderStateInfo.ApplyRole;
            // added is the list size before this row is filtered. For example, with 5 rows kept so
            // far, a transporting row makes the size 6 inside carFindGoodsList, so the equality
            // fails and goodsFindCarList is not asked to add it again.
            int added = tradeList.size();
            if (applyRole == 2) {
                carFindGoodsList(tradeList, orderStateInfo);
                if (tradeList.size() == added) {
                    goodsFindCarList(tradeList, orderStateInfo);
                }
            } else if (applyRole == 4) {
                carFindGoodsList(tradeList, orderStateInfo);
                if (tradeList.size() == added) {
                    goodsFindCarList(tradeList, orderStateInfo);
                }
            }
        }

        return tradeList;
    }

    /**
     * 货物找车--列表的筛选
     */
    private void goodsFindCarList(List<OrderStateInfo> tradeList, OrderStateInfo orderStateInfo) {
        // Goods-owner counterpart of carFindGoodsList, matching the same statuses as goodsState.
        switch (orderStateInfo.TradeStatus) {
            case OrderStateConst.transporting:    //运输中
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.gooderWaitBackReceipt:
                tradeList.add(orderStateInfo);
                break;
            case OrderStateConst.gooderConfirmReceipt:
                tradeList.add(orderStateInfo);
                break;
        }
    }


    public void goodsEnterpriseShow(final OrderStateInfo orderStateInfo, final ViewHolder holder) {
        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        int applyRole = orderStateInfo.ApplyRole;
        // Both dispatchers run for role 2 or 4. transporting is handled by both, and
        // goodsTransporting runs second, so its payBond text, hidden buttons and btn1 listener
        // overwrite what carTransporting set. For a state only one dispatcher handles, the other
        // does nothing.
        if (applyRole == 2) {
            carFindGoodsShow(orderStateInfo, holder);
            goodsFindCarShow(orderStateInfo, holder);
        } else if (applyRole == 4) {
            carFindGoodsShow(orderStateInfo, holder);
            goodsFindCarShow(orderStateInfo, holder);
        }
    }

    /**
     * 车主找货------待生成回单
     */

    private void carCreateReceipt(final OrderStateInfo orderStateInfo, ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        // Each binder sets button visibility on every bind instead of relying on layout defaults,
        // because the same holder can be filled by more than one binder (goodsEnterpriseShow runs
        // two in a row). Here btn2 is the only extra button shown.
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setVisible(R.id.btn2, true);
        holder.setEnabled(R.id.btn2, true);
        holder.setText(R.id.btn2, "寄回回单");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        // For example, Id 1024 with TradeStatusString S gives "订单编号:1024  S", with two spaces
        // before the status.
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        // The three values are joined with no separator, so GoodsName 钢材, GoodsWeight 20 and
        // UnitType 吨 give 钢材20吨.
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        // IsCompany chooses the 企业: or 个人: prefix placed before the contact name.
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From Android 6.0 (M) on, CALL_PHONE is a runtime permission. The call starts
                // only if it is already granted; otherwise the click returns without asking. Below
                // M the permission comes with the install, so the call starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    // ACTION_CALL places the call to orderInfo.Phone at once rather than opening
                    // the dialer. The number is appended to tel: unchanged.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });

        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {//创建回单
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The receipt screen receives only the contract id from ContactInfo, under the key
                // contractId. ContactInfo must be non-null when the button is tapped.
                intent.putExtra("contractId", orderStateInfo.ContactInfo.ContactId);
                intent.setClass(context, GetClassUtil.get(CreateReceiptActivity.class));
                context.startActivity(intent);
            }
        });

        // showPic reads GoodModel and showStar reads GooderModel; either being null makes the bind
        // throw.
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);


    }

    /**
     * 车主找货------运输中
     */

    private void carTransporting(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        // btn2 to btn4 are hidden in this state, so btn1 with its call listener is the only action
        // attached.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });

        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);


    }
    /**
     * 车主找货------待确认回单
     */

    private void carWaitReceipt(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        final ContractInfo contractInfo = orderStateInfo.ContactInfo;
        // Same buttons as carTransporting: only btn1 gets a listener here.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);

        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });

        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);


    }

    /**
     * 货主找车------运输中
     */
    private void goodsTransporting(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        final ContractInfo contractInfo = orderStateInfo.ContactInfo;
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        // btn2 becomes the 收货 button only when the contract's IsBackShipmentPaper flag is set.
        // Otherwise it stays hidden from the lines above, and its listener is not replaced.
        if (contractInfo.IsBackShipmentPaper) {

            holder.setVisible(R.id.btn2, true);
            holder.setEnabled(R.id.btn2, true);
            holder.setText(R.id.btn2, "收    货");
            holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    // The whole OrderStateInfo travels as a Serializable extra under the key
                    // orderStateInfo, lower-case o. goodsConfirmReceipt uses OrderStateInfo
                    // instead. Every object it references must be serializable, or building the
                    // intent extras fails.
                    bundle.putSerializable("orderStateInfo", orderStateInfo);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(context, GetClassUtil.get(TempConfirmReceiveGoodsActivity.class));
                    context.startActivity(intent);
                }
            });
        }

        // payBond text is set only by this binder.
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        // Same permission-gated call as in carCreateReceipt, dialing orderInfo.Phone.
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });

        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);


    }

    /**
     * 货主找车------待签收回单
     */
    private void goodsWaitReceipt(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        // btn2 gets its 签收回单 text but is left hidden and disabled. btn3 and btn4 get text and
        // listeners, but this binder does not set their visibility.
        holder.setText(R.id.btn2, "签收回单");
        holder.setVisible(R.id.btn2, false);
        holder.setEnabled(R.id.btn2, false);
        holder.setText(R.id.btn3, "查看物流");
        holder.setText(R.id.btn4, "投诉？");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // btn3 and btn4 only pass a fixed message and 2 to T.show.
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.show(context, "查看物流待完善", 2);
            }
        });
        holder.setOnClickListener(R.id.btn4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.show(context, "投诉待完善", 2);
            }
        });
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
    }

    /**
     * 货主找车------确认回单
     */
    private void goodsConfirmReceipt(final OrderStateInfo orderStateInfo, final ViewHolder holder) {

        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        final ContractInfo contractInfo = orderStateInfo.ContactInfo;
        // btn2 to btn4 are shown and btn2 is enabled here.
        holder.setVisible(R.id.btn2, true);
        holder.setEnabled(R.id.btn2, true);
        holder.setVisible(R.id.btn3, true);
        holder.setVisible(R.id.btn4, true);
        holder.setText(R.id.btn2, "签收回单");
        holder.setText(R.id.btn3, "查看物流");
        holder.setText(R.id.btn4, "投诉？");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + orderStateInfo.TradeStatusString);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);

        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // Opens ConfirmRecepitActivity with the OrderStateInfo as a Serializable extra under the
        // key OrderStateInfo.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(context, GetClassUtil.get(ConfirmRecepitActivity.class));
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderStateInfo", orderStateInfo);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.show(context, "查看物流待完善", 2);
            }
        });
        holder.setOnClickListener(R.id.btn4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.show(context, "投诉待完善", 2);
            }
        });
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);

    }

    private void showPic(final ViewHolder holder, OrderStateInfo orderStateInfo) {
        String picPath;

        // The URL comes from GoodModel, not GooderModel, and GoodModel must be non-null.
        picPath = orderStateInfo.GoodModel.GoodsUrl;

        // Null and empty strings both mean there is no picture.
        if (picPath == null || picPath.equals("")) {

            // Removing the entry makes any load still pending for this holder fail the check in
            // onLoadingComplete, because get then returns null.
            picPaths.remove(holder);
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
        } else {
            // The newest URL replaces the previous one. For example, a holder bound to URL a and
            // then to b keeps only b, so a late result for a is dropped.
            picPaths.put(holder, picPath);
            // The placeholder is set first so the row does not keep an earlier bitmap while the
            // new one loads.
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
            // With memory caching, a row bound again to the same URL can reuse the bitmap without
            // fetching it again. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The load is asynchronous and the bitmap is set only in onLoadingComplete. Until then
            // IV_goods shows the placeholder, a failed load leaves it, and a result for a URL this
            // holder no longer shows is ignored.
            ImageLoader.getInstance().loadImage(picPath,
                    options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (imageUri != null && imageUri.equals(picPaths.get(holder))) {
                                holder.setImageBitmap(R.id.IV_goods, loadedImage);
                            }
                        }
                    });
        }
    }

    private void showStar(ViewHolder holder, GooderModel gooderModel) {
        // getClasses must hold a decimal integer string, or parseInt throws NumberFormatException
        // before any badge is set. Each of the three badges below is either shown with its
        // drawable or hidden, so a holder never keeps a badge from an earlier order.
        int isValid = Integer.parseInt(gooderModel.getClasses());
        //带保险标记
        if (!gooderModel.isIsCer()) {
            holder.setVisible(R.id.car_isinsurance, false);
        } else {
            holder.setVisible(R.id.car_isinsurance, true);
            holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
        }
        //认证标记
        if (!gooderModel.isIsAuth()) {
            holder.setVisible(R.id.car_isauthentication, false);
        } else {
            holder.setVisible(R.id.car_isauthentication, true);
            holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
        }
        //星级用户标记
        if (!gooderModel.isIsDHStar()) {
            holder.setVisible(R.id.car_isvip, false);
        } else {
            holder.setVisible(R.id.car_isvip, true);
            holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
        }

    }


    /**
     * In the subclass this body is posted to the main thread, so callers may invoke it from a
     * background thread.
     */
    @UiThread
    void showResult(String result) {
        // "2" is the success value: the listener is told to update, if one is set. Any other
        // string is passed to T.show. A null result throws NullPointerException.
        if (result.equals("2")) {
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, result, 2);
        }

    }

    @UiThread
    void refreshResult(String result) {
        // Same rule as showResult: "2" calls listener.update, and anything else goes to T.show.
        if (result.equals("2")) {
            if (listener != null) {
                listener.update();
            }
        } else {
            T.show(context, result, 2);
        }
    }


    /**
     * Callback that showResult and refreshResult call on a "2" result.
     */
    public interface OnUpdateUIListener {
        public void update();
    }

    /**
     * Optional. While it is null, "2" results produce no update.
     */
    public OnUpdateUIListener listener;

}
