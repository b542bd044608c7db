/*
 * Shows the results of a car search built on another screen. init reads the CarListPage from the
 * "carListPage" extra and hands it to the layout's list fragment. Along with it go a row binder
 * and a click handler that opens CarDetailActivity for the tapped car. The loading dialog opened
 * in init closes when a row is bound or when the setup throws.
 */
package com.mellavik.activity.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.WlznStarUtil;
import com.mellavik.entity.car.CarEntity;
import com.mellavik.entity.car.CarListPage;
import com.mellavik.service.carService.CarService;
import com.mellavik.view.adapter.CommonAdapter;
import com.mellavik.view.adapter.ViewHolder;
import com.mellavik.view.fragment.ListViewFragment;

import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description : 找车列表
 */
@EActivity(R.layout.activity_search_car_list)
public class SearchCarListActivity extends BaseActivity {

    @ViewById
    TextView goBack;
    Intent intent;
    ListViewFragment<CarEntity> listFragment;
    @Bean
    CarService carService;
    /**
     * Maps each row holder to the photo URL most recently bound to it, so late image loads can be
     * matched to the row that still wants them. Weak keys let holders drop out once they are
     * unreferenced.
     */
    private final WeakHashMap<ViewHolder, String> photoUrls = new WeakHashMap<ViewHolder, String>();

    @Click(R.id.goBack)
    void goBackClick() {
        goBack();
    }

    @Override
    @AfterViews
    public void init() {
        this.setTitle("车源列表");
        // The dialog is dismissed in bindingData, when a row is bound; the list ends it on an empty or
        // failed reply, and the catch below when the setup fails.
        createDialog.show();
        intent = getIntent();
        // The extra is cast straight to CarListPage. SearchCarActivity builds it from typed
        // criteria or from voice input.
        CarListPage page = (CarListPage) intent.getSerializableExtra("carListPage");
        showCarList(page);

    }

    void showCarList(CarListPage page) {

        try {
            // Any exception during setup is caught and logged below, which leaves the list
            // unconfigured and ends the loading dialog.
            listFragment = (ListViewFragment<CarEntity>) getSupportFragmentManager().findFragmentById(R.id.car_fragment);
            listFragment.setXml(R.layout.lsit_caritem);
            listFragment
                    .setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<CarEntity>() {

                        @Override
                        public void onItemClick(List<CarEntity> data, int position, View view, long id) {
                            // Positions from the fragment run one ahead of the data: position 1
                            // reads data.get(0).
                            CarEntity car = data.get(position - 1);
                            int idt = car.getId();
                            Intent intent = new Intent();
                            intent.putExtra("id", idt);
                            intent.setClass(SearchCarListActivity.this, GetClassUtil.get(CarDetailActivity.class));
                            startActivity(intent);
                        }

                        @Override
                        public void bindingData(
                                CommonAdapter<CarEntity> adapter,
                                final ViewHolder holder, CarEntity t) {
                            createDialog.dismiss();
                            holder.setText(R.id.carTitle, t.getStartPlace() + "-" + t.getEndPlace());
                            holder.setText(R.id.car_number, t.getCarNumber());
                            String showName = "";
                            if (t.getIsCompany()) {
                                showName = "企业:";
                            } else {
                                showName = "个人:";
                            }
                            holder.setText(R.id.car_username, showName + t.getContactName());
                            holder.setText(R.id.loadLimit, t.getLoadLimit());

                            // getClasses must parse as an int. A null star map leaves the rating
                            // as it was previously set on this holder.
                            int integral = Integer.parseInt(t.getClasses());
                            HashMap<String, String> map = WlznStarUtil.getSize(integral);
                            if (map != null) {

                                holder.setRating(R.id.wlzn_star, Integer.parseInt(map.get("size")));
                            }

                            // For each of the three badges, a grey drawable marks a false flag and
                            // a coloured one marks a true flag.
                            if (!t.isIsCer()) {
                                holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.bao_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isinsurance, R.drawable.icon_ibao);
                            }
                            if (!t.isIsAuth()) {
                                holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.zheng_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isauthentication, R.drawable.icon_izheng);
                            }
                            if (!t.isIsDHStar()) {

                                holder.setBackgroundRes(R.id.car_isvip, R.drawable.wlzx_hui);
                            } else {
                                holder.setBackgroundRes(R.id.car_isvip, R.drawable.icon_ivip);
                            }
                            ImageSize mImageSize = new ImageSize(100, 100);
                            String imageURL = t.getTruckUrl();
                            // The URL is stored even when null or empty, so the entry always
                            // reflects the latest bind. Any load still pending for the previous
                            // car on this holder then no longer matches.
                            photoUrls.put(holder, imageURL);
                            if (imageURL != null && !imageURL.equals("")) {
                                // The placeholder goes in before the asynchronous load, so a
                                // recycled row does not keep showing the previous car's photo
                                // while it waits.
                                holder.setImageResource(R.id.carPhoto, R.drawable.user_center_name);
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .cacheInMemory(true)
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .build();
                                ImageLoader.getInstance().loadImage(imageURL, mImageSize, options,
                                        new SimpleImageLoadingListener() {
                                            @Override
                                            public void onLoadingComplete(String imageUri, View view,
                                                                          Bitmap loadedImage) {
                                                super.onLoadingComplete(imageUri, view, loadedImage);

                                                // The bitmap is applied only if the holder still
                                                // wants this URI. Otherwise the result belongs to a
                                                // car the row no longer shows.
                                                if (imageUri.equals(photoUrls.get(holder))) {
                                                    holder.setImageBitmap(R.id.carPhoto, loadedImage);
                                                }
                                            }
                                        });
                            } else {
                                holder.setImageResource(R.id.carPhoto, R.drawable.user_center_name);
                            }


                        }
                    });
            listFragment.setQueryParam(carService, page, RequestHttpUtil.listCarUrl);
        } catch (Exception e) {
            Log.e("thread", e.getMessage() + e.getCause());
            createDialog.dismiss();
        }
    }
}
