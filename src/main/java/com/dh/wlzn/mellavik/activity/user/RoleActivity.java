/*
 * Lets the user choose one of four role labels in a radio group and passes the choice on to
 * registration. checkedChangeListener wires the views once they are bound. ChageListener rewrites
 * the shared name field on each selection. OnClick reads that field on submit, puts it in the
 * "Role" extra, starts the next screen and finishes this one.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 
 *@description 选择用户类型界面
 */
@EActivity(R.layout.activity_choose_role)
public class RoleActivity  extends Activity{

    @ViewById
    Button chooseRoleButton;//提交
    @ViewById
    RadioGroup roleGroup;
    @ViewById
    TextView titleText;
    @ViewById
    TextView goBackView;
	/**
	 * Label sent on submit. It starts as 车主, so a submit with no change of selection still carries
	 * a role; only ChageListener changes it.
	 */
	private String name="车主";
    /**
     * Must run only after the view fields are bound, since each line dereferences one of them.
     */
    @AfterViews
    public void checkedChangeListener(){
    	chooseRoleButton.setOnClickListener(new OnClick());
    	goBackView.setOnClickListener(new OnClick());
    	titleText.setText("选择用户类型");
    	roleGroup.setOnCheckedChangeListener(new ChageListener());
    }
    private class OnClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.goChooseRole:
				Toast.makeText(getApplicationContext(), "选择角色 "+name, Toast.LENGTH_SHORT).show();
				// The target class comes from GetClassUtil.get; the receiving screen reads the
				// label under the key "Role".
				Intent intent = new Intent(RoleActivity.this,GetClassUtil.get(RegisterActivity.class));
				intent.putExtra("Role", name);
				startActivity(intent);			    
				finish();
				break;
			case R.id.goBack:
				finish();
				System.gc();
				break;
			default:
				break;
			}
		}
    	
    }

    private class ChageListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rolecar:
				name="车主";
				break;
			case R.id.rolegoods:
				name="货主";
				break;
			case R.id.roleproduce:
				name="生产企业";
				break;
			case R.id.rolethree:
				name="物流企业";
				break;
			// An id not listed above leaves name at its previous value.
			default:
				break;
			}			
		}
    	
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
}
