/*
 * Shows the verification screen with four role tabs, each of which swaps a form fragment into
 * main_content. On start, init reads the login record that saveProduct serialized into the
 * "base64" preferences under "auth". With no record, or when opened with the "register" extra, it
 * shows a login notice, opens LoginActivity and finishes. Otherwise the stored role picks the
 * first fragment, and the tabs are turned off unless the stored auth state is 2. A tab click
 * clears all four buttons, checks the clicked one and loads the fragment for that role.
 */
package com.mellavik.activity.user.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * 会员认证
 */
@SuppressLint("NewApi")
@EActivity(R.layout.activity_authentication)
public class AuthCarActivity extends BaseActivity {
	@ViewById
	TextView title, goBack;
	@ViewById
	RadioButton tab_car, tab_logistics, tab_production, tab_good;

	/**
	 * Login record read in init; it stays null until then and is only used by init.
	 */
	BaseLoginResponse auth;

	@Click(R.id.goBack)
	void goBackClick() {
		goBack();
	}

	@Click(R.id.tab_car)
	void tab_carClick() {
		// Clearing all four first keeps exactly one tab checked, since each RadioButton here is
		// set by hand rather than through a group.
		resetTab();
		tab_car.setChecked(true);
		loadFragment(5);
	}

	@Click(R.id.tab_good)
	void tab_goodClick() {
		resetTab();
		tab_good.setChecked(true);
		loadFragment(8);
	}

	@Click(R.id.tab_logistics)
	void tab_logisticsClick() {
		resetTab();
		tab_logistics.setChecked(true);
		loadFragment(6);
	}

	@Click(R.id.tab_production)
	void tab_productionClick() {
		resetTab();
		tab_production.setChecked(true);
		loadFragment(7);
	}

	/**
	 * 加载对应角色
	 * 
	 * @param role
	 */
	private void loadFragment(int role) {
		// Role codes map to fragments: 5 opens the car form, 6 and 7 open the company form, 8
		// opens the goods form. Any other code falls back to the car form with role 5. The
		// fragment replaces whatever fragment main_content held before.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transacction = fragmentManager.beginTransaction();
		switch (role) {
		case 5:
			// Each case checks its own tab, so a role that comes from init rather than a click
			// still highlights the right tab.
			tab_car.setChecked(true);
			CarFragment_ carFragment = new CarFragment_();
			carFragment.role = 5;
			transacction.replace(R.id.main_content, carFragment);
			break;
		case 6:
			tab_logistics.setChecked(true);
			CompanyFragment_ cFragment = new CompanyFragment_();
			cFragment.role = 6;
			transacction.replace(R.id.main_content, cFragment);
			break;
		case 7:
			tab_production.setChecked(true);
			CompanyFragment_ pFragment = new CompanyFragment_();
			pFragment.role = 7;
			transacction.replace(R.id.main_content, pFragment);
			break;
		case 8:
			tab_good.setChecked(true);
			GoodsFragment_ goodsFragment = new GoodsFragment_();
			goodsFragment.role = 8;
			transacction.replace(R.id.main_content, goodsFragment);
			break;
		default:
			tab_car.setChecked(true);
			CarFragment_ defaultFragment = new CarFragment_();
			defaultFragment.role = 5;
			transacction.replace(R.id.main_content, defaultFragment);
			break;
		}
		// commit only schedules the replace, which runs later on the main thread.
		transacction.commit();
	}

	/**
	 * 重置 radioButton 主要是去掉checked的样式
	 */
	private void resetTab() {
		tab_car.setChecked(false);
		tab_good.setChecked(false);
		tab_logistics.setChecked(false);
		tab_production.setChecked(false);
	}

	/**
	 * The argument goes straight to setEnabled, so false turns all four tabs off and true turns
	 * them on.
	 */
	private void disabledTab(boolean enabled) {
		tab_car.setEnabled(enabled);
		tab_good.setEnabled(enabled);
		tab_logistics.setEnabled(enabled);
		tab_production.setEnabled(enabled);
	}

	@Override
	@AfterViews
	protected void init() {
		title.setText("完善诚信认证资料");
		// The extra defaults to false, so a plain launch takes the branch that reads the stored
		// record.
		if (!getIntent().getBooleanExtra("register", false)) {
			auth = readProduct();// 从本地获取用户角色等信息
			if (auth == null) {
				T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
				startActivity(new Intent(this, GetClassUtil.get(LoginActivity.class)));
				// Finishing keeps this screen off the back stack behind the login screen, and the
				// return stops init from reading fields of the null record.
				finish();
				return;
			}
			int role = auth.getUserRole();
			int authState = auth.getAuthState();
			if (authState != 2) {// 认证状态不为2时禁用角色切换
				disabledTab(false);
			}
			// Example: stored role 7 with auth state 1 disables the tabs, checks tab_production
			// and loads a CompanyFragment_ with role 7.
			loadFragment(role);
		} else {// 从注册页面来的
			T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
			startActivity(new Intent(this, GetClassUtil.get(LoginActivity.class)));
			finish();
		}
	}

	/**
	 * Reverses saveProduct by decoding the Base64 text stored under "auth" into bytes and
	 * deserializing a BaseLoginResponse. It returns null when no string is stored, or when reading
	 * fails after the stack trace is printed.
	 */
	public BaseLoginResponse readProduct() {
		BaseLoginResponse auth = null;
		SharedPreferences preferences = getSharedPreferences("base64", 0);
		String productBase64 = preferences.getString("auth", "");
		if (productBase64 == "")
			auth = null;
		else {
			byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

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

}
