/*
 * Shows a four-tab screen for completing authentication details and picks the tab and fragment
 * from the user role in the login response saved in shared preferences. init runs once the views
 * are bound. It asks for storage permission if write access is not granted, sets the title and
 * restores the response with readProduct. If a response is found, it loads the fragment for that
 * role and locks the tabs unless the auth state is 2; if none is found, it sends the user to login
 * and finishes. Each tab click clears all checks, checks its own tab and replaces the fragment in
 * main_content.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@SuppressLint("NewApi")
@EActivity(R.layout.activity_authentication)
public class AuthCarActivity extends SlideBackActivity {
	
	@ViewById
	TextView goBackText;
	
	@ViewById
	RadioButton carTab, goodsTab, logisticsTab, productionTab;
	@ViewById
	public static TextView title;
	/**
	 * Set only by init; null there means no response was saved or it could not be read back.
	 */
	BaseLoginResponse loginResponse;
	/**
	 * 禁用tab
	 */
	private void disabledTab(boolean state) {
		// Passing false makes all four tabs unclickable, so the fragment init picked for the role
		// cannot be switched; true enables them again.
		carTab.setEnabled(state);
		goodsTab.setEnabled(state);
		logisticsTab.setEnabled(state);
		productionTab.setEnabled(state);
	}

	/**
	 * Maps a role to a tab and a fresh fragment: 5 gives car and CarFragment_, 6 gives logistics
	 * and CompanyFragment_, 7 gives production and CompanyFragment_, 8 gives goods and
	 * GoodsFragment_. The fragment's role field is set before it replaces whatever main_content
	 * holds.
	 */
	private void loadFragment(int userRole) {
		FragmentTransaction fragMent = getSupportFragmentManager()
				.beginTransaction();
		switch (userRole) {
		case 5:
			carTab.setChecked(true);
			CarFragment_ fragment_5 = new CarFragment_();
			fragment_5.role = 5;
			fragMent.replace(R.id.main_content, fragment_5);
			break;
		case 6:
			logisticsTab.setChecked(true);
			CompanyFragment_ fragment_6 = new CompanyFragment_();
			fragment_6.role = 6;
			fragMent.replace(R.id.main_content, fragment_6);
			break;
		case 7:
			productionTab.setChecked(true);
			CompanyFragment_ fragment_7 = new CompanyFragment_();
			fragment_7.role = 7;
			fragMent.replace(R.id.main_content, fragment_7);
			break;
		case 8:
			goodsTab.setChecked(true);
			GoodsFragment_ fragment_8 = new GoodsFragment_();
			fragment_8.role = 8;
			fragMent.replace(R.id.main_content, fragment_8);
			break;
		// Any other role falls back to the car tab with role 5; for example, role 3 shows
		// CarFragment_ with role 5.
		default:
			carTab.setChecked(true);
			CarFragment_ fragment_default = new CarFragment_();
			fragment_default.role = 5;
			fragMent.replace(R.id.main_content, fragment_default);
			break;
		}
		// The replace takes effect only through this commit, which schedules the transaction
		// rather than running it at once.
		fragMent.commit();
	}

	/**
	 * Clears every tab so that, after a click handler checks its own tab, exactly one stays
	 * checked.
	 */
	private void resetTab() {
		carTab.setChecked(false);
		goodsTab.setChecked(false);
		logisticsTab.setChecked(false);
		productionTab.setChecked(false);
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
		// Hides the soft keyboard using the decor view's window token, so it does not stay open
		// over the previous screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Each tab handler passes the role that loadFragment maps back to the same tab: car 5, goods
	 * 8, logistics 6, production 7.
	 */
	@Click(R.id.tab_car)
	void onCarTabClick() {
		resetTab();
		carTab.setChecked(true);
		loadFragment(5);
	}

	@Click(R.id.tab_good)
	void onGoodsTabClick() {
		resetTab();
		goodsTab.setChecked(true);
		loadFragment(8);
	}

	@Click(R.id.tab_logistics)
	void onLogisticsTabClick() {
		resetTab();
		logisticsTab.setChecked(true);
		loadFragment(6);
	}

	@Click(R.id.tab_production)
	void onProductionTabClick() {
		resetTab();
		productionTab.setChecked(true);
		loadFragment(7);
	}


	@Override
	@AfterViews
	protected void init() {
		// 强制请求确认权限
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			final String[] PERMISSIONS_STORAGE = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE };
			// The request returns at once with request code 1, and init carries on without waiting
			// for the user's answer.
			ActivityCompat.requestPermissions(AuthCarActivity.this,
					PERMISSIONS_STORAGE, 1);
		}		title.setText("完善诚信认证信息");
		Intent intent = this.getIntent();
		boolean userName = intent.getBooleanExtra("register", false);
		loginResponse = readProduct();
		if(loginResponse != null){
			int userRole = loginResponse.getUserRole();
			int state = loginResponse.getAuthState();
			// Only auth state 2 leaves the tabs usable; any other state keeps the user on the
			// fragment for their saved role.
			if(state != 2)
			disabledTab(false); 
			loadFragment(userRole);
		}else{
			// Without a saved response the user is told to log in, LoginActivity is started and
			// this screen is finished, so back does not return to it.
			T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
			this.startActivity(new Intent(this, GetClassUtil.get(LoginActivity.class)));
			this.finish();
		} 
	}
	
	/**
	 * 从SP中读取user对象，还原user对象
	 * @return
	 */
	public BaseLoginResponse readProduct() {
			// Reverses AuthSuccessActivity.saveProduct: reads the "auth" string from the private
			// "base64" preferences, Base64-decodes it and deserializes it as a BaseLoginResponse.
			BaseLoginResponse product = null;
			SharedPreferences sp = getSharedPreferences("base64", Context.MODE_PRIVATE);
			String productBase64 =  sp.getString("auth", "");
			//读取字节
			if(productBase64!=""){
			byte[] base64=Base64.decodeBase64(productBase64.getBytes());
			
			//封装到字节流
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			// Any read failure, whether a corrupt stream, an I/O error or an unknown class, is
			// printed and leaves product null, which init treats as not logged in.
			try {
				//再次封装
				ObjectInputStream bis = new ObjectInputStream(bais);
				
				try {
					//读取对象
					product = (BaseLoginResponse) bis.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					product = null;
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
			return product;
	}
}
