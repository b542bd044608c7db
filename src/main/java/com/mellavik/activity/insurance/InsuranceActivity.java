/*
 * Lets a user insure a shipment by choosing goods, choosing a policy type, entering an insured
 * amount and a payee, and paying with a wallet password. The goods screen returns its data under
 * request code 1000; that data fills the form and sets goodsType. The type dialog needs goodsType
 * and the type list, which is loaded in the background, and it sets m_insuranceType and the
 * per-mille rate m_rate. The text watchers form a chain: editing the amount or the rate recomputes
 * the fee, and a new fee recomputes the discounted price. Buying validates the form, asks for the
 * password, sends the request off the UI thread and then routes on the reply.
 */
package com.mellavik.activity.insurance;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.WebViewActivity;
import com.mellavik.activity.dialog.Paypassworddialog;
import com.mellavik.activity.dialog.SelectinsuranceType;
import com.mellavik.activity.user.wallet.RechargeActivity;
import com.mellavik.activity.user.wallet.SetPaywordActivity;
import com.mellavik.common.utils.EncryptUtil;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.Insurance;
import com.mellavik.entity.insurance.InsuranceType;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.service.insuranceService.InsuranceService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.activity_insurance)
public class InsuranceActivity extends BaseActivity {

	@ViewById
	LinearLayout haveGoods, noGoods;
	@ViewById
	TextView place, car_number, goods_name, goods_weight, xianzhong,tv_xieyi,
			start_time, baofei_text, rate, addGoodsInfo, introduce, qued,youhui_text;
	@ViewById
	EditText beibaoren, price, telephone_bx;
	@ViewById
	CheckBox isRead;

	@ViewById(R.id.orderid)
	TextView orderid;

	/**
	 * Holds the coverage name taken from the dialog choice; it is used as the lookup key in
	 * secureType.
	 */
	String key;
	List<InsuranceType> list;
	/**
	 * Holds the type chosen from list; it stays null until the type dialog finds a match.
	 */
	InsuranceType m_insuranceType;

	/**
	 * The rate is in per mille (‰), so 0.1 means 0.01%; it is divided by 1000 before use.
	 */
	double m_rate;

	@Bean
	InsuranceService service;

	BaseLoginResponse auth;
	/**
	 * The fraction taken off the fee; it stays 0 unless the server returns a positive value.
	 */
	double discountRate;

	/**
	 * The goods record from the launch intent or from the goods screen; the purchase reads its
	 * contractId.
	 */
	TempGoodsEntity tempGoods;
	String startPlace, endPlace, goodsCount, unit, date;
	/**
	 * Maps a coverage name to the secureTypes code that an entry in the type list must match.
	 */
	Map<String, Integer> secureType = new HashMap<String, Integer>();
	int startId = 0, endId = 0;
	/**
	 * Stays empty until goods info returns, and the type dialog refuses to open while it is empty.
	 */
	String goodsType = "";
	String shipmentId;
	String carLicence;
	String goodsName;
	String goodsWeight;
	String favoreeName;
	String favoreePhone;
	String pwd;
	double secureFee;
	double secureAmount;

	@Click(R.id.back)
	void goBackClick() {
		// 返回上一页
		goBack();
	}

	@Click({R.id.addGoodsInfo, R.id.haveGoods})
	void addGoodsInfoClick() {
		Intent intent = new Intent();
		if (tempGoods != null) {
			// 存放数据
			Bundle bundle = new Bundle();
			bundle.putSerializable("tempGoods", tempGoods);
			intent.putExtras(bundle);
		}
		intent.setClass(InsuranceActivity.this, GetClassUtil.get(AddGoodsActivity.class));
		// Request code 1000 is the code that onActivityResult handles.
		startActivityForResult(intent, 1000);

		BigDecimal big = new BigDecimal(auth.getWalletDetail().getBalance());
		Double balance = big.setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	@Override
	@AfterViews
	protected void init() {
		// 初始化数据
		setTitle("保险");
		baofei_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Reads the stored login data; the buy step later reads isPaywordSetted from it.
		auth = readProduct();
		qued.setVisibility(View.VISIBLE);
		qued.setText("保单记录");
		// The discount and the type list both load in the background, so discountRate and list may
		// still be unset when the user first acts.
		getDiscount();
		getInsuranceType();
		// 基本险 and 短程险 share code 1, while 综合险 has code 2.
		secureType.put("基本险", 1);
		secureType.put("综合险", 2);
		secureType.put("短程险", 1);

		// 接受传过来的订单数据
		tempGoods = (TempGoodsEntity) getIntent().getSerializableExtra(
				"tempGoods");
		// When goods arrive with the launch intent, the goods screen opens at once with those
		// goods prefilled.
		if (tempGoods != null && !tempGoods.equals("")) {
			Intent intent = new Intent();
			// 存放数据
			Bundle bundle = new Bundle();
			bundle.putSerializable("tempGoods", tempGoods);
			intent.putExtras(bundle);
			intent.setClass(InsuranceActivity.this,
					GetClassUtil.get(AddGoodsActivity.class));
			startActivityForResult(intent, 1000);
		}
	}

	@Click(R.id.qued)
	void record() {
		Intent intent = new Intent();
		intent.setClass(InsuranceActivity.this, GetClassUtil.get(InsuranceRecordActivity.class));
		startActivity(intent);
	}

	@Click({R.id.insuiance_type, R.id.buy_insurance })
	void Click(View view) {
		switch (view.getId()) {

		case R.id.insuiance_type:// 选择保价种类的时候，默认计算保费。
			if (goodsType.equals("")) {
				T.show(getApplicationContext(),  "请填写货物信息", 3);
				return;
			}
			SelectinsuranceType type = new SelectinsuranceType(this,
					new SelectinsuranceType.OnCustomDialogListener() {
						@Override
						public void back(String name) {
							xianzhong.setText(name);
							// A name with a dash carries the coverage after the dash, so "X-综合险"
							// gives the key 综合险; any name without a dash counts as short-haul.
							if (name.indexOf("-") != -1) {
								String[] array= name.split("-");
								key = array[1];
								introduce.setText("全程险简要介绍");
							} else {
								key = "短程险";
								introduce.setText("短程险简要介绍");
							}
							if (list != null) {
								// Keeps the last entry whose secureName equals goodsType and whose
								// secureTypes parses to the key's code; for the key 综合险 that code
								// is 2.
								for (InsuranceType insuranceType : list) {
									if (insuranceType.getSecureName()
											.equals(goodsType)
											&& secureType.get(
													key)
													.intValue() == Integer
													.parseInt(insuranceType
															.getSecureTypes())) {
										m_insuranceType = insuranceType;
									}
								}
								// Short-haul uses a fixed rate of 0.1‰. Setting the rate text
								// fires rateChange, which recomputes the fee.
								if (key.equals("短程险")) {
									m_rate=0.1;
									rate.setText("0.1‰");
								} else {
									m_rate = Double.parseDouble(m_insuranceType
											.getSecureRate());
									rate.setText(m_rate + "‰");
								}
							}
						}
					});
			type.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window w = type.getWindow();
			WindowManager.LayoutParams lp = type.getWindow().getAttributes();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
			type.show();
			break;

		case R.id.buy_insurance://购买保险
			// The checks run in this order and stop at the first failure, showing a toast for it.
			String insurancePrice = price.getText().toString();
			if (insurancePrice.equals("")) {
				T.show(getApplicationContext(),  "请输入保险金额", 2);
				return;
			}
			secureAmount = Double.parseDouble(insurancePrice);

			String typePrice = baofei_text.getText().toString();
			if (typePrice.equals("")) {
				T.show(getApplicationContext(),  "请选择险种", 2);
				return;
			}
			secureFee = Double.parseDouble(typePrice);

			if (!isRead.isChecked()) {
				T.show(getApplicationContext(), "请阅读保险协议", 2);
				return;
			}

			goodsName = goods_name.getText().toString();
			goodsWeight = goods_weight.getText().toString();

			favoreeName = beibaoren.getText().toString();
			if (favoreeName.equals("")) {
				T.show(getApplicationContext(),  "请输入被保险人", 2);
				return;
			}

			favoreePhone = telephone_bx.getText().toString();
			if (favoreePhone.equals("")) {
				T.show(getApplicationContext(),  "请输入受益人手机号", 2);
				return;
			}
			shipmentId = orderid.getText().toString();
			carLicence = car_number.getText().toString();

			//没设支付密码跳转到设置支付密码页面
			if (!auth.isPaywordSetted()) {
				// Without a pay password, the user is sent to set one and the purchase stops here.
				startActivity(new Intent(this, GetClassUtil.get(SetPaywordActivity.class)));
				return;
			}

			// The discounted price text is passed to the password dialog as its last argument.
			Paypassworddialog pay = new Paypassworddialog(this,
					new Paypassworddialog.OnCustomDialogListener() {
						@Override
						public void back(String name) {
							// The password is sent as its MD5 hash.
							pwd = EncryptUtil.md5(name);
							// The type check happens only after the password has been entered.
							if (m_insuranceType == null) {
								T.show(getApplicationContext(),  "请选择险种", 2);
								return;
							}
							double secureRate = Double.parseDouble(m_insuranceType.getSecureRate());
							if (xianzhong.getText().equals("短程险")) {
								// The request carries 0.1 for short-haul; the shared list
								// entry keeps its own rate.
								secureRate = 0.1;
							}

							Insurance insurance = new Insurance();
							insurance.setDeviceType(4);
							insurance.setStartTime(date);
							insurance.setSecureRate(secureRate);
							insurance.setSecureFee(secureFee);
							insurance.setSecureAmount(secureAmount);
							insurance.setStartPlaceId(startId);
							insurance.setEndPlaceId(endId);
							insurance.setSecureName(m_insuranceType.getSecureName());
							insurance.setSecureTypeName(m_insuranceType.getSecureTypeName());
							insurance.setSecureTypeCode(m_insuranceType.getSecureTypeCode());
							insurance.setGoodsName(goodsName);
							insurance.setSecureCode(m_insuranceType.getSecureCode());
							insurance.setGoodsWeight(goodsWeight);
							insurance.setFavoreeName(favoreeName);
							insurance.setFavoreePhone(favoreePhone);
							insurance.setShipmentId(shipmentId);
							insurance.setCarLicence(carLicence);
							insurance.setPayword(pwd);
							// tempGoods must be non-null here, and it is set only by the launch
							// intent or by a goods result.
							insurance.setContractId(String.valueOf(tempGoods.contractId));

							buyInsurance(insurance, RequestHttpUtil.insurance);
						}
					}, youhui_text.getText().toString());
			pay.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window wind = pay.getWindow();
			WindowManager.LayoutParams paramss = pay.getWindow().getAttributes();
			paramss.width = LayoutParams.MATCH_PARENT;
			paramss.height = LayoutParams.WRAP_CONTENT;
			wind.setAttributes(paramss);
			pay.show();

			break;
		}
	}

	@Background
	void buyInsurance(Insurance param, String url) {
		String result = service.buyInsurance(param, url);
		showBuyResult(result);
	}

	@UiThread
	void showBuyResult(String result) {
		// A reply of "2" means success and opens the record list, and the balance message opens
		// the recharge screen; any other text is shown as a toast.
		if (result.equals("2")) {
			Intent intent = new Intent();
			intent.setClass(InsuranceActivity.this,
					GetClassUtil.get(InsuranceRecordActivity.class));
			startActivity(intent);
		} else if (result.equals("钱包余额不足")) {
			startActivity(new Intent(this, GetClassUtil.get(RechargeActivity.class)));
		} else {
			T.show(getApplicationContext(), result, 2);
		}
	}

	@Background
	void getInsuranceType() {
		// Runs off the UI thread. Until it returns, the type dialog callback skips both the lookup
		// and the rate.
		list = service.insuranceType(RequestHttpUtil.insuranceType);
	}


	@UiThread
	void openTypeDialog(List<InsuranceType> list) {
		for (InsuranceType insuranceType : list) {
			if (insuranceType.equals(goodsType)
					&& key
					.equals(insuranceType
							.getSecureTypes())) {
				m_insuranceType = insuranceType;
			}
		}



	}

	@TextChange(R.id.price)
	void calcPrice() {
		// The fee is the amount × m_rate / 1000, with a minimum of 10. For example, 50000 at 0.3‰
		// gives 15.00, and 10000 gives 3, which is raised to 10.00. This runs only once a type
		// name is shown, and an empty amount counts as 0, which gives 10.00.
		if (!xianzhong.getText().equals("")) {
			double money = 0.00;
			if (!price.getText().toString().equals("")) {
				money = Double.parseDouble(price.getText().toString());
			}
			double rate = m_rate / 1000;
			double baofei = money * rate;
			// 保价费不足10元时按10元计算
			if(baofei<10){
				baofei=10;
			}

			//保价费保留2位小数
			BigDecimal bg = new BigDecimal(baofei);
			Log.i("+++++++++++++++++++++++++++++++",bg+"");
			double bf = bg.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			String s1 = String.format("%.2f",bf);
			baofei_text.setText(s1);
		}
	}

	@TextChange(R.id.rate)
	void rateChange() {
		// Uses the same formula as calcPrice and fires when the dialog sets the rate text; an
		// empty amount leaves the fee unchanged.
		if (!price.getText().toString().equals("")) {
			double money = Double.parseDouble(price.getText().toString());
			double rate = m_rate / 1000;
			double baofei = money * rate;
			// 保价费不足10元时按10元计算
			if(baofei<10){
				baofei=10;
			}
			String s1 = String.format("%.2f",baofei);
			baofei_text.setText(s1);
		}
	}

	// 货物信息返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1001 from the goods screen fills the form; any other result leaves the
		// form as it is.
		if (requestCode == 1000 && resultCode == 1001) {
			noGoods.setVisibility(View.GONE);
			haveGoods.setVisibility(View.VISIBLE);

			tempGoods = (TempGoodsEntity) data.getSerializableExtra("tempGoods");
			orderid.setText(tempGoods.orderid);
			start_time.setText(tempGoods.start_time);
			startPlace = tempGoods.startPlace;
			endPlace = tempGoods.endPlace;
			place.setText(startPlace + "-" + endPlace);
			startId = tempGoods.startPlaceId;
			endId = tempGoods.endPlaceId;
			car_number.setText(tempGoods.carNumber);
			goods_name.setText(tempGoods.goodsName);
			goodsCount = tempGoods.goodsCount;
			unit = tempGoods.goodsUnit;
			goods_weight.setText(goodsCount + unit);
			// goodsType unlocks the type dialog and is matched against each list entry's
			// secureName.
			goodsType = tempGoods.goodsType;
			date = tempGoods.date;
		}
	}

	/**
	 * 读取base64用户登录信息
	 */
	public BaseLoginResponse readProduct() {
		// Decodes the Base64 string saved under "auth" in the "base64" preferences and
		// deserializes it into a BaseLoginResponse. If reading fails, the exception is printed and
		// null is returned.
		BaseLoginResponse auth = null;
		String s_base64 = getSharedPreferences("base64", 0)
				.getString("auth", "");
		if (s_base64 == "") {
			auth = null;
		} else {
			//利用Apache 提供的解码方法，还原对象
			byte[] base64 = Base64.decodeBase64(s_base64.getBytes());
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				//输入流
				ObjectInputStream bis = new ObjectInputStream(bais);

				try {
					//将输入流转为新建的具体对象
					auth = (BaseLoginResponse) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return auth;
	}

	// 保险须知阅读
	@Click(R.id.tv_xieyi)
	void insruanceNotice() {
		Intent intent = new Intent();
		// The short-haul notice is page 9 and any other notice is page 8; the choice depends on
		// the introduction text set in the type dialog.
		if (introduce.getText().toString().indexOf("短程险") != -1) {
			intent.putExtra("viewType", 9);//短程险
		} else {
			intent.putExtra("viewType", 8);//其他险
		}
		intent.setClass(InsuranceActivity.this, GetClassUtil.get(WebViewActivity.class));
		startActivity(intent);
	}

	@Background
	void getDiscount() {
		double discount = service
				.insuranceDiscount(RequestHttpUtil.insuranceDiscount);
		// A zero or negative reply keeps discountRate at its previous value, which is 0 at start.
		if (discount > 0) {
			discountRate = discount;
		}
	}

	// 打折后的钱
	@TextChange(R.id.baofei_text)
	void priceChange() {
		// Shows the fee minus fee × discountRate, so a fee of 15.00 at a rate of 0.2 gives 12.00;
		// an empty fee counts as 0.
		String temp = baofei_text.getText().toString();
		if (temp.equals("")) {
			temp = "0";
		}
		double baofei = Double.valueOf(temp);
		double discountPrice = baofei * discountRate;
		String s1 = String.format("%.2f", baofei - discountPrice);
		youhui_text.setText(s1);
	}
}
