/*
 * Displays one account's vehicles in a paged list whose rows show the plate, type, length and load
 * limit, with item clicks disabled. init builds a ChildcarlistPage carrying the "userid" extra,
 * and initListFragment binds the row layout, starts the first fetch and shows the loading dialog.
 * fetchCarList calls the car service off the UI thread and passes the result to showCars on the UI
 * thread, which dismisses the dialog. Paging requests from the fragment reuse the same page object
 * with a new index.
 */
package com.dh.wlzn.mellavik.activity.user.child;

import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 引用子账号的车辆
 * 
 *
 */
@EActivity(R.layout.activity_childcarlist)
public class ChildListcarActivity extends BaseActivity {

	/**
	 * A refresh from the list empties this.
	 */
	List<CarEntity> cars = new ArrayList<CarEntity>();
	@Bean
	CarService carService;
	boolean isloading = false;
	private CommonListViewFragment<CarEntity> listFragment2;
	private ChildcarlistPage pages;
	private String show;

	/**
	 * The pages object is shared with the listener, which sets its index before each fetch.
	 */
	void initListFragment(final ChildcarlistPage pages) {
		try {
			listFragment2 = (CommonListViewFragment<CarEntity>) getSupportFragmentManager()
					.findFragmentById(R.id.childcarlist_fragment);
			listFragment2.setXml(R.layout.listitem_newcarmanager);
			listFragment2
					.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {

						@Override
						public void bindingData(
								CommonAdapter<CarEntity> adapter,
								ViewHolder holder, CarEntity member) {
							holder.setText(R.id.car_number,
									member.getCarNumber());
							holder.setText(R.id.car_type,
									member.getVehicleType());// 车辆类型
							// The length is shown as is for 尺寸不限, and otherwise with a 米 suffix,
							// so 9.6 becomes 9.6米.
							if (member.getVehicleLength().equals("尺寸不限")) {
								holder.setText(R.id.car_size,
										member.getVehicleLength());
							} else {
								holder.setText(R.id.car_size,
										member.getVehicleLength() + "米");// 车辆长度
							}

							// The load limit gets a 吨 suffix, so 30 becomes 30吨.
							holder.setText(R.id.car_weight,
									member.getLoadLimit() + "吨");// 车辆载重
						}

						@Override
						public void onItemClick(List<CarEntity> listData,
								int position, View view, long id) {

						}

						@Override
						public void onUpdateData(int pageIndex, int PageSize,
								boolean isOnLoad) {
							// A refresh resets showIndex to 1 and clears cars before the page
							// index is set and the next fetch starts.
							if (isOnLoad) {
								listFragment2.showIndex = 1;
								cars.clear();
							}
							pages.setPageIndex(pageIndex);
							isloading = true;
							fetchCarList(pages);

						}
					});
			// The result is posted to the UI thread, so showCars dismisses the dialog after it is
			// shown here.
			fetchCarList(pages);
			listFragment2.disClickXListview();
			createDialog.show();
		} catch (Exception e) {
		}
	}

	@UiThread
	void showCars(List<CarEntity> mycars) {
		// Runs for every fetch result, including paging ones.
		createDialog.dismiss();
	}

	/**
	 * 获取我的车辆
	 */
	@Background
	void fetchCarList(ChildcarlistPage pages) {

		// The page carries the userId set in init, if one was given.
		List<CarEntity> myCars = carService.getMyCarLIst(pages,
				RequestHttpUtil.myCarListUrl);
		showCars(myCars);
	}

	@Override
	@AfterViews
	protected void init() {
		title.setText("管理车辆");
		// A missing extra gives 0, and the page's userId is then left unset.
		int userid = getIntent().getIntExtra("userid", 0);
		pages = new ChildcarlistPage();
		if (userid != 0) {
			pages.setUserId(userid);
		}

		initListFragment(pages);

	}

}
