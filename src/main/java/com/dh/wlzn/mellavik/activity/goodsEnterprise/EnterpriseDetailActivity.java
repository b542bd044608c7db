/*
 * Shows one enterprise's company name, phone, introduction and picture, and opens goods or vehicle
 * searches filtered by that enterprise's userId. init picks the data source from the intent: with
 * no "showdeatil" extra it reads the Enterprise passed as "detail"; with "show" it takes the
 * "userId" extra and calls loadEnterpriseDetail, which fetches in the background and hands a
 * non-empty list to showEnterprise on the UI thread. Whichever path runs stores userId, and both
 * click handlers copy it into their search page objects.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.car.SearchCarListActivity;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsListActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarListPage;
import com.dh.wlzn.mellavik.entity.enterprise.Enterprise;
import com.dh.wlzn.mellavik.entity.enterprise.EnterpriseDetail;
import com.dh.wlzn.mellavik.entity.goods.GoodsListPage;
import com.dh.wlzn.mellavik.service.enterprise.EnterpriseService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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

@EActivity(R.layout.enterprise_detail)
public class EnterpriseDetailActivity extends BaseActivity {

    @ViewById
    TextView companyName;
    @ViewById
    TextView phone;
    @ViewById
    TextView introduce;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    TextView goodsButton;
    @ViewById
    TextView carsButton;
    @ViewById
    StarView starView;
    @ViewById
    ImageView enterpriseImage;
    @Bean
    EnterpriseService enterpriseService;
    /**
     * 0 until init or showEnterprise sets it; in the "show" path a click before the fetch returns
     * sends the "userId" extra, or 0 if that extra was missing.
     */
    int userId;
    List<Enterprise> enterpriseList = new ArrayList<>();
    EnterpriseDetail enterpriseDetail = new EnterpriseDetail();

    /**
     * A null or empty list leaves the screen as init left it, with no message shown.
     */
    @Background
    void loadEnterpriseDetail(final EnterpriseDetail enterpriseDetail, final String url) {
        List<Enterprise> list = enterpriseService.getEnterpriseDetail(enterpriseDetail, url);
        if (list != null && list.size() != 0) {
            showEnterprise(list);
        }
    }

    /**
     * Only the first element is displayed; any further entries are ignored.
     */
    @UiThread
    void showEnterprise(List<Enterprise> enterpriseList) {
        this.userId = enterpriseList.get(0).getUserId();
        this.companyName.setText(enterpriseList.get(0).getCompany());
        this.phone.setText(enterpriseList.get(0).Phone);
        this.introduce.setText(enterpriseList.get(0).getIntroduce());
        this.getImage(enterpriseList.get(0).getImgUrl(), enterpriseImage);
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.btnGoods)
    void onGoodsClick() {
        // The page carries this enterprise's userId and the fixed GoodsStateEnum value 2,
        // serialized under the key "goodsListPage" for the search screen.
        GoodsListPage goodsListPage = new GoodsListPage();
        goodsListPage.UserId = userId;
        goodsListPage.GoodsStateEnum = 2;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsListPage", goodsListPage);
        intent.putExtras(bundle);
        intent.setClass(this, GetClassUtil.get(SearchGoodsListActivity.class));
        startActivity(intent);
    }

    @Click(R.id.btnCars)
    void onCarsClick() {
        // Same pattern as the goods button, using key "carListPage" and TruckEnum 2.
        CarListPage carListPage = new CarListPage();
        carListPage.UserId = userId;
        carListPage.TruckEnum = 2;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carListPage", carListPage);
        intent.putExtras(bundle);
        intent.setClass(this, GetClassUtil.get(SearchCarListActivity.class));
        startActivity(intent);
    }

    /**
     * Loads through the shared ImageLoader with memory caching and RGB_565, which uses 2 bytes per
     * pixel instead of 4 for ARGB_8888. On completion the bitmap is shown, or the drawable
     * iconfont_qiye when loading yields no bitmap.
     */
    @Override
    public void getImage(String enImageUrl, final ImageView imageView) {
        if (enImageUrl == null && imageView != null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().loadImage(enImageUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                super.onLoadingComplete(imageUri, view, bitmap);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.iconfont_qiye);
                }
            }
        });
    }

    @Override
    @AfterViews
    protected void init() {
        this.title.setText("企业详情");
        String getData = this.getIntent().getStringExtra("showdeatil");
        Enterprise enterprise = (Enterprise) this.getIntent().getSerializableExtra("detail");
        this.title.setText("企业详情");
        // This branch requires the "detail" extra to be an Enterprise; if it is absent, enterprise
        // is null and the first field access throws.
        if (getData == null) {
            this.companyName.setText(enterprise.getCompany());
            this.phone.setText(enterprise.Phone);
            this.getImage(enterprise.getImgUrl(), enterpriseImage);
            this.introduce.setText(enterprise.getIntroduce());
            this.userId = enterprise.getUserId();
        } else if (getData.equals("show")) {
            // Defaults to 0 when the extra is missing, and that 0 is then sent as the lookup key.
            this.userId = this.getIntent().getIntExtra("userId", 0);
            this.enterpriseDetail.setUserId(userId);
            this.loadEnterpriseDetail(this.enterpriseDetail, RequestHttpUtil.enterpriseUrl);
        }
    }
}
