/*
 * Runs the vehicle insurance form as five steps, each a fragment created on first use inside
 * id_content and paired with a tab. index holds the step to show next: showTab highlights that
 * step's tab, then setSelect shows its fragment and adds one to index, so they are called in that
 * order. Leaving the first step by tab or submit requires checkParam to pass on the shared
 * truckSecure, while back steps down without checking.
 */
package com.dh.wlzn.mellavik.activity.insurance.car;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.insurance.fragment.Abatementfragment;
import com.dh.wlzn.mellavik.activity.insurance.fragment.Additionalfragment;
import com.dh.wlzn.mellavik.activity.insurance.fragment.Cardfragment;
import com.dh.wlzn.mellavik.activity.insurance.fragment.Homefragment;
import com.dh.wlzn.mellavik.activity.insurance.fragment.InsureFragment;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.insurance.carSecure.TruckSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_main)
public class CarinsuranceActivity extends FragmentActivity implements
		View.OnClickListener {
	// 选项卡
	@ViewById
	TextView titleView, mainInsuranceTab, nextInsuranceTab,
			deductibleInsuranceTab, cardInsuranceTab, insureTab,
			customerPhoneView;
	@ViewById
	Button submitButton;
	Fragment homeFragment, additionalFragment, abatementFragment,
			cardFragment, insureFragment;
	/**
	 * After setSelect this is the shown step plus one; e.g. while the card step (3) is shown it
	 * holds 4.
	 */
	public int index = 0;
	/**
	 * One form object for all steps, recreated on every initView; checkParam reads its Third and
	 * Driver fields.
	 */
	public TruckSecure truckSecure;// 在线投保实体类

	@AfterViews
	protected void initView() {

		truckSecure = new TruckSecure();
		titleView.setText("车辆险(货车、特种车、自卸车)");
		InitEvent();
		setSelect();// 默认设置
	}

	/**
	 * 事件初始化
	 */
	private void InitEvent() {
		mainInsuranceTab.setOnClickListener(this);
		nextInsuranceTab.setOnClickListener(this);
		deductibleInsuranceTab.setOnClickListener(this);
		cardInsuranceTab.setOnClickListener(this);
		insureTab.setOnClickListener(this);
	}

	@Click(R.id.goBack)
	void onBack() {
		// 大于1时，返回上一步
		if (index > 1) {
			// Subtracting 2 undoes setSelect's increment and steps back one; e.g. index 3 (step 2
			// shown) becomes 1, so step 1 is shown and index ends at 2. At index 1 or less the
			// first step is showing, so the activity finishes.
			index -= 2;
			showTab();
			setSelect();
		} else {
			finish();
			System.gc();
		}
	}

	@Click(R.id.submit_insurance)
	void onSubmit() {
		// Submit advances to the step index already points at; showTab hides the submit button on
		// the last step.
		if (index == 0 || checkParam()) {
			showTab();
			setSelect();
		}
	}

	@Override
	public void onClick(View v) {
		int previous = index;
		switch (v.getId()) {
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
		}
		// Tab 0 is always reachable; any other tab needs checkParam, and on failure index is
		// restored so it stays in step with what is shown.
		if (index == 0 || checkParam()) {
			showTab();
			setSelect();
		} else {
			index = previous;
		}
	}

	// 参数检测
	private boolean checkParam() {
		// Third is checked before Driver, so only the first missing choice is reported.
		if (truckSecure.Third.equals("")) {
			T.show(App.getContext(), "第三者责任险必选", 0);
			return false;
		}
		if (truckSecure.Driver.equals("")) {
			T.show(App.getContext(), "车上人员责任险(司机)必选", 0);
			return false;
		}
		return true;
	}

	// 隐藏所有
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		// Fragments are hidden, never removed, so each keeps its instance and views when the user
		// returns to its step.
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);
		}
		if (additionalFragment != null) {
			fragmentTransaction.hide(additionalFragment);
		}
		if (abatementFragment != null) {
			fragmentTransaction.hide(abatementFragment);
		}
		if (cardFragment != null) {
			fragmentTransaction.hide(cardFragment);

		}
		if (insureFragment != null) {
			fragmentTransaction.hide(insureFragment);
		}
	}

	// 改变背景
	private void resetBackground() {
		// Resets all five tabs to black on agray before showTab whitens the selected one.
		mainInsuranceTab.setTextColor(getResources().getColor(R.color.black));
		mainInsuranceTab.setBackgroundResource(R.color.agray);
		nextInsuranceTab.setTextColor(getResources().getColor(R.color.black));
		nextInsuranceTab.setBackgroundResource(R.color.agray);
		deductibleInsuranceTab.setTextColor(getResources()
				.getColor(R.color.black));
		deductibleInsuranceTab.setBackgroundResource(R.color.agray);
		cardInsuranceTab.setTextColor(getResources().getColor(R.color.black));
		cardInsuranceTab.setBackgroundResource(R.color.agray);
		insureTab.setTextColor(getResources().getColor(R.color.black));
		insureTab.setBackgroundResource(R.color.agray);
	}

	// 设置点击选项卡的事件
	private void setSelect() {
		// Hides every created fragment, then adds the one for index if it is new or shows it if
		// not, all in one committed transaction.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		hideFragment(fragmentTransaction);
		switch (index) {
		case 0:
			if (homeFragment == null) {
				homeFragment = new Homefragment();
				fragmentTransaction.add(R.id.id_content, homeFragment);
			} else {
				fragmentTransaction.show(homeFragment);
			}
			break;
		case 1:
			if (additionalFragment == null) {
				additionalFragment = new Additionalfragment();
				fragmentTransaction.add(R.id.id_content, additionalFragment);
			} else {
				fragmentTransaction.show(additionalFragment);
			}
			break;
		case 2:
			if (abatementFragment == null) {
				abatementFragment = new Abatementfragment();
				fragmentTransaction.add(R.id.id_content, abatementFragment);
			} else {
				fragmentTransaction.show(abatementFragment);
			}
			break;
		case 3:
			if (cardFragment == null) {
				cardFragment = new Cardfragment();
				fragmentTransaction.add(R.id.id_content, cardFragment);
			} else {
				fragmentTransaction.show(cardFragment);

			}
			break;
		case 4:
			if (insureFragment == null) {
				insureFragment = new InsureFragment();
				fragmentTransaction.add(R.id.id_content, insureFragment);
			} else {
				fragmentTransaction.show(insureFragment);
			}
			break;
		}
		fragmentTransaction.commit();
		// This increment after the commit is what puts index one past the shown step.
		index++;
	}

	// 变化选项卡
	private void showTab() {
		submitButton.setVisibility(View.VISIBLE);

		resetBackground();
		switch (index) {
		case 0:
			mainInsuranceTab.setTextColor(getResources()
					.getColor(R.color.white));
			mainInsuranceTab
					.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 1:
			nextInsuranceTab.setTextColor(getResources()
					.getColor(R.color.white));
			nextInsuranceTab
					.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 2:
			deductibleInsuranceTab.setTextColor(getResources().getColor(
					R.color.white));
			deductibleInsuranceTab
					.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 3:
			cardInsuranceTab.setTextColor(getResources()
					.getColor(R.color.white));
			cardInsuranceTab
					.setBackgroundResource(R.drawable.button_ebule_default);
			break;
		case 4:
			insureTab.setTextColor(getResources().getColor(R.color.white));
			insureTab.setBackgroundResource(R.drawable.button_ebule_default);
			// The final step hides the submit button; showTab makes it visible again on every
			// other step.
			submitButton.setVisibility(View.GONE);
			break;
		}
	}
}
