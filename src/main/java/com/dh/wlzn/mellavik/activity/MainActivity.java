package com.mellavik.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.dh.wlzn.R;
import com.mellavik.activity.fragment.ConsumerFragment;
import com.mellavik.activity.fragment.MainFragment;
import com.mellavik.activity.fragment.MessageFragment;
import com.mellavik.activity.fragment.VoiceFragment;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.view.fragment.UserCenterFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

/**
 * Hosts the five bottom tabs. Each tab's fragment is created the first time it is chosen and is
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
	RadioButton main_tab, tab_voiceview, tab_messageview, tab_chatview,
			tab_userview;
	/**
	 * The list order differs from the field order. This is harmless, since it is only used to
	 * uncheck all five tabs together.
	 */
	@ViewsById({ R.id.tab_userview, R.id.tab_chatview, R.id.main_tab,
			R.id.tab_messageview, R.id.tab_voiceview })
	List<RadioButton> tab_button;

	Fragment mainFragment;
	Fragment customerFragment;
	Fragment mineFragment;
	Fragment messageFragment;
	Fragment voiceFragment;

	long temptime;
	/**
	 * Tab index from 0 to 4 in the order voice, message, main, chat, user. setSelect takes this
	 * value plus one, so the main tab is 2 here and 3 there.
	 */
	int whichHigh = 2; // 当前选中的底部标签
	/**
	 * Zero matches no tab, so the first setSelect call always builds a fragment.
	 */
	int current = 0;
	String phone = "";

	private long mPressedTime = 0;

	@Override
	@AfterViews
	public void init() {
		main_tab.setChecked(true);
		// An empty stored phone means no user is logged in. The message and user tabs check this
		// value, which is read only here.
		phone = (String) SPUtils.get(getApplicationContext(), "Phone", "");
		if (!"".equals(phone)) {
			login.setVisibility(View.GONE);
		}
		setSelect(3);
	}

	@Click({ R.id.tab_userview, R.id.tab_chatview, R.id.main_tab,
			R.id.tab_messageview, R.id.tab_voiceview })
	void Clicks(View v) {
		// Every tab is unchecked first. When a login-gated tab is clicked without a phone, no tab
		// stays checked until onResume checks the whichHigh tab again.
		reSetRadioButton(false);
		switch (v.getId()) {
		case R.id.tab_voiceview:
			whichHigh = 0;
			main_header.setVisibility(View.GONE);
			tab_voiceview.setChecked(true);
			setSelect(1);
			break;
		case R.id.tab_messageview:
			if (!phone.equals("")) {
				whichHigh = 1;
				tab_messageview.setChecked(true);
				setSelect(2);
				main_header.setVisibility(View.GONE);
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivity.this, GetClassUtil
						.get(LoginActivity.class)));
			}
			break;
		case R.id.main_tab:
			whichHigh = 2;
			main_header.setVisibility(View.VISIBLE);
			main_tab.setChecked(true);
			setSelect(3);
			break;
		case R.id.tab_chatview:
			whichHigh = 3;
			main_header.setVisibility(View.GONE);
			tab_chatview.setChecked(true);
			setSelect(4);
			break;
		case R.id.tab_userview:
			if (!phone.equals("")) {
				whichHigh = 4;
				main_header.setVisibility(View.GONE);
				tab_userview.setChecked(true);
				setSelect(5);
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivity.this, GetClassUtil
						.get(LoginActivity.class)));
			}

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
			tab_voiceview.setChecked(true);
			break;
		case 1:
			tab_messageview.setChecked(true);
			break;
		case 2:
			main_tab.setChecked(true);
			break;
		case 3:
			tab_chatview.setChecked(true);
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
		if (voiceFragment != null) {
			transcation.hide(voiceFragment);
		}
		if (messageFragment != null) {
			transcation.hide(messageFragment);
		}
		if (mainFragment != null) {
			transcation.hide(mainFragment);
		}
		if (customerFragment != null) {
			transcation.hide(customerFragment);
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
				if (voiceFragment == null) {
					voiceFragment = GetClassUtil.get(VoiceFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, voiceFragment);
				} else {
					transaction.show(voiceFragment);
				}
				break;
			case 2:
				if (messageFragment == null) {
					messageFragment = GetClassUtil.get(MessageFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, messageFragment);
				} else {
					transaction.show(messageFragment);
				}
				break;
			case 3:
				if (mainFragment == null) {
					mainFragment = GetClassUtil.get(MainFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, mainFragment);
				} else {
					transaction.show(mainFragment);
				}
				break;
			case 4:
				if (customerFragment == null) {
					customerFragment = GetClassUtil.get(ConsumerFragment.class)
							.newInstance();
					transaction.add(R.id.main_content, customerFragment);
				} else {
					transaction.show(customerFragment);
				}
				break;
			case 5:
				if (mineFragment == null) {
					mineFragment = GetClassUtil.get(UserCenterFragment.class)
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
