/*
 * Lists online cars through a reusable ListViewFragment and opens a car's detail page on tap. init
 * records the login state from the inherited phone field. showCarList then configures the fragment
 * with a row layout, a listener that binds and handles rows, and the service, page and URL it
 * loads data with. Tapping a row while not logged in sends the user to the login screen instead.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.LoginActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 
 *在线车库控制层
 *
 */
@EActivity(R.layout.on_linecar)
public class OnlineCarsActivity extends BaseActivity {

	@Bean CarService carService;
	
	ListViewFragment<CarEntity> listFragment;
	
	/**
	 * Empty means not logged in; it is copied from phone once in init, so later changes to phone
	 * do not reach it.
	 */
	String isLogin="";   		//是否登陆
	
	@Click(R.id.goBack) void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("在线车库");
		isLogin=phone;
		CarListPage carListPage = new CarListPage();
		showCarList(carListPage);
	}

	
	/**
	 * 展示车辆列表
	 * @param carListPage
	 */
	void showCarList(CarListPage carListPage){
		// The fragment is declared in the layout under car_fragment; the cast assumes it holds
		// CarEntity rows.
		listFragment = (ListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(R.id.car_fragment);
		listFragment.setXml(R.layout.fragment_onlinecaritem);
		listFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {
			@Override
			public void onItemClick(List<CarEntity> list, int position,View view, long id) {
				if(isLogin.equals("")){
					T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
					startActivity(new Intent(OnlineCarsActivity.this,GetClassUtil.get(LoginActivity.class)));
					// finish closes this list, so backing out of the login screen does not return
					// here.
					finish();
				}else{
					// Positions are one ahead of list indexes, so tapped position 1 reads
					// list.get(0).
					CarEntity car = list.get(position - 1);
					int carId=car.getId();							
					Intent intent=new Intent();
					// The detail page fetches by this id; the serialized car goes along under
					// "car" as well.
					intent.putExtra("id", carId);
					Bundle bundle=new Bundle();
					bundle.putSerializable("car",car);
					intent.putExtras(bundle);
					intent.setClass(OnlineCarsActivity.this,GetClassUtil.get(OnlineCarDetailActivity.class));
					startActivity(intent);
				}
			}
			@Override
			public void bindingData(CommonAdapter<CarEntity> adapter,ViewHolder holder, CarEntity t) {
				holder.setText(R.id.carNumber, t.getCarNumber());
				holder.setText(R.id.carType, t.getTruckType());
				holder.setText(R.id.carWeight, t.getLoadLimit() + "吨");
				holder.setText(R.id.carVolume, t.getVolume() + "m³");
			}
		});
		// Set last, after the row layout and listener are in place, handing the fragment what it
		// needs to load rows.
		listFragment.setQueryParam(carService, carListPage,RequestHttpUtil.carListLibrary);
	}
	
}
