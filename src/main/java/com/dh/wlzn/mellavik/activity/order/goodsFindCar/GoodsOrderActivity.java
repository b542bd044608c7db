/*
 * Shows a list of order states and lets each row be acted on through its buttons. init creates the
 * empty orders list and calls loadOrders, which fetches order states off the UI thread and hands
 * them to onOrdersLoaded on the UI thread. populateList keeps the matching states and gives them
 * to the list fragment, whose bindingData callback picks one of three row binders by TradeStatus.
 * Each binder fills the row's texts, loads the goods image guarded by boundImageUrls, and wires
 * the row buttons to call, cancel or open the contract form. A cancel runs through cancelOrder and
 * onCancelResult, which on success empties orders and reloads.
 */
package com.dh.wlzn.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.contract.ContractActivity;
import com.dh.wlzn.mellavik.activity.order.ListViewFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_myorder)
public class GoodsOrderActivity extends BaseActivity {
    /**
     * Assigned by the subclass in init_ during onCreate, before init runs, so loadOrders can use
     * it.
     */
    @Bean
    TradeService tradeService;
    /**
     * Looked up again and reconfigured on every populateList call.
     */
    ListViewFragment<OrderStateInfo> orderListFragment;
    @Click(R.id.goBack)
    void onBackClick(){
        super.goBack();
    }
    /**
     * The rows handed to the list fragment; created in init, appended to only by populateList and
     * cleared only in onCancelResult, both on the UI thread, so showListView always receives this
     * same list object.
     */
    List<OrderStateInfo> orders;
    /**
     * The goods image URL each row holder was last bound to, so a late load for a recycled
     * holder is not shown.
     */
    private final Map<ViewHolder, String> boundImageUrls = new WeakHashMap<>();
    /**
     * Runs on a background thread; a fresh BasePage is sent with each request, and the result,
     * which may be null, goes to onOrdersLoaded, which switches back to the UI thread.
     */
    @Background
    void loadOrders(){
        BasePage basePage=new BasePage();
        List<OrderStateInfo> orderstates=tradeService.orderState(basePage, RequestHttpUtil.orderState);
        onOrdersLoaded(orderstates);
    }
    @UiThread
    void onOrdersLoaded(List<OrderStateInfo> orderstates) {
        // A null result leaves orders and the fragment untouched, so the list keeps whatever it
        // showed before.
        if (orderstates != null) {
            populateList(orderstates);
        }
    }
    /**
     * The order id arrives as a string; the network call runs on a background thread and its reply
     * text goes back to the UI thread through onCancelResult.
     */
    @Background
    void cancelOrder(String order){
        String result= tradeService.cancelOrder(order,RequestHttpUtil.cancelOrderUrl);
        onCancelResult(result);
    }
    @UiThread
    void onCancelResult(String result){
        // Only the exact string "2" counts as success; orders is cleared before loadOrders so the
        // reload does not append the same rows a second time, and any other reply text is passed
        // to T.show.
        if(result.equals("2")){
            orders.clear();
            loadOrders();
        }else{
            T.show(getApplicationContext(),result,2);
        }
    }
    /**
     * Appends rather than replaces, so callers must clear orders before a repeat load. For
     * example, a state with ApplyRole 4 and TradeStatus applyContract is kept, while the same
     * status with ApplyRole 3, or ApplyRole 4 with a status outside the three cases, is dropped.
     */
    void populateList(List<OrderStateInfo> orderstates){
        for(OrderStateInfo orderState:orderstates){
            if(orderState.ApplyRole==4){
                switch (orderState.TradeStatus) {
                    case OrderStateConst.wait:
                        orders.add(orderState);
                        break;
                    case OrderStateConst.applyContract:
                        orders.add(orderState);
                        break;
                    case OrderStateConst.waitContract:
                        orders.add(orderState);
                        break;
                }
            }
        }
        // The fragment is found by id in this activity's layout, so it must already exist there;
        // each call sets the row layout and replaces the listener.
        orderListFragment = (ListViewFragment<OrderStateInfo>) getSupportFragmentManager().findFragmentById(R.id.order_fragment);
        orderListFragment.setXml(R.layout.list_orderitem);
        orderListFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<OrderStateInfo>() {


            @Override
            public void bindingData(CommonAdapter<OrderStateInfo> adapter,ViewHolder holder, OrderStateInfo orderState) {
                // The shared dialog from BaseActivity is dismissed each time a row binds, so the
                // first bound row closes it.
                BaseActivity.createDialog.dismiss();
                final OrderInfo orderInfo = orderState.OrderInfo;
                // The default branch leaves a holder as it was, but populateList only admits the
                // three statuses handled here.
                switch (orderState.TradeStatus){
                    case OrderStateConst.wait://待确认
                        waitCarConfirmOrder(holder,orderInfo);
                        break;
                    case OrderStateConst.applyContract://待签订合同
                        createContract(holder,orderInfo,orderState);
                        break;
                    case OrderStateConst.waitContract://待车主确认
                        waitCarConfirmContract(holder,orderInfo);
                        break;
                    default:break;
                }

            }

            @Override
            public void onItemClick(List<OrderStateInfo> orderStates, int position, View view, long id) {

            }
        });
        // With no matching states the fragment is still shown, with an empty list.
        orderListFragment.showListView(orders);
    }
    /**
     * Binds a row in the wait status: btn3 and btn4 hidden, btn1 dials the order's phone number
     * and btn2 cancels the order. Holders are reused across rows, so every view and visibility
     * this row needs is set here rather than assumed from the last binding.
     */
    void waitCarConfirmOrder(final ViewHolder holder, final OrderInfo orderInfo){
        holder.setVisible(R.id.btn3,false);
        holder.setVisible(R.id.btn4,false);
        holder.setText(R.id.btn1,"联系对方");
        holder.setText(R.id.btn2, "取消订单");
        holder.setVisible(R.id.btn2,true);
        holder.setText(R.id.contactName,orderInfo.ContactName);
        holder.setText(R.id.orderState,"订单编号:"+orderInfo.Id+"  待车主确认订单");
        // Recorded before the load starts so onLoadingComplete compares against this row's URL; a
        // null or empty URL is recorded too, which makes any late load from the holder's earlier
        // row fail the check.
        boundImageUrls.put(holder, orderInfo.GoodsUrl);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        String imageUrl=orderInfo.GoodsUrl;
        // A null or empty URL shows the bundled placeholder drawable and starts no load.
        if(imageUrl!=null&&!imageUrl.equals("")){
            // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, and the memory
            // cache lets a repeated URL skip the network.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The load is asynchronous, so the bitmap is set on the holder when it arrives, after
            // this method has returned, unless the holder has since been bound to another image.
            ImageLoader.getInstance().loadImage(imageUrl, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // For example, a holder bound to URL a and then reused for URL b before a
                    // arrives now maps to b, so a's bitmap is dropped; a null entry never matches
                    // because equals(null) is false.
                    if (imageUri.equals(boundImageUrls.get(holder))) {
                        holder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        }else{
            holder.setImageResource(R.id.IV_goods,R.drawable.icon_huocei2);
        }
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL with a tel: URI places the call directly rather than opening the
                // dialer, which Android allows only with the CALL_PHONE permission.
                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderInfo.Phone));
                startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of the request is handled in onCancelResult; a success there clears
                // orders and reloads the whole list.
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });

    }
    /**
     * Binds one row for TradeStatus 16. Unlike waitCarConfirmOrder, btn2 opens the contract form
     * for this order.
     */
    void createContract(final ViewHolder holder, final OrderInfo orderInfo, final OrderStateInfo orderState){
        holder.setVisible(R.id.btn3,false);
        holder.setVisible(R.id.btn4,false);
        holder.setText(R.id.btn1,"联系对方");
        holder.setText(R.id.btn2, "签订合同");
        holder.setVisible(R.id.btn2,true);
        holder.setText(R.id.contactName,orderInfo.ContactName);
        holder.setText(R.id.orderState,"订单编号:"+orderInfo.Id+"  车主已确认订单");
        boundImageUrls.put(holder, orderInfo.GoodsUrl);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        String imageUrl=orderInfo.GoodsUrl;
        if(imageUrl!=null&&!imageUrl.equals("")){
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().loadImage(imageUrl, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (imageUri.equals(boundImageUrls.get(holder))) {
                        holder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        }else{
            holder.setImageResource(R.id.IV_goods,R.drawable.icon_huocei2);
        }
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderInfo.Phone));
                startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole OrderStateInfo goes as the extra "orderStateInfo", so it must be
                // Serializable or Parcelable for this putExtra call to compile.
                Intent intent=new Intent(GoodsOrderActivity.this, GetClassUtil.get(ContractActivity.class));
                startActivity(intent.putExtra("orderStateInfo", orderState));
            }
        });
    }
    /**
     * Binds a row in the waitContract status, where btn1 is the only visible action button; btn2
     * to btn4 are hidden so a reused holder does not keep buttons from an earlier row.
     */
    void waitCarConfirmContract(final ViewHolder holder,final OrderInfo orderInfo){
        holder.setVisible(R.id.btn2,false);
        holder.setVisible(R.id.btn3,false);
        holder.setVisible(R.id.btn4,false);
        holder.setText(R.id.btn1,"联系对方");
        holder.setText(R.id.contactName,orderInfo.ContactName);
        holder.setText(R.id.orderState,"订单编号:"+orderInfo.Id+"  等待车主确认合同");
        boundImageUrls.put(holder, orderInfo.GoodsUrl);
        holder.setText(R.id.place, orderInfo.StartPlace + "-" + orderInfo.EndPlace);
        holder.setText(R.id.time, orderInfo.Addtime);
        holder.setText(R.id.goodsInfo, orderInfo.GoodsName + orderInfo.GoodsWeight + orderInfo.UnitType);
        holder.setText(R.id.name, (orderInfo.IsCompany ? "企业:" : "个人:") + orderInfo.ContactName);
        holder.setText(R.id.cerPrice, orderInfo.CarMoney);
        holder.setText(R.id.shipmentPrice, orderInfo.Shipmentfee);
        String imageUrl=orderInfo.GoodsUrl;
        if(imageUrl!=null&&!imageUrl.equals("")){
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().loadImage(imageUrl, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (imageUri.equals(boundImageUrls.get(holder))) {
                        holder.setImageBitmap(R.id.IV_goods, loadedImage);
                    }
                }
            });
        }else{
            holder.setImageResource(R.id.IV_goods,R.drawable.icon_huocei2);
        }
        holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderInfo.Phone));
                startActivity(intent);

            }
        });
        holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(String.valueOf(orderInfo.Id));
            }
        });
    }
    @Override
    @AfterViews
    protected void init() {
        // orders must exist before loadOrders, because its result is appended to this list on the
        // UI thread.
        orders=new ArrayList<>();
        loadOrders();
        // Works because title was bound in onViewChanged just before init was called.
        super.setTitle("待提货");
    }


}
