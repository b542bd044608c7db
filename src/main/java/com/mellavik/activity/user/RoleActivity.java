/*
 * Lets the user pick an account role from a radio group and opens the registration screen with
 * that choice. ChageListener maps each checked radio id to a role name in name. OnClick sends the
 * name as the "Role" extra and closes this screen.
 */
package com.mellavik.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择角色（切换注册）
 */
@EActivity(R.layout.activity_choose_role)
public class RoleActivity extends Activity{
	
	@ViewById RadioGroup radiogroup;
	@ViewById Button goChooseRole;
	@ViewById TextView goBack;
	@ViewById TextView title;
	/**
	 * Starts at "车主", so confirming without touching the group sends that role.
	 */
	private String name = "车主";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@AfterViews
	public void checkedChangeListener() {
		goChooseRole.setOnClickListener(new OnClick());
		goBack.setOnClickListener(new OnClick());
		title.setText("选择用户类型");
		radiogroup.setOnCheckedChangeListener(new ChageListener());
	}
	
	private class ChageListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// An id not listed leaves the previous name in place.
			switch (checkedId) {
			case R.id.rolecar:
				RoleActivity.this.name = "车主";
				break;
			case R.id.rolegoods:
				RoleActivity.this.name = "货主";
				break;
			case R.id.rolethree:
				RoleActivity.this.name  = "物流企业";
				break;
			case R.id.roleproduce:
				RoleActivity.this.name = "生产企业";
				break;
			}
		}

	}
	
	private class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.goChooseRole:
				Toast.makeText(getApplicationContext(), "选择角色 " + name,
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(RoleActivity.this, GetClassUtil.get(RegisterActivity.class));
				// Passed under the "Role" key; the receiving screen has to read the same key.
				intent.putExtra("Role", name);
				startActivity(intent);
				// Finishing removes this screen, so going back from registration skips it.
				RoleActivity.this.finish();
				break;
			case R.id.goBack:
				RoleActivity.this.finish();
				System.gc();
				break;
			}
		}

	}
}
