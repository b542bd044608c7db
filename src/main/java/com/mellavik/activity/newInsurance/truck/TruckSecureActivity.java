/*
 * Hosts the two insurance forms, PersonalFragment and EnterpriseFragment, as tabs in R.id.content,
 * switched by the personal and company buttons. setSelect hides whichever fragments exist, then
 * shows or adds the chosen one, while showTab restyles the two buttons. The click handlers call
 * both. init calls only setSelect for the personal form, so the buttons keep the styles set in the
 * layout until the first click.
 */
package com.mellavik.activity.newInsurance.truck;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_basicinformation)
public class TruckSecureActivity extends BaseActivity {

	@ViewById
	Button personal;
	@ViewById
	Button company;
	/**
	 * Cached fragment references; each stays null until it is found by tag or created in
	 * setSelect.
	 */
	Fragment personalFragment ;
	Fragment enterpriseFragment ;

	@Click(R.id.btn_back)
	void back() {
		goBack();
	}

	@AfterViews
	protected void init() {
		setTitle("我要投保");
		setSelect(0);
	}

	@Click(R.id.personal)
	void personalClick() {
		showTab(0);
		setSelect(0);
	}
	
	@Click(R.id.company)
	void companyClick() {
		showTab(1);
		setSelect(1);
	}

	private void setSelect(int which) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transcation = fm.beginTransaction();
		// After the activity is recreated, the fragment manager restores fragments that were
		// already added, so looking them up by tag first avoids adding a second copy of the same
		// form.
		if (personalFragment == null) {
			personalFragment = fm.findFragmentByTag("personal");
		}
		if (enterpriseFragment == null) {
			enterpriseFragment = fm.findFragmentByTag("enterprise");
		}

		// Both are hidden before one is shown, so only one form is visible. A fragment created
		// later in this call was still null here and is not hidden.
		hideFragment(transcation);

		switch (which) {
		case 0:
			if (personalFragment == null) {
				personalFragment = new PersonalFragment();
				// Each fragment is added only once, and later selections show the same instance,
				// so its entered text and upload state survive tab switches.
				transcation.add(R.id.content, personalFragment, "personal");
			}else {
				transcation.show(personalFragment);
			}
			break;
		case 1:

			if (enterpriseFragment == null) {
				enterpriseFragment = new EnterpriseFragment();
				transcation.add(R.id.content, enterpriseFragment, "enterprise");
			}else {
				transcation.show(enterpriseFragment);
			}
			break;
		default:
			break;
		}
		transcation.commit();
	}
	
	private void hideFragment(FragmentTransaction transcation) {
		if (null != personalFragment) {
			transcation.hide(personalFragment);
		}
		if (null != enterpriseFragment) {
			transcation.hide(enterpriseFragment);
		}
		
	}

	private void showTab(int which) {
		// Both buttons return to the unselected style first, then the chosen one gets the filled
		// style.
		resetButtonStyle();
		switch (which) {
		case 0:
			personal.setBackgroundResource(R.drawable.button_ebule_default);
			personal.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
			company.setBackgroundResource(R.drawable.button_ebule_default);
			company.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	private void resetButtonStyle() {
		personal.setBackgroundResource(R.drawable.button_whitestyle);
		personal.setTextColor(getResources().getColor(R.color.ebule));
		company.setBackgroundResource(R.drawable.button_whitestyle);
		company.setTextColor(getResources().getColor(R.color.ebule));

	}
}
