/*
 * Shows the paged invoice history in a CommonListViewFragment. init creates one ChildBasepage, and
 * initList hooks the fragment listener and starts the first load. loadInvoices fetches a page from
 * invoiceService on a background thread and passes it to showInvoices on the UI thread, which
 * appends it to the shared invoices list, redraws and calls onLoad. loadingMore is set before each
 * fetch and cleared in showInvoices, so page requests that arrive meanwhile are turned away.
 * Tapping a row opens InvoiceHistorydetailActivity with that model as the "Info" extra.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceResponseModel;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.invoice_commonactivity)
public class InvoiceHistoryActivity extends BaseActivity
{
	private CommonListViewFragment<PaperinvoiceResponseModel> listFragment;
	@Bean
	Invoiceservice invoiceService;

	private boolean Isclear = false;
	List<PaperinvoiceResponseModel> invoices = new ArrayList<PaperinvoiceResponseModel>();
	private ChildBasepage page;
	/**
	 * True from the moment a fetch starts until showInvoices runs; it is the only guard on the
	 * single shared basepage.
	 */
	boolean loadingMore = false;

	void initList(final ChildBasepage basepage)
	{

		try
		{
			listFragment = (CommonListViewFragment<PaperinvoiceResponseModel>) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_invoice);
			listFragment.setXml(R.layout.invoicehistory_item);
			listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<PaperinvoiceResponseModel>()
			{
				@Override
				public void bindingData(CommonAdapter<PaperinvoiceResponseModel> adapter, ViewHolder holder,
						PaperinvoiceResponseModel model)
				{
					holder.setText(R.id.orderid, "单号：" + model.ItemId);
					TextView s = (TextView) holder.getView(R.id.order_state);

					// InvoiceState 0 and 1 share the gray background and 2 uses orange; any other
					// value sets no state label or background here.
					switch (model.InvoiceState)
					{
						case 0:
							holder.setBackgroundDrawable(R.id.order_state, getResources().getDrawable(R.drawable.button_agray_default));
							holder.setText(R.id.order_state, "未开具");
							s.setPadding(5, 5, 5, 5);
							break;
						case 1:
							holder.setBackgroundDrawable(R.id.order_state, getResources().getDrawable(R.drawable.button_agray_default));
							holder.setText(R.id.order_state, "已开具");
							s.setPadding(5, 5, 5, 5);
							break;
						case 2:
							holder.setBackgroundDrawable(R.id.order_state, getResources().getDrawable(R.drawable.button_orange_default));
							holder.setText(R.id.order_state, "出票异常");
							s.setPadding(5, 5, 5, 5);
							break;
					}

					holder.setText(R.id.price, "开票金额：￥" + model.InvoiceAmount);
					holder.setText(R.id.time, "开票时间：" + model.SubmitTimeStr);
				}

				@Override
				public void onItemClick(List<PaperinvoiceResponseModel> contracts, int position, View v, long id)
				{
					// list positions are offset by the list header
					PaperinvoiceResponseModel model = contracts.get(position - 1);
					// The model travels whole as a Serializable extra under "Info", the key that
					// the detail screen reads back.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Info", model);
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(), GetClassUtil.get(InvoiceHistorydetailActivity.class));
					startActivity(intent);
				}

				@Override
				public void onUpdateData(int pageIndex, int pageSize, boolean Isclear)
				{
					if (loadingMore)
					{
						// A page is still loading with the shared basepage; this request is not started.
						listFragment.onLoad();
						return;
					}
					// A refresh resets the fragment's showIndex to 1 and empties invoices before
					// fetching, so the new first page replaces the old rows instead of being
					// appended to them.
					if (Isclear)
					{
						listFragment.showIndex = 1;
						invoices.clear();
					}

					// Only PageIndex is copied into basepage; the fragment's pageSize is not
					// passed on.
					basepage.PageIndex = pageIndex;
					loadingMore = true;
					loadInvoices(basepage);
				}
			});
			// The first page loads at once with the fresh basepage; loadingMore is set first, so
			// an update the fragment requests before that page arrives is rejected.
			loadingMore = true;
			loadInvoices(basepage);
			listFragment.disClickXListview();
			createDialog.show();
		} catch (Exception e)
		{
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

	@UiThread
	void showInvoices(List<PaperinvoiceResponseModel> models)
	{
		// Cleared first, so the next page request is accepted even when models is null.
		loadingMore = false;
		if (Isclear)
		{
			invoices.clear();
		}
		// A null result leaves the list as it is but still calls onLoad.
		if (models != null)
		{
			invoices.addAll(models);
			listFragment.showListView(invoices);
		}
		listFragment.onLoad();
	}

	@Background
	void loadInvoices(ChildBasepage basepage)
	{
		// Runs on a worker thread: the service call blocks here, and its result, possibly null,
		// goes straight to showInvoices, which runs on the UI thread.
		showInvoices(invoiceService.getWholenewinvoiceHistory(basepage));
	}

	@Click(R.id.goBack)
	void onGoBackClicked()
	{
		goBack();
	}

	@AfterViews
	@Override
	protected void init()
	{
		setTitle("开票历史");
		// A fresh ChildBasepage on each init; every page request from initList then shares it.
		page = new ChildBasepage();
		initList(page);
	}
}
