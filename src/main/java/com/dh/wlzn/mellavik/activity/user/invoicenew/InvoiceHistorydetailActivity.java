/*
 * Shows one invoice passed in the "Info" extra. init reads the PaperinvoiceResponseModel, fills
 * the header text views from it and calls showDetails, which lists the model's InvoiceDetails in a
 * CommonListViewFragment. Each detail is given a numbered label before display. No data is
 * fetched, so item clicks do nothing and a refresh only clears the list.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceDetailbyorder;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.PaperinvoiceResponseModel;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invoicehistory_detail)
public class InvoiceHistorydetailActivity extends BaseActivity
{
	private CommonListViewFragment<InvoiceDetailbyorder> listFragment;

	/**
	 * Bound by id after the layout is set; init uses them without null checks.
	 */
	@ViewById
	TextView orderIdText, stateText, contractText, timeText, contentText, priceText, amountText;

	private PaperinvoiceResponseModel pa;
	/**
	 * Filled from the model's InvoiceDetails; a refresh from the fragment clears it, and it is
	 * never refetched here.
	 */
	List<InvoiceDetailbyorder> details = new ArrayList<InvoiceDetailbyorder>();

	void showDetails()
	{
		try
		{
			listFragment = (CommonListViewFragment<InvoiceDetailbyorder>) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_invoice);
			listFragment.setXml(R.layout.invoicemingxi_item);
			listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<InvoiceDetailbyorder>()
			{
				@Override
				public void bindingData(CommonAdapter<InvoiceDetailbyorder> adapter, ViewHolder holder, InvoiceDetailbyorder model)
				{
					holder.setText(R.id.msg, model.Mingx);
					holder.setText(R.id.price1, "￥" + model.Price);
				}

				@Override
				public void onItemClick(List<InvoiceDetailbyorder> contracts, int position, View v, long id)
				{

				}

				@Override
				public void onUpdateData(int pageIndex, int pageSize, boolean Isclear)
				{
					// Only a refresh does anything: it resets showIndex to 1 and empties details,
					// and no data is reloaded here.
					if (Isclear)
					{
						listFragment.showIndex = 1;
						details.clear();
					}
				}
			});
			if (pa != null)
			{
				if (pa.InvoiceDetails != null)
				{
					// Numbers each detail from 1 and writes into the model's own list; with three
					// details, the labels end in 1, 2 and 3.
					for (int i = 0; i < pa.InvoiceDetails.size(); i++)
					{
						pa.InvoiceDetails.get(i).Mingx = "明细" + (i + 1);
					}
					details.addAll(pa.InvoiceDetails);
					listFragment.showListView(details);
				}

			}
			// onLoad and disClickXListview run whether or not the model has any details.
			listFragment.onLoad();
			listFragment.disClickXListview();
		} catch (Exception e)
		{
		}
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

		Intent intent = getIntent();
		// Null when the screen is opened without the extra; every header field then keeps its
		// layout text.
		pa = (PaperinvoiceResponseModel) intent.getSerializableExtra("Info");
		if (pa != null)
		{
			orderIdText.setText(pa.ItemId + "");
			// Same state mapping as the history list: 0 and 1 get the gray background, 2 gets
			// orange, and any other value gets no label.
			switch (pa.InvoiceState)
			{
				case 0:
					stateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_agray_default));
					stateText.setPadding(5, 5, 5, 5);
					stateText.setText("未开据");
					break;
				case 1:
					stateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_agray_default));
					stateText.setPadding(5, 5, 5, 5);
					stateText.setText("已开据");
					break;
				case 2:
					stateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange_default));
					stateText.setPadding(5, 5, 5, 5);
					stateText.setText("出票异常");
					break;
			}

			contractText.setText(pa.ContractNos);
			timeText.setText(pa.SubmitTimeStr);
			contentText.setText(pa.InvoiceContent);
			// Runs before the amount is set; its exceptions are caught inside it, so amountText is
			// still filled even if the list setup fails.
			showDetails();
			amountText.setText("￥" + pa.InvoiceAmount);
		}
	}
}
