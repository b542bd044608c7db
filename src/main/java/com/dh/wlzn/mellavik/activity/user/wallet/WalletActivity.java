/*
 * Wallet screen: shows the balance, guarantee and points from the cached login snapshot, then logs
 * in again on a background thread with the stored phone and password to refresh the balance and
 * the cache. Menu taps open the matching wallet screens, and the pay-password entry uses the
 * cached snapshot to choose between changing and setting a password. The loginResponse field and
 * the "auth" entry of the "base64" preferences both hold the snapshot: init reads it through
 * readProduct, and a successful login replaces both through saveProduct. init writes to the view
 * fields, so the views must be bound before it runs.
 */
package com.dh.wlzn.mellavik.activity.user.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.ZhangdanActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.userService.LoginService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 钱包页
 */
@EActivity(R.layout.activity_wallet)
public class WalletActivity extends SlideBackActivity {
    @ViewById TextView balanceView, guaranteeView, integralView;
	@ViewById RadioButton withdrawView;
	/**
	 * Role code read from preferences in init; 0 when none is stored.
	 */
	private Integer role;
	
	/**
	 * Last known login snapshot; null when nothing is cached or decoding failed, and then the
	 * pay-password entry opens the set-password screen.
	 */
	BaseLoginResponse loginResponse;
	
	@Click({R.id.w_chongzhi, R.id.w_zhangdan, R.id.w_bankcard, R.id.w_tixian, R.id.w_zhifupsw, R.id.w_integral, R.id.w_zhuanzhang})
	void onMenuClick(View view) {
		switch (view.getId()) {
		case R.id.w_chongzhi:
			startActivity(new Intent(WalletActivity.this,GetClassUtil.get(SelectPayWayActivity.class)));
			break;
		case R.id.w_zhangdan:
			startActivity(new Intent(WalletActivity.this,GetClassUtil.get(ZhangdanActivity.class)));
			break;
		case R.id.w_bankcard:
			startActivity(new Intent(WalletActivity.this,GetClassUtil.get(BankcardActivity.class)));			
			break;
		case R.id.w_tixian:
			startActivity(new Intent(WalletActivity.this,GetClassUtil.get(WithdrawalsActivity.class)));
			break;
		case R.id.w_zhifupsw:
			//判断是否设置过支付密码
			if(loginResponse != null && loginResponse.isPaywordSetted()){
				//已经设置了,直接跳转到修改页面
				startActivity(new Intent(WalletActivity.this,GetClassUtil.get(PaypasswordActivity.class)));
			}else{
				//未设置,直接跳转到设置新密码的页面
				startActivity(new Intent(WalletActivity.this,GetClassUtil.get(SetPaywordActivity.class)));
			}
			
			break;
		case R.id.w_integral:
			startActivity(new Intent(WalletActivity.this,GetClassUtil.get(IntegralActivity.class)));			
			break;
		case R.id.w_zhuanzhang:
			T.show(getApplicationContext(),"转账功能暂未开放", 2);
			break;
		default:
			break;
		}
	}

	@Override
	@AfterViews
	protected void init() {
		title.setText("我的账户");

		//从SharedPreperence中读取用户登录信息
		loginResponse = readProduct();
		// SPUtils returns an Object, so the value is turned into a string and parsed; a
		// non-numeric stored value throws NumberFormatException here, outside the try below.
		role=Integer.valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
		try {
			// Roles 7 and 8 get no withdraw button; GONE removes the view from the layout instead
			// of only hiding it.
			if(role==8 || role==7){
				withdrawView.setVisibility(View.GONE);
				
			}
			

			
			if(loginResponse != null){
				// Rounds half-up to two places before formatting, e.g. 12.3456 becomes 12.35. Any
				// exception in this block, such as a missing wallet detail, skips the remaining
				// fields and shows the exception message instead.
				double balance= new BigDecimal(loginResponse.getWalletDetail().getBalance())
				.setScale(2,BigDecimal.ROUND_HALF_UP)
				.doubleValue();
				balanceView.setText(FormatPrice.formatPrice(balance));
				guaranteeView.setText("￥" +FormatPrice.formatPrice(loginResponse.getWalletDetail().getGuarantee())+"\n保证金");
				integralView.setText(loginResponse.getWalletDetail().getClasses() + "\n积分");

			}		
		} catch (Exception e) {
			T.show(getApplicationContext(),e.getMessage(), 2);
		}
		
		//调用登录方法
		final String Phone = SPUtils.get(this, "Phone", "").toString();
		final String Password = SPUtils.get(this, "Password", "").toString();
		// The refresh login runs only when both phone and password are stored; otherwise the
		// screen keeps the cached values.
		if (!Phone.equals("")&&!Password.equals("")) {
			User user = new User();
			user.setPhone(Phone);
			user.setPassword(Password);
			loginInBackground(user);
		}
	}
	
	@Background
	void loginInBackground(User user) {
		LoginService  loginService =new LoginService();
		try {
			// onLoginResult is posted back to the UI thread by the subclass. If login throws, the
			// error is only printed and onLoginResult is never called.
			onLoginResult(loginService.login(user, RequestHttpUtil.loginUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	void onLoginResult(String json) {
		createDialog.dismiss();
		//解析json
		String msg = null;
		try {
			ResponseResult result = new FromJsonUtils(BaseLoginResponse.class,json).fromJson();
			msg = result.getMsg();
			// Only state 1 changes anything, and only the balance text is refreshed; guarantee and
			// points keep the values drawn in init.
			if(result.getState() == 1){
				
				BaseLoginResponse  bLoginResponse = (BaseLoginResponse) result.getData();
				
				double balance= new BigDecimal(((BaseLoginResponse)result.getData()).getWalletDetail().getBalance())
				.setScale(2,BigDecimal.ROUND_HALF_UP)
				.doubleValue();
				
				balanceView.setText(FormatPrice.formatPrice(balance));
				
				//保存登录信息到本地序列化文件
				saveProduct(bLoginResponse);
				loginResponse = bLoginResponse;

			}
		} catch (Exception e) {
			T.showShort(this, msg);
		}
	}
	
	
	@Click(R.id.goBack)
	void goToMain() {
		// Sets the showUsercenter flag before opening MainActivity; this activity is not finished.
		SPUtils.put(getApplicationContext(), "showUsercenter", true);
		
		Intent intent = new Intent();
		intent.setClass(WalletActivity.this,GetClassUtil.get(MainActivity.class));
		this.startActivity(intent);
	}
	
	@Override
	public void saveProduct(BaseLoginResponse response) {
		// 定义base64的表对象prefs 参数为表名 和 访问方式
		SharedPreferences prefs = getSharedPreferences("base64", MODE_PRIVATE);

		// 创建内存字节输出流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// Java serialization needs BaseLoginResponse and every object it holds to be
			// Serializable; otherwise writeObject throws, the IOException is only printed and the
			// old entry stays in place.
			ObjectOutputStream out = new ObjectOutputStream(baos);
			// 写入序列化对象
			out.writeObject(response);
			// 创建Base64字符串 形式为byte码，然后再将其转换为String形式
			String base64String = new String(Base64.encodeBase64(baos
					.toByteArray()));
			// 设置SharedPreperence可编辑模式
			SharedPreferences.Editor editor = prefs.edit();
			// 将其作为String存入base64表下的auth
			editor.putString("auth", base64String);
			// commit writes synchronously on the calling thread, which is the UI thread when
			// called from onLoginResult.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

	public BaseLoginResponse readProduct() {
		// 定义base64的表对象prefs 参数为表名 和 访问方式
		SharedPreferences prefs = getSharedPreferences("base64", MODE_PRIVATE);
		// 读取表base64中auth保存的base64字符串
		String productBase64 = prefs.getString("auth", "");
		// Stays null on an empty entry, corrupt data or an unknown class, so callers must handle
		// null.
		BaseLoginResponse obj = null;
		// 如果传递数据不为空则解析
		if (productBase64 != "") {
			// 将base64字符串转换为byte码。
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
			// 创建内存字节输入流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			try {
				// 从内存字节流读取对象
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
					// 将字节流转化为相应的BaseLoginResponse对象
					obj = (BaseLoginResponse) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	
}
