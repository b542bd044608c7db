/*
 * Lists the user's receiving addresses page by page in a CommonListViewFragment, in one of two
 * modes chosen by the IsClick extra. In pick mode a tapped address is returned to the caller with
 * result 1001 and the caller's showView tag. In management mode a tap makes that address the
 * default and asks the server to update it. Each row also offers delete, confirmed through a
 * dialog, and edit, which opens AddRaddressActivity in edit mode. Pages are fetched on a
 * background thread and appended to addressList on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.address.AddressPage;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contactaddress)
public class AddRaddressListActivity extends BaseActivity {


  @Bean
  TradeService tradeService;
  @ViewById
  TextView titleView;
  /**
   * Set by loadPage; null until init has run.
   */
  CommonListViewFragment<RaddressInfo> listFragment;
  /**
   * Collects every page fetched so far and is what the fragment shows. It is created in the
   * constructor, so it is never null.
   */
  List<RaddressInfo> addressList;
  private boolean IsClick;// 默认为管理模式
  /**
   * Once true, an empty result no longer shows the no-data toast. It is set after that toast first
   * appears and by every load the fragment requests.
   */
  private boolean isToast;
  private AddressPage page;
  /**
   * showView tag from the launching intent, sent back to the caller in pick mode.
   */
  private String state;

  public AddRaddressListActivity() {
    addressList = new ArrayList<RaddressInfo>();
  }

  /**
   * Each call registers the item layout and listener on the fragment again and starts a fetch for
   * the given page. Callers that want a fresh list clear addressList and reset paging before
   * calling. Any exception here is only logged under the tag "thread".
   */
  void loadPage(final AddressPage page) {
    try {
      listFragment =
          (CommonListViewFragment<RaddressInfo>) getSupportFragmentManager().findFragmentById(
              R.id.common_fragment);
      listFragment.setXml(R.layout.item_address);
      listFragment
          .setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<RaddressInfo>() {
            @Override
            public void bindingData(CommonAdapter<RaddressInfo> commonAdapter, ViewHolder holder,
                final RaddressInfo info) {
              holder.setText(R.id.username, info.Name);
              holder.setText(R.id.phone, info.Phone);
              holder.setText(R.id.address, info.Address + info.DetaildAddress);
              // IsDefault 1 marks the default address; any other value leaves the box unchecked.
              if (info.IsDefault == 1) {
                holder.setChecked(R.id.check_mr, true);
              } else {
                holder.setChecked(R.id.check_mr, false);
              }
              holder.setOnClickListener(R.id.raddress_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Deletedialog dialog =
                      new Deletedialog(AddRaddressListActivity.this, R.style.dialog_circle,
                          new Deletedialog.PriorityListener() {
                            public void onrefreshPriorityUI(Boolean refresh) {
                              if (refresh) {
                                // The delete URL is the DeleteRAddress prefix followed by the
                                // address id. The request runs only when the dialog reports true.
                                requestAndHandle(RequestHttpUtil.DeleteRAddress + info.Id);
                              }
                            }
                          }, "确定删除该地址吗？");
                  Window dialogWindow = dialog.getWindow();
                  WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                  // Offsets the dialog by -64 on the y axis and turns off background dimming.
                  // Touching outside the dialog does not dismiss it.
                  lp.y = -64;
                  lp.dimAmount = 0;
                  dialog.setCanceledOnTouchOutside(false);
                  dialog.show();
                }
              });
              holder.setOnClickListener(R.id.raddress_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  Intent intent = new Intent();
                  // IsEdit and addressInfo are the keys that AddRaddressActivity.init reads to
                  // enter edit mode.
                  intent.putExtra("IsEdit", true);
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("addressInfo", info);
                  intent.putExtras(bundle);
                  intent.setClass(getApplicationContext(),
                      GetClassUtil.get(AddRaddressActivity.class));
                  startActivity(intent);
                }
              });
            }

            @Override
            public void onItemClick(List<RaddressInfo> list, int position, View view, long id) {
              if (IsClick) {
                // Positions are one ahead of list indexes: position 1 maps to list.get(0).
                RaddressInfo info = list.get(position - 1);
                Intent intent_02 = new Intent();
                intent_02.putExtra("showView", state);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressInfo", info);
                intent_02.putExtras(bundle);
                // Returns the address, serialized under addressInfo, together with the caller's
                // showView tag, then closes this screen.
                setResult(1001, intent_02);
                finish();
              } else {
                // The default flag is cleared on every loaded address before the tapped one is
                // set, so the list shows one default. The view refreshes at once without waiting
                // for the server, and requestUrl ignores the server's reply.
                for (RaddressInfo item : addressList) {
                  item.IsDefault = 0;
                }
                final RaddressInfo info = list.get(position - 1);
                info.IsDefault = 1;
                requestUrl(RequestHttpUtil.UpdateRAddress + info.Id);
                listFragment.notifyData();
              }
            }

            @Override
            public void onUpdateData(int pageIndex, int pageSize, boolean isDelete) {
              // A refresh triggered by a delete starts over at page 1 with an empty list;
              // otherwise new pages are added to what is already shown.
              if (isDelete) {
                listFragment.showIndex = 1;
                addressList.clear();
              }
              page.setPageIndex(pageIndex);
              page.setPageSize(pageSize);
              isToast = true;
              fetchAddresses(page);

            }
          });
      fetchAddresses(page);
      createDialog.show();
    } catch (Exception ex) {
      Log.e("thread", ex.getMessage() + ex.getCause());
    }

  }

  @Background
  void requestUrl(String url) {
    tradeService.UrlCommon(url);
  }

  @UiThread
  void showAddresses(List<RaddressInfo> result) {
    if (createDialog != null)
      createDialog.dismiss();
    // A non-empty result is appended to the collected list. A null or empty result shows the list
    // as it stands, shows the no-data toast at most once and calls disClickXListview.
    if (result != null && result.size() != 0) {
      addressList.addAll(result);
      listFragment.showListView(addressList);
    } else {
      if (!isToast) {
        T.show(getApplicationContext(), "没有查询到数据", 2);
        isToast = true;
      }
      listFragment.showListView(addressList);
      listFragment.disClickXListview();
    }
    // onLoad runs in both branches, after the loading dialog has been dismissed.
    listFragment.onLoad();
  }

  @Background
  void fetchAddresses(AddressPage page) {
    List<RaddressInfo> result =
        tradeService.getRaddressList(page, RequestHttpUtil.RAddressList);
    showAddresses(result);
  }

  @Background
  void requestAndHandle(String url) {
    String result = tradeService.UrlCommon(url);
    onDeleteResult(result);
  }

  @Click(R.id.openAddress)
  void openAddAddress() {
    Intent intent = new Intent();
    intent.setClass(getApplicationContext(),
        GetClassUtil.get(AddRaddressActivity.class));
    startActivity(intent);
  }

  @UiThread
  void onDeleteResult(String result) {
    // Only the reply "2" is handled: the list is cleared and reloaded from page 1. Any other reply
    // leaves the list unchanged and shows no message.
    if (result.equals("2")) {
      T.show(getApplicationContext(), "删除成功", 2);
      addressList.clear();
      listFragment.showIndex = 1;
      page.setPageIndex(1);
      loadPage(page);
    }
  }

  @Click(R.id.goBack)
  void onBackClick() {
    goBack();
  }

  @Override
  @AfterViews
  protected void init() {
    // Both extras come from the caller; when IsClick is missing, the screen opens in management
    // mode.
    state = this.getIntent().getStringExtra("showView");
    IsClick = this.getIntent().getBooleanExtra("IsClick", false);
    if (IsClick) {
      setTitle("货运回单地址");
    } else {
      setTitle("货运回单地址管理");
    }
    // A new AddressPage drives the first load. Its index and size are later changed by the
    // fragment and by reloads.
    page = new AddressPage();
    loadPage(page);
  }

  @Override
  protected void onRestart() {
    // Reloads so that adds and edits made on AddRaddressActivity appear. The list is cleared and
    // paging restarts at index 1 first to avoid duplicate or missing entries.
    super.onRestart();
    addressList.clear();
    listFragment.showIndex = 1;
    page.setPageIndex(1);
    loadPage(page);
  }

}
