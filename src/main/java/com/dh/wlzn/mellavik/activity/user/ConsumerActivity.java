/*
 * Customer-service screen where each tappable view opens a different contact channel: a direct
 * phone call, a chat session in an installed messaging app, an email draft, or the feedback
 * screen. init only sets the title, and it runs once the views are bound.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.setting.FankuanActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_main_client)
public class ConsumerActivity extends BaseActivity {

	@ViewById(R.id.goBack)
	TextView backView;

	@ViewById(R.id.chatphone)
	TextView chatPhoneView;

	@ViewById(R.id.zx_kefu)
	TextView kefuView;

	@ViewById(R.id.title)
	public TextView title;

	@ViewById(R.id.yj_fankui)
	TextView feedbackView;

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	/** 检查应用是否存在 */
	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false without querying the PackageManager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// Presence is decided by whether this lookup throws. GET_UNINSTALLED_PACKAGES also
			// counts packages that were removed but kept their data.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Click(R.id.chatphone)
	void onCallClick() {

		// ACTION_CALL dials straight away with no dialer confirmation, so the app needs the
		// CALL_PHONE permission when this runs.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "4000000000")));
	}

	@Click(R.id.zx_kefu)
	void onQqClick() {
		String qq = "123456789";
		// The chat deep link is only handled by that package, so when it is absent a toast is
		// shown instead of starting an activity that nothing could resolve.
		if (checkApkExist(this, "com.tencent.mobileqq")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
		} else {
			T.show(getApplicationContext(), "本机未安装QQ应用", 3);
		}
	}

	@Click(R.id.dh_email)
	void onEmailClick() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:service@company.example"));
		startActivity(intent);
	}

	@Click({ R.id.fan_kui, R.id.yj_fankui })
	void onFeedbackClick() {
		// Both feedback ids lead here. The target class is resolved through GetClassUtil instead
		// of passing FankuanActivity directly.
		Intent intent = new Intent(getApplicationContext(), GetClassUtil.get(FankuanActivity.class));
		startActivity(intent);
	}

	@Override
	@AfterViews
	protected void init() {
		title.setText("客服服务");
	}
}
