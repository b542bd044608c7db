/*
 * Filters a server list of trade records and binds each kept record into a recycled list row for a
 * logistics trade screen. Three get...List methods keep records by ApplyRole (2 or 4) and
 * TradeStatus. Three matching ...Show methods send the same role and status pairs to one layout
 * helper each, which fills texts, toggles btn2 to btn4, loads a goods picture and badges, and
 * wires click handlers. A handler either dials, opens a contract or confirmation screen with the
 * record as a Serializable extra, or runs a request on a background thread, after which showResult
 * reports on the UI thread and, on a "2" reply, calls the listener so the caller can reload. The
 * picPaths map, shared by showPic and its loader callback, stops a late image from landing on a
 * row that has since been rebound.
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
import com.dh.wlzn.mellavik.activity.contract.ConfirmContractActivity;
import com.dh.wlzn.mellavik.activity.contract.ContractActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsConfirmOrderActivity;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CarConfirmOrderActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.Contract;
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

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * 物流交易JAVA文件
 */
@EBean
public class TradeBusiness {
    /**
     * Injected by AndroidAnnotations with the context the bean was built for. Every permission
     * check, startActivity call and result message goes through it, so it must be able to start
     * activities.
     */
    @RootContext
    Context context;
    @Bean
    TradeService tradeService;

    /**
     * Callback that lets the owning screen reload its data once a request has succeeded.
     */
    public interface OnUpdateUIListener {
        void update();
    }

    /**
     * Set by the caller; showResult calls it only after a "2" reply and only if it is non-null, so
     * leaving it null just skips the refresh.
     */
    public OnUpdateUIListener listener;//更新交易状态的回调

    /**
     * Latest picture path requested for each row holder.
     */
    private final Map<ViewHolder, String> picPaths = new WeakHashMap<ViewHolder, String>();

    /**
     * 获取车主交易列表
     */
    public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> orderStateList) {
        // A new list is returned and the input is only read; an empty input gives an empty list,
        // while a null input throws at the for-each.
        List<OrderStateInfo> tradeList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo stateInfo : orderStateList) {
            // Only roles 2 and 4 are kept; a record with any other ApplyRole never reaches the
            // result.
            int applyRole = stateInfo.ApplyRole;
            if (applyRole == 2) {
                int state = stateInfo.TradeStatus;
                // These three statuses for role 2, and the three below for role 4, are exactly the
                // pairs carFindGoodsShow handles, so every kept record gets a layout. Adding a
                // status here without a case there would show a row with stale recycled content.
                switch (state) {
                    case OrderStateConst.wait:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.carWaitContract:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.confirmContract:
                        tradeList.add(stateInfo);
                        break;
                }
            } else if (applyRole == 4) {
                int state = stateInfo.TradeStatus;
                // Role 4 keeps applyTrade instead of wait; the other two statuses are shared with
                // role 2.
                switch (state) {
                    case OrderStateConst.applyTrade:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.carWaitContract:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.confirmContract:
                        tradeList.add(stateInfo);
                        break;
                }
            }
        }
        return tradeList;
    }

    /**
     * 显示车找货页面布局
     */
    public void carFindGoodsShow(OrderStateInfo stateInfo, ViewHolder holder) {
        // Read once and passed to every helper; it must be non-null, because the helpers read its
        // fields without checks.
        OrderInfo orderInfo = stateInfo.OrderInfo;
        int applyRole = stateInfo.ApplyRole;
        // A role or status with no case leaves the holder untouched, so the row would keep
        // whatever an earlier record put there. This is why the list is filtered with
        // getCarTradeList first.
        if (applyRole == 2) {
            int state = stateInfo.TradeStatus;
            switch (state) {
                case OrderStateConst.wait:
                    waitGoodsConfiemOrder(holder, orderInfo, stateInfo);
                    break;
                case OrderStateConst.carWaitContract:
                    waitGoodsContract(holder, orderInfo, stateInfo);
                    break;
                case OrderStateConst.confirmContract:
                    carConfirmContract(holder, orderInfo, stateInfo);
                    break;
            }
        } else if (applyRole == 4) {
            int state = stateInfo.TradeStatus;
            switch (state) {
                case OrderStateConst.applyTrade:
                    goodsApplayTrade(holder, orderInfo, stateInfo);
                    break;
                // carWaitContract and confirmContract use the same layouts for both roles; only
                // the first status differs by role.
                case OrderStateConst.carWaitContract:
                    waitGoodsContract(holder, orderInfo, stateInfo);
                    break;
                case OrderStateConst.confirmContract:
                    carConfirmContract(holder, orderInfo, stateInfo);
                    break;
            }
        }
    }

    /**
     * 货主申请交易布局 id：btn1:打电话 btn2:确定订单 btn3:取消订单 btn4：为null
     */
    private void goodsApplayTrade(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo orderStateInfo) {
        // Visibility of all three optional buttons is set on every bind because holders are
        // reused; without it a button shown for an earlier row would stay on screen.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, true);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "确定订单");
        holder.setText(R.id.btn3, "取消订单");
        holder.setText(R.id.payBond, "货主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        // Status line is the order id, two spaces, then the state text; for Id 105 it reads
        // "订单编号:105  货主已确定订单".
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "货主已确定订单");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        // Fields are joined with no separator; GoodsName "Coal", GoodsWeight 30 and UnitType "t"
        // give "Coal30t".
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        // IsCompany picks the prefix placed before the contact name, so the row reads for example
        // "企业:" plus the name.
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        // This layout and carConfirmContract show GoodMoney, matching their "货主保证金" label; the
        // other layouts show CarMoney.
        holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        // showPic needs stateInfo.GoodModel to be non-null and showStar needs GooderModel to be
        // non-null, since both read fields directly.
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, the call starts only if CALL_PHONE is already granted; otherwise
                // the tap does nothing and no permission request is made. Below API 23 the
                // permission is granted at install, so the call starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // ACTION_CALL places the call at once rather than opening the dialer,
                        // which is why the permission check above is needed.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // Listeners are set again on every bind, replacing any listener a previous record left on
        // the same button.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The key is "orderInfo" but the value is the whole OrderStateInfo, so the
                // receiving screen must read that key and cast to OrderStateInfo; the contract
                // layouts use the key "orderStateInfo" instead.
                bundle.putSerializable("orderInfo", orderStateInfo);
                intent.putExtras(bundle);
                // The target class is resolved through GetClassUtil.get rather than used directly,
                // and the bundle travels with the intent.
                intent.setClass(context, GetClassUtil.get(CarConfirmOrderActivity.class));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Id is sent as a decimal string, for example 105 becomes "105". Because the
                // bean instance is the generated subclass, this call runs on a background thread.
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }

    /**
     * 等待车主确认合同  id：btn1:打电话 btn2:为null btn3:为null btn4:为null
     */
    private void waitCarConfirmContract(ViewHolder holder, final OrderInfo orderInfo, OrderStateInfo orderStateInfo) {
        // btn2 to btn4 are all hidden here, so only the call button and the information fields are
        // active in this state.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "等待车主确认合同");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        // CarMoney fills the deposit field here; payBond is not written, so it keeps the label set
        // by the last layout bound to this holder.
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }

    /**
     * 等待货主签订合同 id：btn1:打电话 btn2:为null btn3:为null btn4:为null
     */
    private void waitGoodsContract(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
        // Only btn1 gets a listener; btn2 and btn3 are hidden, so any listeners left on them by an
        // earlier record cannot be reached.
        holder.setVisible(R.id.btn2, false);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        // Labels the deposit field as the car owner's, which matches the CarMoney value shown
        // below.
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "货主已确定订单，等待货主签订合同");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, stateInfo);
        showStar(holder, stateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * 生成合同  id：btn1:打电话 btn2:签订合同 btn3:为null btn4:为null
     */
    private void createContract(ViewHolder holder, final OrderStateInfo orderStateInfo, final OrderInfo orderInfo) {
        // Note the parameter order (state first, then order) differs from the other helpers; both
        // callers pass it in this order.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "签订合同");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "车主已确认订单");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Stored under "orderStateInfo", the key the contract screens read; OrderStateInfo
                // must be Serializable for putSerializable.
                bundle.putSerializable("orderStateInfo", orderStateInfo);
                intent.putExtras(bundle);
                // Opens the contract editing screen; any status change made there reaches this
                // list only when the caller reloads.
                intent.setClass(context, GetClassUtil.get(ContractActivity.class));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 货主去签订合同  id：btn1:打电话 btn2:签订合同 btn3:为null btn4:为null
     */
    private void goodsCreateContract(ViewHolder holder, final OrderStateInfo orderStateInfo) {
        // Unlike the other helpers, this one reads OrderInfo from the state record itself, so
        // OrderInfo must be non-null before the first setText.
        final OrderInfo orderInfo = orderStateInfo.OrderInfo;
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "签订合同");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "订单已确认请签订合同");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        // Truck details replace goods details in this layout; CarNumber "A123", TruckType "Van"
        // and TruckLength 9.6 give "A123Van9.6米".
        holder.setText(R.id.goodsInfo, orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength + "米");
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderStateInfo", orderStateInfo);
                intent.putExtras(bundle);
                intent.setClass(context, GetClassUtil.get(ContractActivity.class));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 车主确认合同操作  id：btn1:打电话 btn2:签订合同 btn3:取消签订 btn4:为null
     */
    private void carConfirmContract(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo orderStateInfo) {
        // btn2 opens ConfirmContractActivity. btn3 cancels the contract by ContactInfo.ContactId.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, true);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "签订合同");
        holder.setText(R.id.btn3, "取消签订");
        // This layout labels the deposit as the goods owner's and fills it with GoodMoney below.
        holder.setText(R.id.payBond, "货主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "货主已签订合同");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        // GoodMoney, not CarMoney, so the value matches the "货主保证金" label set above.
        holder.setText(R.id.cerPrice, orderInfo.GoodMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderStateInfo", orderStateInfo);
                intent.putExtras(bundle);
                // Same extra key as createContract, but it opens the confirmation screen instead
                // of the editing screen.
                intent.setClass(context, GetClassUtil.get(ConfirmContractActivity.class));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContactInfo must be non-null when tapped; the int id goes to cancelContract,
                // which runs in the background.
                cancelContract(orderStateInfo.ContactInfo.ContactId);
            }
        });
    }

    /**
     * 显示货找车页面布局
     */
    public void goodsFindCarShow(OrderStateInfo orderStateInfo, ViewHolder holder) {
        // OrderInfo is read before the role checks, so it is passed along even though
        // goodsCreateContract reads it again itself.
        OrderInfo orderInfo = orderStateInfo.OrderInfo;
        int applyRole = orderStateInfo.ApplyRole;
        // Roles 2 and 4 are checked with separate ifs; since a record has one role, at most one
        // block runs.
        if (applyRole == 2) {
            int tradeStatus = orderStateInfo.TradeStatus;
            switch (tradeStatus) {
                // A car-side application shows carApply with the agree and cancel buttons;
                // applyContract and waitContract follow below.
                case OrderStateConst.applyTrade:
                    carApply(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.applyContract:
                    goodsCreateContract(holder, orderStateInfo);
                    break;
                case OrderStateConst.waitContract:
                    waitCarConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
            }
        }
        // For role 4 the first status is wait and applyContract uses createContract; waitContract
        // shares waitCarConfirmContract with role 2.
        if (applyRole == 4) {
            int tradeStatus = orderStateInfo.TradeStatus;
            switch (tradeStatus) {
                case OrderStateConst.wait:
                    waitCarConfirmOrder(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.applyContract:
                    createContract(holder, orderStateInfo, orderInfo);
                    break;
                case OrderStateConst.waitContract:
                    waitCarConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
            }
        }
    }

    /**
     * 货找车列表筛选
     */
    public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> orderStateList) {
        // Same pattern as getCarTradeList: a new list, input only read, empty in gives empty out,
        // and roles other than 2 and 4 are dropped.
        List<OrderStateInfo> tradeList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo stateInfo : orderStateList) {
            int applyRole = stateInfo.ApplyRole;
            if (applyRole == 2) {
                int state = stateInfo.TradeStatus;
                // Role 2 keeps applyTrade, applyContract and waitContract, matching
                // goodsFindCarShow's cases for that role.
                switch (state) {
                    case OrderStateConst.applyTrade:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.applyContract:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.waitContract:
                        tradeList.add(stateInfo);
                        break;
                }
            } else if (applyRole == 4) {
                int state = stateInfo.TradeStatus;
                // Role 4 keeps wait in place of applyTrade, again matching goodsFindCarShow, so no
                // kept record falls through without a layout.
                switch (state) {
                    case OrderStateConst.wait:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.applyContract:
                        tradeList.add(stateInfo);
                        break;
                    case OrderStateConst.waitContract:
                        tradeList.add(stateInfo);
                        break;
                }
            }
        }
        return tradeList;
    }

    /**
     * 车主申请  id：btn1:打电话 btn2:同意申请 btn3:取消申请 btn4：为null
     */
    private void carApply(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo orderStateInfo) {
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, true);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "同意申请");
        holder.setText(R.id.btn3, "取消申请");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        // CarMoney must be non-null here, because equals is called on it.
        String isPay = orderInfo.CarMoney;
        // Only the exact string "0" counts as no deposit paid; "0.00" or an empty string would
        // show the deposit-paid text.
        if (isPay.equals("0")) {
            holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "车主申请交易");
        } else {
            holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "车主申请交易并已缴纳保证金");
        }
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        // Shows truck details, like goodsCreateContract, because this row describes the car owner
        // who applied.
        holder.setText(R.id.goodsInfo, orderInfo.CarNumber + orderInfo.TruckType + orderInfo.TruckLength + "米");
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passed under "orderInfo" as in goodsApplayTrade, so GoodsConfirmOrderActivity
                // must read that key as an OrderStateInfo.
                bundle.putSerializable("orderInfo", orderStateInfo);
                intent.putExtras(bundle);
                // This is the goods-side confirmation screen; goodsApplayTrade opens the car-side
                // CarConfirmOrderActivity instead.
                intent.setClass(context, GetClassUtil.get(GoodsConfirmOrderActivity.class));
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.btn3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the order cancel request, so the cancel-application button and a plain
                // order cancel send the same call.
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }

    /**
     * 等待车主确认订单  id：btn1:打电话 btn2:取消订单 btn3:为null btn4:为null
     */
    private void waitCarConfirmOrder(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo orderStateInfo) {
        // Only btn2 is shown, relabelled as cancel order, so a waiting row can be called or
        // cancelled.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "取消订单");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "待车主确认订单");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, orderStateInfo);
        showStar(holder, orderStateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // Cancel runs in the background; the row changes only after a "2" reply calls
        // listener.update and the caller reloads.
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }

    /**
     * 获取货主企业交易列表
     */
    public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> orderStateList) {
        // Role 2 and role 4 records go to separate helpers that add into the same list, so the
        // input order is kept across both roles.
        List<OrderStateInfo> tradeList = new ArrayList<OrderStateInfo>();
        for (OrderStateInfo stateInfo : orderStateList) {
            int applyRole = stateInfo.ApplyRole;
            // Records with roles other than 2 and 4 fall past both branches and are dropped.
            if (applyRole == 2) {
                carFindGoodsList(tradeList, stateInfo);
            } else if (applyRole == 4) {
                goodsFindCarList(tradeList, stateInfo);
            }
        }
        return tradeList;
    }

    /**
     * 车找货企业列表筛选
     */
    private void carFindGoodsList(List<OrderStateInfo> tradeList, OrderStateInfo stateInfo) {
        int state = stateInfo.TradeStatus;
        // Keeps six statuses; any other status is dropped. The set matches goodsEnterpriseShow's
        // role-2 cases, so each kept record has a layout.
        switch (state) {
            case OrderStateConst.applyTrade:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.wait:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.applyContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.carWaitContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.confirmContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.waitContract:
                tradeList.add(stateInfo);
                break;
        }
    }

    /**
     * 货找车企业列表筛选
     */
    private void goodsFindCarList(List<OrderStateInfo> tradeList, OrderStateInfo stateInfo) {
        int state = stateInfo.TradeStatus;
        // Keeps the same six statuses as carFindGoodsList; with goodsEnterpriseShow's role-4 cases
        // this gives each kept record a layout.
        switch (state) {
            case OrderStateConst.applyTrade:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.wait:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.applyContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.carWaitContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.confirmContract:
                tradeList.add(stateInfo);
                break;
            case OrderStateConst.waitContract:
                tradeList.add(stateInfo);
                break;
        }
    }

    /**
     * 企业页面布局显示
     */
    public void goodsEnterpriseShow(OrderStateInfo orderStateInfo, ViewHolder holder) {
        // Enterprise rows may be in any of the six statuses for either role, so this dispatch
        // merges the cases of carFindGoodsShow and goodsFindCarShow.
        OrderInfo orderInfo = orderStateInfo.OrderInfo;
        int applyRole = orderStateInfo.ApplyRole;
        if (applyRole == 2) {
            int tradeStatus = orderStateInfo.TradeStatus;
            // Each role-2 case uses the same helper as in carFindGoodsShow or goodsFindCarShow, so
            // an enterprise row looks like the matching row on those screens.
            switch (tradeStatus) {
                case OrderStateConst.applyTrade:
                    carApply(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.wait:
                    waitGoodsConfiemOrder(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.applyContract:
                    goodsCreateContract(holder, orderStateInfo);
                    break;
                case OrderStateConst.carWaitContract:
                    waitGoodsContract(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.confirmContract:
                    carConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.waitContract:
                    waitCarConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
            }
        } else if (applyRole == 4) {
            int tradeStatus = orderStateInfo.TradeStatus;
            // Role 4 differs from role 2 only in the first three statuses; carWaitContract,
            // confirmContract and waitContract share helpers with role 2.
            switch (tradeStatus) {
                case OrderStateConst.applyTrade:
                    goodsApplayTrade(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.wait:
                    waitCarConfirmOrder(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.applyContract:
                    createContract(holder, orderStateInfo, orderInfo);
                    break;
                case OrderStateConst.carWaitContract:
                    waitGoodsContract(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.confirmContract:
                    carConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
                case OrderStateConst.waitContract:
                    waitCarConfirmContract(holder, orderInfo, orderStateInfo);
                    break;
            }
        }
    }

    /**
     * 等待货主确认申请  id：btn1:打电话 btn2:取消申请 btn3:为null btn4:为null
     */
    private void waitGoodsConfiemOrder(ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo stateInfo) {
        // Only btn2 is shown, as cancel application; btn3 and btn4 are hidden so stale listeners
        // on them cannot be tapped.
        holder.setVisible(R.id.btn2, true);
        holder.setVisible(R.id.btn3, false);
        holder.setVisible(R.id.btn4, false);
        holder.setText(R.id.btn2, "取消申请");
        holder.setText(R.id.payBond, "车主保证金");
        holder.setText(R.id.contactName, orderInfo.ContactName);
        // Same layout as the other helpers: order id, two spaces, then the waiting text.
        holder.setText(R.id.orderState, "订单编号:" + orderInfo.Id + "  " + "待货主确认申请");
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        String owner = orderInfo.IsCompany ? "企业:" : "个人:";
        holder.setText(R.id.name, owner + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        showPic(holder, stateInfo);
        showStar(holder, stateInfo.GooderModel);
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderInfo.Phone));
                    context.startActivity(intent);
                }

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }


    /**
     * 显示货主图片信息 参数（holder 和orderStateInfo）
     */
    private void showPic(final ViewHolder holder, final OrderStateInfo orderStateInfo) {
        // Reads GoodModel, not the GooderModel used by showStar, so both sub-objects must be
        // present on the record.
        final String path = orderStateInfo.GoodModel.GoodsUrl;
        // Recorded before any loading, even when the path is empty or null, so a load still
        // running for an earlier record on this holder sees a different value and is ignored.
        picPaths.put(holder, path);
        // A null or empty path skips loading and shows only the placeholder.
        if (path != null && !path.equals("")) {
            // The placeholder is set first so a reused row never shows the previous record's
            // picture while the new one loads.
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
            // Bitmaps are cached in memory and decoded as RGB_565, which uses two bytes per pixel
            // instead of four and drops transparency.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            // loadImage is asynchronous and not bound to a view, so the bitmap is only set on the
            // holder once loading completes, and only if the holder still shows this path. On
            // failure or cancellation, the listener's other
            // callbacks do nothing and the image slot is left unchanged.
            ImageLoader.getInstance().loadImage(path, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Compares with the latest path recorded for this holder; if holder H was
                    // bound to "a.jpg" and then rebound to "b.jpg", a late "a.jpg" result is
                    // dropped. Because the map holds holders weakly, a holder that has been
                    // collected simply stops having an entry.
                    if (path.equals(picPaths.get(holder))) {
                        holder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        } else {
            // No image address, so the same placeholder as the loading case is shown.
            holder.setImageResource(R.id.IV_goods, R.drawable.icon_huocei2);
        }
    }

    /**
     * 征信图标
     */
    private void showStar(ViewHolder holder, GooderModel orderModel) {

        Integer.parseInt(orderModel.getClasses());
        // Each of the three flags controls one badge, and a false flag hides it, so a reused row
        // never keeps a badge from another record.
        if (!orderModel.isIsCer()) {
            holder.setVisible(R.id.car_isinsurance, false);
        } else {
            holder.setVisible(R.id.car_isinsurance, true);
            // The icon is set again each time the badge is shown; hiding it leaves the old
            // background in place, which is harmless while it stays hidden.
            holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
        }
        if (!orderModel.isIsAuth()) {
            holder.setVisible(R.id.car_isauthentication, false);
        } else {
            holder.setVisible(R.id.car_isauthentication, true);
            holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
        }
        if (!orderModel.isIsDHStar()) {
            holder.setVisible(R.id.car_isvip, false);
        } else {
            holder.setVisible(R.id.car_isvip, true);
            holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
        }
    }


    /**
     * 取消订单
     */
    @Background
    void cancelOrder(String id) {
        // Runs on a background thread via AndroidAnnotations, so it must stay non-private for the
        // generated subclass to override it. The service reply goes straight to showResult.
        String result = tradeService.cancelOrder(id, RequestHttpUtil.cancelOrderUrl);
        showResult(result);
    }

    /**
     * 确认合同操作
     */
    @Background
    void confirmContract(String contactId) {
        // Same pattern as cancelOrder: the background call returns a string that showResult
        // handles on the UI thread.
        String result = tradeService.confirmContract(contactId, RequestHttpUtil.confirmContract);
        showResult(result);
    }

    /**
     * 取消合同操作
     */
    @Background
    void cancelContract(int id) {
        // The int id is turned into a string and sent through the same service method as
        // confirmContract; only the URL differs.
        String result = tradeService.confirmContract(String.valueOf(id), RequestHttpUtil.cancelContract);
        showResult(result);
    }

    /**
     * 生成合同操作
     */
    @Background
    void sendCreateContract(Contract contract) {
        // Sends the whole Contract object to the create URL; as with the others, the reply string
        // decides success in showResult.
        String result = tradeService.createContract(contract, RequestHttpUtil.createContract);
        showResult(result);
    }

    /**
     * Posted to the main thread so the message and the listener's reload can touch views after a
     * background request.
     */
    @UiThread
    void showResult(String result) {
        // Only the exact reply "2" counts as success; result must be non-null, because equals is
        // called on it.
        if (result.equals("2")) {
            T.show(context, "处理成功", 2);
            // The listener is called only on success, so a failed request leaves the list as it
            // was.
            if (listener != null) {
                listener.update();
            }
        } else {
            // On failure the server's reply string itself goes to T.show instead of a fixed
            // message.
            T.show(context, result, 2);
        }
    }
}
