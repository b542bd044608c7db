/*
 * Lists the user's cars with swipe deletion and hands a chosen car back to the calling activity.
 * init binds the adapter and listeners, then getMyCarList fetches cars on a background thread and
 * showResult swaps them in on the UI thread. Deleting goes through onDelete, which records the row
 * index in delID and opens an ActionSheet; choice 0 in onClick removes that row locally and sends
 * the delete request in the background. Tapping a row sets result code 1001 with the car's data
 * and finishes the activity.
 */
package com.mellavik.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.page.BasePage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.adapter.MyAdapter;
import com.mellavik.view.deleSide.ActionSheet;
import com.mellavik.view.deleSide.DelSlideListView;
import com.mellavik.view.deleSide.ListViewonSingleTapUpListenner;
import com.mellavik.view.deleSide.OnDeleteListioner;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class DeleSideListViewFragment<V> extends Fragment implements OnDeleteListioner,
		ListViewonSingleTapUpListenner, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	@ViewById(R.id.listv)
	DelSlideListView mListView;

	MyAdapter mMyAdapter;
	@Bean
	CarService service;
	/**
	 * Rows on screen; click positions and delID index into it, so it is swapped whenever the
	 * adapter's list changes.
	 */
	List<CarEntity> mlist = new ArrayList<CarEntity>();
	int delID = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dele_side_fragment, container, false);
	}

	@SuppressLint("NewApi")
	@AfterViews
	public void init() {
		mMyAdapter = new MyAdapter(getActivity(), mlist);
		BasePage page = new BasePage();
		mListView.setAdapter(mMyAdapter);
		mListView.setDeleteListioner(this);
		mListView.setSingleTapUpListenner(this);
		mMyAdapter.setOnDeleteListioner(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				CarEntity car = mlist.get(position);
				String carNumber = car.getCarNumber();

				Intent intent = new Intent();
				intent.putExtra("showView", "add_cars");
				intent.putExtra("showData", carNumber);
				intent.putExtra("showBiddingData", carNumber);
				intent.putExtra("carId", car.getId());
				Bundle bundle = new Bundle();
				bundle.putSerializable("cars", car);
				intent.putExtras(bundle);
				// The car number goes out under both showData and showBiddingData, with the whole
				// car under cars; finish then returns this result to the caller.
				getActivity().setResult(1001, intent);
				getActivity().finish();
			}
		});
		getMyCarList(page, RequestHttpUtil.myCarListUrl);
	}

	@Background
	void deleCar(String id, String url) {
		service.deleteCar(id, url);
	}

	@Background
	void getMyCarList(BasePage page, String url) {
		List<CarEntity> list = service.getMyCarLIst(page, url);
		showResult(list);
	}

	@UiThread
	void showResult(List<CarEntity> list) {
		// A null or empty reply leaves the previous rows in place.
		if(list!= null)
			if(!(list.size()==0)){
			mlist = list;

			mMyAdapter.setMlist(list);
			mMyAdapter.notifyDataSetChanged();
			}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(int which) {
		switch (which) {
		case 0:
			// The id is read before remove, because removing shifts later rows up; with delID 2,
			// the old index 3 becomes index 2.
			CarEntity car = mlist.get(delID);
			int id = car.getId();
			mlist.remove(delID);
			mListView.deleteItem();
			// The row is already gone locally; the outcome of this request is not checked.
			deleCar(String.valueOf(id), RequestHttpUtil.deleteCar);
			mMyAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onSingleTapUp() {
	}

	@Override
	public boolean isCandelete(int position) {
		// Every row may be deleted.
		return true;
	}

	@Override
	public void onDelete(int ID) {
		delID = ID;
		ActionSheet.showSheet(getActivity(), this, this);

	}

	@Override
	public void onBack() {
	}

}
