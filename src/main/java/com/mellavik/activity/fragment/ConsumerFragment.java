/*
 * Shows the customer-service page: it sets its title, hides the back button and offers a phone
 * call and a chat entry, each opened through an Intent from its click handler.
 */
package com.mellavik.activity.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 客服service
 *
 */
@EFragment(R.layout.fragment_main_client)
public class ConsumerFragment extends Fragment {

	@ViewById(R.id.title)
	public TextView title;
	
	@ViewById
	TextView goBack;
	
	@ViewById
	TextView zx_kefu;
	
	@ViewById
	TextView chatphone;
	
	
	@AfterViews
	protected void init(){
		title.setText("客服服务");
		goBack.setVisibility(View.GONE);
	}
	
	@Click(R.id.chatphone)
	void call(){
		// ACTION_CALL dials at once without the dialer's confirmation and needs the CALL_PHONE
		// permission.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4000000000"));
		startActivity(mIntent);
	}
	
	@Click(R.id.zx_kefu)
	void qq(){
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
		try {
			// Only ActivityNotFoundException is caught, and the tap then does nothing.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// No installed app handles the mqqwpa scheme.
		}
	}
	
}
