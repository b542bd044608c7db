/*
 * Shows the user's published vehicle records in a paged list and returns the chosen one to the
 * caller. After the views are bound, init shows the dialog and fetches published cars in the
 * background; showCars then configures the list fragment on the UI thread and starts the paged
 * load, and updateList appends each page to carList. Row binding fills in route, plate, type,
 * rating, badges and photo. A row tap sends the car back as result 1001, while refresh or paging
 * goes through onUpdateData, which moves carListPage and reloads.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.wholeorder.SlideBackActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.car.TruckEnumPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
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

@EActivity(R.layout.activity_search_car_list)
public class PubCarRecordActivity extends SlideBackActivity {

    @Bean
    CarService carService;

    @ViewById
    TextView goBackView;
    CommonListViewFragment<CarEntity> listFragment;

    /**
     * Accumulates every loaded page; a refresh clears it before the new first page arrives.
     */
    List<CarEntity> carList = new ArrayList<CarEntity>();
    /**
     * Shared paging state: onUpdateData writes the page index and loadCarList reads it.
     */
    CarListPage carListPage = new CarListPage();


    @Background
    void loadCarList(CarListPage page){
        // Runs off the UI thread; the result goes to updateList, which is @UiThread, so
        // listFragment is only touched on the main thread.
        updateList(carService.getCarList(page, RequestHttpUtil.myPubCarListUrl));
    }

    @Background
    void loadMyPubCars(TruckEnumPage page, String url){

        showCars(carService.getMyPubCar(page, url));
    }

    @UiThread
    void showCars(List<CarEntity> carList){
        setupListView(carList);
    }

    void setupListView(List<CarEntity> carList){
        // listFragment is first assigned here, so updateList and the item callbacks depend on
        // setupListView having run; loadCarList is first called at the end of this method, which
        // keeps that order.
        listFragment = (CommonListViewFragment<CarEntity>) this.getSupportFragmentManager().findFragmentById(R.id.car_fragment);
        listFragment.setXml(R.layout.lsit_caritem);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<CarEntity>() {
            @Override
            public void bindingData(CommonAdapter<CarEntity> adapter, ViewHolder viewHolder, CarEntity item) {
                // Keeps the first ten characters of addtime, for example the date part of a
                // "yyyy-MM-dd HH:mm" value; a shorter string throws
                // StringIndexOutOfBoundsException.
                viewHolder.setText(R.id.pub_time, item.getAddtime().substring(0, 10));
                viewHolder.setVisible(R.id.pub_time, true);
                viewHolder.setText(R.id.carTitle, item.getStartPlace() + "-" + item.getEndPlace());
                viewHolder.setText(R.id.car_number, item.getCarNumber());
                viewHolder.setText(R.id.carType, item.getTruckType() + item.getTruckLength());
                String isCompany = (item.getIsCompany() == true ? "企业:" : "个人:");
                // Appends the metre unit unless the length equals the no-limit label, so a length
                // of "9.6" shows as the truck type, a tab and "9.6米".
                String trussLength = item.getTruckLength();
                if (!trussLength.equals("尺寸不限"))trussLength+="米";
                viewHolder.setText(R.id.carType, item.getTruckType()+"\t"+trussLength);
                viewHolder.setText(R.id.car_username, isCompany + item.getContactName());
                viewHolder.setText(R.id.loadLimit, item.getLoadLimit());
                ImageSize targetSize = new ImageSize(100, 100);
                String truckUrl = item.getTruckUrl();
                // classes must be a decimal integer string, otherwise binding throws
                // NumberFormatException; the parsed value is passed to the star view.
                int classes = Integer.parseInt(item.getClasses());
                StarView starView = (StarView) viewHolder.getView(R.id.wl_star);
                starView.setimgSize(classes);
                // Each badge sets its visibility in both branches, so what a row shows depends
                // only on the item being bound, not on the view's earlier state.
                if (item.isIsCer()){
                    viewHolder.setVisible(R.id.car_isinsurance, true);
                    viewHolder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                }else
                {
                    viewHolder.setVisible(R.id.car_isinsurance, false);
                }
                if (item.isIsAuth()){
                    viewHolder.setVisible(R.id.car_isauthentication, true);
                    viewHolder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);

                }else
                {
                    viewHolder.setVisible(R.id.car_isauthentication, false);
                }
                if (item.isIsDHStar()){
                    viewHolder.setVisible(R.id.car_isvip, true);
                    viewHolder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                }else
                {
                    viewHolder.setVisible(R.id.car_isvip, false);
                }
                DisplayImageOptions options;
                final View photoView = viewHolder.getView(R.id.carPhoto);
                // The URL is stored on the photo view before the asynchronous load starts; the
                // completion callback compares the loaded URL against this tag.
                photoView.setTag(R.id.carPhoto, truckUrl);
                if (truckUrl!=null && !truckUrl.equals("")) {
                    viewHolder.setImageResource(R.id.carPhoto,R.drawable.defaultcar1);
                    // RGB_565 uses two bytes per pixel instead of four, halving memory for the
                    // cached 100x100 decodes.
                    options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

                    // Loads asynchronously; the bitmap is set on the holder when loading
                    // completes, if the row still shows this URL.
                    ImageLoader.getInstance().loadImage(truckUrl, targetSize, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedBitmap) {
                                super.onLoadingComplete(imageUri, view, loadedBitmap);
                                if (truckUrl.equals(photoView.getTag(R.id.carPhoto))) {
                                    viewHolder.setImageBitmap(R.id.carPhoto, loadedBitmap);
                                }
                            }
                        });
                }else
                {
                    viewHolder.setImageResource(R.id.carPhoto,R.drawable.defaultcar1);
                }
            }

            @Override
            public void onItemClick(List<CarEntity> mData, int position, View view, long id) {
                listFragment.showIndex = position;
                // mData is indexed one below position: position 1 selects the first car, and
                // position 0 would throw.
                CarEntity carEntity = mData.get(position-1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("showView", "Record");
                bundle.putSerializable("cars", carEntity);
                intent.putExtras(bundle);
                // The caller receives result code 1001 with extras showView="Record" and the
                // selected car, as a Serializable, under "cars".
                PubCarRecordActivity.this.setResult(1001, intent);
                PubCarRecordActivity.this.finish();
            }

            @Override
            public void onUpdateData(int pageIndex, int pageSize, boolean isRefresh) {
                // A refresh resets showIndex to 1 and drops the accumulated cars; otherwise the
                // next page is appended to carList.
                if(isRefresh == true){
                    listFragment.showIndex = 1;
                    carList.clear();
                }
                carListPage.setPageIndex(pageIndex);
                loadCarList(carListPage);
            }
        });

        // Initial page load, using whatever page index carListPage currently holds.
        loadCarList(carListPage);
    }


    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }

    @UiThread
    void updateList(List<CarEntity> carList){
        // A null result skips the append, but listFragment.onLoad() still runs for every response.
        if(carList != null){
            this.carList.addAll(carList);
            listFragment.showListView(this.carList);
        }
        listFragment.onLoad();
    }

    @Override
    @AfterViews
    public void init(){
        setTitle("发布记录");
        TruckEnumPage tp = new TruckEnumPage();
        tp.truckEnum = 1;
        tp.pageSize = 10;
        // createDialog comes from the base activity and is shown before the background request
        // starts.
        createDialog.show();
        loadMyPubCars(tp, RequestHttpUtil.myPubCarListUrl);
    }

}
