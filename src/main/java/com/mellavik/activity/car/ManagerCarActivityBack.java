/*
 * Shows the user's cars in a swipe-to-delete list and asks for confirmation before removing a row.
 * init wires up the list view and the adapter and registers the activity as their delete and tap
 * listener. It then starts getMyCarList, which fetches on a background thread and passes the
 * result to showResult on the UI thread. A delete swipe stores the row's ID in delID and opens the
 * action sheet; choosing button 0 in onClick removes that entry and refreshes the adapter.
 */
package com.mellavik.activity.car;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆管理
 */
@EActivity(R.layout.activity_manage_car)
public class ManagerCarActivityBack extends BaseActivity implements OnDeleteListioner,ListViewonSingleTapUpListenner,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
	
	@ViewById(R.id.title) TextView title; 
	@ViewById TextView goBack;
	@Bean CarService service;	
	/**
	 * Backing list given to the adapter when it is created; onClick removes from it, while
	 * showResult hands the adapter the fetched list instead.
	 */
	List<CarEntity> mlist=new ArrayList<CarEntity>();
	DelSlideListView mDelSlideListView;
	MyAdapter mMyAdapter;
	/**
	 * Set by onDelete and read by onClick, so the sheet's choice applies to the row swiped most
	 * recently.
	 */
	int delID=0;
	

	@Override
	@AfterViews protected void init() {
		title.setText("车辆管理");
		mDelSlideListView=(DelSlideListView)findViewById(R.id.listv);
		mMyAdapter=new MyAdapter(this,mlist);
		// A fresh BasePage, so the first request carries its default paging values.
		BasePage myopage=new BasePage();
	    mDelSlideListView.setAdapter(mMyAdapter);
	    mDelSlideListView.setDeleteListioner(this); 	
	    mDelSlideListView.setSingleTapUpListenner(this);
	    mMyAdapter.setOnDeleteListioner(this);
	 	getMyCarList(myopage,RequestHttpUtil.myCarListUrl);		
	}

	@Click
	void goBackClick() {
		goBack();
	}

	/**
	 * 我的车列表
	 * @param myPage
	 * @param url
	 */
	@Background
	void getMyCarList(BasePage myPage,String url){
		List <CarEntity> rs=service.getMyCarLIst(myPage, url);
		showResult(rs);
	}
	
	@UiThread
	void showResult(List <CarEntity> rs) {
		mMyAdapter.setMlist(rs);
		mMyAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	


	@Override
	public boolean isCandelete(int position) {	
		// Every row may be deleted.
		return true;
	}


	@Override
	public void onDelete(int ID) {
		delID=ID;
	    ActionSheet.showSheet(this,this,this);

	}
	
	@Override
	public void onBack() {
		
		
	}

	@Override
	public void onSingleTapUp() {
		
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		
		
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 0:
			// delID is an int, so List.remove(int) takes it as a position and throws if it lies
			// outside mlist.
			mlist.remove(delID);
			mDelSlideListView.deleteItem();
			mMyAdapter.notifyDataSetChanged();
			break;
		}
		
	}
	
	

}
