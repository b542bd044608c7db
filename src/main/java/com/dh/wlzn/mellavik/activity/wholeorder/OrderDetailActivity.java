/*
 * Shows one whole order, passed as ListData in the launching intent, on an order tab and a
 * contract tab. showFragment picks the fragment for a tab in a single transaction: it hides every
 * fragment created so far, then either creates the chosen one on first use or shows it again, and
 * finally updates the tab highlight. The contract tab chooses between the no-contract,
 * fill-contract and trade-contract fragments from the order's trade status and the last entry of
 * its status list. A popup menu opens the logistics screen or the receipt screens, and back either
 * goes to the main order list or finishes with result 1002.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.contract.FillContractFragment;
import com.dh.wlzn.mellavik.activity.contract.NoContractFragment;
import com.dh.wlzn.mellavik.activity.contract.NoReceiptActivity;
import com.dh.wlzn.mellavik.activity.contract.TradecontractFragment;
import com.dh.wlzn.mellavik.activity.receipt.RecepitDetailActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.OrderStateConst;
import com.dh.wlzn.mellavik.entity.neworder.RequestWholeOrder;
import com.dh.wlzn.mellavik.model.impl.WholeOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_transactiondetail)
public class OrderDetailActivity extends BaseActivity {

    @ViewById
    TextView orderTab;

    @ViewById
    TextView receiptTab;

    @ViewById
    View orderTabLine;

    @ViewById
    View receiptTabLine;

    @ViewById
    TextView titleView;

    /**
     * Drop-down menu that onMenuClick toggles; initListView sets up its two rows.
     */
    @ViewById
    ListView popupList;

    /**
     * Holds either a LineOrderFragment or an OrderFragment; whichever is created first stays in
     * this slot for later visits.
     */
    Fragment orderFragment;
    Fragment lineOrderFragment;

    /**
     * Whether the popup menu was last opened by onMenuClick.
     */
    boolean menuExpanded;
    /**
     * 1 highlights the order tab and 2 the contract tab; see updateTab.
     */
    int currentTab = 1;
    /**
     * Tab index last shown by showFragment; because it starts at 0, the first call never returns
     * early.
     */
    int currentFragmentIndex = 0;
    int initialTab = 1;
    @ViewById
    TextView tabTitleView;

    @ViewById
    TextView headerText;

    /**
     * Last value of the trade status list seen by showFragment; it keeps its old value when the
     * list is empty.
     */
    private int state;

    private void back() {
        // Hands result code 1002 with isQuery set to false back to the caller, then finishes.
        Intent data = new Intent();
        data.putExtra("isQuery", false);
        this.setResult(1002, data);
        finish();
    }

    /**
     * 隐藏所有详情.
     */
    private void hideFragment(FragmentTransaction ft) {
        // Hides every slot created so far, so only the fragment that is shown later in the same
        // transaction stays visible.
        if (orderFragment != null) {
            ft.hide(orderFragment);
        }
        if (noContractFragment != null) ft.hide(noContractFragment);
        if (tradeContractFragment != null) ft.hide(tradeContractFragment);
        if (fillContractFragment != null) ft.hide(fillContractFragment);
        if (lineOrderFragment != null) ft.hide(lineOrderFragment);
    }

    /**
     * 初始化DropDownListBox.
     */
    private void initListView() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // The adapter is built on the data list, and both rows are added before it is attached;
        // the keys map each row's icon and text to order_im and order_tx.
        SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), data, R.layout.listview_orderdetail, new String[]{"order_im", "order_tx"}, new int[]{R.id.order_im, R.id.order_tx});
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        map.put("order_im", R.drawable.order_gz);
        map.put("order_tx", "订单跟踪");

        map2.put("order_im", R.drawable.order_hd);
        map2.put("order_tx", "回单详情");

        data.add(map);
        data.add(map2);
        popupList.setAdapter(adapter);
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the logistics screen with the whole ListData; any other position is
                // the receipt row.
                switch (position) {
                    case 0:
                        listData.getTradeStatusList();

                        Intent bdIntent = new Intent();
                        Bundle bdbundle = new Bundle();
                        bdbundle.putSerializable("ListData", listData);
                        bdIntent.putExtras(bdbundle);
                        bdIntent.setClass(getApplicationContext(), GetClassUtil.get(LogisticsmsgActivity.class));
                        startActivity(bdIntent);
                        popupList.setVisibility(View.GONE);

                        break;

                    default:
                        if (listData.getContactInfo() != null) {
                            ContactInfo contactinfo = listData.getContactInfo();
                            int isReceive = contactinfo.getIsReceiveGoods();

                            // A receipt detail opens only for receive states 3 and 4; for any
                            // other state the tap does nothing and the menu stays open.
                            if (isReceive == 3 || isReceive == 4) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("contactinfo", contactinfo);
                                intent.putExtras(bundle);
                                intent.setClass(getApplicationContext(), GetClassUtil.get(RecepitDetailActivity.class));
                                startActivity(intent);
                                popupList.setVisibility(View.GONE);
                            }
                        } else {
                            // With no contact info, the no-receipt screen opens instead.
                            startActivity(new Intent(OrderDetailActivity.this, GetClassUtil.get(NoReceiptActivity.class)));
                            popupList.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
    }

    Fragment fillContractFragment;
    Fragment tradeContractFragment;

    Fragment noContractFragment;

    /**
     * 显示详情.
     */
    @SuppressWarnings("IfCanBeSwitch") private void showFragment(int tabIndex) {
        try {
            // Returns without touching the fragments or the tab highlight when the same index is
            // asked for again.
            if (currentFragmentIndex == tabIndex) {
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Hiding before the switch leaves the fragment chosen below as the only visible one
            // once the transaction is committed.
            hideFragment(ft);
            // tabIndex 1 and any unlisted value show the order fragment, while 2 and 3 both show
            // the contract tab. init passes the trade status here, so status 2 or 3 opens on the
            // contract tab and any other status opens on the order tab.
            switch (tabIndex) {
                case 1:
                    currentTab = 1;
                    // the order fragment slot holds either the special-line or the normal order view
                    if (listData.getOrderInfo().getIsSpecialLine() == 2) {
                        if (orderFragment == null) {
                            // isSpecialLine 2 selects the line-order view; the slot then keeps
                            // this kind for the rest of the activity.
                            orderFragment = (LineOrderFragment) GetClassUtil.get(LineOrderFragment.class).newInstance();
                            ft.add(R.id.main_content, orderFragment);
                        } else {
                            ft.show(orderFragment);
                        }
                    } else {
                        if (orderFragment == null) {
                            orderFragment = (OrderFragment) GetClassUtil.get(OrderFragment.class).newInstance();
                            ft.add(R.id.main_content, orderFragment);
                        } else {
                            ft.show(orderFragment);
                        }
                    }
                    break;
                case 2:
                case 3:
                    int[] statusList;
                    int tradeStatus = listData.getTradeStatus();
                    statusList = listData.getTradeStatusList();
                    currentTab = 2;
                    // the last entry of the status list decides the contract view
                    for (int aStatusList : statusList) {
                        state = aStatusList;
                    }
                    // Example: tradeStatus 2 with a status list ending in
                    // OrderStateConst.confirmContract shows the trade-contract fragment;
                    // tradeStatus 1 always shows the no-contract fragment, whatever the list
                    // holds.
                    switch (tradeStatus) {
                        case 1:
                            if (noContractFragment == null) {
                                noContractFragment = (NoContractFragment) GetClassUtil.get(NoContractFragment.class).newInstance();
                                ft.add(R.id.main_content, noContractFragment);
                            } else {
                                ft.show(noContractFragment);
                            }
                            break;
                        case 2:
                            // With tradeStatus 2, the last list entry picks the view:
                            // createContract gives the fill form, confirm or wait-confirm gives
                            // the trade contract, and 4 or any other value gives no contract.
                            switch (state) {
                                case OrderStateConst.createContract:
                                    if (fillContractFragment == null) {
                                        fillContractFragment = (FillContractFragment) GetClassUtil.get(FillContractFragment.class).newInstance();
                                        ft.add(R.id.main_content, fillContractFragment);
                                    } else {
                                        ft.show(fillContractFragment);
                                    }
                                    break;
                                case 4:
                                    if (noContractFragment == null) {
                                        noContractFragment = (NoContractFragment) GetClassUtil.get(NoContractFragment.class).newInstance();
                                        ft.add(R.id.main_content, noContractFragment);
                                    } else {
                                        ft.show(noContractFragment);
                                    }
                                    break;

                                case OrderStateConst.confirmContract:
                                case OrderStateConst.waitConfirmContract:
                                    if (tradeContractFragment == null) {
                                        tradeContractFragment = (TradecontractFragment) GetClassUtil.get(TradecontractFragment.class).newInstance();
                                        ft.add(R.id.main_content, tradeContractFragment);
                                    } else {
                                        ft.show(tradeContractFragment);
                                    }
                                    break;
                                default:
                                    if (noContractFragment == null) {
                                        noContractFragment = (NoContractFragment) GetClassUtil.get(NoContractFragment.class).newInstance();
                                        ft.add(R.id.main_content, noContractFragment);
                                    } else {
                                        ft.show(noContractFragment);
                                    }
                                    break;
                            }
                            break;
                        case 3:
                            // With tradeStatus 3, missing contact info shows the no-contract view;
                            // otherwise the trade contract is shown.
                            if (listData.getContactInfo() == null) {
                                if (noContractFragment == null) {
                                    noContractFragment = (NoContractFragment) GetClassUtil.get(NoContractFragment.class).newInstance();
                                    ft.add(R.id.main_content, noContractFragment);
                                } else {
                                    ft.show(noContractFragment);
                                }
                            } else {
                                int[] mStatusList = listData.getTradeStatusList();
                                // The list is scanned again so that state holds its last entry;
                                // here that value is only logged.
                                for (int aMStatusList : mStatusList) {
                                    state = aMStatusList;
                                }
                                Log.i("CCCCCCCCCCC", "" + state);
                                if (tradeContractFragment == null) {
                                    tradeContractFragment = (TradecontractFragment) GetClassUtil.get(TradecontractFragment.class).newInstance();
                                    ft.add(R.id.main_content, tradeContractFragment);
                                } else {
                                    ft.show(tradeContractFragment);
                                }
                            }
                            break;
                        default:
                            // Any other trade status follows the same contact-info rule as status
                            // 3, without rescanning the list.
                            if (listData.getContactInfo() == null) {
                                if (noContractFragment == null) {
                                    noContractFragment = (NoContractFragment) GetClassUtil.get(NoContractFragment.class).newInstance();
                                    ft.add(R.id.main_content, noContractFragment);
                                } else {
                                    ft.show(noContractFragment);
                                }
                            } else {
                                if (tradeContractFragment == null) {
                                    tradeContractFragment = (TradecontractFragment) GetClassUtil.get(TradecontractFragment.class).newInstance();
                                    ft.add(R.id.main_content, tradeContractFragment);
                                } else {
                                    ft.show(tradeContractFragment);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    currentTab = 1;
                    if (listData.getOrderInfo().getIsSpecialLine() == 2) {
                        if (orderFragment == null) {
                            orderFragment = (LineOrderFragment) GetClassUtil.get(LineOrderFragment.class).newInstance();
                            ft.add(R.id.main_content, orderFragment);
                        } else {
                            ft.show(orderFragment);
                        }
                    } else {
                        if (orderFragment == null) {
                            orderFragment = (OrderFragment) GetClassUtil.get(OrderFragment.class).newInstance();
                            ft.add(R.id.main_content, orderFragment);
                        } else {
                            ft.show(orderFragment);
                        }
                    }
                    break;
            }
            // Recorded before committing, so a repeat call with this index returns early.
            currentFragmentIndex = tabIndex;
            updateTab();
            ft.commit();
        } catch (Exception e) {
            // Any failure, such as a fragment that cannot be instantiated or missing order data,
            // is shown as a toast and the transaction is not committed.
            T.show(getApplicationContext(), e.getMessage(), 2);
        }
    }

    @Click({R.id.order_click})
    void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.order_click:
                // Tapping a menu item hides the list but leaves menuExpanded true, so the list's
                // visibility is checked as well.
                if (menuExpanded && popupList.getVisibility() == View.VISIBLE) {
                    popupList.setVisibility(View.INVISIBLE);
                    menuExpanded = false;
                } else {
                    popupList.setVisibility(View.VISIBLE);
                    menuExpanded = true;
                }
                break;
            default:
                break;
        }
    }

    private void toOrderListFragment() {
        // Stores showOrder as true in shared preferences, then opens the main activity and closes
        // this one.
        Intent intent = new Intent();
        SPUtils.put(getApplicationContext(), "showOrder", true);
        intent.setClass(this, GetClassUtil.get(MainActivity.class));
        startActivity(intent);
        finish();
    }

    /**
     * 更新详情Tab.
     */
    private void updateTab() {
        // Only the values 1 and 2 change the highlight; any other value leaves it as it is.
        switch (currentTab) {
            case 1:
                orderTab.setTextColor(getResources().getColor(R.color.button_orange));
                orderTabLine.setVisibility(View.VISIBLE);
                receiptTab.setTextColor(getResources().getColor(R.color.text_color));
                receiptTabLine.setVisibility(View.GONE);
                break;
            case 2:
                receiptTab.setTextColor(getResources().getColor(R.color.button_orange));
                receiptTabLine.setVisibility(View.VISIBLE);
                orderTab.setTextColor(getResources().getColor(R.color.text_color));
                orderTabLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示详情.
     */
    @UiThread void showOrderData(ListData data) {
        // A null order leaves this screen for the main order list; otherwise the trade status
        // picks the first tab, as in init.
        if (data != null) {
            showFragment(data.getTradeStatus());
        } else toOrderListFragment();
    }

    private ListData listData;

    @Bean WholeOrderModel wholeOrderModel;

    @Background void loadWholeOrder(RequestWholeOrder requestWholeOrder) {
        // Runs on a worker thread and keeps only the first order of the result, which must not be
        // empty; it replaces listData and shows nothing by itself.
        List<ListData> list = wholeOrderModel.getWholeOrder(requestWholeOrder);
        listData = list.get(0);
    }

    /**
     * onClick listener
     * 1. OrderTab: 显示订单详情
     * 2. ReceiptTab: 显示合同详情
     */
    @Click(R.id.orderTab)
    void onOrderTabClick() {
        // showFragment already sets the tab when it changes; setting it again here refreshes the
        // highlight even when this tab is already shown and showFragment returns early.
        showFragment(1);
        currentTab = 1;
        updateTab();
    }

    @Click(R.id.receiptTab)
    void onReceiptTabClick() {
        // Index 2 opens the contract tab, which chooses its fragment from the trade status as
        // described in showFragment.
        showFragment(2);
        currentTab = 2;
        updateTab();
    }

    /**
     * back to the order list page or the previous page.
     */
    @Click(R.id.goBack)
    void onBackClick() {
        // When toAppMain is set, back goes to the main order list instead of returning a result to
        // the caller.
        if (toAppMain) {
            toOrderListFragment();
        } else {
            back();
        }
    }

    /**
     * Read once in init from the toAppMain extra; false when the extra is absent.
     */
    boolean toAppMain;

    @Override @AfterViews protected void init() {
        titleView.setText("交易详情");
        // The popup menu is set up before any tab is shown, whatever listData holds.
        initListView();
        toAppMain = getIntent().getBooleanExtra("toAppMain", false);
        listData = (ListData) getIntent().getSerializableExtra("ListData");
        // Without ListData, the screen is left at once for the main order list.
        if (listData == null) {
            toOrderListFragment();
        } else {
            showFragment(listData.getTradeStatus());
        }
    }

    @Override public void onBackPressed() {
        if (toAppMain) {
            toOrderListFragment();
        } else {
            back();
        }
        // super.onBackPressed still runs after either path above has already called finish.
        super.onBackPressed();
    }
}
