/*
 * Shows the user's bidding cargo in a list fragment, switching between cargo they released and
 * cargo they took part in. The role is read from shared preferences with a default of 0, and it
 * decides what is loaded: role 5 may not load released cargo, and roles 7 and 8 may not load cargo
 * they took part in. Every load goes through showCarList. It looks up the fragment, sets the row
 * layout, installs a listener that binds rows and opens items, and then picks the server query
 * from a flag. The fragment field is only assigned inside showCarList, so that method must run
 * before the field is used directly.
 */
package com.mellavik.activity.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.goods.bidding.MyBiddingGoodsListViewFragment;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的竞价界面
 * 
 */

@EActivity(R.layout.activity_carsbinding)
public class MyBiddingActivity extends BaseActivity {

	/**
	 * Handed to the fragment as the page source for both queries.
	 */
	@Bean
	GoodsService goodService;

	/**
	 * goods_look is shown for role 5 and car_look for roles 7 and 8 when access is refused;
	 * nothing here hides either one again.
	 */
	@ViewById
	LinearLayout goods_look, car_look;// 分别对应两个变换界面

	@ViewById
	TextView mysend, myParticipatein;// 点击的字体

	/**
	 * Reassigned from the fragment manager on every showCarList call, so it is null until the
	 * first call.
	 */
	MyBiddingGoodsListViewFragment<GoodsEntity> listFragment;// 竞价货源列表

	@Override
	@AfterViews
	protected void init() {
		// 改变title
		setTitle("我的竞价");
		// 角色为5时不加载列表，只显示goods_look
		int role = (Integer) SPUtils.get(getApplicationContext(), "role", 0);
		// Any role other than 5 starts on the released list (flag 0) with a fresh page object.
		if (role != 5) {
			GoodsListPage page = new GoodsListPage();
			showCarList(page, 0);
		} else {
			// Role 5 gets no query when the screen opens; only the goods_look panel is shown.
			goods_look.setVisibility(View.VISIBLE);
		}
	}

	// 返回键
	@Click(R.id.myback)
	void Clicks() {
		goBack();
	}

	@Click({ R.id.mysend, R.id.myParticipatein })
	void Change(View v) {
		// Read again on each tap rather than kept from init.
		int role = (Integer) SPUtils.get(getApplicationContext(), "role", 0);
		switch (v.getId()) {
		case R.id.mysend:
			// 角色为5时无权查看我发布的竞价
			mysend.setTextColor(getResources().getColor(R.color.orangered));
			myParticipatein.setTextColor(getResources().getColor(R.color.black));
			GoodsListPage page = new GoodsListPage();
			if(role!=5){
				showCarList(page, 0);
			}else{
				goods_look.setVisibility(View.VISIBLE);
				List<GoodsEntity> list = new ArrayList<GoodsEntity>();
				// Flag 2 only looks up the list, rebinds the listener and shows the toast; no query
				// is issued.
				showCarList(page, 2);
				// An empty list is handed to the fragment after showCarList has rebound the
				// listener.
				listFragment.showListView(list);
			}
			break;
		case R.id.myParticipatein:
			myParticipatein.setTextColor(getResources().getColor(R.color.orangered));
			mysend.setTextColor(getResources().getColor(R.color.black));
			GoodsListPage page2 = new GoodsListPage();
			// 角色为7或8时无权查看我参与的竞价
			if(role==8||role==7){
				car_look.setVisibility(View.VISIBLE);
				List<GoodsEntity> list = new ArrayList<GoodsEntity>();
				listFragment.showListView(list);
				showCarList(page2, 2);
			}else{
				showCarList(page2, 1);
			}
			break;
		default:
			break;
		}
	}

	// 显示货源（包括我发布的，我参与的）
	void showCarList(final GoodsListPage page, final int flag) {
		// Looked up by container id on each call. The cast assumes the fragment in
		// R.id.goods_fragment is a MyBiddingGoodsListViewFragment.
		listFragment = (MyBiddingGoodsListViewFragment<GoodsEntity>) getSupportFragmentManager()
				.findFragmentById(R.id.goods_fragment);
		listFragment.setXml(R.layout.list_bidding);// list的布局
		// The anonymous listener captures flag, so clicks behave according to whichever tab last
		// called this method.
		listFragment
				.setListViewFragmentListener(new MyBiddingGoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {

					@Override
					public void onItemClick(List<GoodsEntity> list,
							int position, View view, long id) {
						// The click position is one above the list index: position 1 reads the
						// first entity.
						GoodsEntity goods = list.get(position - 1);
						Bundle bund = new Bundle();
						bund.putSerializable("good", goods);
						Intent intent = new Intent();
						intent.putExtras(bund);
						 // The whole entity goes under "good", and its id goes separately under
						 // "goodsId".
						 intent.putExtra("goodsId", goods.getId());
						// 我参与的竞价不跳转
						if (flag != 1) {
							intent.setClass(MyBiddingActivity.this,
									GetClassUtil.get(BiddinglistActivity.class));
							startActivity(intent);
						}
					}

					@Override
					public void bindingData(CommonAdapter<GoodsEntity> adapter,
							ViewHolder holder, GoodsEntity t) {

						// 只绑定竞价货源
						if (t.isCompetition()) {
							// 如果货源发布人参保，就显示通过，没参保，就显示未通过
							if (!t.isIsCer()) {
								holder.setBackgroundRes(R.id.bidding_isinsurance,
										R.drawable.bao_hui);
							} else {
								holder.setBackgroundRes(R.id.bidding_isinsurance,
										R.drawable.icon_ibao);
							}
							// 如果货源发布人认证成功，就显示通过，认证失败，就显示未通过
							if (!t.isIsAuth()) {
								holder.setBackgroundRes(
										R.id.bidding_isauthentication,
										R.drawable.zheng_hui);
							} else {
								holder.setBackgroundRes(
										R.id.bidding_isauthentication,
										R.drawable.icon_izheng);
							}
							// 如果货源发布人加入Vip，就显示通过，未加入，就显示未通过
							if (!t.isIsDHStar()) {
								holder.setBackgroundRes(R.id.bidding_isvip,
										R.drawable.wlzx_hui);
							} else {
								holder.setBackgroundRes(R.id.bidding_isvip,
										R.drawable.icon_ivip);
							}

							holder.setText(R.id.bidding_Title, t.getStartPlace()
									+ "-" + t.getEndPlace());
							holder.setText(R.id.bidding_time, t.getAddtime());

							// 信息
							String truckLen = t.getTruckLength();
							// A length of "0" is left out. Otherwise it is appended in metres,
							// e.g. "钢材" with "9.6" gives "钢材9.6米".
							if (truckLen.equals("0")) {
								holder.setText(R.id.bidding_xinxi, t.getGoodsName());
							} else {
								holder.setText(R.id.bidding_xinxi, t.getGoodsName()
										+ truckLen + "米");
							}

							// 竞价状态，为-2时不显示
							if (t.getActive() != -2) {
								switch (t.getActive()) {
								case -1:
									holder.setBackgroundRes(R.id.c_price,
											R.drawable.button_orange_default);
									holder.setText(R.id.c_price, "竞价中");
									break;
								case 0:
									holder.setBackgroundRes(R.id.c_price,
											R.drawable.button_gray_default);
									holder.setText(R.id.c_price, "竞价失败");
									break;
								case 1:
									holder.setBackgroundRes(R.id.c_price,
											R.drawable.button_green_default);
									holder.setText(R.id.c_price, "竞价成功");
									break;
								default:
									break;
								}

							} 
							String content="";
							// The prefix comes from getIsCompany and is joined directly to the
							// contact name with no space.
							if (t.getIsCompany() == true) {
								content="企业:";
							}else{
								content="个人:";
							}
							holder.setText(R.id.bidding_username, content+ t.getContactName());
						}
					}

				});
		// 获取数据
		switch (flag) {
		// 获取我发布的货源
		case 0:
			// Flags 0 and 1 differ only in the url constant; both use the same service and page.
			// Flag 2 issues no query, and any other flag does nothing.
			listFragment.setQueryParam(goodService, page,
					RequestHttpUtil.SelfRelease);
			break;
		// 我参与的货源；
		case 1:
			listFragment.setQueryParam(goodService, page,
					RequestHttpUtil.Participant);

			break;
		// 无权访问
		case 2:
			T.show(getApplicationContext(), "你无权访问", 3);
			break;
		default:
			break;
		}
	}

}
