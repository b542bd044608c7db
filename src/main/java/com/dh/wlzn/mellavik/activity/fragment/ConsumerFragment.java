/*
 * Customer-service screen: initViews sets the title and hides the back control, and the click
 * handlers turn taps into a direct phone call, a chat link, an email draft or the feedback screen.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.setting.FankuanActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 客服服务fragment
 * 
 */

@EFragment(R.layout.fragment_main_client)
public class ConsumerFragment extends Fragment {

	@ViewById(R.id.chatphone)
	TextView chatPhoneText;
	@ViewById(R.id.zx_kefu)
	TextView onlineServiceText;
	@ViewById(R.id.goBack)
	TextView goBackText;
	@ViewById(R.id.yj_fankui)
	TextView feedbackText;

	@ViewById(R.id.title)
	public TextView title;

	@Click(R.id.chatphone)
	void callHotline() {
		// ACTION_CALL dials without showing the dialer, so it needs the CALL_PHONE permission;
		// without it, startActivity throws a SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
		startActivity(intent);
	}

	@Click(R.id.zx_kefu)
	void openQqChat() {
		// 客服QQ
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789";
		intent.setData(Uri.parse(qqUrl));
		// Only this launch is guarded, because the chat URL scheme resolves only when an app that
		// handles it is installed.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app handles the scheme; nothing to open.
		}
	}
	@Click(R.id.dh_email)
	void sendEmail() {
		// ACTION_SENDTO with a mailto URI limits the choice of handler to email apps.
		Intent data=new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:support@service.example"));
		startActivity(data);
	}

	/**
	 * Two separate controls both open the same feedback activity.
	 */
	@Click({ R.id.yj_fankui, R.id.fan_kui })
	void openFeedback() {
		Intent intent = new Intent(getActivity(), GetClassUtil.get(FankuanActivity.class));
		startActivity(intent);
	}

	@AfterViews
	protected void initViews() {
		title.setText("客服服务");
		goBackText.setVisibility(View.GONE);
	}
}
