/*
 * Main user center screen: its layout hosts a UserCenterFragment, which AndroidAnnotations injects
 * into userCenter_fragment, and init does nothing further.
 */
package com.mellavik.activity.user;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.view.fragment.UserCenterFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;

/**
 * 个人中心主界面
 */
@EActivity(R.layout.activity_usercenter_main)
public class UsercenterActivity extends BaseActivity {
	
	@FragmentById(R.id.userCenter_fragment) UserCenterFragment userCenter_fragment;
	
	@Override
	@AfterViews
	protected void init() {
		
	
	}
}
