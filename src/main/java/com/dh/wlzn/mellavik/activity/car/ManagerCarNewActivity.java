/*
 * Lists the user's cars page by page in a list fragment; tapping a car either returns it to the
 * caller or opens it for editing. init reads the launch extras, builds the page query and calls
 * initListFragment, which finds the fragment, sets the row layout and listener, and loads the
 * first page while a dialog is shown. loadCars runs the service call off the UI thread, and
 * showCars appends the results to selectedCars and shows the whole list. A pull-down refresh
 * clears selectedCars and resets showIndex before reloading.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.fragment.DeleSideListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_manage_newcar)
public class ManagerCarNewActivity extends BaseActivity {
	@Bean
	CarService carService;
	@ViewById(R.id.title)
	TextView titleView;
	@ViewById(R.id.goBack)
	TextView goBackView;
	@ViewById(R.id.qued)
	TextView confirmView;

	List<CarEntity> carList = new ArrayList<CarEntity>();
	int selectedIndex = 0;
	private CommonListViewFragment<CarEntity> listFragment2;// 查询到的内容
	/**
	 * Every page loaded so far; the fragment is always given the whole list, and it is cleared
	 * only on a pull-down refresh.
	 */
	List<CarEntity> selectedCars = new ArrayList<CarEntity>();
	/**
	 * Defaults to true in init, so tapping a car returns it to the caller unless the caller passes
	 * IsClick false and IsSelect false.
	 */
	private boolean IsClick;
	private boolean IsSelect;
	private String show;

	/**
	 * Keeps the no-data toast to at most one; it is set before every paging load, so only an empty
	 * first load shows the toast.
	 */
	boolean noDataShown = false;
	DeleSideListViewFragment<CarEntity> deleFragment;
	/**
	 * The same query object is reused for every load; onUpdateData changes its page index and size
	 * in place.
	 */
	private ChildcarlistPage pages;

	void initListFragment(final ChildcarlistPage pages) {
		try {
			FragmentManager manager = getSupportFragmentManager();
			listFragment2 = (CommonListViewFragment<CarEntity>) manager
					.findFragmentById(R.id.childcarlist_fragment);
			listFragment2.setXml(R.layout.listitem_newcarmanager);
			listFragment2
					.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {
						private double price;

						@Override
						public void bindingData(
								CommonAdapter<CarEntity> commonAdapter,
								ViewHolder holder, CarEntity item) {
							holder.setText(R.id.car_number, item.getCarNumber());
							holder.setText(R.id.car_type,
									item.getVehicleType());
							// The no-limit length label is shown as is; other lengths get the
							// metre unit, so "9.6" becomes "9.6米".
							if (item.getVehicleLength().equals("尺寸不限")) {
								holder.setText(R.id.car_size,
										item.getVehicleLength());
							} else {
								holder.setText(R.id.car_size,
										item.getVehicleLength() + "米");
							}
							holder.setText(R.id.car_weight,
									item.getLoadLimit() + "吨");
						}

						@Override
						public void onItemClick(List<CarEntity> data,
								int position, View view, long id) {
							// List positions are one ahead of the data, so the row at position 1
							// maps to data.get(0).
							CarEntity cars = data.get(position - 1);
							if (IsClick == true || IsSelect == true) {
								String carnamber = cars.getCarNumber();
								Intent mIntent = new Intent();
								mIntent.putExtra("showView", "add_cars");
								mIntent.putExtra("showData", carnamber);
								mIntent.putExtra("showBiddingData", carnamber);
								mIntent.putExtra("carId", cars.getId());
								Bundle bundle = new Bundle();  
				                bundle.putSerializable("cars", cars);  
				                mIntent.putExtras(bundle); 
								// Returns with result code 1001, carrying the car number under
								// showData and showBiddingData, the id under carId and the whole
								// entity under "cars", then closes this screen.
								ManagerCarNewActivity.this.setResult(1001, mIntent);
								finish();
							}else{
							Intent intent=new Intent();
							intent.putExtra("IsEdit", true);
							Bundle bundle = new Bundle();  
			                bundle.putSerializable("cars", cars);  
			                intent.putExtras(bundle); 
							// In browse mode the tapped car is opened in AddCarActivity with
							// IsEdit true.
							intent.setClass(getApplicationContext(), GetClassUtil.get(AddCarActivity.class));
							startActivity(intent);
							}
						}

						@Override
						public void onUpdateData(int pageIndex, int pageSize,
								boolean isDown) {
							// On a pull-down refresh, dropping the cars already loaded keeps the
							// reloaded page from being appended as duplicates.
							if (isDown) {
								listFragment2.showIndex = 1;
								selectedCars.clear();
							}
							pages.setPageIndex(pageIndex);
							pages.setPageSize(pageSize);
							noDataShown = true;
							// The load reuses the shared pages object, so the new index and size
							// apply to it and to any later load.
							loadCars(pages);
						}
					});
			// The load is only scheduled here; showCars dismisses the dialog that is shown right
			// after.
			loadCars(pages);
			createDialog.show();

		} catch (Exception e) {
			// Any exception, such as a missing fragment making setXml throw, is only logged, and
			// the screen stays without a list.
			Log.e("thread", e.getMessage() + e.getCause());
		}

	}

	@UiThread
	void showCars(List<CarEntity> list) {
		// The dialog is dismissed whether or not data came back.
		createDialog.dismiss();
		if (list == null || list.size() == 0) {
			if (!noDataShown) {
				T.show(getApplicationContext(), "没有查询到数据",
						2);
				noDataShown = true;
			}

		}else{
			// Results are appended: two pages of 10 cars each leave 20 cars in the list.
			selectedCars.addAll(list);
			listFragment2.showListView(selectedCars);
		}
		
	}

	@Background
	void loadCars(ChildcarlistPage pages) {
		// Always queries myCarListUrl; the page object carries the user id when the caller gave
		// one.
		showCars(carService.getMyCarLIst(pages, RequestHttpUtil.myCarListUrl));
	}

	// 编辑页面,跳转到添加车辆页面
	@Click(R.id.qued)
	void openAddCar() {
		Intent intent = new Intent();
		intent.setClass(this, GetClassUtil.get(AddCarActivity.class));
		startActivity(intent);
	}

	/**
	 * The first call only looks the fragment up; later calls re-run its init.
	 */
	void refreshDeleFragment(final ChildcarlistPage pages) {
		FragmentManager manager = getSupportFragmentManager();
		if (deleFragment == null) {
			deleFragment = (DeleSideListViewFragment<CarEntity>) manager
					.findFragmentById(R.id.dele_fragment);
		} else {
			deleFragment.init();
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@AfterViews
	@Override
	protected void init() {
		titleView.setText("车辆列表");
		Intent intent = getIntent();
		// 0 means no user id was passed, and pages is then left without one.
		int userid = intent.getIntExtra("userid", 0);
		show=intent.getStringExtra("disshow");
		IsClick = intent.getBooleanExtra("IsClick", true);
		IsSelect=intent.getBooleanExtra("IsSelect", false);
		// The add button is made visible only when the caller passes no disshow extra.
		if(show==null){
			confirmView.setVisibility(View.VISIBLE);
			confirmView.setText("添加");
		}
		pages = new ChildcarlistPage();
		if(userid!=0){
			pages.setUserId(userid);
		}
		initListFragment(pages);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen refreshes the delete fragment; the car list fragment is not
		// reloaded here.
		refreshDeleFragment(pages);
	}

}
