/*
 * Shows a paged list of dedicated lines, optionally narrowed by a start place from the launch
 * intent and an end place picked in a city selector. init reads the stored role, sets layout
 * visibility, chooses StartPlaceId and calls setupListFragment, which registers the row binding,
 * click and paging callbacks and then calls fetchList. fetchList queries the service on a
 * background thread and passes the result to showResults on the UI thread, which appends it to
 * dedicatedlines. listPage and dedicatedlines are shared by all of these paths: every refresh
 * reuses listPage with new page or place values and clears dedicatedlines first, so that results
 * are not appended to stale rows.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dedicatedline.car.DedicatedlinecarActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.car.ManageMyLineActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.trade.ApplyTradeActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.list_dedicated)
public class DedicatedlineActivity
  extends SlideBackActivity
{
  /**
   * Found in setupListFragment; null until that has run.
   */
  private CommonListViewFragment<Dedicatedline> listFragment;
  /**
   * Stored role read once in init; onItemClick switches on it.
   */
  private Integer role;
  @Bean
  DedicatedlineService dedicatedlineService;
  @ViewById
  TextView sendButton;
  @ViewById
  TextView manageButton;
  @ViewById
  EditText searchInput;
  @ViewById
  TextView clearButton;
  @ViewById
  LinearLayout companySeeLayout;
  /**
   * Rows accumulated across pages; showResults appends, and a search, a new end place, a reset or
   * a restart clears it.
   */
  List<Dedicatedline> dedicatedlines = new ArrayList();
  /**
   * The single query object; the paging callback and the place filters write into it and it is
   * passed to every fetch.
   */
  DedicatedlinelistPage listPage = new DedicatedlinelistPage();
  /**
   * Set true after an end place is chosen and false by each paging update.
   */
  boolean endPlaceSelected = false;
  
  /**
   * Both buttons share one handler that dispatches on the view id and starts the class returned by
   * GetClassUtil.get.
   */
  @Click({R.id.send, R.id.manage})
  void onActionClick(View vv)
  {
    switch (vv.getId())
    {
    case R.id.manage: 
      startActivity(new Intent(getApplicationContext(), GetClassUtil.get(ManageMyLineActivity.class)));
      return;
    case R.id.send: 
      startActivity(new Intent(getApplicationContext(), GetClassUtil.get(DedicatedlinecarActivity.class)));
      return;
    default: 
      return;
    }
  }
  
  /**
   * Looks up the fragment, sets the row layout and replaces its listener; it is called again
   * whenever the filter changes, so each call registers a fresh listener and starts a fetch.
   */
  void setupListFragment(final DedicatedlinelistPage listPage)
  {
    this.listFragment = ((CommonListViewFragment)getSupportFragmentManager().findFragmentById(R.id.myfragment));
    this.listFragment.setXml(R.layout.listitem_newlines);
    this.listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Dedicatedline>()
    {
      @Override
      public void bindingData(CommonAdapter<Dedicatedline> adapter, ViewHolder helper, Dedicatedline item)
      {
        helper.setText(R.id.start_place, item.StartPlace);
        helper.setText(R.id.end_place, item.EndPlace);
        helper.setText(R.id.qb_price, item.FloorPrice + "元");
        helper.setText(R.id.tv_translate, item.TimeLiness + item.TimeLinessUnit);
        helper.setText(R.id.company_name, item.Company.getCompanyName());
        // Every price is written to the same view, so the last entry wins; an empty price list
        // leaves that view as it is.
        Iterator<Pricemodel> iterator = item.SpecialLinePriceList.iterator();
        while (iterator.hasNext())
        {
          Pricemodel pricemodel = iterator.next();
          helper.setText(R.id.ys_price, pricemodel.getPrice() + "元/吨");
        }
        // The role is reread from storage on each bind (default 0); roles 6, 7 and 8 see the
        // send-goods button and all others have it hidden.
        switch ((Integer)SPUtils.get(DedicatedlineActivity.this.getApplicationContext(), "role", 0))
        {
        case 6: 
        case 7: 
        case 8: 
          helper.setVisible(R.id.send_goods, true);
          break;
        default: 
          helper.setVisible(R.id.send_goods, false);
          break;
        }
        helper.setOnClickListener(R.id.send_goods, new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // The stored userId (default 0) is compared as a string with the row owner's UserId; a
            // match shows a toast, otherwise the row is passed on to ApplyTradeActivity.
            if (String.valueOf(((Integer)SPUtils.get(DedicatedlineActivity.this.getApplicationContext(), "userId", 0)).intValue()).equals(item.UserInfoModel.UserId))
            {
              com.dh.wlzn.mellavik.common.utils.T.show(DedicatedlineActivity.this.getApplicationContext(), "不能与自己的专线交易", 2);
            }
            else
            {
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              bundle.putSerializable("Dedicatedline", item);
              intent.putExtras(bundle);
              intent.setClass(DedicatedlineActivity.this.getApplicationContext(), GetClassUtil.get(ApplyTradeActivity.class));
              DedicatedlineActivity.this.startActivity(intent);
            }
          }
        });
      }
      
      @Override
      public void onItemClick(List<Dedicatedline> items, int position, View view, long id)
      {
        // The position is one ahead of the list index, so position 1 opens items.get(0).
        DedicatedlineActivity.this.listFragment.showIndex = position;
        Dedicatedline item = items.get(position - 1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Dedicatedline", item);
        intent.putExtras(bundle);
        // An empty stored Phone leads to the login notice and LoginActivity instead of the details
        // screen.
        if (!((String)SPUtils.get(DedicatedlineActivity.this.getApplicationContext().getApplicationContext(), "Phone", "")).equals(""))
        {
          // Role 5 adds isCar=true to the details intent; other roles open it without that extra.
          switch (DedicatedlineActivity.this.role)
          {
          case 5: 
            intent.putExtra("isCar", true);
            break;
          default: 
            break;
          }
          intent.setClass(DedicatedlineActivity.this, GetClassUtil.get(DedicatedlineDetails.class));
          DedicatedlineActivity.this.startActivity(intent);
        }
        else
        {
          com.dh.wlzn.mellavik.common.utils.T.show(DedicatedlineActivity.this.getApplicationContext(), DedicatedlineActivity.this.getResources().getString(R.string.loginNotice), 2);
          DedicatedlineActivity.this.startActivity(new Intent(DedicatedlineActivity.this.getApplicationContext(), GetClassUtil.get(LoginActivity.class)));
        }
      }
      
      @Override
      public void onUpdateData(int page, int pageSize, boolean isSearch)
      {
        // A search resets showIndex to 1 and clears the accumulated rows, so the first page
        // replaces the old list instead of extending it.
        if (isSearch)
        {
          DedicatedlineActivity.this.listFragment.showIndex = 1;
          DedicatedlineActivity.this.dedicatedlines.clear();
        }
        listPage.setPageIndex(page);
        listPage.setPageSize(pageSize);
        DedicatedlineActivity.this.endPlaceSelected = false;
        DedicatedlineActivity.this.fetchList(listPage);
      }
    });
    // Loads the current page as soon as the listener is registered.
    fetchList(listPage);
  }
  
  /**
   * A non-empty result is appended and the whole accumulated list is redisplayed; null or empty
   * shows a toast and keeps the current rows. onLoad is called in both cases.
   */
  @UiThread
  void showResults(List<Dedicatedline> dedicatedls)
  {
    if ((dedicatedls != null) && (dedicatedls.size() != 0))
    {
      this.dedicatedlines.addAll(dedicatedls);
      this.listFragment.showListView(this.dedicatedlines);
    }
    else
    {
      com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "没有查询到数据", 2);
    }
    this.listFragment.onLoad();
  }
  
  /**
   * Runs off the main thread, so the blocking service call does not stall the UI; the result goes
   * to showResults.
   */
  @Background
  void fetchList(DedicatedlinelistPage listPages)
  {
    List<Dedicatedline> dedicatedls = this.dedicatedlineService.getGoodsList(listPages, RequestHttpUtil.dedicatedline);
    showResults(dedicatedls);
  }
  
  /**
   * Opens the city selector in end-place mode with request code 1000; the choice comes back in
   * onActivityResult.
   */
  @Click({R.id.search})
  void openCitySelector()
  {
    Intent intent = new Intent();
    intent.putExtra("showView", "endplace");
    intent.putExtra("state", 1);
    intent.putExtra("showqg", 1);
    intent.setClass(getApplicationContext(), GetClassUtil.get(CitySelecorActivity.class));
    startActivityForResult(intent, 1000);
  }
  
  /**
   * EndPlaceId 0 drops the end-place filter; the rows are cleared before the reload so fresh
   * results are not appended to filtered ones.
   */
  @Click({R.id.clear})
  void resetEndPlace()
  {
    this.listPage.EndPlaceId = 0;
    this.dedicatedlines.clear();
    setupListFragment(this.listPage);
    this.searchInput.setText("请选择目的地");
    this.clearButton.setVisibility(View.GONE);
  }
  
  @Click({R.id.goBack})
  void onBackClicked()
  {
    goBack();
  }
  
  @Override
  @AfterViews
  protected void init()
  {
    setTitle("物流专线");
    this.searchInput.setFocusable(false);
    this.clearButton.setVisibility(View.GONE);
    // The stored role is turned into an Integer through its string form; the default is 0.
    this.role = Integer.valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
    switch (this.role)
    {
    case 5: 
    case 7: 
    case 8: 
      this.companySeeLayout.setVisibility(View.GONE);
      break;
    case 6: 
      this.companySeeLayout.setVisibility(View.VISIBLE);
      break;
    default: 
      this.companySeeLayout.setVisibility(View.GONE);
      break;
    }
    getIntent().getStringExtra("locCity");
    String area = getIntent().getStringExtra("city");
    int locCityId = getIntent().getIntExtra("cityid", 0);
    // A missing city is treated as 全国, and 全国 forces the id to 0, so city 全国 with cityid 12 still
    // loads without a start filter.
    if (area == null) {
      area = "全国";
    }
    if (area.equals("全国")) {
      locCityId = 0;
    }
    // With no start id, createDialog is shown and the list loads unfiltered; otherwise
    // StartPlaceId is set before the first fetch.
    if (locCityId == 0)
    {
      this.createDialog.show();
      setupListFragment(this.listPage);
    }
    else
    {
      this.listPage.StartPlaceId = locCityId;
      setupListFragment(this.listPage);
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a selector result (request 1000, result 1001) is handled; data is expected to carry the
    // showView extra.
    if ((requestCode == 1000) && (resultCode == 1001))
    {
      String showData = data.getStringExtra("showData");
      if (data.getStringExtra("showView").equals("endplace"))
      {
        this.searchInput.setText(showData);
        int selectAeraId = data.getIntExtra("selectAeraId", 0);
        // An id of 0 updates the text only; a non-zero id clears the rows, reloads with the new
        // EndPlaceId and shows the clear button.
        if (selectAeraId != 0)
        {
          this.listPage.EndPlaceId = selectAeraId;
          this.dedicatedlines.clear();
          setupListFragment(this.listPage);
          this.endPlaceSelected = true;
          this.clearButton.setVisibility(View.VISIBLE);
        }
      }
    }
  }
  
  /**
   * Clears the rows and rewinds to page 1 on return, without starting a fetch here.
   */
  @Override
  protected void onRestart()
  {
    super.onRestart();
    this.dedicatedlines.clear();
    this.listPage.setPageIndex(1);
  }
}
