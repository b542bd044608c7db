/*
 * Lists the user's vehicles in the DeleSideListViewFragment declared in the layout and offers an
 * "添加" header button that opens AddCarActivity. showCarList only looks the fragment up on its
 * first call, which comes from init. Each later call comes from onRestart, when the user comes
 * back to this screen, for instance after adding a car, and asks that fragment to reload through
 * its init().
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.fragment.DeleSideListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_manage_car)
public class ManagerCarActivity extends BaseActivity{

	@ViewById TextView goBack;
	@ViewById(R.id.title) TextView title;
	@ViewById TextView qued;//添加
	DeleSideListViewFragment<CarEntity> listFragment;
	@Bean CarService service;
	List<CarEntity> mlist=new ArrayList<CarEntity>();
	int delID=0;
	
	@AfterViews
	@Override
	protected void init() {
		title.setText("车辆管理");
		// The header's qued view is reused as the add button.
		qued.setVisibility(View.VISIBLE);
		qued.setText("添加");
		showCarList(new BasePage());
	}
	
	@Click(R.id.qued)
	void addCar(){
		Intent intent=new Intent();
		intent.setClass(this, GetClassUtil.get(AddCarActivity.class));
		startActivity(intent);
	}
	
	void showCarList(BasePage page){
		FragmentManager fm=getSupportFragmentManager();
		// The fragment is created from the layout, so the first call only fetches it, and every
		// later call refreshes it instead.
		if(listFragment==null) {
			listFragment=(DeleSideListViewFragment<CarEntity>) fm.findFragmentById(R.id.dele_fragment);
		} else {
			listFragment.init();
		}
	}
	
	@Click(R.id.goBack)
	void goBackClick(){
		goBack();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		BasePage page = new BasePage();
		showCarList(page);
	}
}
