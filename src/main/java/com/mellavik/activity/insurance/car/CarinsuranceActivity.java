/*
 * Runs the truck insurance wizard: five tabs, each tied to a fragment placed in id_content, shown
 * one at a time through a shared index. setSelect shows the fragment for index and then increments
 * it, so between calls index sits one past the visible step. showTab highlights the tab for that
 * same index and is called before setSelect. The next button, the back button and tab taps all set
 * index and then call showTab and setSelect. Moving to any step but 0 needs checkParam to find the
 * third-party and driver choices filled in on truckSecure.
 */
package com.mellavik.activity.insurance.car;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.insurance.fragment.Abatementfragment;
import com.mellavik.activity.insurance.fragment.Additionalfragment;
import com.mellavik.activity.insurance.fragment.Cardfragment;
import com.mellavik.activity.insurance.fragment.Homefragment;
import com.mellavik.activity.insurance.fragment.InsureFragment;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.carSecure.TruckSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * <br>
 * 类描述:
 * <br>
 * 功能详细描述:车辆险
 *
 */

@EActivity(R.layout.carinsurance_main)
public class CarinsuranceActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Tab labels in step order 0 to 4: main_insurance, next_insurance, deductible_insurance,
	 * card_insurance, Insure.
	 */
	@ViewById
	TextView Insure,title,main_insurance,next_insurance,deductible_insurance,card_insurance,customerphone;
	@ViewById
	Button submit_insurance;
	/**
	 * Created fresh in init; checkParam reads its Third and Driver fields.
	 */
	public TruckSecure truckSecure;

	@AfterViews
	protected void init() {
		truckSecure=new TruckSecure();
		title.setText("车辆险(货车、特种车、自卸车)");
		InitEvent();
		// Shows step 0 without calling showTab, so no tab starts highlighted; index becomes 1.
		setSelect();
	}

	private void InitEvent() {

		main_insurance.setOnClickListener(this);
		next_insurance.setOnClickListener(this);
		deductible_insurance.setOnClickListener(this);
		card_insurance.setOnClickListener(this);
		Insure.setOnClickListener(this);
	}

	@Click(R.id.title_backup)
	void Backup() {
		// Because index is one past the visible step, subtracting 2 targets the previous step.
		// Example: step 2 is shown with index 3, back sets index to 1, highlights and shows step
		// 1, and leaves index at 2. On step 0 (index 1) the activity finishes instead.
		if(index>1){
			index=index-2;
			showTab();
			setSelect();
		}
		else{
			finish();
			System.gc();
		}
	}
	
	@Click(R.id.submit_insurance)
	void ChangeFragment(){
		// index already points one past the visible step, so this advances one step; it is 0 only
		// before the first setSelect, so every move past step 0 is checked.
		if(index==0||checkParam()){
			showTab();
			setSelect();
		}
	}

	public int index = 0;

	private boolean checkParam() {
		boolean valid=false;
		// Checks run in order, and only the first missing choice is reported in a toast.
		if(truckSecure.Third.equals("")){
			T.show(App.getContext(), "第三者责任险必选", 0);
		}else if(truckSecure.Driver.equals("")){
			T.show(App.getContext(), "车上人员责任险(司机)必选", 0);
		}else{
			valid=true;
		}
		return valid;
	}

	/**
	 * Each fragment is created on its first visit and afterwards only hidden or shown, so it keeps
	 * its state while the activity lives.
	 */
	Fragment homefragment;
	Fragment additionalfragment;
	Fragment abatementfragment;
	Fragment cardfragment;
	Fragment insureFragment;

	// 显示碎片
	private void setSelect() {
		FragmentManager fm = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction transcation = fm.beginTransaction();
		// 隐藏所有的fragment
		hideFragment(transcation);
		// Values above 4 match no case, so nothing is shown, but the commit and the increment
		// still happen.
		switch (index) {
		case 0:
			if (homefragment == null) {
				homefragment = new Homefragment();
				transcation.add(R.id.id_content, homefragment);
			} else {
				transcation.show(homefragment);
			}
			break;
		case 1:
			if (additionalfragment == null) {
				additionalfragment = new Additionalfragment();
				transcation.add(R.id.id_content, additionalfragment);
			} else {
				transcation.show(additionalfragment);
			}
			break;
		case 2:
			if (abatementfragment == null) {
				abatementfragment = new Abatementfragment();
				transcation.add(R.id.id_content, abatementfragment);
			} else {
				transcation.show(abatementfragment);
			}
			break;
		case 3:
			if (cardfragment == null) {
				cardfragment = new Cardfragment();
				transcation.add(R.id.id_content, cardfragment);
			} else {
				transcation.show(cardfragment);
			}
			break;
		case 4:
			if (insureFragment == null) {
				insureFragment = new InsureFragment();
				transcation.add(R.id.id_content, insureFragment);
			} else {
				transcation.show(insureFragment);
			}
			break;
		default:
			break;
		}
		transcation.commit();
		// Incrementing after the commit is what keeps index one ahead of the visible step.
		index++;
	}

	// 隐藏所有的fragment
	private void hideFragment(FragmentTransaction transcation) {
		if (homefragment != null) {
			transcation.hide(homefragment);
		}
		if (additionalfragment != null) {
			transcation.hide(additionalfragment);
		}
		if (abatementfragment != null) {
			transcation.hide(abatementfragment);
		}
		if (cardfragment != null) {
			transcation.hide(cardfragment);
		}
		if (insureFragment != null) {
			transcation.hide(insureFragment);
		}
	}

    private void showTab(){
	    // The submit button is shown on every step except the last, where case 4 hides it.
	    submit_insurance.setVisibility(View.VISIBLE);
		resetBackground();
		switch (index) {
		case 0:
			main_insurance.setTextColor(getResources().getColor(R.color.white));
			main_insurance.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 1:
			next_insurance.setTextColor(getResources().getColor(R.color.white));
			next_insurance.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 2:
			deductible_insurance.setTextColor(getResources().getColor(R.color.white));
			deductible_insurance.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 3:
			card_insurance.setTextColor(getResources().getColor(R.color.white));
			card_insurance.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 4:
			Insure.setTextColor(getResources().getColor(R.color.white));
			Insure.setBackgroundResource(R.drawable.button_ebule_default);
			submit_insurance.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
    
	@Override
	public void onClick(View v) {
		// Saved so a tap that fails checkParam can restore index and keep it one past the step
		// still on screen.
		int previous = index;
		switch ((v.getId())) {
		case R.id.main_insurance:
			index = 0;
			break;
		case R.id.next_insurance:
			index = 1;
			break;
		case R.id.deductible_insurance:
			index = 2;
			break;
		case R.id.card_insurance:
			index = 3;
			break;
		case R.id.Insure:
			index = 4;
			break;
		default:
			break;
		}
		// Step 0 needs no check; any other tab, including the one already shown, must pass
		// checkParam first.
		if(index==0||checkParam()){
			showTab();
			setSelect();
		}else{
			index = previous;
		}
	}

	/**
	 * Returns all five tabs to black text on a grey background before showTab highlights one.
	 */
	private void resetBackground() {
		main_insurance.setTextColor(getResources().getColor(R.color.black));
		main_insurance.setBackgroundResource(R.color.agray);
		next_insurance.setTextColor(getResources().getColor(R.color.black));
		next_insurance.setBackgroundResource(R.color.agray);
		deductible_insurance.setTextColor(getResources().getColor(R.color.black));
		deductible_insurance.setBackgroundResource(R.color.agray);
		card_insurance.setTextColor(getResources().getColor(R.color.black));
		card_insurance.setBackgroundResource(R.color.agray);
		Insure.setTextColor(getResources().getColor(R.color.black));
		Insure.setBackgroundResource(R.color.agray);
	}
}
