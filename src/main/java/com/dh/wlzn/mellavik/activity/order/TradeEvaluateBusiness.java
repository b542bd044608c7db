/*
 * Keeps only the trade orders whose TradeStatus is OrderStateConst.backCerPriceAndPay and binds
 * each such order into a list row ViewHolder, where only a call button and a comment button stay
 * active. The get...TradeList methods filter a list, and the ...Show methods pick the orders to
 * bind and pass them to evaluate. evaluate fills the texts and click handlers, then loads the
 * goods picture and the badge icons. picUrls is shared across rows so that a late image load
 * cannot land on a row that has been reused for another order. handleResult reports a result on
 * the UI thread, either by refreshing through listener or by showing the message.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.EvaluateActivity;
import com.dh.wlzn.mellavik.activity.user.GoodsevaluateActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.GooderModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.order.OrderInfo;
import com.dh.wlzn.mellavik.entity.order.OrderStateConst;
import com.dh.wlzn.mellavik.entity.order.OrderStateInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.google.gson.Gson;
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
 * 准备开始每个界面不同的角色
 * 所有的角色都有评价的按钮
 */
@EBean
public class TradeEvaluateBusiness{
	@RootContext
	Context context;
	@Bean
	TradeService tradeService;
	/**
	 * Callback that handleResult uses to ask the screen to refresh after a result of "2".
	 */
	public interface OnUpdateUIListener{
		void update();
	}
	/**
	 * May stay null, in which case a "2" result is simply dropped.
	 */
	public  OnUpdateUIListener listener;
	/**
	 * Maps each row holder to the picture URL it asked for last. Weak keys let discarded holders
	 * drop out of the map.
	 */
	private final Map<ViewHolder, String> picUrls = new WeakHashMap<>();

	//获取车源信息trade
	public List<OrderStateInfo> getCarTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> carList = new ArrayList<>();
		for (OrderStateInfo oi : list) {
			if(oi.ApplyRole==2){
				carState(carList, oi);
			}else {
				carState(carList, oi);
			}
		}
		return carList;
	}
	//货主的订单信息
	public List<OrderStateInfo> getGoodsTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> carList = new ArrayList<>();
		for (OrderStateInfo oi : list) {
			if(oi.ApplyRole==2){
				goodsState(carList, oi);
			}else {
				goodsState(carList, oi);
			}
		}
		return carList;
	}
	//物流企业的订单全部都加入
	public List<OrderStateInfo> getGoodsEnterpriseTradeList(List<OrderStateInfo> list) {
		List<OrderStateInfo> carList = new ArrayList<>();
		for (OrderStateInfo oi : list) {
			if(oi.ApplyRole==2){
				carFindGoodsList(carList, oi);
			}else if(oi.ApplyRole==4) {
				goodsFindCarList(carList, oi);
			}
		}
		return carList;
	}


	/**
	 * 要对订单状态的可复用型
	 * @param carList
	 * @param oi
	 */
	private void carState(List<OrderStateInfo> carList, OrderStateInfo oi) {
		switch (oi.TradeStatus) {
			case OrderStateConst.backCerPriceAndPay:
				carList.add(oi);
				break;
			default:
				break;
		}
	}
	/**
	 * 要对订单状态的可复用型
	 * @param carList
	 * @param oi
	 */
	private void goodsState(List<OrderStateInfo> carList, OrderStateInfo oi) {
		switch (oi.TradeStatus) {
			case OrderStateConst.backCerPriceAndPay:
				carList.add(oi);
				break;
			default:
				break;
		}
	}
	/**
	 * 物流企业发布的车找货订单
	 * @param carList
	 * @param oi
	 */
	private void carFindGoodsList(List<OrderStateInfo> carList, OrderStateInfo oi) {
		switch (oi.TradeStatus) {
			case OrderStateConst.backCerPriceAndPay:
				carList.add(oi);
				break;
			default:
				break;
		}
	}
	/**
	 * 物流企业发布的货找车订单
	 * @param carList
	 * @param oi
	 */
	private void goodsFindCarList(List<OrderStateInfo> carList, OrderStateInfo oi) {
		switch (oi.TradeStatus) {
			case OrderStateConst.backCerPriceAndPay:
				carList.add(oi);
				break;
			default:
				break;
		}
	}
	/**
	 * 物流企业发布的订单状态（只有评论的按钮）
	 * @param oi
	 * @param holder
	 */
	public void goodsEnterpriseShow(OrderStateInfo oi, ViewHolder holder) {
		OrderInfo oii = oi.OrderInfo;
		int role = oi.ApplyRole;
		if (role==2) {
			carFindGoodsShow(oi,holder);
			goodsFindCarShow(oi,holder);
		} else if(role==4){
			carFindGoodsShow(oi,holder);
			goodsFindCarShow(oi,holder);
		}
	}
	/**
	 * 车找货显示哪些按钮
	 * @param oi
	 * @param holder
	 */
	public void carFindGoodsShow(OrderStateInfo oi, ViewHolder holder) {
		OrderInfo oii = oi.OrderInfo;
		int varApplyrole = oi.ApplyRole;
		if (varApplyrole==2){
			switch (oi.TradeStatus) {
				case OrderStateConst.backCerPriceAndPay:
					/*
					 * 当前货主和物流企业在这没有任何权限。只能评论
					 */
					evaluate(oi, holder);
					break;
				default:
					break;
			}
		}else if(varApplyrole==4){
			switch (oi.TradeStatus) {
				case OrderStateConst.backCerPriceAndPay:
					/*
					 * 当前货主和物流企业在这没有任何权限。只能评论
					 */
					evaluate(oi, holder);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 货找车显示哪些按钮
	 * @param oi
	 * @param holder
	 */
	public void goodsFindCarShow(OrderStateInfo oi, ViewHolder holder) {
		OrderInfo oii = oi.OrderInfo;
		int varApplyrole = oi.ApplyRole;
		if (varApplyrole==2){
			/*
			当前货主有`货`字。这里是货主的订单
			 */
			//这个当前的订单状态
			switch (oi.TradeStatus) {
				case OrderStateConst.backCerPriceAndPay:
					/*
					 * 当前货主和物流企业在这没有任何权限。只能评论
					 */
					evaluate(oi, holder);
					break;
				default:
					break;
			}
		}if(varApplyrole==4){
			//物流企业
			/*当前是物流企业：这里是物流企业的订单
			*/
			switch (oi.TradeStatus) {
				case OrderStateConst.backCerPriceAndPay:
					/*
					 * 当前货主和物流企业在这没有任何权限。只能评论
					 */
					evaluate(oi, holder);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 评论
	 * @param oi
	 * @param holder
	 */
	private void evaluate(final OrderStateInfo oi, final ViewHolder holder) {
		final OrderInfo oii = oi.OrderInfo;
		// btn3 and btn4 are hidden and btn2 is relabelled, so a reused row keeps none of the
		// buttons from another order state.
		holder.setVisible(R.id.btn3,false);
		holder.setVisible(R.id.btn4,false);
		holder.setText(R.id.btn2,"评论");
		holder.setText(R.id.payBond, "对方保证金");
		holder.setText(R.id.contactName, oii.ContactName);
		holder.setText(R.id.orderState, "订单编号:" + oii.Id + "  "
				+ oi.TradeStatusString);
		holder.setText(R.id.place, oii.StartPlace + "-" + oii.EndPlace);
		holder.setText(R.id.time, oii.Addtime);
		// The parts are joined with no separator, so "Steel", "20" and "t" show as "Steel20t".
		holder.setText(R.id.goodsInfo, oii.GoodsName +oii.GoodsWeight+oii.UnitType);
		holder.setText(R.id.name, (oii.IsCompany ? "企业:" : "个人:") + oii.ContactName);
		holder.setText(R.id.cerPrice, oii.CarMoney);
		holder.setText(R.id.shipmentPrice, oii.Shipmentfee);
		holder.setOnClickListener(R.id.btn1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From API 23 the call permission is granted at runtime. Without it, the click does
				// nothing. Below 23 it is granted at install.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					//只有已获得拨号权限时才拨打
					if (context.checkSelfPermission("android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
						Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + oii.Phone));
						context.startActivity(dialIntent);
					}
				} else {
					// Below API 23 no runtime check is made, because the permission is granted at
					// install.
					Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + oii.Phone));
					context.startActivity(dialIntent);
				}
			}
		});
		holder.setOnClickListener(R.id.btn2, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * 货主和物流企业在这没有任何权限。只能评论
				 */

				Intent intent = new Intent();
				int varApplyRole = oi.ApplyRole;
				// The evaluation screen depends on ApplyRole, and for any other value no target
				// class is set on the intent.
				switch (varApplyRole) {
					case 2:
						intent.setClass(context, GetClassUtil.get(EvaluateActivity.class));
						break;
					case 4:
						intent.setClass(context, GetClassUtil.get(GoodsevaluateActivity.class));
						break;
					default:
						break;
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", oi);
				// EvaluateActivity reads the order's trucker and truck from "listdata", as OrderFragment passes it.
				bundle.putSerializable("listdata", new Gson().fromJson(new Gson().toJson(oi), ListData.class));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// These calls come after the listeners, so the picture and badges reflect the same order
		// as the texts.
		showPic(holder, oi);
		showStar(holder, oi.GooderModel);
	}


	/**
	 * 图片处理
	 * @param holder
	 * @param oi
	 */
	private void showPic(final ViewHolder holder, OrderStateInfo oi) {
		String BitMap = oi.GoodModel.GoodsUrl;
		// With no URL the map entry is removed, so a load still pending for the row's previous
		// order cannot replace the placeholder.
		if (BitMap==null || BitMap.equals("")){
			picUrls.remove(holder);
			holder.setImageResource(R.id.IV_goods,R.drawable.icon_huocei2);
		}else{
			picUrls.put(holder, BitMap);
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(BitMap,options,new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// The URL is compared with the holder's latest request. If a holder bound to
					// order A is reused for order B before A's image arrives, picUrls holds B's
					// URL and A's bitmap is ignored.
					if (imageUri != null && imageUri.equals(picUrls.get(holder))) {
						holder.setImageBitmap(R.id.IV_goods,loadedImage);
					}
				}
			});
		}
	}

	/**
	 * 根据车辆的分类设置图标的显示或不显示
	 * @param holder
	 * @param cm
	 */
	private void showStar(ViewHolder holder ,GooderModel cm) {
		// getClasses must return a numeric string, or parseInt throws NumberFormatException before
		// any badge is set.
		int type = Integer.parseInt(cm.getClasses());
		//是否有保证金--背景图片的处理
		if (!cm.isIsCer()) {
			holder.setVisible(R.id.car_isinsurance,false);
		} else {
			holder.setVisible(R.id.car_isinsurance,true);
			holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
		}
		//是否实名认证-背景图片的处理
		if (!cm.isIsAuth()) {
			holder.setVisible(R.id.car_isauthentication,false);
		} else {
			holder.setVisible(R.id.car_isauthentication,true);
			holder.setBackgroundRes(R.id.car_isauthentication,R.drawable.icon_izheng);
		}
		//星级标识-背景图片的处理
		if (!cm.isIsDHStar()) {
			holder.setVisible(R.id.car_isvip,false);
		} else {
			holder.setVisible(R.id.car_isvip,true);
			holder.setBackgroundRes(R.id.car_isvip,R.drawable.icon_ivip);
		}
	}

	@UiThread
	void handleResult(String var){
		if (var.equals("2")) {
			if(listener!=null){
				listener.update();
			}
		} else {
			T.show(context, var, 2);
		}
	}

}
