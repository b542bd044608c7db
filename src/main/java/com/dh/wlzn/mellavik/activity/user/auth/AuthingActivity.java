/*
 * Shows the audit-in-progress screen, whose only action is the guangguang button that opens the
 * main screen through GetClassUtil. init has no work here.
 */
package com.dh.wlzn.mellavik.activity.user.auth;

import android.content.Intent;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_audit)
public class AuthingActivity extends BaseActivity{
	
	@ViewById
	Button browseButton;
	
	@AfterViews
	@Override
	protected void init() {
	}

	@Click(R.id.guangguang)
	void onBrowseClick(){
		// This activity is not finished, so back from the main screen returns here.
		startActivity(new Intent(AuthingActivity.this,
				GetClassUtil.get(MainActivity.class)));
	}
}
