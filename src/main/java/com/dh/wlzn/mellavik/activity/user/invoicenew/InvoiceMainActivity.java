/*
 * Lets the user pick orders to invoice from a paged list, keeps a running count and price total,
 * and passes the chosen order ids to the invoice form. init sets up the page query and calls
 * loadOrderList, which installs a listener on the list fragment and starts fetchOrderPage on a
 * background thread. The result returns through showOrderList, which replaces or extends
 * selectedList depending on Isclear. Row clicks and the select-all box update liststr, ordersize
 * and tprice, and submitInvoice turns liststr into a JSON array via jsonData. The mode given to
 * loadOrderList sets how rows are marked when bound: 1 marks all, 2 clears marks, 0 keeps each
 * row's IsDefault.
 */
package com.dh.wlzn.mellavik.activity.user.invoicenew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.AllInvoice;
import com.dh.wlzn.mellavik.activity.user.invoicenew.entity.InvoiceJson;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.invoicenew_main)
public class InvoiceMainActivity extends BaseActivity {

    /**
     * Model handed to the next screen. It is created in init, and submitInvoice fills its json and
     * price on every submit.
     */
    private InvoiceJson invoicejs;

    @Bean
    Invoiceservice invoiceService;

    @ViewById(R.id.order_main)
    TextView orderCountView;
    @ViewById(R.id.count_price)
    TextView priceView;
    @ViewById(R.id.MainSelect)
    CheckBox selectAllBox;

    private ChildBasepage page;
    private DecimalFormat df;
    /**
     * Running total of the selected orders' SumPrice, shown through df with two decimals;
     * ordersize is the matching order count.
     */
    private double tprice;
    /**
     * When true, the next showOrderList replaces selectedList instead of appending to it.
     */
    private boolean Isclear = false;
    private int ordersize;
    /**
     * Scratch value for onItemClick. It equals the clicked position when the row was unchecked,
     * and position plus one when it was checked.
     */
    private int index;
    private AllInvoice info;

    /**
     * True while select-all is on. submitInvoice then goes ahead even with an empty liststr,
     * because the totals come from the server summary.
     */
    private boolean IsAll;

    private CommonListViewFragment<ListData> listFragment;
    /**
     * Every row shown so far, across all loaded pages.
     */
    List<ListData> selectedList = new ArrayList<ListData>();
    boolean isLoading = false;
    /**
     * Ids of the selected orders, as strings. Binding in mode 1 adds an id only if it is absent;
     * clicks add or remove one id.
     */
    private List<String> liststr = new ArrayList<>();
    /**
     * Shared buffer for jsonData. It accumulates between calls, so submitInvoice (on both
     * branches) and resetInvoice clear it after use.
     */
    StringBuilder jsonBuffer = new StringBuilder();

    //全选后是否手动取消过勾选
    private int StateAll = 0;

    /**
     * 把选中订单的id拼成JSON数组
     */
    private String jsonData() {
        // Example: for ["12","34"] the buffer becomes "[12,34," and the last comma is removed,
        // giving "[12,34]". An empty list has no comma, so the result is "[]".
        if (liststr != null) {
            jsonBuffer.append("[");
            for (int i = 0; i < liststr.size(); i++) {
                String item = liststr.get(i);
                jsonBuffer.append(item + ",");
            }
            int index = jsonBuffer.lastIndexOf(",");
            if (index != -1) {
                jsonBuffer.deleteCharAt(index);
            }
            jsonBuffer.append("]");
        }
        return jsonBuffer.toString();
    }

    @CheckedChange(R.id.MainSelect)
    void onSelectAllChecked(CompoundButton bt, Boolean checked) {
        // Checking reloads in mode 1 and asks the server for the count and price of all orders.
        // Unchecking reloads in mode 0 and zeroes the selection and totals.
        if (checked) {
            loadOrderList(page,1);
            fetchAllInvoice();
            Isclear = true;
            IsAll = true;
        } else {
            loadOrderList(page,0);
            Isclear = true;
            IsAll = false;
            liststr.clear();
            orderCountView.setText("0个订单");
            priceView.setText("0.00");
            tprice = 0;
            ordersize = 0;
        }
    }

    @UiThread
    void showInvoiceSummary(AllInvoice invoice) {
        // A null result keeps the earlier totals and only shows a failure toast.
        if (invoice != null){
            orderCountView.setText(invoice.Count + "个订单");
            priceView.setText(df.format(invoice.Price));
            ordersize = invoice.Count;
            tprice = invoice.Price;
        }else {
            T.show(getApplicationContext(), "请求失败", 2);
        }
    }

    @Background
    void fetchOrderPage(ChildBasepage page) {
        // Runs off the UI thread; the page it gets is passed to showOrderList, which runs on the
        // UI thread.
        showOrderList(invoiceService.getWholenewinvoice(page));
    }

    /**
     * 加载订单列表
     */
	void loadOrderList(final ChildBasepage page,final int mode) {
		try {
			// The fragment is found by id on every call, and the listener below replaces any
			// earlier one, so the mode used for binding is the one from the latest call. Any
			// exception in this block is only logged.
			listFragment = (CommonListViewFragment<ListData>) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_invoice);
			listFragment.setXml(R.layout.invoicelist_newitem);

			listFragment
					.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<ListData>() {

                       // Price of the last clicked row, kept on the listener so both branches of
                       // onItemClick use the same value.
                       private double  price;



						@Override
						public void bindingData(CommonAdapter<ListData> adapter,ViewHolder holder, ListData data) {
							holder.setText(R.id.orderId, "合同号:"+ data.getContactInfo().getContactId());
							holder.setText(R.id.startplace, "装货地:"
									+ data.getGoodModel().getStartPlace());
							holder.setText(R.id.endplace, "卸货地:"
									+ data.getGoodModel().getEndPlace());
                            holder.setText(R.id.count_price, data.getContactInfo().SumPrice + "");
                            // Mode 2 unchecks each row as it is bound, which onRestart uses to
                            // drop earlier marks.
                            if (mode == 2) {
                                data.IsDefault = 0;
                            }
                            // In select-all mode each bound row is marked and its id recorded
                            // once. After the user unchecks a row (StateAll 1), binding stops
                            // forcing the mark, so unchecked rows stay unchecked.
                            if (mode == 1 && StateAll != 1) {
                                data.IsDefault = 1;
                                if (!liststr.contains(data.getOrderInfo().getId() + "")) {
                                    liststr.add(data.getOrderInfo().getId() + "");
                                }
                            }
                            // The checkbox always follows IsDefault, so a reused row view shows
                            // the state of the data it now holds.
                            if (data.IsDefault == 1){
                                holder.setChecked(R.id.isSelect, true);
                            }else{
                                holder.setChecked(R.id.isSelect,false);
                            }
						}

                        @Override
						public void onItemClick(List<ListData> resultList,int position, View v, long id) {
							CheckBox checkbox = (CheckBox) v.findViewById(R.id.isSelect);
                            // The click position is one past the index in resultList, hence
                            // position-1.
                            final ListData data = resultList.get(position-1);
                            price = data.getContactInfo().SumPrice;
                            index = position;
                            // The checkbox state before the click picks the branch below: index
                            // stays equal to position if the row was unchecked, and becomes
                            // position+1 if it was checked.
                            if (checkbox.isChecked()) {
                                data.IsDefault = 1;
                                index++;
                            }
                            //每勾选次状态自动为勾选状态
                            checkbox.setChecked(true);
                            //勾选后使得对应的状态为勾选状态
                            data.IsDefault = 1;
                            if (checkbox.isChecked()) {
                                // Row was unchecked. Example: tprice 100.00 and a row of 20.5 give
                                // 120.50, ordersize rises by one, and the id is appended to
                                // liststr.
                                if (index == position) {
                                    ordersize++;
                                    tprice += price;
                                    orderCountView.setText(ordersize + "个订单");
                                    priceView.setText(df.format(tprice));
                                    liststr.add(data.getOrderInfo().getId() + "");
                                }
                            }
                            //原来已勾选,则取消勾选
                            if (index != position) {
                                // Row was checked. It is unchecked, its price and one order are
                                // taken off the totals, and its id is removed from liststr.
                                checkbox.setChecked(false);
                                data.IsDefault = 0;
                                ordersize--;
                                tprice = tprice - price;
                                priceView.setText(df.format(tprice));
                                orderCountView.setText(ordersize + "个订单");
                                for (int i = 0; i < liststr.size(); i++) {
                                    String str = liststr.get(i);
                                    if (str.equals("" + data.getOrderInfo().getId())) {
                                        liststr.remove(i);
                                        //全选状态下手动取消,记下该状态
                                        if (mode == 1) {
                                            checkbox.setChecked(false);
                                            data.IsDefault = 0;
                                            StateAll = 1;
                                        }
                                    }
                                }
                            }
                            // Redraws the rows so bindingData reapplies the changed IsDefault
                            // values.
                            listFragment.notifyData();
						}

						@Override
						public void onUpdateData(int pageIndex, int pageSize,boolean isPullUp) {
							// 如果是刷新操作,则显示第1页,清空已有数据
							if (isPullUp) {
								// Pull-to-refresh restarts at page 1 and drops the rows gathered
								// so far.
								listFragment.showIndex = 1;
								selectedList.clear();
							}
							// 设置查找条件
							page.PageIndex = pageIndex;

							// 异步请求数据,如果有数据通过showOrderList方法显示出来
							Isclear = false;
							// Paging clears Isclear, so the next page is appended instead of
							// replacing the list.
							isLoading = true;
							fetchOrderPage(page);
						}
					});

			// 开始请求数据

			fetchOrderPage(page);
			listFragment.disClickXListview();
            createDialog.show();
		} catch (Exception e) {
			Log.e("thread", e.getMessage() + e.getCause());
		}
	}

	/**
	 * Isclear is set on a select-all toggle or restart, so that result replaces the list. Paging
	 * resets it, so later pages extend the list.
	 */
	@UiThread
	void showOrderList(List<ListData> resultList) {
		// 清空之前的数据
		if (Isclear) {
			selectedList.clear();
		}
		// 当前没有数据且已有的数据也为空,则提示为空
		if (resultList == null && selectedList.size() == 0) {
            // The toast shows only when there is nothing to display at all. A null page after
            // earlier pages keeps the list and just ends the loading state.
            T.show(getApplicationContext(), "没有查询到数据", 2);
		} else {
			// 如果有新数据,显示时合并到一起即可
			if (resultList != null) {
				selectedList.addAll(resultList);
				// The whole accumulated list is passed each time, not only the new page.
				listFragment.showListView(selectedList);
			}
			listFragment.onLoad();
		}
	}

    @Click(R.id.invoice_history)
    void openInvoiceHistory(){
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),GetClassUtil.get(InvoiceHistoryActivity.class));
        startActivity(intent);
    }

    @Click(R.id.invoice_pricemsg)
    void onDetailClick(){
    }

    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }

    @Click(R.id.gonext)
    void submitInvoice(){
        String json = jsonData();

        // An empty selection is refused unless select-all is on.
        if (json.equals("[]") && !IsAll){
            T.show(getApplicationContext(), "您还没有选择订单", 2);
            jsonBuffer.delete(0,jsonBuffer.length());
        }else {
            // The price is read as the text on screen, so it is the two-decimal string that df
            // produced.
            String price = priceView.getText().toString();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            invoicejs.json = json;
            invoicejs.price = price;
            bundle.putSerializable("model",invoicejs);
            intent.putExtras(bundle);
            intent.putExtra("IsAll",IsAll);
            intent.setClass(getApplicationContext(), GetClassUtil.get(InvoiceformActivity.class));
            startActivity(intent);
            jsonBuffer.delete(0,jsonBuffer.length());
        }
    }

    @Background
    void fetchAllInvoice() {
        // Loads the totals over all orders; showInvoiceSummary then overwrites the count and price
        // with them.
        info = invoiceService.GetAllinvoice(RequestHttpUtil.InvoiceInfoOrderListCount);
        showInvoiceSummary(info);
    }

    /**
     * 重置已选订单和合计
     */
    void resetInvoice(){
        orderCountView.setText("0个订单");
        priceView.setText("0.00");
        tprice = 0;
        ordersize = 0;
        // If the box was checked, unchecking it fires onSelectAllChecked, which reloads the list
        // in mode 0.
        selectAllBox.setChecked(false);
        liststr.clear();
        // Resetting StateAll lets a later select-all mark every row again.
        StateAll = 0;
        jsonBuffer.delete(0,jsonBuffer.length());
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("对账开票");
        df = new DecimalFormat("0.00");
        page = new ChildBasepage();
        invoicejs = new InvoiceJson();
        page.PageSize = 30;
        page.State = 1;
        loadOrderList(page,0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On restart the next result replaces the list, rows are bound unchecked, and then all
        // selection state is cleared.
        Isclear = true;
        loadOrderList(page, 2);
        resetInvoice();
    }
}
