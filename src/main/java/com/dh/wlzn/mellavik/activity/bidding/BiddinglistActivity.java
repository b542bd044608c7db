/*
 * Screen for one goods posting that shows the goods summary at the top and, below it, a paged list
 * of bids where the owner can accept or reject each bid. init reads the goods from the launching
 * intent, fills the header, sets up the list fragment's listener and starts the first load.
 * loadBiddingList and handleBidding run their requests off the UI thread and pass results to
 * showBiddingList and showHandleResult, which run on it. goodsListPage and biddingList are shared
 * between refreshes: the page object carries the goods id and page index, and the list gathers
 * every page loaded since the last reset. Accepting a bid stores truck, price and goods in
 * TempParams and, on success, opens the pay dialog.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.PayPriceDialog;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.L;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.goods.bidding.BiddingList;
import com.dh.wlzn.mellavik.entity.goods.bidding.HandleBiding;
import com.dh.wlzn.mellavik.service.biddingService.HandleBidingService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 竞价列表Activity
 */
@EActivity(R.layout.bidding_list)
public class BiddinglistActivity extends BaseActivity {

    /**
     * 认证图标
     */
    @ViewById(R.id.bidding_isauthentication)
    ImageView authenticationIcon;
    /**
     * VIP图标
     */
    @ViewById(R.id.bidding_isvip)
    ImageView vipIcon;
    /**
     * RatingBar组件
     */
    @ViewById(R.id.wlzn_star)
    RatingBar starRating;

    /**
     * 货物照片
     */
    @ViewById(R.id.huowuPhoto)
    ImageView goodsPhoto;
    /**
     * Header star display, set from the goods classes value in init; bindingData later points this
     * same field at each row's star view, so init has to use it before initListFragment lets rows
     * be bound.
     */
    @ViewById(R.id.wl_star)
    StarView starView;

    /**
     * 货物标题
     */
    @ViewById(R.id.bidding_Title)
    TextView titleText;

    /**
     * 时间
     */
    @ViewById(R.id.bidding_time)
    TextView timeText;

    /**
     * 货物信息
     */
    @ViewById(R.id.bidding_xinxi)
    TextView infoText;

    /**
     * Shows the goods weight with the unit text appended directly, with no space between them.
     */
    @ViewById(R.id.bidding_weight)
    TextView weightText;

    /**
     * 个人昵称/公司名字
     */
    @ViewById(R.id.bidding_username)
    TextView userNameText;
    /**
     * 保险图标
     */
    @ViewById(R.id.bidding_isinsurance)
    ImageView insuranceIcon;

    /**
     * All bids loaded since the last reset; each page is appended here and the whole list is
     * handed back to the fragment every time.
     */
    List<BiddingList> biddingList = new ArrayList<>();

    /**
     * Single request object reused by every load: initListFragment sets its goods id and
     * onUpdateData sets its page index.
     */
    GoodsListPage goodsListPage = new GoodsListPage();

    @Bean
    GoodsService goodsService;

    /**
     * 货物详情
     */
    private GoodsEntity goods;

    /**
     * Copied from the goods in init and written into goodsListPage by initListFragment, so it must
     * be set before that call.
     */
    private int goodsId;

    CommonListViewFragment<BiddingList> listFragment;

    /**
     * 加载竞价列表
     */
    @Background
    void loadBiddingList(GoodsListPage goodsListPage) {
        // Runs off the UI thread; a null result still reaches showBiddingList, so the fragment is
        // told the load finished either way.
        showBiddingList(goodsService.getBiddingGoodsList(goodsListPage, RequestHttpUtil.SponsorBiddingList));
    }


    /**
     * 接受/拒绝
     */
    @Background
    void handleBidding(BiddingList biddingList, int type) {
        HandleBidingService handleBidingService = new HandleBidingService();
        HandleBiding handleBiding = new HandleBiding();
        handleBiding.setGoodsId(goods.getId());
        handleBiding.setOfferid(biddingList.getOfferId());
        // Type 0 means accept; every other value is sent as a rejection.
        if (type == 0) {
            handleBiding.setAgree(true);
        } else {
            handleBiding.setAgree(false);
        }
        showHandleResult(handleBidingService.getPriceResult(handleBiding, RequestHttpUtil.HandleBiding), type);
    }

    /**
     * 显示接受或拒绝的结果
     */
    @UiThread
    void showHandleResult(String result, int type) {
        // The fragment listener is rebuilt whatever the outcome; only an accept (type 0) shows a
        // message, and a reject shows nothing at all.
        initListFragment();
        if (type == 0) {
            // This server reply on an accept is shown to the user as a repeated-operation message,
            // any other failure as it is, and no pay dialog opens.
            if (result.equals("操作失败")) {
                T.show(getApplicationContext(), "不能重复操作", 3);
            } else if (!result.equals("操作成功")) {
                T.show(getApplicationContext(), result, 3);
            } else {
                T.show(getApplicationContext(), result, 3);
                PayPriceDialog dailog = new PayPriceDialog(this);
                dailog.setCancelable(false);
                // The title bar is removed and the window made full width and as tall as its
                // content before show is called.
                dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dailog.getWindow();
                WindowManager.LayoutParams lp = dailog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//定义高度
                window.setAttributes(lp);
                dailog.show();
            }
        }
    }

    /**
     * 显示竞价列表
     *
     * @param biddingLists 竞价列表list
     */
    @UiThread
    void showBiddingList(List<BiddingList> biddingLists) {
        // Null from the service adds nothing, but onLoad still runs so the fragment ends its load.
        if (biddingLists != null) {
            biddingList.addAll(biddingLists);
            listFragment.showListView(biddingList);
        }
        listFragment.onLoad();
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    /**
     * 初始化ListFragment
     */
    void initListFragment() {
        // Looked up on every call; the layout must hold this fragment under this id.
        listFragment = (CommonListViewFragment<BiddingList>) getSupportFragmentManager().findFragmentById(R.id.biddinglist_fragment);
        listFragment.setXml(R.layout.activity_mybiddinglist);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<BiddingList>() {

            @Override
            public void bindingData(CommonAdapter<BiddingList> adapter, ViewHolder holder, final BiddingList item) {
                L.i("msg", item.getActive() + "");
                int classes = item.getClasses();
                // Reassigns the activity's starView field to this row's star view and passes the
                // bidder's classes value to it.
                starView = (StarView) holder.getView(R.id.wl_star);
                starView.setimgSize(classes);

                // Each badge is explicitly shown with its icon or hidden on every bind, according
                // to its own flag.
                if (!item.isIsCer()) {
                    holder.setVisible(R.id.mb_isinsurance, false);
                } else {
                    holder.setVisible(R.id.mb_isinsurance, true);
                    holder.setBackgroundRes(R.id.mb_isinsurance, R.drawable.icon_ibao);
                }
                if (!item.isIsAuth()) {
                    holder.setVisible(R.id.mb_isauthentication, false);
                } else {
                    holder.setVisible(R.id.mb_isauthentication, true);
                    holder.setBackgroundRes(R.id.mb_isauthentication, R.drawable.icon_izheng);
                }
                if (!item.isIsDHStar()) {
                    holder.setVisible(R.id.mb_isvip, false);
                } else {
                    holder.setVisible(R.id.mb_isvip, true);
                    holder.setBackgroundRes(R.id.mb_isvip, R.drawable.icon_ivip);
                }

                holder.setText(R.id.company_name, item.getContactName());
                holder.setText(R.id.bidding_pctime, item.getCreatedTime());
                holder.setText(R.id.bidding_pc, "￥" + item.getPrice());

                // Active 0 shows only the refuse button and 1 only the agree button; any other
                // value changes neither, so both keep whatever visibility the row view already
                // had.
                switch (item.getActive()) {

                    case 0:
                        holder.setVisible(R.id.b_refuse, true);
                        holder.setVisible(R.id.b_agree, false);
                        break;

                    case 1:
                        holder.setVisible(R.id.b_refuse, false);
                        holder.setVisible(R.id.b_agree, true);
                        break;
                }

                holder.setOnClickListener(R.id.b_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Truck and price are stored in TempParams before the request starts, so
                        // they are already in place when the pay dialog opens after a successful
                        // accept. A truck detail's car, which the order screen takes first, is dropped.
                        TempParams.car = null;
                        TempParams.carId = item.getTruckId();
                        TempParams.shipmentfee = item.getPrice();
                        handleBidding(item, 0);
                    }
                });

                // Type 1 makes handleBidding send a rejection for this offer.
                holder.setOnClickListener(R.id.b_refuse, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleBidding(item, 1);
                    }
                });
            }

            @Override

            public void onItemClick(List<BiddingList> list, int position, View view, long id) {
                // The clicked position is saved in the fragment, and the entry is read at position
                // - 1, so position 1 opens the first bid.
                listFragment.showIndex = position;
                BiddingList bild = list.get(position - 1);
                // Only bids from individuals open the truck detail screen with their truck id and
                // price; clicking a company bid does nothing.
                if (!bild.isIsCompany()) {
                    Intent intent = new Intent(BiddinglistActivity.this, GetClassUtil.get(BiddingCardetailsActivity.class));
                    intent.putExtra("carid", bild.getTruckId());
                    intent.putExtra("price", bild.getPrice());
                    startActivity(intent);
                }
            }

            @Override
            public void onUpdateData(int showIndex, int pageSize, boolean isLoadMore) {

                // When isLoadMore is true, the kept list is emptied and the fragment's showIndex
                // is reset to 1; the page requested still comes from the showIndex argument.
                if (isLoadMore) {
                    listFragment.showIndex = 1;
                    biddingList.clear();
                }

                goodsListPage.setPageIndex(showIndex);
                loadBiddingList(goodsListPage);
            }
        });
        // goodsId must already hold the id taken from the goods in init.
        goodsListPage.setGoodsId(goodsId);
    }


    @AfterViews
    @Override
    protected void init() {
        setTitle("竞价列表");
        Intent intent = getIntent();
        // The goods must arrive as a Serializable under the key good; it is the source of every
        // header field below.
        goods = (GoodsEntity) intent.getSerializableExtra("good");
        // Kept in TempParams alongside the car id and fee that are stored when a bid is accepted.
        TempParams.goods = goods;
        titleText.setText(goods.getStartPlace() + "—" + goods.getEndPlace());
        timeText.setText(goods.getAddtime());
        // classes must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException.
        int classes = Integer.parseInt(goods.getClasses());
        weightText.setText(goods.getGoodsWeight() + goods.getUnitType());
        // The image is decoded for a 100 by 100 target, cached in memory and held as RGB_565 at
        // two bytes per pixel; a null bitmap falls back to the default goods icon.
        ImageSize imageSize = new ImageSize(100, 100);
        String url = goods.getGoodsUrl();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().loadImage(url, imageSize, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                if (bitmap != null) {
                    goodsPhoto.setImageBitmap(bitmap);
                } else {
                    goodsPhoto.setImageResource(R.drawable.icon_huowu_1);
                }
            }
        });
        starView.setimgSize(classes);
        if (!goods.isIsCer()) {
            insuranceIcon.setVisibility(View.GONE);
        } else {
            insuranceIcon.setVisibility(View.VISIBLE);
            insuranceIcon.setBackgroundResource(R.drawable.icon_ibao);
        }
        if (!goods.isIsAuth()) {
            authenticationIcon.setVisibility(View.GONE);
        } else {
            authenticationIcon.setVisibility(View.VISIBLE);
            authenticationIcon.setBackgroundResource(R.drawable.icon_izheng);
        }
        if (!goods.isIsDHStar()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.setBackgroundResource(R.drawable.icon_ivip);
        }
        // A numeric length gets the metre suffix, for example 9.6 shows as the name followed by
        // 9.6米; the no-limit text is appended as is, and a null length shows the name alone.
        String goodsTruckLength = goods.getTruckLength();
        if (goodsTruckLength != null) {
            if (!goodsTruckLength.equals("尺寸不限")) {
                infoText.setText(goods.getGoodsName() + goodsTruckLength + "米");
            } else {
                infoText.setText(goods.getGoodsName() + goodsTruckLength);
            }
        } else {
            infoText.setText(goods.getGoodsName());
        }
        // The prefix marks the poster as a company or an individual ahead of the contact name.
        String userName = "";
        if (goods.getIsCompany()) {
            userName += "企业:";
        } else {
            userName += "个人:";
        }
        userNameText.setText(userName + goods.getContactName());

        // goodsId is set before initListFragment copies it into goodsListPage, and the first load
        // then uses whatever page index the page object already holds.
        goodsId = goods.getId();
        initListFragment();
        loadBiddingList(goodsListPage);

    }
}
