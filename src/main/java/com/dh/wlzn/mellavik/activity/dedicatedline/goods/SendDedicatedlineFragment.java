/*
 * Fragment for publishing goods on a dedicated line. The user picks start and end places, browses
 * a paged list of matching lines, selects one, and gets a price from that line's quantity tiers
 * once goods details are known. City and date pickers are launched with request code 1000 and
 * answer through onActivityResult. Each list load runs off the main thread and is handed to
 * showDedicatedlines on the UI thread, and submission goes through publishGoods and then
 * onGoodsPublished. The methods share linePageQuery, index, lines, selectedLine, goodsInfo and
 * MyAdapter's static checked map. EventBus is registered in initViews and unregistered in
 * onDestroy.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dedicatedline.trade.CreateOrderActivity;
import com.dh.wlzn.mellavik.activity.dedicatedline.trade.GoodsInfoActivity;
import com.dh.wlzn.mellavik.activity.order.GuaranteePayActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.selector.DateSelectorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.ComparatorImpl;
import com.dh.wlzn.mellavik.common.utils.DecimalUtil;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.DedicatedlinelistPage;
import com.dh.wlzn.mellavik.entity.dedicatedline.GoodsInfo;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.presenter.dedicatedline.ApplyPresenter;
import com.dh.wlzn.mellavik.service.goodsService.DedicatedlineService;
import com.dh.wlzn.mellavik.view.XListView;
import com.dh.wlzn.mellavik.view.iview.dedicatedline.IDedicatelinePubGoodsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the list's refresh and load-more listener, and as the view the ApplyPresenter
 * drives through the select, unselect and price setters.
 */
@EFragment(R.layout.lines_publishgoods)
public class SendDedicatedlineFragment extends Fragment implements
		XListView.IXListViewListener, IDedicatelinePubGoodsView {
	@ViewById(R.id.xListView)
	XListView listView;
	@ViewById
	Button btnCerMonty;
	@ViewById
	LinearLayout layoutStartPlace, layoutEndPlace, layoutLoadTime,
			layoutGoodsName;
	/**
	 * Created only when the first non-empty page arrives, wrapping the shared lines list, so later
	 * pages only need a notify.
	 */
	MyAdapter adapter;
	/**
	 * Filled either by a GoodsInfo event or by the prefill in onEventThread; both pricing and
	 * submission need it to be non-null.
	 */
	GoodsInfo goodsInfo;
	/**
	 * Built in initViews, so it exists before any submit click can reach publishGoods.
	 */
	ApplyPresenter applyPresenter;
	@Bean
	DedicatedlineService dedicatedlineService;
	/**
	 * Each holds the picked place text split on "-".
	 */
	String[] startPlaceParts, endPlaceParts;

	@ViewById
	TextView txtStartPlace, txtEndPlace, txtLoadTime, txtGoodsName,
			txtNetPrice, txtLinePrice;
	@ViewById
	Button btnGetGoods, btnSendGoods;

	private Date time;
	/**
	 * Machine value of the picked load time, kept apart from the text shown; an empty string means
	 * no time has been chosen yet.
	 */
	private String date = "";
	boolean getGoodsChecked = false;
	boolean sendGoodsChecked = false;
	boolean cerMontyChecked = false;
	/**
	 * Stays null until a list item is clicked, and is reset to null whenever the place query
	 * changes, so a line from an old query is never priced or submitted.
	 */
	Dedicatedline selectedLine = null;
	/**
	 * A value of 0 means no place was picked here; onRefresh still copies these into the query as
	 * they are.
	 */
	int startPlaceId = 0;
	int endPlaceId = 0;
	DedicatedlinelistPage linePageQuery = new DedicatedlinelistPage();
	List<Dedicatedline> lines = new ArrayList<Dedicatedline>();
	/**
	 * Page number sent to the service, starting at 1.
	 */
	private int index = 1;

	/**
	 * 初始化界面设置
	 */
	private void initUI() {
		// Gives the pickup and guarantee buttons the unselected look, which matches their flags
		// starting as false.
		btnGetGoods.setTextColor(getResources().getColor(R.color.black_0));
		btnGetGoods.setBackgroundResource(R.drawable.border_layout);
		btnCerMonty.setTextColor(getResources().getColor(R.color.black_0));
		btnCerMonty.setBackgroundResource(R.drawable.border_layout);
	}

	/**
	 * 显示起始地和目的地
	 */
	private void showcity(Dedicatedline dedicatedline) {
		if (dedicatedline != null) {
			txtStartPlace.setText(dedicatedline.StartPlace);
			txtEndPlace.setText(dedicatedline.EndPlace);
		}
	}

	/**
	 * 重写activity的onActivityResult
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers are started with request code 1000, and only result code 1001 is handled;
		// the "showView" extra tells which picker answered.
		if (requestCode == 1000 && resultCode == 1001) {
			String type = data.getStringExtra("showView");
			String showData = data.getStringExtra("showData");
			if (type.equals("addTime")) {
				// The picker returns two values: "data" is kept for submission and "showData" is
				// only displayed.
				date = data.getStringExtra("data");
				txtLoadTime.setText(showData);
			} else {
				if (type.equals("startplace")) {
					txtStartPlace.setText(showData);
					startPlaceId = data.getIntExtra("selectAeraId", 0);
					linePageQuery.StartPlaceId = startPlaceId;
					startPlaceParts = showData.split("-");
				} else if (type.equals("endplace")) {
					txtEndPlace.setText(showData);
					endPlaceId = data.getIntExtra("selectAeraId", 0);
					linePageQuery.EndPlaceId = endPlaceId;
					endPlaceParts = showData.split("-");
				}
				String startPlace = txtStartPlace.getText().toString();
				String endPlace = txtEndPlace.getText().toString();
				// The list reloads only when both places have text. The reload clears rows, page
				// and selection first, so picking only a start place changes nothing in the list.
				if (!startPlace.equals("") && !endPlace.equals("")) {
					// 清除列表
					lines.clear();
					index = 1;
					linePageQuery.setPageIndex(index);
					selectedLine = null;
					// The checked map is static on MyAdapter, so it must be cleared along with the
					// rows or stale positions would stay marked.
					MyAdapter.clearChecked();
					loadDedicatedlines(linePageQuery);
				}

			}
		}
	}

	/**
	 * 选择起始地
	 */
	@Click(R.id.layoutStartPlace)
	void selectStartPlace() {
		Intent intent = new Intent();
		intent.putExtra("showView", "startplace");
		intent.putExtra("send", 0);
		intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	/**
	 * 选择目的地
	 */
	@Click(R.id.layoutEndPlace)
	void selectEndPlace() {
		Intent intent = new Intent();
		intent.putExtra("showView", "endplace");
		intent.putExtra("send", 0);
		intent.setClass(getActivity(), GetClassUtil.get(CitySelecorActivity.class));
		startActivityForResult(intent, 1000);
	}

	/**
	 * 选择装货时间
	 */
	@Click({R.id.layoutLoadTime, R.id.txtLoadTime})
	void selectLoadTime() {
		// A load time can be picked only after a line is chosen.
		if (selectedLine != null) {
			Intent intent = new Intent();
			intent.putExtra("showView", "addTime");
			intent.setClass(getActivity(), GetClassUtil.get(DateSelectorActivity.class));
			startActivityForResult(intent, 1000);
			Log.i("tempPrice", "专车选中状态：" + MyAdapter.getIsSelected().get(0) + ",长度："
					+ MyAdapter.getIsSelected().size());
		} else
			T.show(getActivity(), "请选择一个推荐的承运商", 2);

	}

	/**
	 * 显示货物信息
	 */
	@Click({R.id.layoutGoodsName, R.id.txtGoodsName})
	void showGoodsInfo() {
		// The current goodsInfo, which may still be null, is passed serialized so the goods screen
		// can show it.
		if (selectedLine != null) {
			Intent intent = new Intent(); // 创建Intent对象
			Bundle mBundle = new Bundle(); // 创建Bundle对象
			mBundle.putSerializable("goodsInfo", goodsInfo); // 装入数据
			intent.putExtras(mBundle); // 把Bundle塞入Intent里面
			intent.setClass(getActivity(), GetClassUtil.get(GoodsInfoActivity.class));
			startActivity(intent);
		} else
			T.show(getActivity(), "请选择一个推荐的承运商", 2);
	}

	/**
	 * 切换是否取货
	 */
	@Click(R.id.btnGetGoods)
	void toggleGetGoods() {
		// Each toggle flips its flag first, then restyles the button to match it.
		getGoodsChecked = !getGoodsChecked;
		if (getGoodsChecked)
			selectGetGoods();
		else
			unSelectGetGoods();
	}

	/**
	 * 切换是否送货
	 */
	@Click(R.id.btnSendGoods)
	void toggleSendGoods() {
		sendGoodsChecked = !sendGoodsChecked;
		if (sendGoodsChecked)
			selectSendGoods();
		else
			unSelectSendGoods();
	}

	/**
	 * 切换是否保证金交易
	 */
	@Click(R.id.btnCerMonty)
	void toggleCerMonty() {
		cerMontyChecked = !cerMontyChecked;
		if (cerMontyChecked)
			selectCerMonty();
		else
			unSelectCerMonty();
	}

	/**
	 * 提交专车订单
	 */
	@Click(R.id.btnSubmit)
	void submitOrder() {
		// Submission needs both a chosen line and goods info. Otherwise the hint shown depends on
		// which is missing: load time text, then goods name, and finally the carrier choice.
		if (selectedLine != null && goodsInfo != null) {
			PubGoods pubGoods = new PubGoods();
			pubGoods.StartPlaceId = selectedLine.StartPlaceId;
			pubGoods.EndPlaceId = selectedLine.EndPlaceId;
			pubGoods.GoodsName = goodsInfo.goodsName;
			pubGoods.GoodsWeight = String.valueOf(goodsInfo.goodsNum);
			if (!date.equals("") && date != null) {
				pubGoods.ShipmentTime = date;
				pubGoods.SpecialTruckCode = selectedLine.Code;
				// 增值服务：默认2，未选送货为1，取货和送货都选为12
				int addedService = 2;
				if (!sendGoodsChecked)
					addedService = 1;
				if (getGoodsChecked && sendGoodsChecked)
					addedService = 12;
				// These writes go to the list query, not to pubGoods.
				if (startPlaceId != 0) {
					linePageQuery.StartPlaceId = startPlaceId;
				}
				if (endPlaceId != 0) {
					linePageQuery.EndPlaceId = endPlaceId;
				}
				pubGoods.AddedService = addedService;
				pubGoods.UnitType = goodsInfo.goodsUnitId;
				pubGoods.UnitTypeString = goodsInfo.goodsUnit;
				pubGoods.GoodsType = goodsInfo.goodsTypeId;
				// The minimum load is read from the first price entry. The pricing handlers sort
				// this same list in place with ComparatorImpl, so it is in that order once a price
				// has been computed.
				double quantity = selectedLine.SpecialLinePriceList.get(0)
						.getQuantity();
				if (goodsInfo.goodsNum < quantity) {
					T.show(getActivity(), "该承运商承运不少于(" + quantity + ")吨的货物",
							1);
				} else {
					// The expected price is read back from the displayed net price, so it carries whatever
					// formatting setNetPrice applied (below the least load none is shown, so it is read only here).
					pubGoods.ExpectationPrice = Double.valueOf(txtNetPrice.getText()
							.toString());
					// Runs the request off the main thread.
					publishGoods(pubGoods);
				}

			} else {
				T.show(getActivity(), "请选择装货时间", 1);
			}
		} else {
			if (CheckEditText.isEmpty(txtLoadTime.getText().toString())) {
				T.show(getActivity(),
						getString(R.string.goods_loadingTime_notice),
						2);
			} else if (CheckEditText.isEmpty(txtGoodsName.getText().toString()))
				T.show(getActivity(),
						getString(R.string.goods_goodsName_notice),
						2);
			else
				T.show(getActivity().getApplicationContext(), "请选择一个推荐的承运商",
						2);
		}

	}

	/**
	 * 根据筛选条件加载专线列表信息
	 */
	@Background
	void loadDedicatedlines(DedicatedlinelistPage linePageQuery) {
		// @Background runs the blocking service call on a worker thread, and the @UiThread target
		// posts the result back to the main thread.
		showDedicatedlines(dedicatedlineService.getGoodsList(linePageQuery,
				RequestHttpUtil.dedicatedline));
	}

	/**
	 * 在后台线程处理服务请求
	 */
	@Background
	void publishGoods(PubGoods pubGoods) {
		// The presenter's returned string is either the new goods id or "1" for failure.
		String goodsId = applyPresenter.pubGoods(pubGoods);
		onGoodsPublished(goodsId, pubGoods);
	}

	/**
	 * 在主线程显示服务器返回结果
	 */
	@UiThread
	void onGoodsPublished(String result, PubGoods pubGoods) {
		// Any result other than "1" is treated as the goods id and forwarded.
		if (!result.equals("1")) {
			Intent intent = new Intent(); // 创建Intent对象
			Bundle mBundle = new Bundle(); // 创建Bundle对象
			mBundle.putSerializable("pubGoods", pubGoods); // 装入数据
			mBundle.putSerializable("dedicatedline", selectedLine); // 装入数据
			intent.putExtra("goodsId", result); // 装入数据
			intent.putExtras(mBundle); // 把Bundle塞入Intent里面
			// With the guarantee toggle on, the goods go to the guarantee payment screen with type
			// 3; otherwise they go straight to order creation. In both cases the host activity is
			// then finished.
			if (cerMontyChecked) {
				intent.putExtra("type", 3); // 装入保证金支付
				intent.setClass(getActivity(), GetClassUtil.get(GuaranteePayActivity.class));
			} else
				intent.setClass(getActivity(), GetClassUtil.get(CreateOrderActivity.class));
			startActivity(intent);
			getActivity().finish();
		} else {
			T.show(getActivity(), "发布零担货源失败", 1);
		}
	}

	/**
	 * 在主线程显示服务器返回的专线列表
	 */
	@UiThread
	void showDedicatedlines(List<Dedicatedline> lines) {
		// A non-empty page is appended to the shared rows. Fewer than 5 rows marks the end, so a
		// page of 3 rows shows them and turns off further loading.
		if (lines != null && lines.size() != 0) {
			if (lines != null) {
				if (lines.size() < 5)
					listView.noData();
				this.lines.addAll(lines);
				if (adapter == null) {
					adapter = new MyAdapter(this.lines, this.getActivity());
					listView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				onLoad();
			}
		} else {
			// On an empty result, a notify still lets a list cleared beforehand show as empty.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listView.noData();
			onLoad();
		}
	}

	@Override
	public String getShipmentTime() {
		// Lets the presenter read the chosen load time.
		return date;
	}

	@Override
	public void onDestroy() {
		// Balances the register call in initViews.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 接收货物信息，按所选专线的价格区间计算运价
	 */
	@Subscribe
	public void onEventMainThread(GoodsInfo goodsInfo) {
		if (goodsInfo != null) {
			this.goodsInfo = goodsInfo;
			txtGoodsName.setText(goodsInfo.goodsName + " " + goodsInfo.goodsType
					+ " " + goodsInfo.goodsNum + " " + goodsInfo.goodsUnit);

			// Goods can arrive before any line is chosen. The summary is shown now, and the price
			// waits for the item click, which recomputes it.
			if (selectedLine == null)
				return;
			List<Pricemodel> pricemodels = selectedLine.SpecialLinePriceList;
			// Sorts the selected line's own list in place, which also fixes the order submitOrder
			// relies on.
			Collections.sort(pricemodels, new ComparatorImpl());// 排序
			double quantity = selectedLine.SpecialLinePriceList.get(0)
					.getQuantity();// 最低承运量
			if (goodsInfo.goodsNum < quantity) {
				T.show(getActivity(), "该承运商承运不少于(" + quantity + ")吨的货物",
						1);
			} else {
				double tempPrice = 0;
				for (Pricemodel pricemodel : pricemodels) {
					Log.i("quantity", pricemodel.getQuantity() + "");
				}
				// Tier search: the first index i where tier i ≤ goodsNum < tier i+1 wins, and
				// otherwise the last tier's price is used. With tiers in the order 1t at 100, 5t
				// at 80 and 10t at 60, 7t matches 5t and costs 7 × 80 = 560, while 12t matches no
				// pair, falls to 60 and costs 720.
				if (pricemodels.size() > 1) {
					for (int i = 0; i < pricemodels.size(); i++) {
						if (i < pricemodels.size() - 1) {
							if ((pricemodels.get(i).getQuantity() <= goodsInfo.goodsNum)
									&& (goodsInfo.goodsNum < pricemodels
											.get(i + 1).getQuantity())) {
								tempPrice = pricemodels.get(i).getPrice();
								break;
							}
						} else if (i == pricemodels.size() - 1) {
							tempPrice = pricemodels.get(i).getPrice();
						}
					}
				} else {
					tempPrice = pricemodels.get(0).getPrice();
				}
				double goodsnum = goodsInfo.goodsNum;
				// The same total is shown as both the net and the line price. submitOrder later
				// parses the net text back into the expected price.
				double price = goodsnum * tempPrice;
				setNetPrice(price);
				setLinePrice(price);
				Log.i("tempPrice", "运价：" + tempPrice + ",数量：" + goodsInfo.goodsNum
						+ ",网上报价：" + price);
			}
		}

	}

	/**
	 * 接收发货过来的数据，并设置界面
	 * @param goods
	 */
	@Subscribe
	public void onEventThread(GoodsEntity goods) {
		// Prefills only goods flagged IsSpecial == 1, resetting the query and selection exactly as
		// a place change does.
		if (goods != null && goods.IsSpecial == 1) {
			txtStartPlace.setText(goods.getStartPlace());
			txtEndPlace.setText(goods.getEndPlace());
			// 查询物流专线信息
			linePageQuery.StartPlaceId = goods.getStartPlaceId();
			linePageQuery.EndPlaceId = goods.getEndPlaceId();
			lines.clear();
			index = 1;
			linePageQuery.setPageIndex(index);
			selectedLine = null;
			MyAdapter.clearChecked();
			loadDedicatedlines(linePageQuery);
			txtGoodsName.setText(goods.getGoodsName() + " " + goods.GoodsType
					+ " " + goods.getGoodsWeight() + " " + goods.getUnitType());
			goodsInfo = new GoodsInfo();
			goodsInfo.goodsName = goods.getGoodsName();
			goodsInfo.goodsType = goods.GoodsType;
			goodsInfo.goodsNum = goods.getGoodsWeight();
			goodsInfo.goodsUnit = goods.getUnitType();
			// Reposts the built GoodsInfo. This fragment is registered, so onEventMainThread
			// stores and displays it; selectedLine was just cleared, so no price is computed yet.
			EventBus.getDefault().post(goodsInfo);
		}
	}

	/*****************************************************************************************************************************
	 * 处理列表数据，加载更多和刷新
	 *****************************************************************************************************************************/
	public void onLoad() {
		// Ends whichever pull indicator was active and stamps the refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		time = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(formatter.format(time));
	}

	@Override
	public void onLoadMore() {
		// Requests the next page with size 5, which matches the fewer-than-5 end check in
		// showDedicatedlines.
		index++;
		linePageQuery.setPageIndex(index);
		linePageQuery.setPageSize(5);
		loadDedicatedlines(linePageQuery);
	}

	@Override
	public void onRefresh() {
		// Reloads from page 1 using the last picked place ids. The current selectedLine is not
		// cleared here.
		index = 1;
		lines.clear();
		linePageQuery.setPageIndex(index);
		linePageQuery.StartPlaceId = startPlaceId;
		linePageQuery.EndPlaceId = endPlaceId;
		loadDedicatedlines(linePageQuery);
		// Re-enables pulling for more rows after an earlier noData call turned it off.
		listView.setPullLoadEnable(true);
	}

	@Override
	public void selectCerMonty() {
		btnCerMonty.setTextColor(getResources().getColor(R.color.orangered));
		btnCerMonty.setBackgroundResource(R.drawable.right_down_hook);

	}

	@Override
	public void selectGetGoods() {
		btnGetGoods.setTextColor(getResources().getColor(R.color.orangered));
		btnGetGoods.setBackgroundResource(R.drawable.right_down_hook);
	}

	@Override
	public void selectSendGoods() {
		btnSendGoods.setTextColor(getResources().getColor(R.color.orangered));
		btnSendGoods.setBackgroundResource(R.drawable.right_down_hook);
	}

	/**
	 * 设置专线报价
	 */
	@Override
	public void setLinePrice(double linePrice) {
		txtLinePrice.setText(DecimalUtil.parseData(String.valueOf(linePrice)));
	}

	/**
	 * 设置网上报价
	 */
	@Override
	public void setNetPrice(double netPrice) {
		txtNetPrice.setText(DecimalUtil.parseData(String.valueOf(netPrice)));
	}

	/**
	 * 取消保证金交易选中状态
	 */
	@Override
	public void unSelectCerMonty() {
		btnCerMonty.setTextColor(getResources().getColor(R.color.black_0));
		btnCerMonty.setBackgroundResource(R.drawable.border_layout);
	}

	@Override
	public void unSelectGetGoods() {
		btnGetGoods.setTextColor(getResources().getColor(R.color.black_0));
		btnGetGoods.setBackgroundResource(R.drawable.border_layout);
	}

	@Override
	public void unSelectSendGoods() {
		btnSendGoods.setTextColor(getResources().getColor(R.color.black_0));
		btnSendGoods.setBackgroundResource(R.drawable.border_layout);
	}

	@AfterViews
	void initViews() {
		// Order matters here. The presenter exists before any click, EventBus is registered before
		// the first load, and that first load sends the query with no place ids set.
		initUI();
		listView.setDivider(null);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		applyPresenter = new ApplyPresenter(this);
		EventBus.getDefault().register(this);
		loadDedicatedlines(linePageQuery);

		listView.setDivider(null);
		// 点选推荐的承运商，标记选中状态并按其价格区间计算运价
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Any exception thrown in the handler, such as an out-of-range position, ends the
				// click silently.
				try {
					// Single selection: all marks are cleared before the clicked row is toggled.
					MyAdapter.clearChecked();
					adapter.notifyDataSetChanged();
					MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
					holder.companyCheck.toggle();
					// List positions run one ahead of the rows, so position - 1 indexes both the
					// checked map and lines.
					MyAdapter.getIsSelected().put(position - 1,
							holder.companyCheck.isChecked());
					selectedLine = lines.get(position - 1);
					showcity(selectedLine);
					GoodsInfo goodsInfo = SendDedicatedlineFragment.this.goodsInfo;
					try {
						// Uses the same tier search as onEventMainThread, but with no minimum-load
						// check. A quantity below every tier pair therefore gets the last tier's
						// price.
						if (goodsInfo != null) {
							List<Pricemodel> pricemodels = selectedLine.SpecialLinePriceList;
							Collections.sort(pricemodels, new ComparatorImpl());// 排序
							double tempPrice = 0;
							if (pricemodels.size() > 1) {
								for (int i = 0; i < pricemodels.size(); i++) {
									if (i < pricemodels.size() - 1) {
										if ((pricemodels.get(i).getQuantity() <= SendDedicatedlineFragment.this.goodsInfo.goodsNum)
												&& (SendDedicatedlineFragment.this.goodsInfo.goodsNum < pricemodels.get(i + 1).getQuantity())) {
											tempPrice = pricemodels.get(i).getPrice();
											break;
										}
									} else if (i == pricemodels.size() - 1) {
										tempPrice = pricemodels.get(i).getPrice();
									}
								}
							} else {
								tempPrice = pricemodels.get(0).getPrice();
							}
							double goodsnum = SendDedicatedlineFragment.this.goodsInfo.goodsNum;
							double price = goodsnum * tempPrice;
							setNetPrice(price);
							setLinePrice(price);
						}
					} catch (Exception e) {
					}

				} catch (Exception e) {
				}
			}

		});

	}

}
