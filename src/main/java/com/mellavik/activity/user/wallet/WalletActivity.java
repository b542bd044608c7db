/*
 * Shows the wallet balance, deposit and points, first from a login response cached in
 * SharedPreferences. It then refreshes them by logging in again in the background with the stored
 * phone and password. readProduct and saveProduct keep that response as a Java-serialized object,
 * Base64-encoded, under key "auth" of the "base64" preferences file. A refresh with state 2
 * updates the balance, rewrites the cache and replaces auth. goClick reads auth to choose between
 * changing and setting the payment password, and the other click targets each open a related
 * wallet screen.
 */
package com.mellavik.activity.user.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.ZhangdanActivity;
import com.mellavik.activity.sortListView.SortListViewActivity;
import com.mellavik.common.utils.FormatPrice;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.response.BaseLoginResponse;
import com.mellavik.entity.user.User;
import com.mellavik.service.userService.LoginService;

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

/**
 * 钱包界面
 */
@EActivity(R.layout.activity_wallet)
public class WalletActivity extends BaseActivity{
	@ViewById TextView balance,w_bond,w_integral;
	/**
	 * Null until a cached or fresh login response exists; goClick ignores the payment-password
	 * entry while it is null.
	 */
	BaseLoginResponse auth;
	@AfterViews
	@Override
	protected void init() {
		title.setText("钱包");
		auth = readProduct();
		try{
			if (auth!=null){
				double walletye=auth.getWalletDetail().getBalance();
				// Rounds half up to two decimals before formatting, for example 7.126 becomes
				// 7.13.
				walletye=new BigDecimal(walletye).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				balance.setText(FormatPrice.formatPrice(walletye));
				// Deposit and points are not rounded here, and the newline puts the label beneath
				// each value.
				w_bond.setText("￥"+FormatPrice.formatPrice(auth.getWalletDetail().getGuarantee())+"\n保证金");
				w_integral.setText(auth.getWalletDetail().getClasses()+"\n积分");
			}
		}catch(Exception e){
			// Any exception, such as a null wallet detail, becomes a toast, and the login refresh
			// below still runs.
			T.show(getApplicationContext(), e.getMessage(), 2);
		}
		
		String phone = SPUtils.get(this, "Phone", "").toString();
		String pwd = SPUtils.get(this, "Password", "").toString();
		// Refreshes only when both the stored phone and password are non-empty; otherwise the
		// cached values stay on screen.
		if(!phone.equals("")&&!pwd.equals("")){
			User user = new User();
			user.setPhone(phone);
			user.setPassword(pwd);
			login(user);
		}
	}
	@Click(R.id.back)
	void goBackClick(){
		this.goBack();
	}
	@Background
	void login(User user){
		LoginService loginService = new LoginService();
		try {
			// Exceptions here are only printed, so showResult is never reached and the cached
			// values remain.
			String result = loginService.login(user,RequestHttpUtil.loginUrl);
			showResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@UiThread
	void showResult(String msg){
		createDialog.dismiss();
		String message = null;
		try{
			// message is captured before the state check, so the catch can show the server's msg
			// if reading the data fails. If the JSON parse itself fails, message is still null.
			ResponseResult<BaseLoginResponse> common = new FromJsonUtils(BaseLoginResponse.class, msg).fromJson();
				message = common.getMsg();
				// Only state 2 counts as success; other states change nothing and show no message.
				if(common.getState() == 2){
					BaseLoginResponse result = common.getData();
					double balancePrice=common.getData().getWalletDetail().getBalance();
					balancePrice=new BigDecimal(balancePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					balance.setText(FormatPrice.formatPrice(balancePrice));
					// Rewriting the cache keeps the next readProduct in step with what is now
					// displayed.
					saveProduct(result);
					auth = result;
				}
		}catch(Exception e){
			T.showShort(WalletActivity.this, message);
		}
	}
	@Click ({R.id.w_integral,R.id.w_chongzhi,R.id.w_tixian,
		R.id.w_zhuanzhang,R.id.w_bankcard,R.id.w_zhangdan,R.id.w_zhifupsw})
	void goClick(View v ){
		switch (v.getId()) {
			case R.id.w_integral:
				startActivity(new Intent(this,GetClassUtil.get(IntegralActivity.class)));
				break;
			case R.id.w_chongzhi:
				startActivity(new Intent(this,GetClassUtil.get(RechargeActivity.class)));
				break;
			case R.id.w_tixian:
				startActivity(new Intent(this,GetClassUtil.get(WithdrawalsActivity.class)));
				break;
			case R.id.w_zhuanzhang:
				startActivity(new Intent(this,GetClassUtil.get(SortListViewActivity.class)));
				break;
			case R.id.w_bankcard:
				startActivity(new Intent(this,GetClassUtil.get(BankcardActivity.class)));
				break;
			case R.id.w_zhangdan:
				startActivity(new Intent(this, GetClassUtil.get(ZhangdanActivity.class)));
				break;
			case R.id.w_zhifupsw:
				// Without a cached or refreshed response, this tap does nothing.
				if(auth==null)
					break;
				// A set password leads to PaypasswordActivity for changing it; otherwise
				// SetPaywordActivity creates one.
				boolean isSet=auth.isPaywordSetted();
				if(isSet)
					startActivity(new Intent(this,GetClassUtil.get(PaypasswordActivity.class)));
				else
					startActivity(new Intent(this, GetClassUtil.get(SetPaywordActivity.class)));
			break;
		}
	}

	
	/**
	 * 读取数据
	 * @return
	 */
	public BaseLoginResponse readProduct(){
		BaseLoginResponse auth = null;
		// Mode 0 is Context.MODE_PRIVATE, the same file and key that saveProduct writes.
		SharedPreferences share = getSharedPreferences("base64", 0);
		String productBase64 = share.getString("auth", "");
		if(productBase64 == ""){
			auth = null;
		}else{
			// Reverses saveProduct: Base64 decoding followed by Java deserialization. Any failure
			// is printed and leaves auth null, which init treats like an empty cache.
			byte[] base64 = org.apache.commons.codec.binary.Base64.decodeBase64(productBase64.getBytes());
			 
	         ByteArrayInputStream bais = new ByteArrayInputStream(base64);
	         try {
				ObjectInputStream bis = new ObjectInputStream(bais);
				try {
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
	/**
	 * 保存数据
	 * @param param
	 */
	@Override
	public void saveProduct(BaseLoginResponse param){
		// Overwrites the single "auth" entry; if serialization throws, nothing is written and the
		// previous value stays.
		SharedPreferences share = getSharedPreferences("base64", 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String productBase64 = "";
		try {
			//创建对象输出流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			//写入bao[]
			oos.writeObject(param);
			//将写入后的bao[]转化为String
			productBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(baos.toByteArray()));
			//获取sp的编辑器
			SharedPreferences.Editor edit = share.edit();
			//写入string
			edit.putString("auth", productBase64);
			//提交
			edit.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("ok", "存储成功");
	}

}
