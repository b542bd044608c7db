/*
 * Shows the user center by hosting UserCenterFragment from its layout. UsercenterActivity_ fills
 * the fragment field from R.id.userCenter_fragment before init runs, and init itself does nothing.
 */
package com.dh.wlzn.mellavik.activity.user;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.view.fragment.UserCenterFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;

/**
 * 
 *@description 用户主界面
 */
@EActivity(R.layout.activity_usercenter_main)
public class UsercenterActivity  extends BaseActivity{
    
	@FragmentById(R.id.userCenter_fragment)
    UserCenterFragment userCenterFragment;
	
	@Override
	@AfterViews
	protected void init() {
		
	}
	
}
