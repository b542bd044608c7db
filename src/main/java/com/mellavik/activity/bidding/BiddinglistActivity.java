/*
 * Shows one goods listing, read from the "good" extra, as a header of route, time, star rating,
 * badge icons, cargo text and contact, and lists the bids on it through a list fragment fed by
 * GoodsService. Agree and refuse buttons on each bid row call Handle, which sends the decision on
 * a background thread. showHandle then reloads the list on the UI thread, shows the reply as a
 * toast, and opens PayPriceDialog after a successful agree. Clicks store the last bid acted on in
 * bidlist, and an agree also writes its truck id and price into static TempParams fields, as init
 * does with the goods.
 */
package com.mellavik.activity.bidding;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.dialog.PayPriceDialog;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.L;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.TempParams;
import com.mellavik.entity.goods.GoodsEntity;
import com.mellavik.entity.goods.GoodsListPage;
import com.mellavik.entity.goods.bidding.BiddingList;
import com.mellavik.entity.goods.bidding.HandleBiding;
import com.mellavik.service.biddingService.HandleBidingService;
import com.mellavik.service.goodsService.GoodsService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.bidding_list)
public class BiddinglistActivity extends BaseActivity{
	
	@ViewById
	TextView bidding_username,bidding_time,bidding_Title,bidding_xinxi;
	
	@ViewById
	RatingBar wlzn_star;
	
	@ViewById
	ImageView bidding_isauthentication,bidding_isvip,bidding_isinsurance;
	
	@Bean
	GoodsService goodService;
	
	MyBiddingListViewFragment<BiddingList> listFragment;
	
	private BiddingList bidlist;
	
	private GoodsEntity goods;
	
	private int goodsId;
	
	
	/**
	 * Requires the "good" extra to be present. getClasses must parse as an int, or parseInt throws
	 * NumberFormatException.
	 */
	@Override
	@AfterViews
	protected void init() {
		setTitle("竞价列表");
		Intent intent = getIntent();
        goods = (GoodsEntity) intent.getSerializableExtra("good");
        // A static field, so the goods stays reachable after this activity ends.
        TempParams.goods=goods;
        bidding_Title.setText(goods.getStartPlace()+"—"+goods.getEndPlace());
        bidding_time.setText(goods.getAddtime());
        int integral=Integer.parseInt(goods.getClasses());
		// When getSize returns null, the rating bar keeps its layout default. Otherwise the map's
		// "size" string becomes the star count.
		HashMap<String,String> map =WlznStarUtil.getSize(integral);
		if(map!=null){
			int size=Integer.parseInt(map.get("size"));
			wlzn_star.setRating(size);
		}
		if(!goods.isIsCer()){
			bidding_isinsurance.setBackgroundResource(R.drawable.bao_hui);
		}else{
			bidding_isinsurance.setBackgroundResource(R.drawable.icon_ibao);
		}
		if(!goods.isIsAuth()){
			bidding_isauthentication.setBackgroundResource(R.drawable.zheng_hui);
		}else{
			bidding_isauthentication.setBackgroundResource(R.drawable.icon_izheng);
		}
		if(!goods.isIsDHStar()){
			bidding_isvip.setBackgroundResource(R.drawable.wlzx_hui);
		}else{
			bidding_isvip.setBackgroundResource(R.drawable.icon_ivip);
		}
		String truckLen = goods.getTruckLength();
		// A truck length of exactly "0" is left out. Any other value is appended, so name X with
		// length 9.6 shows "X9.6米".
		if (truckLen.equals("0")) {
			bidding_xinxi.setText(goods.getGoodsName());
		} else {
			bidding_xinxi.setText(goods.getGoodsName()+truckLen+"米");
		}
		String	showName = goods.getIsCompany() ? "企业:" : "个人:";
		bidding_username.setText(showName+goods.getContactName());
        // Must be read before showList, which copies this field into the query. It is -1 when the
        // extra is absent.
        goodsId = intent.getIntExtra("goodsId", -1);
        showList();
	}
	
	@Click(R.id.title_back_button)
	void Click(){
		goBack();
	}
	
	/**
	 * Called from init and again from showHandle, so each call repeats the whole setup (layout,
	 * listener and query) on the same fragment.
	 */
	void showList(){
		listFragment = (MyBiddingListViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.biddinglist_fragment);
		listFragment.setXml(R.layout.activity_mybiddinglist);
		listFragment
				.setListViewFragmentListener(new MyBiddingListViewFragment.ListViewFragmentListener<BiddingList>() {
					@Override
					public void onItemClick(List<BiddingList> list, int position,
							android.view.View view, long id) {
						// Click positions are one ahead of the list, so position 1 maps to element
						// 0.
						BiddingList data = list.get(position - 1);
						// Only bids from non-company bidders open the truck detail screen, which
						// gets the truck id and offered price. Clicking a company bid does
						// nothing.
						if(!data.isIsCompany()){
							Intent intent = new Intent(BiddinglistActivity.this, GetClassUtil.get(BiddingCardetailsActivity.class));
							intent.putExtra("carid", data.getTruckId());
							intent.putExtra("price", data.getPrice());
							startActivity(intent);
						}
					}

					@Override
					public void bindingData(CommonAdapter<BiddingList> adapter,
							ViewHolder holder, final BiddingList t) {
						L.i("msg",t.getActive()+"");
						int integral=t.getClasses();
						HashMap<String,String> map =WlznStarUtil.getSize(integral);
						if(map!=null){
							
							holder.setRating(R.id.wlzn_star,Integer.parseInt(map.get("size")));
						}
						if(!t.isIsCer()){
							holder.setBackgroundRes(R.id.mb_isinsurance, R.drawable.bao_hui);
						}else{
							holder.setBackgroundRes(R.id.mb_isinsurance, R.drawable.icon_ibao);
						}
						if(!t.isIsAuth()){
							holder.setBackgroundRes(R.id.mb_isauthentication, R.drawable.zheng_hui);
						}else{
							holder.setBackgroundRes(R.id.mb_isauthentication, R.drawable.icon_izheng);
						}
						if(!t.isIsDHStar()){
							holder.setBackgroundRes(R.id.mb_isvip, R.drawable.wlzx_hui);
						}else{
							holder.setBackgroundRes(R.id.mb_isvip, R.drawable.icon_ivip);
						}
						holder.setText(R.id.company_name,t.getContactName());
						holder.setText(R.id.bidding_pctime,t.getCreatedTime());
						holder.setText(R.id.bidding_pc,"￥"+t.getPrice());
						
						// Active 0 shows only refuse and active 1 shows only agree. Any other
						// value leaves both buttons as the reused row view last had them.
						switch (t.getActive()) {
						case 0:
							holder.setVisible(R.id.b_refuse, true);
							holder.setVisible(R.id.b_agree, false);
							break;
						case 1:
							holder.setVisible(R.id.b_refuse, false);
							holder.setVisible(R.id.b_agree, true);
							break;
						}
						
						// Each listener captures this row's bid t, so a click acts on the bid
						// bound here even after scrolling.
						holder.setOnClickListener(R.id.b_agree, new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								bidlist=t;
								TempParams.carId=t.getTruckId();
								TempParams.shipmentfee=t.getPrice();
								Handle(t,0);
							}
						});
						holder.setOnClickListener(R.id.b_refuse, new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								bidlist=t;
								Handle(t,1);
							}
						});
					}
				});
		GoodsListPage uiData = new GoodsListPage();
		uiData.setGoodsId(goodsId);
		listFragment.setQueryParam(goodService,uiData,RequestHttpUtil.SponsorBiddingList);
	}
	
	/**
	 * Runs off the UI thread. Method 0 means agree and any other value means refuse. The goods id
	 * comes from the "good" extra, not from goodsId, and the service's reply string is handed to
	 * showHandle.
	 */
	@Background
	void Handle(BiddingList t,int method){//0 agree
		HandleBidingService s=new HandleBidingService();
		HandleBiding hand=new HandleBiding();
		hand.setGoodsId(goods.getId());
		hand.setOfferid(t.getOfferId());
		if(method==0){
			hand.setAgree(true);
		}else{
			hand.setAgree(false);
		}
		String handle =s.getPriceResult(hand, RequestHttpUtil.HandleBiding);
		showHandle(handle, method);
	}
	
	/**
	 * Back on the UI thread, this reloads the list, shows the server reply as a toast, then opens
	 * the payment dialog once an agree succeeded.
	 */
	@UiThread
	void showHandle(String handle, int method){
		this.showList();
		T.show(getApplicationContext(), handle, 3);
		// The payment dialog opens only for an agree whose reply is exactly "操作成功". A refuse or
		// any other reply stops after the reload and the toast.
		if (method != 0 || !handle.equals("操作成功")) {
			return;
		}
		PayPriceDialog dialog = new PayPriceDialog(this);
		dialog.setCancelable(false);
		// Android requires window features to be requested before the dialog's content is shown,
		// so this comes before show().
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = dialog.getWindow();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width =WindowManager.LayoutParams.MATCH_PARENT;// 设置dialog的宽度为当前手机屏幕的宽度
		params.height =WindowManager.LayoutParams.WRAP_CONTENT;
		w.setAttributes(params);
		dialog.show();
	}
}
