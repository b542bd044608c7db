/*
 * Lists the saved route searches and lets the user reopen one as a car search or clear them all.
 * init reads the JSON list stored in shared preferences under searchCarRecord, and showCarList
 * hands it to the fragment declared in the layout, which shows each row as start-end. clearClick
 * depends on showCarList having run first, since it uses the fragment reference that showCarList
 * sets.
 */
package com.dh.wlzn.mellavik.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.SearchCarListActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.ParseJson;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.RecordEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.RecordListViewFragment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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
		showCarList(readRecords(getApplicationContext()));
	}

	/**
	 * The searches SearchCarActivity keeps under SP searchCarRecord as a JSON list, newest first.
	 */
	public static List<RecordEntity> readRecords(Context context) {
		// A missing key yields the empty-string default, so the check below covers a list that was
		// never saved or was cleared.
		String json = (String) SPUtils.get(context, "searchCarRecord", "");
		if (json.equals("")) {
			return new ArrayList<RecordEntity>();
		}
		// The anonymous TypeToken subclass captures List<RecordEntity> as a full generic type for
		// the parser.
		return ParseJson.parseJsonByType(json, new TypeToken<List<RecordEntity>>() {}.getType());
	}

	RecordListViewFragment<RecordEntity> recordlistFragment;

	@Click(R.id.clear)
	void clearClick() {
		// Removing the key makes the next readRecords call return an empty list; the list already
		// on screen is reset through the fragment.
		SPUtils.removeObject(getApplicationContext(), "searchCarRecord");
		recordlistFragment.resetList();
	}

	/**
	 * 显示车辆列表
	 */
	void showCarList(List<RecordEntity> dates) {
		// The fragment comes from the layout rather than a transaction, so it exists once the
		// content view is set; the unchecked cast relies on it being declared as a
		// RecordListViewFragment.
		recordlistFragment = (RecordListViewFragment<RecordEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.record_fragment);
		recordlistFragment.setXml(R.layout.list_record_item);
		recordlistFragment
				.setListViewFragmentListener(new RecordListViewFragment.ListViewFragmentListener<RecordEntity>() {
					@Override
					public void onItemClick(List<RecordEntity> mList,
							int position, View view, long id) {
						// Subtracting one implies position 0 is taken by a row that is not a
						// record, such as a header; position 1 maps to record index 0, the newest
						// search.
						RecordEntity entity = mList.get(position - 1);
						// Only the start and end place ids are carried into the search page; the
						// other CarListPage fields stay at their defaults.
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
