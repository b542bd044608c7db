package com.dh.wlzn.mellavik.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.fragment.CarMainfragment;
import com.dh.wlzn.mellavik.activity.fragment.FindFragment;
import com.dh.wlzn.mellavik.activity.fragment.MainFragment;
import com.dh.wlzn.mellavik.activity.fragment.MessageFragment;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderFragment;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.view.fragment.UserCenterFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * Hosts the five bottom tabs: home, orders, find, messages and me. Each tab's fragment is created the first time it is chosen and is
 * afterwards only hidden or shown, so a fragment keeps its state while other tabs are in use.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
	@ViewById
	RelativeLayout main_header;

	// Button

	@ViewById(R.id.Login)
	ImageButton login;

	@ViewById
	RadioButton main_tab, tab_orderview, tab_findview, tab_messageview,
			tab_userview;
	/**
	 * Used only to uncheck all five tabs together.
	 */
	@ViewsById({ R.id.main_tab, R.id.tab_orderview, R.id.tab_findview,
			R.id.tab_messageview, R.id.tab_userview })
	List<RadioButton> tab_button;

	Fragment mainFragment;
	Fragment orderFragment;
	Fragment findFragment;
	Fragment messageFragment;
	Fragment mineFragment;

	long temptime;
	/**
	 * Tab index from 0 to 4 in the order main, order, find, message, user. setSelect takes this
	 * value plus one.
	 */
	int whichHigh = 0; // 当前选中的底部标签
	/**
	 * Zero matches no tab, so the first setSelect call always builds a fragment.
	 */
	int current = 0;
	String phone = "";

	private long mPressedTime = 0;

	@Override
	@AfterViews
	public void init() {
		route(getIntent());
	}

	/**
	 * Re-entry (the activity is singleTask): the new extras replace the old ones, so the tab
	 * fragments read them through getIntent().
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		route(intent);
	}

	/**
	 * Picks the tab to show. SP showOrder opens the orders tab and showUsercenter the me tab (each
	 * flag is used once). A push (setMessage) opens the messages tab. A login that was started
	 * from the me tab comes back with the "Activity" extra, which is handed to that tab as its
	 * login result (request and result 1002).
	 */
	void route(Intent intent) {
		// An empty stored phone means no user is logged in. The order and message tabs check it.
		phone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
		login.setVisibility("".equals(phone) ? View.VISIBLE : View.GONE);
		int tab = whichHigh;
		if ((Boolean) SPUtils.get(getApplicationContext(), "showOrder", false)) {
			SPUtils.put(getApplicationContext(), "showOrder", false);
			tab = 1;
		} else if ((Boolean) SPUtils.get(getApplicationContext(), "showUsercenter", false)) {
			SPUtils.put(getApplicationContext(), "showUsercenter", false);
			tab = 4;
		} else if ("1".equals(intent.getStringExtra("setMessage"))) {
			tab = 3;
		}
		// The home follows the stored role, which a login may have changed.
		if (mainFragment != null && mainFragment.getClass() != homeClass()) {
			getSupportFragmentManager().beginTransaction().remove(mainFragment).commit();
			mainFragment = null;
			if (current == 1) {
				current = 0;
			}
		}
		Clicks(tab_button.get(tab));
		if (intent.hasExtra("Activity") && whichHigh == 4 && mineFragment != null) {
			getSupportFragmentManager().executePendingTransactions();
			mineFragment.onActivityResult(1002, 1002, intent);
		}
	}

	/**
	 * Role 5 (car owner) gets the carrier home, every other role the company home.
	 */
	private Class<?> homeClass() {
		int role = Integer.valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
		return GetClassUtil.get(role == 5 ? CarMainfragment.class : MainFragment.class);
	}

	@Click({ R.id.main_tab, R.id.tab_orderview, R.id.tab_findview,
			R.id.tab_messageview, R.id.tab_userview })
	void Clicks(View v) {
		// Every tab is unchecked first. When a login-gated tab is clicked without a phone, no tab
		// stays checked until onResume checks the whichHigh tab again.
		reSetRadioButton(false);
		switch (v.getId()) {
		case R.id.main_tab:
			whichHigh = 0;
			main_header.setVisibility(View.VISIBLE);
			main_tab.setChecked(true);
			setSelect(1);
			break;
		case R.id.tab_orderview:
			if (!phone.equals("")) {
				whichHigh = 1;
				main_header.setVisibility(View.GONE);
				tab_orderview.setChecked(true);
				setSelect(2);
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivity.this, GetClassUtil
						.get(LoginActivity.class)));
			}
			break;
		case R.id.tab_findview:
			whichHigh = 2;
			main_header.setVisibility(View.GONE);
			tab_findview.setChecked(true);
			setSelect(3);
			break;
		case R.id.tab_messageview:
			if (!phone.equals("")) {
				whichHigh = 3;
				tab_messageview.setChecked(true);
				setSelect(4);
				main_header.setVisibility(View.GONE);
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivity.this, GetClassUtil
						.get(LoginActivity.class)));
			}
			break;
		case R.id.tab_userview:
			// The me tab shows its own login entries when nobody is logged in.
			whichHigh = 4;
			main_header.setVisibility(View.GONE);
			tab_userview.setChecked(true);
			setSelect(5);
			break;
		}
	}

	private void reSetRadioButton(boolean enable) {
		for (RadioButton btn : tab_button) {
			btn.setChecked(enable);
		}
	}

	// 恢复选中的底部标签
	@Override
	protected void onResume() {
		super.onResume();
		// Checks the last chosen tab again, for example after coming back from the login screen.
		switch (whichHigh) {
		case 0:
			main_tab.setChecked(true);
			break;
		case 1:
			tab_orderview.setChecked(true);
			break;
		case 2:
			tab_findview.setChecked(true);
			break;
		case 3:
			tab_messageview.setChecked(true);
			break;
		case 4:
			tab_userview.setChecked(true);
			break;
		}
	}

	/** 
	 * 登录/注册事件
	 */
	@Click(R.id.Login)
	void loginClick() {
		startActivity(new Intent(MainActivity.this, GetClassUtil
				.get(LoginActivity.class)));
	}

	/**
	 * 双击返回退出
	 */
	@Override
	public void onBackPressed() {
		long mNowTime = System.currentTimeMillis();// 获取当前按键时间
		// The first press, and any press more than 2000 ms after the last one, only shows the
		// hint. A second press inside that window exits.
		if ((mNowTime - mPressedTime) > 2000) {// 比较两次按键时间差
			T.show(getApplicationContext(), "再按一次返回退出", 1);
			mPressedTime = mNowTime;
		} else {// 退出程序
			// Shows the home screen first, then ends the whole process.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			System.exit(0);
		}

	}

	/**
	 * Fragments that are still null were never added, so they are skipped.
	 */
	private void hideFragment(FragmentTransaction transcation) {
		if (mainFragment != null) {
			transcation.hide(mainFragment);
		}
		if (orderFragment != null) {
			transcation.hide(orderFragment);
		}
		if (findFragment != null) {
			transcation.hide(findFragment);
		}
		if (messageFragment != null) {
			transcation.hide(messageFragment);
		}
		if (mineFragment != null) {
			transcation.hide(mineFragment);
		}
	}

	private void setSelect(int index) {
		// Choosing the tab that is already shown does nothing, so no transaction is committed.
		if (this.current == index) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		hideFragment(transaction);
		try {
			switch (index) {
			case 1:
				if (mainFragment == null) {
					mainFragment = (Fragment) homeClass().newInstance();
					transaction.add(R.id.main_content, mainFragment);
				} else {
					transaction.show(mainFragment);
				}
				break;
			case 2:
				if (orderFragment == null) {
					orderFragment = (Fragment) GetClassUtil.get(WholeOrderFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, orderFragment);
				} else {
					transaction.show(orderFragment);
				}
				break;
			case 3:
				if (findFragment == null) {
					findFragment = (Fragment) GetClassUtil.get(FindFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, findFragment);
				} else {
					transaction.show(findFragment);
				}
				break;
			case 4:
				if (messageFragment == null) {
					messageFragment = (Fragment) GetClassUtil.get(MessageFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, messageFragment);
				} else {
					transaction.show(messageFragment);
				}
				break;
			case 5:
				if (mineFragment == null) {
					mineFragment = (Fragment) GetClassUtil.get(UserCenterFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, mineFragment);
				} else {
					transaction.show(mineFragment);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// 实例化失败时忽略，仍提交事务
		}
		// The index is recorded whether or not a fragment was added or shown above.
		current = index;
		transaction.commit();

	}
}
