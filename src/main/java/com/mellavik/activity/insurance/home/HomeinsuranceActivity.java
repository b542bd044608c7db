/*
 * Hosts a five-page insurance wizard in one container, switching between fragments that are
 * created on first use and afterwards only hidden or shown, so their inputs survive page changes.
 * The pages share the public homeSecure order, which init creates before the first page is added.
 * Between calls, index holds the page after the one displayed: showTab highlights the tab for
 * index, then setSelect shows that page and increments index, so the two calls must run in that
 * order. Moving to any page but the first requires checkParam to pass.
 */
package com.mellavik.activity.insurance.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.App;
import com.mellavik.activity.insurance.fragment.home.AbatementfragmentHome;
import com.mellavik.activity.insurance.fragment.home.CardfragmentHome;
import com.mellavik.activity.insurance.fragment.home.HomefragmentHome;
import com.mellavik.activity.insurance.fragment.home.InsureFragmentHome;
import com.mellavik.common.utils.T;
import com.mellavik.entity.insurance.homeSecure.HomeSecure;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carinsurance_main_home)
public class HomeinsuranceActivity extends FragmentActivity implements OnClickListener {
	@ViewById TextView title;
	@ViewById TextView main_insurance, next_insurance, deductible_insurance, card_insurance, customerphone, Insure;
	@ViewById
	Button submit_insurance;
	/**
	 * Number of the next page to show; for example, it is 1 while page 0 is visible.
	 */
	public int index = 0;
	Fragment homefragmentHome, additionHomefragment, abatementfragmentHome, cardfragmentHome, insureFragmentHome;
	public HomeSecure homeSecure;

	@AfterViews
	protected void init() {
		// Created before setSelect, so the first page finds it when its onActivityCreated runs.
		homeSecure=new HomeSecure();
		title.setText("家庭自用车");
		InitEvent();
		// Shows page 0 and leaves index at 1; showTab is not called here, so the tab colours stay
		// as the layout defines them.
		setSelect();
	}

	private void InitEvent() {
		main_insurance.setOnClickListener(this);
		next_insurance.setOnClickListener(this);
		deductible_insurance.setOnClickListener(this);
		card_insurance.setOnClickListener(this);
		Insure.setOnClickListener(this);
	}
	@Click(R.id.backBtn)
	void Backup() {
		// index is one past the visible page, so going back subtracts 2 and lets setSelect add 1
		// back. For example, page 2 is visible (index 3), index becomes 1, page 1 is shown and
		// index ends at 2. With page 0 visible (index 1), back closes the activity.
		if (index> 1) {
			index-=2;
			showTab();
			setSelect();
		} else {
			// 点击返回按钮
			finish();
			System.gc();
		}
	}
	@Click(R.id.submit_insurance)
	void ChangeFragment() {
		// Moves forward one page, since index already names the next page; the required covers are
		// checked unless index is 0.
		if (index==0 || checkParam()) {
			showTab();
			setSelect();
		}
	}
	/**
	 * 校验第三者责任险和车上人员责任险(司机)
	 */
	private boolean checkParam() {
		boolean b=false;
		// Both fields must be non-empty; the first one missing is reported, and false stops the
		// page change.
		if(homeSecure.Third.equals("")){
			T.show(App.getContext(), "第三者责任险必选", 0);b=false;
		}else if(homeSecure.Driver.equals("")){
			T.show(App.getContext(), "车上人员责任险(司机)必选", 0);b=false;
		}else {b=true;}
		return b;
	}
	/**
	 * Builds one transaction that hides every created page, then adds page index on its first
	 * visit or shows it on later ones, commits, and moves index on. An index above 4 matches no
	 * case and only hides the pages.
	 */
	private void setSelect() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transcation = fm.beginTransaction();
		hideFragment(transcation);
		switch (index) {
		case 0:
			if (homefragmentHome == null) {
				homefragmentHome = new HomefragmentHome();
				transcation.add(R.id.id_content, homefragmentHome);
			} else {
				transcation.show(homefragmentHome);
			}
			break;
		case 1:
			if (additionHomefragment == null) {
				additionHomefragment = new AdditionHomefragment();
				transcation.add(R.id.id_content, additionHomefragment);
			} else {
				transcation.show(additionHomefragment);
			}
			break;
		case 2:
			if (abatementfragmentHome == null) {
				abatementfragmentHome = new AbatementfragmentHome();
				transcation.add(R.id.id_content, abatementfragmentHome);
			} else {
				transcation.show(abatementfragmentHome);
			}
			break;
		case 3:
			if (cardfragmentHome == null) {
				cardfragmentHome = new CardfragmentHome();
				transcation.add(R.id.id_content, cardfragmentHome);
			} else {
				transcation.show(cardfragmentHome);
			}
			break;
		case 4:
			if (insureFragmentHome == null) {
				insureFragmentHome = new InsureFragmentHome();
				transcation.add(R.id.id_content, insureFragmentHome);
			} else {
				transcation.show(insureFragmentHome);
			}
			break;
		}
		transcation.commit();
		// Incrementing after the commit keeps index one past the page now displayed.
		++index;
	}

	/**
	 * Hides only the fragments that exist; pages are never removed, so their views and entered
	 * values are kept.
	 */
	private void hideFragment(FragmentTransaction transcation) {
		if (homefragmentHome != null) {
			transcation.hide(homefragmentHome);
		}
		if (additionHomefragment != null) {
			transcation.hide(additionHomefragment);
		}
		if (abatementfragmentHome != null) {
			transcation.hide(abatementfragmentHome);
		}
		if (cardfragmentHome != null) {
			transcation.hide(cardfragmentHome);
		}
		if (insureFragmentHome != null) {
			transcation.hide(insureFragmentHome);
		}
	}

	/**
	 * Resets all tabs, then highlights the one for index. The next button is made visible first
	 * because only the last page (4) hides it.
	 */
	private void showTab() {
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
		}
	}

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
	@Override
	public void onClick(View v) {
		// Saved so a refused jump leaves index pointing just past the page still on screen.
		int last = index;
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
		// 校验数据
		if(index==0 || checkParam()){
			showTab();
			setSelect();
		} else {
			index = last;
		}
	}
}
