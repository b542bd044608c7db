/*
 * Shows the current user's published goods as a paged list and, when one is tapped, hands it back
 * to the caller and closes. The flow runs across threads: init shows the progress dialog and
 * starts loadPubGoods in the background, then onGoodsLoaded runs on the UI thread and calls
 * setupListFragment. setupListFragment binds the list fragment, installs the row binder and the
 * click and paging callbacks, and requests the first page through loadGoodsList. Each
 * loadGoodsList result reaches showGoodsList on the UI thread, which appends it to goodsList and
 * redraws the fragment.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.entity.page.BasePage;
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
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_search_goods_list)
public class PubGoodsRecordActivity extends SlideBackActivity {

    /**
     * Holds every page loaded so far; showGoodsList appends to it and onUpdateData clears it on a
     * reload, so without that clear a refresh would duplicate rows.
     */
    List<GoodsEntity> goodsList = new ArrayList<>();
    /**
     * Paging state reused for every loadGoodsList request; this class changes only its page index,
     * in onUpdateData.
     */
    GoodsListPage listPage = new GoodsListPage();
    @ViewById
    TextView goBackView,zxIconView;
    /**
     * Null until setupListFragment looks it up; showGoodsList and the callbacks can only reach it
     * after that, because the first loadGoodsList is issued after the assignment.
     */
    CommonListViewFragment<GoodsEntity> listFragment;

    @Bean
    GoodsService goodsService;

    @Override
    @AfterViews
    public void init() {
        super.setTitle("发布记录");
        // Used only for the initial loadPubGoods request, with ten items per page.
        BasePage page = new BasePage();
        page.setPageSize(10);
        // Dismissed in showGoodsList, so it stays up until the first loadGoodsList answer arrives.
        createDialog.show();
        //发布记录
        loadPubGoods(page,RequestHttpUtil.selfPubGoodsUrl);
    }

    @Background
    void loadGoodsList(GoodsListPage page)
    {
        // Runs off the UI thread; the result is handed to showGoodsList, which touches views and
        // therefore runs on the UI thread.
        List<GoodsEntity> goodses = goodsService.getGoodsList(page, RequestHttpUtil.selfPubGoodsUrl);
        showGoodsList(goodses);
    }

    @Background
    void loadPubGoods(BasePage requestPage,String url)
    {
        // The fetched list reaches onGoodsLoaded, but setupListFragment does not show it; the rows
        // come from loadGoodsList.
        List<GoodsEntity> goods = goodsService.getMyPubGoodsList(requestPage,url);
        onGoodsLoaded(goods);
    }

    @UiThread
    void onGoodsLoaded(List<GoodsEntity> goods)
    {
        setupListFragment(goods);
    }

    void setupListFragment(final List<GoodsEntity> goods)
    {
        // The layout must hold a CommonListViewFragment under this id, or the cast fails.
        listFragment = (CommonListViewFragment<GoodsEntity>) getSupportFragmentManager().findFragmentById(R.id.goods_fragment);
        listFragment.setXml(R.layout.list_goodsitem);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<GoodsEntity>()
        {
            @Override
            public void bindingData(CommonAdapter<GoodsEntity> adapter, ViewHolder helper, GoodsEntity entity) {

                // Integer.parseInt throws NumberFormatException if the class string is null or not
                // a number, which would stop the row binding.
                int carClass = Integer.parseInt(entity.getClasses());

                // Rows are reused, so both branches set the visibility; otherwise a reused row
                // would keep the previous item's icon. The three badges below follow the same
                // rule.
                if(entity.IsSpecial==1){
                    helper.setVisible(R.id.zx_icon,true);
                }
                else{
                    helper.setVisible(R.id.zx_icon, false);
                }
                //车级别
                ((StarView) helper.getView(R.id.wl_star)).setimgSize(carClass);

                if(entity.IsSpecial==1){
                    helper.setVisible(R.id.zx_icon,true);
                }

                //是否保险
                //保险，认证，VIP
               if(!entity.isIsCer()){
                   helper.setVisible(R.id.goods_isinsurance, false);
                }else{
                   helper.setVisible(R.id.goods_isinsurance, true);
                   helper.setBackgroundRes(R.id.goods_isinsurance, R.drawable.icon_ibao);
                }

                if(!entity.isIsAuth()){
                    helper.setVisible(R.id.goods_isauthentication,false);
                }else{
                    helper.setVisible(R.id.goods_isauthentication, true);
                    helper.setBackgroundRes(R.id.goods_isauthentication, R.drawable.icon_izheng);
                }

                if(!entity.isIsDHStar()){
                    helper.setVisible(R.id.goods_isvip,false);
                }else{
                    helper.setVisible(R.id.goods_isvip, true);
                    helper.setBackgroundRes(R.id.goods_isvip, R.drawable.icon_ivip);
                }

                // Keeps the first ten characters of the add time; a shorter or null string throws
                // here.
                helper.setText(R.id.pub_time, entity.getAddtime().substring(0, 10));
                helper.setVisible(R.id.pub_time, true);

                helper.setText(R.id.placeTitle, entity.getStartPlace() + "-" + entity.getEndPlace());

                helper.setText(R.id.goods_name, entity.getGoodsName());//货物名称
                // Prefixes the contact name with a company or person label, e.g. a company contact
                // shows "企业:" followed by the name.
                String personOrCompany = entity.getIsCompany() ? ("企业:") : ("个人:");

                helper.setText(R.id.car_username,personOrCompany + entity.getContactName());//联系人
                // toString on the weight throws a NullPointerException if the weight is null.
                helper.setText(R.id.loadLimit,entity.getGoodsWeight().toString());//货物重量
                helper.setText(R.id.unitType,entity.getUnitType());
                //加载图片
                ImageSize imageSize = new ImageSize(100,100);
                final View photoView = helper.getView(R.id.carPhoto);
                // Tags the view with the URL it should show; because the image loads
                // asynchronously, the tag is compared again when the bitmap arrives.
                photoView.setTag(entity.getGoodsUrl());
                final String url = entity.getGoodsUrl();
                if (url!=null && !url.equals("")){
                    DisplayImageOptions optionsSmallImg = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().loadImage(url,imageSize,optionsSmallImg,
                            new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
                                    super.onLoadingComplete(imageUri, view,bitmap);
                                    // If the row was rebound to another item while loading, its
                                    // tag now holds a different URL and this stale bitmap is
                                    // dropped.
                                    if (url.equals(photoView.getTag())) {
                                        helper.setImageBitmap(R.id.carPhoto, bitmap);
                                    }
                                }
                            });
                }else {
                    // A null or empty URL shows the bundled default picture instead.
                    helper.setImageResource(R.id.carPhoto, R.drawable.defaultgood1);
                }
            }
            @Override
            public void onItemClick(final List<GoodsEntity> goodsEntityList, final int showIndex,View view, long id)
            {
                listFragment.showIndex = showIndex;
                // Treats showIndex as one-based: showIndex 1 selects element 0 of the list.
                GoodsEntity goodsEntity = goodsEntityList.get(showIndex - 1);
                Intent intent = new Intent();

                Bundle bundle=new Bundle();
                bundle.putString("showView", "Record");
                bundle.putSerializable("goods" , goodsEntity);

                // The "zhuanxian" extra tells the receiver whether the item is special ("show2")
                // or not ("show1").
                if(goodsEntity.IsSpecial==1){
                    intent.putExtra("zhuanxian", "show2");
                }
                else{
                    intent.putExtra("zhuanxian", "show1");
                }
                intent.putExtras(bundle);
                // The item leaves the screen two ways, as result code 1001 for the caller and as
                // an EventBus post for subscribers, before the activity closes.
                setResult(1001, intent);
                EventBus.getDefault().post(goodsEntity);
                finish();
            }

            @Override
            public void onUpdateData(int pageIndex, int totalCount, boolean reload) {
                // A reload resets the selected index and empties goodsList so the pages that
                // follow start a fresh list.
                if(reload)
                {
                    listFragment.showIndex = 1;
                    goodsList.clear();
                }
                listPage.setPageIndex(pageIndex);
                loadGoodsList(listPage);
            }
        });
        // Requests the first page with the default listPage once the listener is in place.
        loadGoodsList(listPage);
    }

    @Click(R.id.goBack)
    void onGoBackClick()
    {
        goBack();
    }

    @UiThread
    void showGoodsList(List<GoodsEntity> goods)
    {
        // Dismissed even when the request returned null, so a failed load does not leave the
        // dialog up.
        createDialog.dismiss();
        if(goods != null)
        {
            goodsList.addAll(goods);
            listFragment.showListView(goodsList);
        }
        // Called on both paths, so the fragment learns that the request ended even when nothing
        // was added.
        listFragment.onLoad();
    }
}
