/*
 * Shows the user's invoice orders in a list with two tabs, selected by State 1 or State 2 of the
 * shared basePage request, and lets the user check one order on the first tab and send it on to
 * CommitinvoiceActivity. Each load runs fetchInvoices on a worker thread, which asks
 * Invoiceservice for the page and hands the result to showInvoices on the main thread, where it is
 * appended to invoiceList. Tab clicks and onRefresh clear invoiceList before fetching, while
 * onLoadMore does not. Row clicks set selectedInvoice and countPrice, and the apply button reads
 * selectedInvoice.
 */
package com.dh.wlzn.mellavik.activity.user.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.user.child.ChildBasepage;
import com.dh.wlzn.mellavik.entity.user.invoice.InvoiceListData;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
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

@EActivity(R.layout.activity_invoicemain)
public class InvoicelistActivity extends BaseActivity implements XListView.IXListViewListener, IDedicatelinePubGoodsView {

    @ViewById(R.id.invoice_unfinished)
    TextView unfinishedTab;

    @ViewById(R.id.invoice_finished)
    TextView finishedTab;

    @ViewById(R.id.v_unfinished)
    View unfinishedIndicator;

    @ViewById(R.id.v_finished)
    View finishedIndicator;

    @ViewById(R.id.count_price)
    TextView countPrice;

    @ViewById(R.id.Askforinvoice)
    LinearLayout askForInvoiceButton;


    /**
     * Built once, on the first non-empty response, over invoiceList, and null until then.
     */
    MyAdapter adapter;
    private CommonListViewFragment<InvoiceListData> listFragment;


    @ViewById(R.id.xListView)
    public XListView mListViews;

    private Date time;

    List<InvoiceListData> invoiceList = new ArrayList<>();
    private static HashMap<Integer, Boolean> isSelected;
    /**
     * The one invoice the user has checked, or null; only this object is sent when the apply
     * button is pressed.
     */
    InvoiceListData selectedInvoice;

    /**
     * Request object reused for every fetch; its State picks the tab's data, 1 on the first tab
     * and 2 on the second.
     */
    ChildBasepage basePage;


    /**
     * Holds 1 or 2 and mirrors basePage.State; updateTab reads it to color the tabs.
     */
    int currentTab = 1;

    @Bean
    Invoiceservice invoiceService;

    /**
     * Shows the tab matching currentTab in orange with its indicator visible and greys the other;
     * a value other than 1 or 2 changes nothing.
     */
    private void updateTab() {
        switch (currentTab) {
            case 1:
                unfinishedTab.setTextColor(getResources().getColor(R.color.button_orange));
                unfinishedIndicator.setVisibility(View.VISIBLE);
                finishedTab.setTextColor(getResources().getColor(R.color.text_color));
                finishedIndicator.setVisibility(View.GONE);
                break;
            case 2:
                finishedTab.setTextColor(getResources().getColor(R.color.button_orange));
                finishedIndicator.setVisibility(View.VISIBLE);
                unfinishedTab.setTextColor(getResources().getColor(R.color.text_color));
                unfinishedIndicator.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the outcome of CommitinvoiceActivity; the subclass's dispatcher passes the result
     * code as the first argument, so the list reloads only when that code is 1001 and the returned
     * intent carries update=yes.
     */
    @OnActivityResult(1000)
    void handleActivityResult(int requestCode, Intent data) {

        if (requestCode == 1001&&data.getStringExtra("update").equals("yes")) {
            onRefresh();
        }
    }

    @Override
    public String getShipmentTime() {
        return null;
    }

    /**
     * 设置list
     */
    void setupListView(final ChildBasepage page) {
        // Sets up the list and starts a fetch for page; it runs again on every tab switch and
        // replaces the click listener with one bound to the same basePage. setPullLoadEnable is
        // called with true and then false, so load-more ends up off.
        try {
            mListViews.setDivider(null);
            mListViews.setPullLoadEnable(true);
            mListViews.setXListViewListener(this);
            mListViews.setDividerHeight(0);
            mListViews.setPullLoadEnable(false);
            fetchInvoices(page);

            mListViews.setDivider(null);
            mListViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {


                    try {
                        // Rows on the second tab (State 2) cannot be selected, so clicks there
                        // change nothing.
                        if (page.State==2)
                            return;
                        // clearChecked runs before the clicked row is toggled, and together with
                        // the single selectedInvoice field this keeps the selection to the clicked
                        // row.
                        MyAdapter.clearChecked();
                        adapter.notifyDataSetChanged();
                        MyAdapter.ViewHolder viewHolder = (MyAdapter.ViewHolder) view.getTag();

                        viewHolder.checkBox.toggle();
                        // The list position counts one ahead of invoiceList, so position 1 maps to
                        // index 0; selectedInvoice below uses the same offset.
                        MyAdapter.getIsSelected().put(position - 1, viewHolder.checkBox.isChecked());


                        selectedInvoice = invoiceList.get(position - 1);

                        // Fee and tax arrive as strings: ShipmentFee "120.5" with Taxs "7.2" gives
                        // 127.7, which is shown if the box ends up checked. An unparsable or null
                        // string throws, and the empty catch leaves the price text as it was.
                        Double total = Double.parseDouble(selectedInvoice.ShipmentFee) + Double.parseDouble(selectedInvoice.Taxs);

                        if (viewHolder.checkBox.isChecked()) {
                            countPrice.setText(total + "");
                        } else {
                            // Unchecking clears the selection, so the apply button then takes its
                            // no-selection branch.
                            selectedInvoice = null;
                            countPrice.setText("");
                        }
                    } catch (Exception e) {
                    }


                }

            });


        } catch (Exception e) {
        }
    }

    @UiThread
    void showInvoices(List<InvoiceListData> response) {

        // A null or empty batch marks the list as having no more data and returns without calling
        // onLoad.
        if (response == null || response.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            mListViews.noData();
            return;
        }
        if (response != null) {
            // A batch of fewer than 5 rows is treated as the last page, but its rows are still
            // appended below.
            if (response.size() < 5) {
                mListViews.noData();
            }

            // Appends rather than replaces, so a fresh list depends on the caller having cleared
            // invoiceList first.
            invoiceList.addAll(response);

            if (adapter == null) {
                adapter = new MyAdapter(invoiceList, getApplicationContext());
                mListViews.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
            // Stops the refresh and load-more indicators and stamps the refresh time.
            onLoad();

        }
    }

    /**
     * Runs off the main thread; the service call happens here, and the result goes back through
     * showInvoices.
     */
    @Background
    void fetchInvoices(ChildBasepage page) {
        List<InvoiceListData> response = invoiceService.getWholeinvoice(page);
        showInvoices(response);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * Sends the checked invoice under the key info and waits with request code 1000, which
     * handleActivityResult listens for; with nothing checked, T.show is called with a
     * no-order-selected message.
     */
    @Click(R.id.Askforinvoice)
    void onApplyClicked() {

        if (selectedInvoice != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", selectedInvoice);
            intent.putExtras(bundle);
            intent.setClass(getApplicationContext(), GetClassUtil.get(CommitinvoiceActivity.class));
            startActivityForResult(intent, 1000);
        } else {
            T.show(getApplicationContext(), "没有选择订单，无法索取发票", 2);
        }
    }

    /**
     * Switches to the State 1 tab; old rows are dropped before setupListView fetches, so the other
     * tab's rows are not mixed in.
     */
    @Click(R.id.invoice_unfinished)
    void onUnfinishedClicked() {
        basePage.State = 1;
        invoiceList.clear();
        setupListView(basePage);
        createDialog.show();
        currentTab = 1;
        updateTab();
    }

    /**
     * Same steps for the State 2 tab, whose rows cannot be selected.
     */
    @Click(R.id.invoice_finished)
    void onFinishedClicked() {
        basePage.State = 2;
        invoiceList.clear();
        setupListView(basePage);
        createDialog.show();
        currentTab = 2;
        updateTab();
    }

    /**
     * These IDedicatelinePubGoodsView callbacks are empty; nothing on this screen responds to
     * them.
     */
    @Override
    public void setNetPrice(double netPrice) {

    }

    @Override
    public void setLinePrice(double linePrice) {

    }

    @Override
    public void selectSendGoods() {

    }

    @Override
    public void unSelectSendGoods() {

    }

    @Override
    public void selectGetGoods() {

    }

    @Override
    public void unSelectGetGoods() {

    }

    @Override
    public void selectCerMonty() {

    }

    @Override
    public void unSelectCerMonty() {

    }

    /**
     * Runs once the views are bound and starts on State 1, matching the default currentTab of 1.
     */
    @AfterViews
    @Override
    protected void init() {
        setTitle("发票列表");
        isSelected = new HashMap<Integer, Boolean>();

        basePage = new ChildBasepage();
        basePage.State = 1;


        setupListView(basePage);
        createDialog.show();
    }

    public void onLoad() {
        mListViews.stopRefresh();
        mListViews.stopLoadMore();
        time = new Date();
        // The refresh time is shown to the minute, year first.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mListViews.setRefreshTime(simpleDateFormat.format(time));
    }

    @Override
    public void onLoadMore() {
        // Fetches again with the unchanged basePage and appends the result without clearing.
        fetchInvoices(basePage);
    }

    @Override
    public void onRefresh() {
        // Clears first, so the reloaded rows replace the old ones instead of following them.
        invoiceList.clear();
        fetchInvoices(basePage);
    }
}
