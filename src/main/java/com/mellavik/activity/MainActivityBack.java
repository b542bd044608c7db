/*
 * Shows a bottom bar of five radio-button tabs (voice, messages, home, chat, me) and swaps the
 * fragment in main_content when one is tapped. init puts the home fragment in place and hides the
 * login button when a phone number is stored. Clicks unchecks every tab, records the chosen one in
 * whichHigh and replaces the content with a newly created fragment, so a tab keeps no state once
 * the user leaves it. The messages and me tabs need a non-empty phone and otherwise open the login
 * screen. onResume re-checks the tab held in whichHigh, and two back presses within two seconds
 * close the activity.
 */
package com.mellavik.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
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

@EActivity(R.layout.activity_main)
public class MainActivityBack extends BaseActivity {
	/**
	 * Index of the checked tab: 0 voice, 1 messages, 2 home, 3 chat, 4 me. It starts at 2 because
	 * init opens on the home tab.
	 */
	int whichHigh = 2;// 当前选中的底部标签
	@ViewById
	RadioButton main_tab, tab_voiceview, tab_messageview, tab_chatview,
			tab_userview;
	@ViewById
	RelativeLayout main_header;
	long temptime;
	// Button
	@ViewById(R.id.Login)
	ImageButton login;
	/**
	 * True while the messages fragment fills the content, so a second tap on the messages tab does
	 * not replace it again. Every other tab that shows its fragment sets it back to false.
	 */
	boolean isMessage = false;
	
	/**
	 * The order here differs from the whichHigh indexes, which is harmless because the list is
	 * only used to uncheck all five tabs.
	 */
	@ViewsById({ R.id.tab_userview, R.id.tab_chatview, R.id.main_tab,
		R.id.tab_messageview, R.id.tab_voiceview })
List<RadioButton> tab_button;

	@Override
	@AfterViews
	public void init() {
		main_tab.setChecked(true);
		FragmentManager fragment = getSupportFragmentManager();
		FragmentTransaction transacction = fragment.beginTransaction();
		try {
			MainFragment main = GetClassUtil.get(MainFragment.class)
					.newInstance();
			transacction.add(R.id.main_content, main);
			transacction.commit();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// An empty stored Phone means nobody is logged in, and the login button then stays
		// visible.
		if (!"".equals((String) SPUtils.get(getApplicationContext(), "Phone", ""))) {
			login.setVisibility(View.GONE);
		}
	}

	@Click({ R.id.tab_userview, R.id.tab_chatview, R.id.main_tab,
			R.id.tab_messageview, R.id.tab_voiceview })
	void Clicks(View v) {
		// Unchecking every tab first leaves only the tapped one checked. When the messages or me
		// tab is refused for lack of a phone, no tab stays checked until onResume restores
		// whichHigh.
		reSetRadioButton(false);
		FragmentManager fragment = getSupportFragmentManager();
		// This transaction is committed only by the branches that put a new fragment in place. The
		// other branches leave it unused.
		FragmentTransaction transacction = fragment.beginTransaction();
		switch (v.getId()) {
		case R.id.tab_voiceview:
			isMessage = false;
			whichHigh = 0;
			main_header.setVisibility(View.GONE);
			tab_voiceview.setChecked(true);
			try {
				VoiceFragment voicefragment = GetClassUtil.get(
						VoiceFragment.class).newInstance();
				// replace removes whatever fragment is shown and adds a fresh instance, so the tab
				// starts over each time it is chosen.
				transacction.replace(R.id.main_content, voicefragment);
				transacction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transacction.commit();
			} catch (InstantiationException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.tab_messageview:
			if (!phone.equals("")) {
				whichHigh = 1;
				tab_messageview.setChecked(true);
				main_header.setVisibility(View.GONE);
				if (!isMessage) {
					isMessage = true;
					try {
						MessageFragment messageFragment = GetClassUtil.get(
								MessageFragment.class).newInstance();
						transacction.replace(R.id.main_content,
								messageFragment);
						// Only the messages transaction is put on the back stack.
						transacction.addToBackStack(null);
						transacction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
						transacction.commit();
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivityBack.this, GetClassUtil
						.get(LoginActivity.class)));
			}
			break;
		case R.id.main_tab:
			isMessage = false;
			whichHigh = 2;
			main_header.setVisibility(View.VISIBLE);
			main_tab.setChecked(true);
			try {
				MainFragment mainFragment = GetClassUtil.get(MainFragment.class)
						.newInstance();
				transacction.replace(R.id.main_content, mainFragment);
				transacction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transacction.commit();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tab_chatview:
			isMessage = false;
			whichHigh = 3;
			main_header.setVisibility(View.GONE);
			tab_chatview.setChecked(true);
			try {
				ConsumerFragment consumerFragment = GetClassUtil.get(
						ConsumerFragment.class).newInstance();
				transacction.replace(R.id.main_content, consumerFragment);
				transacction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transacction.commit();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			break;
		case R.id.tab_userview:
			// Like messages, the me tab needs a non-empty phone and otherwise shows the login
			// notice and opens LoginActivity.
			if (!phone.equals("")) {
				isMessage = false;
				whichHigh = 4;
				main_header.setVisibility(View.GONE);
				tab_userview.setChecked(true);
				try {
					UserCenterFragment userCenterfragment = GetClassUtil.get(
							UserCenterFragment.class).newInstance();
					transacction.replace(R.id.main_content,
							userCenterfragment);
					transacction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					transacction.commit();
				} catch (InstantiationException e2) {
					e2.printStackTrace();
				} catch (IllegalAccessException e2) {
					e2.printStackTrace();
				}
			} else {
				T.show(getApplicationContext(),
						getResources().getString(R.string.loginNotice),
						2);
				startActivity(new Intent(MainActivityBack.this, GetClassUtil
						.get(LoginActivity.class)));
			}
			break;
		}
	}
	private void reSetRadioButton(boolean enable){
		for(RadioButton btn:tab_button){
			btn.setChecked(enable);
		}
	}

	// 恢复选中的底部标签
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the check mark on the tab held in whichHigh after another screen, such as
		// login, has covered this one.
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

	/***
	 * 登录/注册事件
	 */
	@Click(R.id.Login)
	void loginClick() {
		startActivity(new Intent(MainActivityBack.this, GetClassUtil
				.get(LoginActivity.class)));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// temptime starts at 0, so the first press always shows the hint. For example, a press
			// at time t stores t, and a second press at t+1500 gives 1500, which is not over 2000,
			// so the activity finishes.
			if ((System.currentTimeMillis() - temptime) > 2000) {
				T.show(getApplicationContext(), "再按一次返回退出",
						1);
				temptime = System.currentTimeMillis();
			} else {
				finish();
				ActivityManager am = (ActivityManager) MainActivityBack.this
						.getSystemService(Context.ACTIVITY_SERVICE);
				// After finish, this asks the system to end background processes of this package.
				am.killBackgroundProcesses(getPackageName());
			}
			// Returning true consumes the back key so the default back handling does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
