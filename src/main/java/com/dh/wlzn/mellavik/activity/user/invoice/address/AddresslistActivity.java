/*
 * Shows the user's invoice mailing addresses in a pull-to-refresh list. loadAddresses fetches the
 * whole list on a background thread, and showAddresses refills the shared lists on the main
 * thread. Refresh, load-more and onRestart all reload the entire list. Tapping a row leaves only
 * that row checked, asks the service to make it the default, and, when the screen was opened with
 * select="yes", returns the tapped address with result code 1001. The IDedicatelinePubGoodsView
 * callbacks have empty bodies here.
 */
package com.dh.wlzn.mellavik.activity.user.invoice.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.entity.user.invoice.address.Addressinfo;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.iview.dedicatedline.IDedicatelinePubGoodsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/***
 * 开票时，添加地址的activty 直接修改收件人时，进入地址选择界面，这个时候，可以选地址列表，也可以选择添加收件人信息
 */
@EActivity(R.layout.activity_invoiceadsmain)
public class AddresslistActivity extends BaseActivity implements
		XListView.IXListViewListener, IDedicatelinePubGoodsView {
	private CommonListViewFragment<Addressinfo> listFragment;

	/**
	 * adapter
	 */
	MyAdapter adapter;

	private Date time;

	@Bean
	Invoiceservice invoiceService;

	/**
	 * The adapter is built over this same list, which is cleared and refilled in place so the
	 * adapter sees new rows after notifyDataSetChanged.
	 */
	private List<Addressinfo> lists = new ArrayList<Addressinfo>();

	/**
	 * Static, so it is shared by every instance of this activity; init replaces it with an empty
	 * map.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	/**
	 * Read in init from the "select" extra; only the value "yes" makes a tap return the address.
	 */
	private String select;

	@OnActivityResult(1000)
	void onAddressResult(int resultCode, Intent data) {
	}

	@UiThread
	void onSetDefaultResult(String result) {
		// Only the reply "2" triggers a reload, which shows the new default; any other reply
		// leaves the list as it is.
		if (result.equals("2")) {
			onRefresh();
		}
	}

	// 绑定XListView
	@ViewById(R.id.xListView)
	public XListView mListViews;

	@UiThread
	void showAddresses(final List<Addressinfo> listss) {

		// A reply with fewer than 5 rows is treated as the last page: noData() stops further
		// loading. emptyText is shown only when the reply has no rows.
		if (listss == null || listss.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}

		// On a null or empty reply, lists is emptied and the adapter is told to redraw.
		if (listss == null || listss.size() == 0) {
			lists.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			mListViews.noData();
			onLoad();
		} else if (listss != null) {
			if (listss.size() < 5) {
				mListViews.noData();
			}

			lists.clear();
			lists.addAll(listss);
			// The adapter is created here only if onResume has not already made one.
			if (adapter == null) {
				adapter = new MyAdapter(lists, this);
				mListViews.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();
			onLoad();
		}

	}

	public void adapterRefresh() {
		onRefresh();
	}

	@Background
	void setDefault(int id) {
		// Takes the wia_id of the tapped address.
		String result = invoiceService.SetDefault(id,
				RequestHttpUtil.SetDefaultAddress);
		onSetDefaultResult(result);
	}

	@UiThread
	void onUpdateResult(String result) {
		if (result.equals("2")) {
			onRefresh();
		}
	}

	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	@ViewById
	TextView emptyText;

	@Click(R.id.add_btn)
	void onAddClick() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				GetClassUtil.get(AddinvoiceaddressActivity.class));
		// Request code 1000 matches the onAddressResult handler.
		startActivityForResult(intent, 1000);
	}

	@Background
	void loadAddresses() {
		List<Addressinfo> listinvoices = invoiceService
				.getWholeinvoiceads(RequestHttpUtil.AddressList);
		showAddresses(listinvoices);
	}

	@Override
	public void setLinePrice(double linePrice) {
	}

	@Override
	public String getShipmentTime() {
		return null;
	}

	@Override
	public void setNetPrice(double netPrice) {
	}

	@Override
	public void selectGetGoods() {
	}

	@Override
	public void unSelectGetGoods() {
	}

	@Override
	public void selectSendGoods() {
	}

	@Override
	public void unSelectSendGoods() {
	}

	@Override
	public void selectCerMonty() {
	}

	@Override
	public void unSelectCerMonty() {
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("寄送地址管理");
		showData();
		select = getIntent().getStringExtra("select"); // 选中地址直接返回，加了一特殊值
		isSelected = new HashMap<Integer, Boolean>();
	}

	public void onLoad() {
		mListViews.stopRefresh();
		mListViews.stopLoadMore();
		time = new Date();
		// The label has minute precision and is rebuilt after every load.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mListViews.setRefreshTime(dateFormat.format(time)); // 设置刷新时间

	}

	@Override
	public void onLoadMore() {
		// There is no paging, so load-more fetches the whole list again, just as refresh does.
		loadAddresses();
	}

	@Override
	public void onRefresh() {
		loadAddresses();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads when a stopped screen comes back, for example after the add form closes.
		onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume rebuilds the adapter over the current lists, so earlier rows show at once
		// while a reload is still pending.
		adapter = new MyAdapter(lists, this);
		mListViews.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		onLoad();
	}

	public void showData() {
		try {

			mListViews.setDivider(null);
			mListViews.setPullLoadEnable(true);
			mListViews.setXListViewListener(this);

			mListViews.setDividerHeight(0);
			// This later call wins over the true set above, so load-more stays disabled.
			mListViews.setPullLoadEnable(false);
			// 刷新数据
			loadAddresses();
			mListViews.setDivider(null);

			mListViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// Clears every checked row before the toggle, so at most one row stays
						// checked.
						MyAdapter.clearChecked();
						MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
						holder.checkBox.toggle();
						// Row positions are one ahead of lists indexes: tapping position 3 marks
						// index 2 and reads lists.get(2).
						MyAdapter.getIsSelected().put(position - 1,
								holder.checkBox.isChecked());
						Addressinfo info;
						info = lists.get(position - 1);
						// The default is set in the background; a "2" reply reloads the list
						// through onSetDefaultResult.
						setDefault(info.wia_id);
						adapter.notifyDataSetChanged();
						// In select mode the screen finishes right away with the tapped address
						// under "info", without waiting for the set-default reply.
						if (select != null && select.equals("yes")) { // 寄送地址列表，这里进行选择地址
							Intent intent = new Intent();
							intent.putExtra("update", "yes");

							Bundle bundle = new Bundle();
							bundle.putSerializable("info", info);
							intent.putExtras(bundle);
							setResult(1001, intent);
							finish();
						}
					} catch (Exception ex) {

					}

				}
			});
		} catch (Exception ex) {

		}
	}
}
