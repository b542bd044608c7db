/*
 * Shows one account's transaction records in a BillListViewFragment and switches between four
 * record types, 0 to 3, each tied to its own RequestHttpUtil endpoint. init() picks the first type
 * from the intent: a "childinfo" extra hides the tab bar and loads type 2 for that child's user
 * id, otherwise the tab bar shows and type 0 loads. A tab click recolours the tabs, resets paging
 * to page 1 and calls loadRecords. loadRecords looks up the fragment again, installs a row binder
 * tied to that type, and resets the fragment's query. One BasePage object is shared by every load,
 * so values set on it carry over between tabs.
 */
package com.dh.wlzn.mellavik.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.user.wallet.BillListViewFragment;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.entity.user.child.ChildAccountInfo;
import com.dh.wlzn.mellavik.entity.wallet.Transactionrecords;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mybill)
public class ZhangdanActivity
    extends BaseActivity
{

    /**
     * Passed to the list fragment as the service that runs the record queries.
     */
    @Bean
    GoodsService goodsService;
    @ViewById(R.id.cz_record)
    TextView czRecordView;
    @ViewById(R.id.tx_record)
    TextView txRecordView;
    @ViewById(R.id.xf_record)
    TextView xfRecordView;
    @ViewById(R.id.sr_record)
    TextView srRecordView;
    @ViewById(R.id.bill_layout)
    LinearLayout billLayout;
    @ViewById(R.id.toplayout)
    LinearLayout topLayout;
    /**
     * Shared by every load; pageIndex, recordType and userId stay set until overwritten, so a
     * later tab inherits them.
     */
    BasePage page;
    /**
     * Reassigned on every loadRecords call to the fragment found by R.id.bill_fragment.
     */
    BillListViewFragment<Transactionrecords> listFragment;
    /**
     * Non-null only when the starting intent carries a "childinfo" extra; that value switches the
     * screen into child mode.
     */
    private ChildAccountInfo childInfo;

    @Override
    @AfterViews
    protected void init() {
        // A fresh page object for each init(), so no query state survives from an earlier setup.
        page = new BasePage();
        getIntent().getBooleanExtra("child", false);
        childInfo = (ChildAccountInfo) getIntent().getSerializableExtra("childinfo");
        // In child mode the user id goes on the page before loading, so the spending query targets
        // the child account.
        if (childInfo != null) {
            topLayout.setVisibility(View.GONE);
            page.setuserId(childInfo.UserId);
            loadRecords(page, 2);
            setTitle("消费记录");
        } else {
            topLayout.setVisibility(View.VISIBLE);
            loadRecords(page, 0);
            setTitle("账单");
        }

    }

    /**
     * 充值提现等切换
     */
    @Click({R.id.cz_record, R.id.tx_record, R.id.xf_record, R.id.sr_record})
    void onRecordTabClick(View v) {
        // Resets the fragment's index; every valid type in loadRecords then sets it back to 1.
        if (listFragment != null) {
            listFragment.index = 0;
        }
        // Tabs map to types as cz→0, tx→1, xf→2 and sr→3. Each case colours the clicked tab
        // orangered and the other three black, then reloads from page 1.
        switch (v.getId()) {
        case R.id.cz_record:

            czRecordView.setTextColor(getResources().getColor(R.color.orangered));
            txRecordView.setTextColor(getResources().getColor(R.color.black));
            xfRecordView.setTextColor(getResources().getColor(R.color.black));
            srRecordView.setTextColor(getResources().getColor(R.color.black));
            page.setPageIndex(1);
            loadRecords(page, 0);
            break;
        case R.id.tx_record:

            czRecordView.setTextColor(getResources().getColor(R.color.black));
            txRecordView.setTextColor(getResources().getColor(R.color.orangered));
            xfRecordView.setTextColor(getResources().getColor(R.color.black));
            srRecordView.setTextColor(getResources().getColor(R.color.black));
            page.setPageIndex(1);
            loadRecords(page, 1);

            break;
        case R.id.xf_record:

            czRecordView.setTextColor(getResources().getColor(R.color.black));
            txRecordView.setTextColor(getResources().getColor(R.color.black));
            xfRecordView.setTextColor(getResources().getColor(R.color.orangered));
            srRecordView.setTextColor(getResources().getColor(R.color.black));
            // Only the xf and sr tabs set recordType (2 and 1). cz and tx leave whatever value an
            // earlier tab stored.
            page.recordType = 2;
            page.setPageIndex(1);
            loadRecords(page, 2);
            break;
        case R.id.sr_record:

            czRecordView.setTextColor(getResources().getColor(R.color.black));
            txRecordView.setTextColor(getResources().getColor(R.color.black));
            xfRecordView.setTextColor(getResources().getColor(R.color.black));
            srRecordView.setTextColor(getResources().getColor(R.color.orangered));
            page.recordType = 1;
            page.setPageIndex(1);
            loadRecords(page, 3);
            break;

        default:
            break;
        }
    }

    /**
     * 加载不同类型数据
     *
     * @param type 0：充值记录  1：提现记录  2：消费记录
     */
    void loadRecords(BasePage page, final int type) {
        // Unchecked cast. If the layout lacks R.id.bill_fragment, the lookup returns null and
        // setXml throws a NullPointerException.
        listFragment = (BillListViewFragment<Transactionrecords>) getSupportFragmentManager().findFragmentById(R.id.bill_fragment);
        listFragment.setXml(R.layout.activity_mybillxq);
        // The binder captures this call's type, so rows are formatted for the tab that was just
        // chosen. A later loadRecords replaces it.
        listFragment.setListViewFragmentListener(new BillListViewFragment.ListViewFragmentListener<Transactionrecords>() {


            @Override
            public void bindingData(CommonAdapter<Transactionrecords> lvAdapter,
                                    ViewHolder holder, Transactionrecords t) {
                if (!t.equals(null)) {
                    // Sign column: type 2 rows show "-", type 3 rows show "+", and types 0 and 1
                    // show empty text.
                    if (type == 0) {
                        holder.setText(R.id.fuhao, "");
                    } else if (type == 1) {
                        holder.setText(R.id.fuhao, "");
                    } else if (type == 2) {
                        holder.setText(R.id.fuhao, "-");
                    } else if (type == 3) {
                        holder.setText(R.id.fuhao, "+");
                    }
                    // For type 0 the status column comes from recordState 0–4; any other state
                    // leaves the previous text in the reused holder. The other types first show
                    // getPayMethod().
                    if (type == 0) {
                        switch (t.getRecordState()) {
                        case 0:
                            // 支付状态 0待支付 1支付失败 2作废 3支付成功 4人工
                            holder.setText(R.id.zd_type, "待支付");
                            break;
                        case 1:
                            holder.setText(R.id.zd_type, "支付失败");
                            break;
                        case 2:
                            holder.setText(R.id.zd_type, "支付作废");
                            break;
                        case 3:
                            holder.setText(R.id.zd_type, "支付成功");
                            break;
                        case 4:
                            holder.setText(R.id.zd_type, "人工");
                            break;

                        default:
                            break;
                        }
                    } else {
                        holder.setText(R.id.zd_type, t.getPayMethod());
                    }


                    // For type 1 this overwrites the pay method set above, so the pay method stays
                    // visible only when the state is outside 0–3.
                    if (type == 1) {
                        switch (t.getRecordState()) {
                        // 申请状态 0等待 1拒绝申请 2转账失败 3转账成功
                        case 0:
                            holder.setText(R.id.zd_type, "等待受理");
                            break;
                        case 1:
                            holder.setText(R.id.zd_type, "拒绝申请");
                            break;
                        case 2:
                            holder.setText(R.id.zd_type, "提取运费失败");
                            break;
                        case 3:
                            // With no break, this case falls into default, which only breaks, so
                            // the behaviour is the same.
                            holder.setText(R.id.zd_type, "提取运费成功");
                        default:
                            break;
                        }
                    }

                    holder.setText(R.id.zd_time, t.getPayTime());
                    // When both bank name and card number are null the row shows the formatted
                    // amount alone. Otherwise it shows withdrawal text with the card's last four
                    // characters: "6222021234567890" gives "7890", and "12" gives substring(max(0,
                    // -2)) = "12". A null card becomes "" first.
                    if (t.getBankName() == null && t.getCardNumber() == null) {
                        holder.setText(R.id.zd_money, FormatPrice.formatPrice(t.getMoney()));
                    } else {
                        String cardNumber = t.getCardNumber() == null ? "" : t.getCardNumber();
                        holder.setText(R.id.zd_money, "提取运费 " + FormatPrice.formatPrice(t.getMoney()) + " 至 " + t.getBankName() + " 尾号("
                                                                           + cardNumber.substring(Math.max(0, cardNumber.length() - 4)) + ")");
                    }
                }
            }


            // Row clicks do nothing.
            @Override
            public void onItemClick(List<Transactionrecords> list, int position,
                                    View rootView, long id) {
            }

        }
                                              );
        // Every valid type shows the bill layout, clears the adapter, sets index 1 and passes the
        // type's endpoint and the type number to setQueryParam. Any other type sets no query and
        // leaves the layout as it was.
        switch (type) {
        case 0:
            billLayout.setVisibility(View.VISIBLE);
            listFragment.index = 1;
            listFragment.mAdapter = null;
            listFragment.setQueryParam(goodsService, page, RequestHttpUtil.rechargeRecord, 0);
            break;
        case 1:
            billLayout.setVisibility(View.VISIBLE);
            listFragment.index = 1;
            listFragment.mAdapter = null;
            listFragment.setQueryParam(goodsService, page, RequestHttpUtil.WithdrawRecord, 1);
            break;
        case 2:
            billLayout.setVisibility(View.VISIBLE);
            listFragment.index = 1;
            listFragment.mAdapter = null;
            listFragment.setQueryParam(goodsService, page, RequestHttpUtil.waterFlow, 2);
            break;
        case 3:
            billLayout.setVisibility(View.VISIBLE);
            listFragment.index = 1;
            listFragment.mAdapter = null;
            listFragment.setQueryParam(goodsService, page, RequestHttpUtil.WaterFlowMoney, 3);
            break;

        default:
            break;
        }
    }

    /**
     * 返回
     */
    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
}
