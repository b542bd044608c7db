/*
 * Shows a confirmation screen for creating an order on a dedicated line, and submits that order.
 * init reads the goods, line, deposit amount and goods id from the launching Intent, and initDate
 * fills the labels and badge icons from them. On submit, the agreement checkbox must be ticked.
 * With a deposit present, a pay-password dialog collects an MD5 hash before the order is sent;
 * without one, the order is sent directly. submitOrder calls the service in the background and
 * hands the reply to onOrderCreated on the UI thread, which opens the main screen on success or
 * shows a toast.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.common.WebViewActivity;
import com.dh.wlzn.mellavik.activity.dialog.Paypassworddialog;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.dedicatedline.CreateLineOrder;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;
import com.dh.wlzn.mellavik.entity.dedicatedline.UserInfoModel;
import com.dh.wlzn.mellavik.service.dedicatedline.DedicatedlineService;
import com.dh.wlzn.mellavik.view.iview.StarView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 确定订单
 */
@EActivity(R.layout.line_confirm_order)
public class CreateOrderActivity extends BaseActivity {

	// 评星
	@ViewById
	RatingBar carRatingBar;

	@ViewById
	ImageView insuranceIcon;

	@ViewById
	ImageView authenticationIcon;

	@ViewById
	ImageView vipIcon;
	
	@ViewById
	StarView starView;
	
	/**
	 * Carrier phone taken from the line's user info in initDate; callCarrier does nothing while
	 * this is null or empty.
	 */
	String phone;
	
	String goodsId;
	
	Dedicatedline dedicatedline;
	
	@Bean
	DedicatedlineService dedicatedlineService;

	/**
	 * Fills the screen only when pubGoods is non-null; the dedicatedline argument and its
	 * UserInfoModel are then read without a null check.
	 */
	private void initDate(PubGoods pubGoods, String cerMoney, Dedicatedline dedicatedline) {
		if (pubGoods != null) {
			startPlaceText.setText(dedicatedline.StartPlace + "-"
					+ dedicatedline.EndPlace);
			goodsNameText.setText(pubGoods.GoodsName);
			goodsWeightText.setText(pubGoods.GoodsWeight);
			goodsUnitText.setText(pubGoods.UnitTypeString + "");// 单位
			// A null or empty deposit is displayed as "0.00".
			if(cerMoney!=null&&!cerMoney.equals("")){
				bondText.setText(cerMoney);//保证金
			}else{
				bondText.setText("0.00");//保证金
			}
			// The same formatted expected price is shown both as the online quote and as the line
			// price.
			String price = DecimalUtil.parseData(pubGoods.ExpectationPrice+"");
			onlineQuoteText.setText(price);//网络报价
			zhuanxianText.setText(price);//专线
			
			UserInfoModel model = dedicatedline.UserInfoModel;
			companyNameText.setText(model.Name);// 公司名称
			phone = model.Phone;
			
			String classes = model.Classes;
			// Classes is parsed as a decimal integer and passed to the star view, so a non-numeric
			// value throws NumberFormatException here.
			int s = Integer.parseInt(classes);
			starView.setimgSize(s);

			boolean isCer = model.IsCer;
			// Each of the three badges is hidden when its flag is false, and shown with its
			// drawable when the flag is true.
			if (!isCer) {
				insuranceIcon.setVisibility(View.GONE);
			} else {
				insuranceIcon.setVisibility(View.VISIBLE);
				insuranceIcon.setBackgroundResource(R.drawable.icon_ibao);
			}

			boolean isAuth = model.IsAuth;
			if (!isAuth) {
				authenticationIcon.setVisibility(View.GONE);
			} else {
				authenticationIcon.setVisibility(View.VISIBLE);
				authenticationIcon
						.setBackgroundResource(R.drawable.icon_izheng);
			}

			boolean isvip = model.IsDHStar;
			if (!isvip) {
				vipIcon.setVisibility(View.GONE);
			} else {
				vipIcon.setVisibility(View.VISIBLE);
				vipIcon.setBackgroundResource(R.drawable.icon_ivip);
			}
		}
	}

	@Background
    void submitOrder(CreateLineOrder createLineOrder) {
		String result = dedicatedlineService.createLineOrder(createLineOrder);
		// Called from the background thread; onOrderCreated itself runs on the UI thread.
		onOrderCreated(result);
	}

	@UiThread
	void onOrderCreated(String result) {
		// Only the reply string "2" counts as success; every other value shows the failure toast.
		if (result.equals("2")) {
			Intent intent=new Intent();
			// Stores the "showOrder" flag in shared preferences before opening the main activity,
			// so the flag is saved before that screen starts.
			SPUtils.put(getApplicationContext(), "showOrder", true);
			intent.setClass(this, GetClassUtil.get(MainActivity.class));
			this.startActivity(intent);
		}else{
			com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "创建订单失败", 1);
		}
	}
	
	// 返回
	@Click(R.id.goBack)
	void onBackClicked() {
		goBack();
	}
	
	// 展示专线阅读订单约定书协议
	@Click(R.id.order_xieyi)
	void openAgreement(){
		Intent intent = new Intent();
		// viewType 4 tells the web view screen which page to show; here that is the agreement
		// text.
		intent.putExtra("viewType", 4);
		intent.setClass(this, GetClassUtil.get(WebViewActivity.class));
		this.startActivity(intent);
	}

	// 拨打承运商电话
	@Click(R.id.btnCallCar)
	void callCarrier(){
		if(phone!=null&&!phone.equals("")){
			// From API 23 onward, the call is placed only if CALL_PHONE is already granted;
			// otherwise this tap only requests the permission, with request code 1, and places no
			// call.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				   if (checkSelfPermission(Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED) {
					   startActivity(new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone)));
					}else{
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
					}
			}else{
				startActivity(new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone)));
			}
			
		}
	}
	
	/**
	 * Deposit string from the Intent; null means no pay-password step, while an empty string still
	 * shows the dialog.
	 */
	String cerMoney = null;
	
	@Click(R.id.btnSubmit)
	void confirmOrder() {
		// Nothing is submitted until the agreement checkbox is ticked.
		if(readCheckBox.isChecked()){
			if(cerMoney!=null){
				Paypassworddialog d=new Paypassworddialog(this,new Paypassworddialog.OnCustomDialogListener() {
					
					@Override
					public void back(String password) {
						// Only the MD5 hash of the entered password is placed in the order.
						String payPassword=EncryptUtil.md5(password);
						CreateLineOrder createLineOrder = new CreateLineOrder();
						createLineOrder.GoodsId = goodsId;
						createLineOrder.TruckId = dedicatedline.ItemId;
						if(cerMoney!=null&&!cerMoney.equals("")){
							// The deposit is cut at its first dot and only the integer part is
							// kept: "120.50" has its dot at index 3, so the substring "120" gives
							// 120.
							int index = cerMoney.indexOf(".");
							createLineOrder.CerMoney = Integer.valueOf(index!=-1?cerMoney.substring(0, index):"");
						}
						createLineOrder.Payword=payPassword;
						submitOrder(createLineOrder);
					}
				},cerMoney);d.requestWindowFeature(Window.FEATURE_NO_TITLE);  
				// The dialog window is stretched to the full screen width and sized to its
				// content's height before it is shown.
				Window dialogWindow = d.getWindow();  
				WindowManager.LayoutParams lp = d.getWindow().getAttributes();  
				lp.width = WindowManager.LayoutParams.FILL_PARENT; 
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
				dialogWindow.setAttributes(lp);
				d.show();
			}else{
				// No deposit path: the order carries only the goods and truck ids, with no
				// password.
				CreateLineOrder createLineOrder = new CreateLineOrder();
				createLineOrder.GoodsId = goodsId;
				createLineOrder.TruckId = dedicatedline.ItemId;
				submitOrder(createLineOrder);
			}
		}else{
			com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "请阅读订单约定书", 1);
		}
	}

	@AfterViews
	@Override
	protected void init() {
		setTitle("确认订单");
		// All four values come from extras set by the launching screen; missing extras arrive as
		// null.
		PubGoods pubGoods = (PubGoods) getIntent().getSerializableExtra("pubGoods");
		dedicatedline = (Dedicatedline) getIntent().getSerializableExtra("dedicatedline");
		cerMoney = getIntent().getStringExtra("cerMoney");
		goodsId = getIntent().getStringExtra("goodsId");
		
		// Runs after views are bound because init is the @AfterViews method, so the text fields
		// exist when initDate fills them.
		initDate(pubGoods,cerMoney,dedicatedline);
	}

	@ViewById
	TextView startPlaceText;// 出发地目的地

	@ViewById
	TextView goodsNameText;// 物品名称

	@ViewById
	TextView goodsWeightText;// 重量

	@ViewById
	TextView goodsUnitText;// 单位

	@ViewById
	TextView bondText;// 保证金

	@ViewById
	TextView onlineQuoteText;// 在线报价

	@ViewById
	TextView zhuanxianText;// 专线

	@ViewById
	TextView companyNameText;// 公司名称

	@ViewById
	CheckBox readCheckBox;// 阅读订单约定书
}
