/*
 * Shows a paged list of goods matching a search page passed in the starting Intent under
 * "goodsListPage". init() shows the loading dialog, resets the page to 1 and calls initList, which
 * sets the list fragment's row layout and callbacks and triggers the first fetch. fetchGoods
 * queries the service in the background and hands the result to showGoods on the UI thread, which
 * appends it to goodsList and ends the fragment's loading state. Paging and refresh come back
 * through onUpdateData, which reuses and mutates the same page object.
 */
package com.dh.wlzn.mellavik.activity.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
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

/**
 * 客户端 我查找到的货源
 */
@EActivity(R.layout.activity_search_goods_list)
public class SearchGoodsListActivity extends BaseActivity {

    @Bean
    GoodsService goodsService;

    @ViewById
    TextView goBackView;

    com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment<GoodsEntity> listFragment;
    Intent intent;
    /**
     * Accumulates every page fetched since the last clearAll refresh; each non-empty page re-shows
     * this whole list, not just the new rows.
     */
    List<GoodsEntity> goodsList = new ArrayList<GoodsEntity>();
    GoodsListPage page = new GoodsListPage();
    /**
     * Keeps the no-goods notice from repeating. It can appear only for the first load, because
     * onUpdateData sets this flag before every later fetch, so paging or refreshing past the end
     * shows nothing.
     */
    boolean noGoodsNotified = false;

    void initList(final GoodsListPage param){
        try{
            // Any exception in this setup, such as a missing fragment, is swallowed by the catch
            // below, and no fetch is made.
            listFragment = (CommonListViewFragment<GoodsEntity>) getSupportFragmentManager().findFragmentById(R.id.goods_fragment);
            listFragment.setXml(R.layout.list_goodsitem);
            listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<GoodsEntity>() {
                @Override
                public void bindingData(CommonAdapter<GoodsEntity> adapter, final ViewHolder viewHolder, GoodsEntity model) {
                    //请求成功 关闭加载对话框
                    createDialog.dismiss();

                    viewHolder.setText(R.id.placeTitle, model.getStartPlace()+ "-" + model.getEndPlace());
                    // classes is parsed as a base-10 int and used as the star count.
                    int cla = Integer.parseInt(model.getClasses());

                    StarView starView = (StarView) viewHolder.getView(R.id.wl_star);
                    starView.setimgSize(cla);
                    if (!model.isIsCer()){
                        viewHolder.setVisible(R.id.goods_isinsurance, false);
                    } else {
                        viewHolder.setVisible(R.id.goods_isinsurance, true);
                        viewHolder.setBackgroundRes(R.id.goods_isinsurance, R.drawable.icon_ibao);
                    }
                    if (!model.isIsAuth()){
                        viewHolder.setVisible(R.id.goods_isauthentication, false);
                    } else {
                        viewHolder.setVisible(R.id.goods_isauthentication, true);
                        viewHolder.setBackgroundRes(R.id.goods_isauthentication, R.drawable.icon_izheng);
                    }
                    if (!model.isIsDHStar()){
                        viewHolder.setVisible(R.id.goods_isvip, false);
                    } else {
                        viewHolder.setVisible(R.id.goods_isvip, true);
                        viewHolder.setBackgroundRes(R.id.goods_isvip, R.drawable.icon_ivip);
                    }
                    viewHolder.setText(R.id.goods_name, model.getGoodsName());
                    String entType = (model.getIsCompany())?"企业:":"个人:";
                    viewHolder.setText(R.id.car_username, entType+ model.getContactName());
                    viewHolder.setText(R.id.loadLimit, model.getGoodsWeight().toString());
                    viewHolder.setText(R.id.unitType, model.getUnitType());
                    ImageSize targetImageSize = new ImageSize(100, 100);
                    String uriString = model.getGoodsUrl();
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                    // A fresh token per bind marks which load owns the photo view. When a recycled
                    // row is rebound before its image arrives, the tag no longer matches and the
                    // late bitmap is dropped.
                    final Object imageToken = new Object();
                    viewHolder.getView(R.id.carPhoto).setTag(R.id.carPhoto, imageToken);
                    ImageLoader.getInstance().loadImage(uriString, targetImageSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (viewHolder.getView(R.id.carPhoto).getTag(R.id.carPhoto) != imageToken) {
                                return;
                            }
                            // A completed load with no bitmap falls back to the default goods
                            // image.
                            if (loadedImage != null){
                                viewHolder.setImageBitmap(R.id.carPhoto, loadedImage);
                            }
                            else{
                                viewHolder.setImageResource(R.id.carPhoto, R.drawable.default_goods);
                            }
                        }
                    });
                }

                @Override
                public void onItemClick(List<GoodsEntity> m, int position, View vew, long id) {

                    // m is indexed at position-1, so position 1 maps to the first goods item; for
                    // example, tapping position 3 opens m.get(2).
                    listFragment.showIndex = position;
                    GoodsEntity goodsEntity = m.get(position-1);
                    int goodsId = goodsEntity.getId();
                    Intent i = new Intent();
                    i.putExtra("id",goodsId);
                    i.putExtra("userid",goodsEntity.UserId);
                    Bundle mBundle = new Bundle();
                    // The whole entity is passed as a Serializable extra alongside the separate id
                    // and userid extras.
                    mBundle.putSerializable("goodsentity", goodsEntity);
                    i.putExtras(mBundle);
                    i.setClass(SearchGoodsListActivity.this, GetClassUtil.get(GoodsDetailActivity.class));
                    startActivity(i);
                }

                @Override
                public void onUpdateData(int pageIndex, int pageSize, boolean clearAll) {
                    // A clearAll refresh empties the accumulated list before fetching, so the new
                    // first page is not appended to the old rows.
                    if (clearAll) {
                        listFragment.showIndex = 1;
                        goodsList.clear();
                    }
                    // The shared param object is mutated in place, so the page index and size
                    // carry over to the next call.
                    param.setPageIndex(pageIndex);
                    param.setPageSize(pageSize);
                    noGoodsNotified = true;
                    fetchGoods(param);
                }
            });

            fetchGoods(param);

        }catch (Exception ex){
        }
    }

    @UiThread
    void showGoods(List<GoodsEntity> goodsEntityList){

        // An empty page leaves goodsList and the list view unchanged. A failed fetch (null) adds
        // nothing and shows no notice; the service showed its error.
        if (goodsEntityList != null && goodsEntityList.size() != 0) {
            // 保存货源列表
            goodsList.addAll(goodsEntityList);
            listFragment.showListView(goodsList);
        } else if (goodsEntityList != null) {
            if (noGoodsNotified == false) {
                com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), getString(R.string.goods_searchNoGoods_notice), 2);
                noGoodsNotified = true;
            }
        }
        // onLoad and dismiss run for every outcome, including null and empty results, so the
        // loading state ends either way.
        listFragment.onLoad();
        createDialog.dismiss();
    }

    @Background
    void fetchGoods(GoodsListPage searchPage) {
        // This local list shadows the goodsList field and holds only this page's result; showGoods
        // appends it to the field.
        List<GoodsEntity> goodsList = goodsService.getGoodsList(searchPage, RequestHttpUtil.searchGoodsUrl);

        showGoods(goodsList);
    }

    @Click(R.id.goBack)
    void handleGoBack()
    {
        goBack();
    }

    @AfterViews
    @Override
    public void init() {
        //获取上个Activity传递的参数
        intent = this.getIntent();

        // The caller must put a GoodsListPage under "goodsListPage". Its page index is forced to
        // 1, so the list starts at the first page whatever the caller set.
        GoodsListPage param = (GoodsListPage)intent.getSerializableExtra("goodsListPage");
        setTitle("货源列表");

        //开始加载
        createDialog.show();
        param.setPageIndex(1);
        initList(param);
    }
}
