/*
 * Shows a paged list of goods open for bidding, filtered by the start city passed in the intent.
 * init builds the query page and calls initListFragment, which sets up row binding, clicks and
 * paging on the list fragment and then starts the first load. loadGoods fetches off the main
 * thread and hands the result to showGoods, which appends it to goodsList and redraws on the UI
 * thread. goodsList is shared across pages and cleared only on refresh. A one-time guide dialog is
 * shown after the first non-empty load.
 */
package com.dh.wlzn.mellavik.activity.bidding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.dialog.GuidDialog;
import com.dh.wlzn.mellavik.activity.goods.GoodsMainActivity;
import com.dh.wlzn.mellavik.activity.goods.bidding.BiddingxqActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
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

@EActivity(R.layout.activity_bidding_list)
public class GoodsBiddingActivity extends SlideBackActivity {
    /**
     * Found in initListFragment; showGoods uses it, so it must be set before any load result
     * arrives.
     */
    CommonListViewFragment<GoodsEntity> listFragment;
    @Bean
    GoodsService goodsService;
    @ViewById
    TextView title;
    /**
     * Holds every page loaded so far; each showGoods passes this same list to the fragment.
     */
    List<GoodsEntity> goodsList = new ArrayList<>();
    GoodsListPage listPage = new GoodsListPage();
    @ViewById(R.id.layout_msg)
    LinearLayout msgLayout;
    @ViewById(R.id.layout_send)
    LinearLayout sendLayout;
    @ViewById(R.id.bidding_msg)
    TextView  msgText;
    @ViewById(R.id.bidding_send)
    TextView  sendText;
    @ViewById(R.id.msg_img)
    ImageView msgImage;
    @ViewById(R.id.send_img)
    ImageView sendImage;
    private String city;
    private int cityId;

    @Override
    @AfterViews
    protected void init() {
        title.setText("货源竞价");
        GoodsListPage goodsListPage = new GoodsListPage();
        // A missing extra gives 0, which leaves the start place unset.
        cityId = getIntent().getIntExtra("cityid", 0);
        city = getIntent().getStringExtra("city");
        if (cityId != 0) {
            goodsListPage.setStartPlaceId(cityId);
        }
        // Requires the "city" extra. This check runs after the cityId one, so the nationwide label
        // forces the id back to 0 even when a cityId was given.
        if (city.equals("全国")) {
            goodsListPage.setStartPlaceId(0);
        }
        // Limits the query to auction goods.
        goodsListPage.setiSAuction(true);
        // The local page, not the listPage field, is the one paging mutates later.
        initListFragment(goodsListPage);
    }
    private void showTip() {
        // The flag is cleared before the dialog shows, so later loads that still pass the check in
        // showGoods do not open it again.
        SPUtils.put(getApplicationContext(),"biddingTip",  false);
        final GuidDialog dialog = new GuidDialog(this, R.style.Dialog_Fullscreen);
        dialog.setXML(R.layout.popwindow_main, 2, new GuidDialog.DismissListener() {
            @Override
            public void dialogDismiss() {
                dialog.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Pins the dialog at the origin and stretches it to fill the screen.
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
    }
    @Click({R.id.layout_msg,R.id.layout_send})
    void onTabClick(View v) {
        // Each tab first restyles both tabs to mark itself as selected, then navigates.
        switch (v.getId()){
            case R.id.layout_msg:
                msgImage.setImageResource(R.drawable.bidding_xiaoxi);
                sendImage.setImageResource(R.drawable.bidding_fabu);
                msgLayout.setBackgroundResource(R.color.ebule);
                sendLayout.setBackgroundResource(R.color.white);
                msgText.setTextColor(getResources().getColor(R.color.white));
                sendText.setTextColor(getResources().getColor(R.color.ebule));
                Intent msgIntent=new Intent(this, GetClassUtil.get(MyBiddingActivity.class)  );
                startActivity(msgIntent);
                break;
            case R.id.layout_send:
                msgImage.setImageResource(R.drawable.bubble_icon_b);
                sendImage.setImageResource(R.drawable.in_icon_w);
                msgLayout.setBackgroundResource(R.color.white);
                sendLayout.setBackgroundResource(R.color.ebule);
                sendText.setTextColor(getResources().getColor(R.color.white));
                msgText.setTextColor(getResources().getColor(R.color.ebule));
                // The preference must hold an Integer or the cast fails. An unset role reads as 0,
                // which passes the role != 5 check below.
                int role = (Integer) SPUtils.get(getApplicationContext(), "role", 0);
                if (role!=5) {
                    Intent sendInten = new Intent();
                    sendInten.putExtra("goodsBidding", "bidding");
                    sendInten.setClass(this, GetClassUtil.get(GoodsMainActivity.class));
                    startActivity(sendInten);
                }
                break;
        }
    }

    /**
     * The page object is captured by the listener and reused: onUpdateData overwrites its page
     * index on every scroll or refresh.
     */
    void initListFragment(final GoodsListPage page) {
        listFragment = (CommonListViewFragment<GoodsEntity>) getSupportFragmentManager().findFragmentById(R.id.goods_fragment);
        listFragment.setXml(R.layout.list_bidding);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<GoodsEntity>() {
            @Override
            public void bindingData(CommonAdapter<GoodsEntity> adapter, final ViewHolder holder, final GoodsEntity entity) {
                final ImageView photoView = (ImageView) holder.getView(R.id.huowuPhoto);
                // Rows are recycled, so each bind tags the photo view with a new token. The async
                // image callback drops any bitmap whose token no longer matches. For example, if a
                // row is rebound to item B before item A's image arrives, A's bitmap is discarded.
                final Object imageToken = new Object();
                photoView.setTag(R.id.huowuPhoto, imageToken);
                // Only competition entities get their row filled in; other entities leave the
                // row's views untouched.
                if (entity.isCompetition()) {
                    // Role 8 hides the price button, but the click listener is still attached.
                    if (((Integer) SPUtils.get(getApplicationContext(), "role", 0)) == 8) {
                        holder.setVisible(R.id.c_price, false);
                    }
                    holder.setOnClickListener(R.id.c_price, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("good", entity);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(GoodsBiddingActivity.this, GetClassUtil.get(BiddingxqActivity.class));
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.bidding_Title, entity.getStartPlace() + "-" + entity.getEndPlace());
                    holder.setText(R.id.bidding_time, entity.getAddtime());
                    holder.setText(R.id.bidding_weight, entity.getGoodsWeight() + entity.getUnitType());
                    /**
                     * 判断货物的标签
                     */
                    if (!entity.isIsCer()) {
                        holder.setVisible(R.id.bidding_isinsurance, false);
                    } else {
                        holder.setVisible(R.id.bidding_isinsurance, true);
                        holder.setBackgroundRes(R.id.bidding_isinsurance, R.drawable.icon_ibao);
                    }
                    if (!entity.isIsAuth()) {
                        holder.setVisible(R.id.bidding_isauthentication, false);
                    } else {
                        holder.setVisible(R.id.bidding_isauthentication, true);
                        holder.setBackgroundRes(R.id.bidding_isauthentication, R.drawable.icon_izheng);
                    }
                    if (!entity.isIsDHStar()) {
                        holder.setVisible(R.id.bidding_isvip, false);
                    } else {
                        holder.setVisible(R.id.bidding_isvip, true);
                        holder.setBackgroundRes(R.id.bidding_isvip, R.drawable.icon_ivip);
                    }
                    // Classes must be a numeric string; anything else throws NumberFormatException
                    // during binding.
                    int goodsClass = Integer.parseInt(entity.getClasses());
                    StarView starView = (StarView) holder.getView(R.id.wl_star);
                    starView.setimgSize(goodsClass);
                    // A null length shows the goods name alone. The literal "尺寸不限" is appended
                    // without a unit, and any other value gets "米". For example, "钢材" with "9.6"
                    // gives "钢材9.6米".
                    String length = entity.getTruckLength();
                    if (length != null) {
                        if (!length.equals("尺寸不限")) {
                            holder.setText(R.id.bidding_xinxi, entity.getGoodsName() + length + "米");
                        } else {
                            holder.setText(R.id.bidding_xinxi, entity.getGoodsName() + length);
                        }
                    } else {
                        holder.setText(R.id.bidding_xinxi, entity.getGoodsName());
                    }
                    String name = entity.getContactName();
                    boolean isCompany = entity.getIsCompany();
                    // Prefixes the contact name with a company or personal label.
                    if (isCompany) {
                        name = "企业:" + name;
                    } else {
                        name = "个人:" + name;
                    }
                    holder.setText(R.id.bidding_username, name);
                    // Decodes to about 100x100 in RGB_565, which uses two bytes per pixel, and
                    // keeps the result in the memory cache.
                    ImageSize mImageSize = new ImageSize(100, 100);
                    String image = entity.getGoodsUrl();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().loadImage(image, mImageSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (photoView.getTag(R.id.huowuPhoto) != imageToken) {
                                return;
                            }
                            // A null bitmap falls back to the default goods image.
                            if (loadedImage != null) {
                                holder.setImageBitmap(R.id.huowuPhoto, loadedImage);
                            } else {
                                holder.setImageResource(R.id.huowuPhoto, R.drawable.default_goods);
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemClick(List<GoodsEntity> list, int position, View view, long rowId) {
                // The click position runs one ahead of the list index, so position 1 maps to
                // list.get(0).
                listFragment.showIndex = position;
                GoodsEntity goodsItem = list.get(position - 1);
                String contactName = goodsItem.getContactName();
                Object trueName = SPUtils.get(getApplicationContext(), "TrueName", "");
                // Compares against the saved "TrueName" (default ""). A match shows a toast and
                // opens nothing.
                if (contactName.equals(trueName)) {
                    /**
                     * 自己不能与自己进行交易
                     */
                    T.show(getApplicationContext(), "不能与自己交易", 2);
                } else {
                    // The detail screen gets both the whole entity and its id.
                    int id = goodsItem.getId();
                    GoodsEntity good = list.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("good", good);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.putExtra("id", id);
                    intent.setClass(GoodsBiddingActivity.this, GetClassUtil.get(BiddingxqActivity.class));
                    startActivity(intent);
                }
            }

            @Override
            public void onUpdateData(int pageIndex, int pageSize, boolean isRefresh) {
                // A refresh resets the selected index and empties the shared list, so the new
                // first page replaces the old data instead of being appended to it.
                if (isRefresh) {
                    listFragment.showIndex = 1;
                    goodsList.clear();
                }
                page.setPageIndex(pageIndex);
                loadGoods(page);
            }
        });
        // The first load runs before any page index is set, so it uses the page's default.
        loadGoods(page);
    }


    /**
     * Runs on a background thread through the generated subclass; the service result goes straight
     * to showGoods.
     */
    @Background
    void loadGoods(GoodsListPage page) {
        showGoods(goodsService.getGoodsList(page, RequestHttpUtil.searchGoodsUrl));
    }

    @UiThread
    void showGoods(List<GoodsEntity> goods) {
        // A null result adds nothing, but onLoad still runs so the fragment stops its loading
        // state.
        if (goods != null) {
            goodsList.addAll(goods);
            listFragment.showListView(goodsList);
            /*第一次是否提示*/
            if ((boolean)SPUtils.get(getApplicationContext(),"biddingTip",true)&&goodsList.size()>0){
                showTip();
            }
        }
        listFragment.onLoad();
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }
}
