/*
 * Shows the user's drivers in a swipe-to-delete list. init builds the DriverAdapter over
 * driverList, wires the delete and tap listeners (clearing them when the host intent has disshow
 * "yes"), sets the row click and starts fetchDriverList in the background. The fetched list
 * reaches showDriverList on the UI thread. A row tap either returns that driver to the caller with
 * result code 1001 or opens AdddriverActivity in edit mode. onDelete records the position and
 * opens an ActionSheet; choice 0 sends the delete request and removes the row locally.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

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
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.driver.DriverPage;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.service.Driverservice;
import com.dh.wlzn.mellavik.view.deleSide.ActionSheet;
import com.dh.wlzn.mellavik.view.deleSide.DelSlideListView;
import com.dh.wlzn.mellavik.view.deleSide.ListViewonSingleTapUpListenner;
import com.dh.wlzn.mellavik.view.deleSide.OnDeleteListioner;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 司机列表
 */
@EFragment
public class DeledriverListViewFragment<V> extends Fragment implements
		DialogInterface.OnCancelListener, ActionSheet.OnActionSheetSelected,
		ListViewonSingleTapUpListenner,
		OnDeleteListioner {

	@ViewById(R.id.listv)
	DelSlideListView listView;

	/**
	 * Read in onCreateView from the "IsClick" extra, defaulting to true. A row tap therefore
	 * returns the driver unless the caller passes false.
	 */
	private boolean IsClick;

	@Bean
	Driverservice driverService;

	List<Mydriver> driverList = new ArrayList<Mydriver>();

	DriverAdapter adapter;

	/**
	 * Shared between onDelete, which sets it, and the action-sheet callback onClick, which deletes
	 * that index.
	 */
	int selectedPosition = 0;

	private String disshow;

	@Background
	void fetchDriverList(DriverPage driverpage, String mRequestType) {
		List<Mydriver> result = driverService.getMyDriverList(driverpage,
				mRequestType);
		showDriverList(result);
	}

	@Background
	void deleteDriver(String CarId, String mRequestType) {
		driverService.deleteCar(CarId, mRequestType);
	}

	@UiThread
	void showDriverList(List<Mydriver> list) {
		// A null or empty result leaves the current list unchanged and shows a no-data message
		// instead.
		if (list != null && list.size() != 0) {
			if (list.size() != 0) {
				// driverList and the adapter receive the same list object, so row positions from
				// clicks index the rows being shown.
				driverList = list;
				adapter.setMlist(list);
				adapter.notifyDataSetChanged();
			}
		} else
			T.show(getActivity(), "没有查询到数据", 2);
	}

	@AfterViews
	@SuppressLint("NewApi")
	public void init() {
		adapter = new DriverAdapter(getActivity(), driverList);
		DriverPage driverpage = new DriverPage();
		Intent intent = getActivity().getIntent();
		listView.setAdapter(adapter);
		listView.setDeleteListioner(this);
		listView.setSingleTapUpListenner(this);
		adapter.setOnDeleteListioner(this);
		disshow = intent.getStringExtra("disshow");
		// disshow "yes" removes every delete hook, so rows can be tapped but not swiped away.
		if (disshow != null) {
			if (disshow.equals("yes")) {
				listView.setDeleteListioner(null);
				listView.setSingleTapUpListenner(null);
				adapter.setOnDeleteListioner(null);
			}
			
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes driverList directly, so it assumes the list view has no
						// header rows.
						Mydriver driverinfo = driverList
								.get(position);
						if (IsClick) {
							Intent intent = new Intent();
							intent.putExtra("showView", "add_driver");
							Bundle mbundle = new Bundle();
							mbundle.putSerializable("cars", driverinfo);
							intent.putExtras(mbundle);
							// The caller receives result code 1001 with "showView" set to
							// "add_driver" and the driver under "cars", then this screen closes.
							getActivity().setResult(1001, intent);
							getActivity().finish();

						} else {
							Intent intent = new Intent();
							// AdddriverActivity reads "IsEdit" and "cars" in its init, which puts
							// it in edit mode with the form pre-filled from this driver.
							intent.putExtra("IsEdit", true);
							Bundle mbundle = new Bundle();
							mbundle.putSerializable("cars", driverinfo);
							intent.putExtras(mbundle);
							intent.setClass(getActivity(),
									GetClassUtil.get(AdddriverActivity.class));
							startActivity(intent);
						}

					}
				});
		// Starts with a fresh DriverPage; the UI updates when showDriverList runs on the UI
		// thread.
		fetchDriverList(driverpage, RequestHttpUtil.myDriverList);

	}

	@Override
	public boolean isCandelete(int position) {
		return true;
	}

	@Override
	public void onBack() {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(int which) {
		switch (which) {
		case 0:
			// The request runs in the background. The row is removed at once without waiting for
			// the reply, so a failed delete still disappears from the list until the next fetch.
			deleteDriver(String.valueOf(driverList.get(selectedPosition).wmd_id), RequestHttpUtil.Deletedriver);
			if(disshow == null || !disshow.equals("yes")){
				driverList.remove(selectedPosition);
				listView.deleteItem();
				adapter.notifyDataSetChanged();
			}
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dele_side_fragment, container,
				false);
		// Read here, before the views exist, so IsClick is set by the time init attaches the row
		// click listener.
		IsClick = getActivity().getIntent().getBooleanExtra("IsClick", true);
		return view;

	}

	@Override
	public void onDelete(int position) {
		// 删除已选的司机
		selectedPosition = position;
		// This fragment serves as both the cancel and the selection listener, so the user's choice
		// arrives in onClick using selectedPosition.
		ActionSheet.showSheet(getActivity(), this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSingleTapUp() {

	}

}
