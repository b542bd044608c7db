package com.mellavik.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.car.SearchCarListActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.entity.RecordEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.RecordListViewFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_searchrecord)
public class RecordListActivity extends BaseActivity {
	Intent intent;
	@ViewById
	Button clear;
	@ViewById
	TextView goBack;
	@Bean
	GoodsService goodService;

	@Click(R.id.tv_back)
	void goBackClick() {
		goBack();
	}

	@Override
	@AfterViews
	public void init() {
	}

	RecordListViewFragment<RecordEntity> recordlistFragment;

	@Click(R.id.clear)
	void clearClick() {
		SPUtils.removeObject(getApplicationContext(), "searchCarRecord");
		recordlistFragment.resetList();
	}

	/**
	 * 显示车辆列表
	 */
	void showCarList(List<RecordEntity> dates) {
		recordlistFragment = (RecordListViewFragment<RecordEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.record_fragment);
		recordlistFragment.setXml(R.layout.list_record_item);
		recordlistFragment
				.setListViewFragmentListener(new RecordListViewFragment.ListViewFragmentListener<RecordEntity>() {
					@Override
					public void onItemClick(List<RecordEntity> mList,
							int position, View view, long id) {
						RecordEntity entity = mList.get(position - 1);
						CarListPage carListPage = new CarListPage();
						carListPage.setStartPlaceId(entity.getStartId());
						carListPage.setEndPlaceId(entity.getEndId());
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("carListPage", carListPage);
						intent.putExtras(bundle);

						intent.setClass(
								RecordListActivity.this,
								GetClassUtil.get(SearchCarListActivity.class));
						startActivity(intent);
					}

					@Override
					public void bindingData(CommonAdapter<RecordEntity> adapter,
							ViewHolder holder, RecordEntity entity) {
						holder.setText(
								R.id.placeTitle,
								entity.getStartPlace() + "-"
										+ entity.getEndPlace());
					}
				});
		recordlistFragment.showListView(dates);
	}
}
