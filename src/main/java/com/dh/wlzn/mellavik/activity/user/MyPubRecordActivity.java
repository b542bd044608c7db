/*
 * Shows the user's own published truck or cargo listings in a list fragment, and opens detail or
 * publish screens from it. init reads the stored role and picks the first tab: roles 7 and 8 get
 * the cargo list, and roles 5 and 6 get the truck list. Each tab click rebuilds its fragment,
 * which queries the matching service on a background thread. The result comes back on the UI
 * thread, where a row binder and click handler are attached before the list is shown. currentTab,
 * set by init and the tab clicks, decides which publish screen the publish button opens.
 */
package com.dh.wlzn.mellavik.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.CarDetailActivity;
import com.dh.wlzn.mellavik.activity.car.SendCarActivity;
import com.dh.wlzn.mellavik.activity.goods.GoodsDetailActivity;
import com.dh.wlzn.mellavik.activity.goods.SendgoodsActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.TruckEnumPage;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.GoodsListViewFragment;
import com.dh.wlzn.mellavik.view.fragment.ListViewFragment;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 
 * @Description:个人中心－我的发布
 */
@EActivity(R.layout.activity_mypub) public class MyPubRecordActivity extends SlideBackActivity {

    //车,货物
    @ViewById(R.id.cars) TextView carTab;
    @ViewById(R.id.goods) TextView goodsTab;
    /**
     * Publish button; its handler checks the stored role against currentTab before opening a
     * publish screen.
     */
    @ViewById(R.id.qued) TextView quedTab;
    @ViewById(R.id.zx_icon) TextView specialIcon;//特价
    //车源，货源
    @ViewById(R.id.view_cars) View carsView;
    @ViewById(R.id.view_goods) View goodsView;
    @Bean GoodsService goodsService;
    @Bean CarService carService;
    /**
     * 0 means the truck tab and 1 the cargo tab; only onPublishClick reads it.
     */
    int currentTab = 0;
    int pageNumber = 0;
    /**
     * Replaced by a new instance on every cargo tab switch; bindGoodsList works on whichever
     * instance is current when the data arrives.
     */
    GoodsListViewFragment<GoodsEntity> goodsListFragment;
    ListViewFragment<CarEntity> carListFragment;
    @Override
    @AfterViews
    protected void init(){
        setTitle("我的发布");
        // The role comes from shared preferences with 0 as the default and goes through toString
        // and valueOf, so a stored non-numeric value throws NumberFormatException. A role outside
        // 5 to 8, including the default 0, matches no case, and no list is loaded.
        int role = Integer
                .valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
        switch(role)
        {
            // Cargo-only roles: the truck tab stops taking clicks, and the cargo tab is coloured
            // as selected before its list is built.
            case 7:
            case 8:
                carTab.setClickable(false);
                currentTab = 1;
                new BasePage().setPageSize(10);
                goodsTab.setTextColor(getResources().getColor(R.color.orangered));
                carTab.setTextColor(getResources().getColor(R.color.black));
                InitGoodsFragment();
                break;
            // Role 5 has no break, so after the cargo tab is disabled it runs the role 6 branch
            // and loads trucks; role 6 keeps both tabs clickable.
            case 5:
                goodsTab.setClickable(false);
            case 6:
                new BasePage().setPageSize(10);
                InitCarFragment();
                break;
        }
    }
    /**
     * Creates a new ListViewFragment from the class that GetClassUtil returns, puts it in
     * main_content, and starts the background load of the user's truck listings with page size 10.
     * If instantiation throws, the exception is only printed and carListFragment keeps its
     * previous value.
     */
    private void InitCarFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            carListFragment =(ListViewFragment<CarEntity>) GetClassUtil.get(ListViewFragment.class).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The first insertion into main_content uses add and records it in fragmentAdded; later
        // calls replace whatever fragment is there.
        if(fragmentAdded)
            transaction.replace(R.id.main_content, carListFragment);
        else {
            transaction.add(R.id.main_content, carListFragment);
            fragmentAdded=true;
        }
        transaction.commit();
        TruckEnumPage page=new TruckEnumPage();
        page.pageSize = 10;
        // The load runs on a worker thread and returns through showCarList, so the fragment's
        // layout, listener and data are set after this method returns.
        loadCarList(page, RequestHttpUtil.myPubCarListUrl);
    }
    //是否添加fragment
    boolean fragmentAdded =false;
    /**
     * Does the same steps as InitCarFragment for the cargo list, but always calls replace and
     * never reads or sets fragmentAdded. The load uses a BasePage of size 10 against the
     * self-published cargo URL.
     */
    private void InitGoodsFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
            goodsListFragment =(GoodsListViewFragment<GoodsEntity>) GetClassUtil.get(GoodsListViewFragment.class).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        transaction.replace(R.id.main_content, goodsListFragment);
        transaction.commit();
        BasePage page=new BasePage();
        page.setPageSize(10);
        loadGoodsList(page, RequestHttpUtil.selfPubGoodsUrl);
    }
    /**
     * The subclass override runs this body on a background executor, so the blocking service call
     * stays off the UI thread; showCarList then switches back to the UI thread.
     */
    @Background
    void loadCarList(TruckEnumPage page,String url){
        List<CarEntity> list = carService.getMyPubCar(page, url);
        showCarList(list);
    }
    @Background
    void loadGoodsList(BasePage page,String url){
        List<GoodsEntity> list = goodsService.getMyPubGoodsList(page, url);
        showGoodsList(list);
    }
    //车源列表
    @UiThread
    void showCarList(List<CarEntity> list) {
        bindCarList(list);
    }

    /**
     * Sets the row layout and the per-row binder on the current truck fragment, then hands it the
     * list; carListFragment must already be assigned by InitCarFragment.
     */
    void bindCarList(List<CarEntity> list){
        carListFragment.setXml(R.layout.lsit_caritem);
        carListFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {
            /**
             * 注意：图片数据部分，需要根据ImageLoader加载进行处理
             */
            @Override public void bindingData(CommonAdapter<CarEntity> adapter, ViewHolder holder, CarEntity detail) {
                // Only the first ten characters of the add time are shown, so the value must be at
                // least ten characters long or substring throws.
                holder.setText(R.id.pub_time, detail.getAddtime().substring(0, 10));
                holder.setVisible(R.id.pub_time, true);

                holder.setText(R.id.carTitle, detail.getStartPlace() + "-" + detail.getEndPlace());
                holder.setText(R.id.car_number, detail.getCarNumber());

                // The class value must parse as a plain integer or parseInt throws; the number is
                // passed to the row's StarView.
                int classes = Integer.parseInt(detail.getClasses());
                StarView starView = (StarView) holder.getView(R.id.wl_star);
                starView.setimgSize(classes);

                //车源添加资质图标
                if(!detail.isIsCer())
                    holder.setVisible(R.id.car_isinsurance, false);
                else {
                    // Each badge sets its visibility in both branches, so a reused holder never
                    // keeps a badge from an earlier item.
                    holder.setVisible(R.id.car_isinsurance, true);
                    holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                }
                if(!detail.isIsAuth())
                    holder.setVisible(R.id.car_isauthentication, false);
                else {
                    holder.setVisible(R.id.car_isauthentication, true);
                    holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
                }
                if(!detail.isIsDHStar())
                    holder.setVisible(R.id.car_isvip, false);
                else {
                    holder.setVisible(R.id.car_isvip, true);
                    holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                }
                //车辆类型
                String carType = detail.getTruckType();
                //车长
                String truckLenght = detail.getTruckLength();
                // Any length except the literal "尺寸不限" gets the prefix and unit added; for example
                // "9.6" is shown as "长9.6米".
                if(!truckLenght.equals("尺寸不限"))
                    truckLenght = "长" + truckLenght + "米";
                holder.setText(R.id.carType, carType + "  " + truckLenght);

                // The company flag picks which prefix goes before the contact name.
                String zjName = detail.getIsCompany() ? "企业:" : "个人:";
                holder.setText(R.id.car_username, zjName + detail.getContactName());
                holder.setText(R.id.loadLimit, detail.getLoadLimit());
                //获取远程图片
                int width = 100;
                int height = 100;
                ImageSize imageSize = new ImageSize(width, height);
                String photoUrl = detail.getTruckUrl();

                // Only null falls back to the default picture; any non-null URL is passed to
                // ImageLoader.
                if (photoUrl != null) {
                    // The image is cached in memory, the view is cleared before loading so an old
                    // bitmap never shows during the fetch, and it is decoded as RGB_565, which
                    // uses two bytes per pixel.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(photoUrl, (ImageView) holder.getView(R.id.carPhoto), options, new SimpleImageLoadingListener() {
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.setImageBitmap(R.id.carPhoto, loadedImage);
                        }
                    });
                }else {
                    // Cancelling any pending load for this ImageView first keeps an earlier row's
                    // image from arriving over the default picture.
                    ImageLoader.getInstance().cancelDisplayTask((ImageView) holder.getView(R.id.carPhoto));
                    holder.setImageResource(R.id.carPhoto, R.drawable.default_car);
                }
            }

            @Override public void onItemClick(List<CarEntity> detailList, int position, View view, long id) {
                // The list position is off by one from detailList; for example, position 1 opens
                // element 0.
                CarEntity detail =  detailList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("id", detail.getId());
                intent.putExtra("userid", detail.getUserId());
                //我的发布－－车源详情
                intent.putExtra("disButton", 1);
                intent.setClass(MyPubRecordActivity.this, GetClassUtil.get(CarDetailActivity.class));
                startActivity(intent);
            }
        });
        carListFragment.showListView(list);
    }

   @Click(R.id.goBack) void onBackClick() {
        goBack();
    }

    @UiThread
    void showGoodsList(List<GoodsEntity> list) {
        bindGoodsList(list);
    }

    /**
     * Toggles the indicator views and rebuilds the truck fragment, so each click reloads the list
     * through carService, even when the truck tab is already selected.
     */
    @Click(R.id.cars) void onCarTabClick() {
        currentTab = 0;
        carsView.setVisibility(View.VISIBLE);
        goodsView.setVisibility(View.INVISIBLE);
        InitCarFragment();
    }
    /**
     * 绑定数据
     */
    void bindGoodsList(List<GoodsEntity> list){
        // Works like bindCarList for cargo rows, and also sets the special-price icon, the goods
        // name, the weight and its unit.
        goodsListFragment.setXml(R.layout.list_goodsitem);
        goodsListFragment.setListViewFragmentListener(new GoodsListViewFragment.ListViewFragmentListener<GoodsEntity>() {
            /**
             * 注意：图片数据部分，需要根据ImageLoader加载进行处理
             */
            @Override public void bindingData(CommonAdapter<GoodsEntity> adapter, ViewHolder holder, GoodsEntity detail) {

                holder.setText(R.id.pub_time, detail.getAddtime().substring(0, 10));
                holder.setVisible(R.id.pub_time, true);

                holder.setText(R.id.placeTitle, detail.getStartPlace() + "-" + detail.getEndPlace());
                detail.getTruckLength();
                int classes = Integer.parseInt(detail.getClasses());
                StarView starView = (StarView) holder.getView(R.id.wl_star);
                starView.setimgSize(classes);

                //货源添加资质图标
                if (!detail.isIsCer())
                    holder.setVisible(R.id.goods_isinsurance, false);
                else {
                    holder.setVisible(R.id.goods_isinsurance, true);
                    holder.setBackgroundRes(R.id.goods_isinsurance, R.drawable.icon_ibao);
                }
                if (!detail.isIsAuth())
                    holder.setVisible(R.id.goods_isauthentication, false);
                else {
                    holder.setVisible(R.id.goods_isauthentication, true);
                    holder.setBackgroundRes(R.id.goods_isauthentication, R.drawable.icon_izheng);
                }
                if (!detail.isIsDHStar())
                    holder.setVisible(R.id.goods_isvip, false);
                else {
                    holder.setVisible(R.id.goods_isvip, true);
                    holder.setBackgroundRes(R.id.goods_isvip, R.drawable.icon_ivip);
                }
                //是否特价
                if (detail.IsSpecial == 1)
                    holder.setVisible(R.id.zx_icon, true);
                else
                    holder.setVisible(R.id.zx_icon, false);

                //货物名称
                holder.setText(R.id.goods_name, detail.getGoodsName());
                String zjName = detail.getIsCompany() ? "企业:" : "个人:";
                holder.setText(R.id.car_username, zjName + detail.getContactName());
                // toString is called on the weight, so getGoodsWeight must not return null here.
                holder.setText(R.id.loadLimit, detail.getGoodsWeight().toString());//重量
                holder.setText(R.id.unitType, detail.getUnitType()); //重量单位

                //获取远程图片
                int width = 100;
                int height = 100;
                ImageSize imageSize = new ImageSize(width, height);
                String photoUrl = detail.getGoodsUrl();
                // Unlike the truck rows, an empty URL also falls back to the default goods
                // picture.
                if (photoUrl != null && !photoUrl.equals("")) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .resetViewBeforeLoading(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();

                    ImageLoader.getInstance().displayImage(photoUrl, (ImageView) holder.getView(R.id.carPhoto), options, new SimpleImageLoadingListener() {
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.setImageBitmap(R.id.carPhoto, loadedImage);
                        }
                    });
                } else {
                    ImageLoader.getInstance().cancelDisplayTask((ImageView) holder.getView(R.id.carPhoto));
                    holder.setImageResource(R.id.carPhoto, R.drawable.default_goods);
                }
            }

            @Override public void onItemClick(List<GoodsEntity> detailList, int position, View view, long id) {
                // Uses the same one-off position mapping as the truck list.
                GoodsEntity detail = detailList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("id", detail.getId());
                intent.putExtra("userid", detail.UserId);
                //我的发布－－货源详情
                intent.putExtra("disButton",1);
                intent.setClass(MyPubRecordActivity.this, GetClassUtil.get(GoodsDetailActivity.class));
                startActivity(intent);
            }
        });

        goodsListFragment.showListView(list);
    }
    /**
     * Toggles the indicator views and rebuilds the cargo fragment, reloading the list through
     * goodsService on each click.
     */
    @Click(R.id.goods) void onGoodsTabClick() {
        currentTab = 1;
        carsView.setVisibility(View.INVISIBLE);
        goodsView.setVisibility(View.VISIBLE);
        InitGoodsFragment();
    }
    /**
     * Reads the role again on each click. On the truck tab, roles 7 and 8 get a toast instead of
     * SendCarActivity. On the cargo tab only role 5 is refused. For example, role 6 on tab 1 opens
     * SendgoodsActivity.
     */
    @Click(R.id.qued) void onPublishClick(){
        int role = Integer
                .valueOf(SPUtils.get(getApplicationContext(), "role", 0).toString());
        if(currentTab==0){
            if(role!=7&&role!=8)
                startActivity(new Intent(getApplicationContext(), GetClassUtil.get(SendCarActivity.class)));
            else{
                T.show(getApplicationContext(),"你没有权限发布车源",2);
            }
        }else {
            if (role==5)
                T.show(getApplicationContext(),"你没有权限发布货源",2);
            else{
                startActivity(new Intent(getApplicationContext(),GetClassUtil.get(SendgoodsActivity.class)));
            }
        }
    }
}
