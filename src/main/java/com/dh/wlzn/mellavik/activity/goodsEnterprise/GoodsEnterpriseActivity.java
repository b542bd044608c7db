/*
 * Shows a paged list of enterprises inside a CommonListViewFragment and opens a detail screen for
 * the row a user taps. init sets the title, calls initList to configure the fragment's row layout
 * and callbacks and start the first fetch, then copies the user's phone. fetchEnterprises asks
 * EnterpriseService for one page. showEnterprises appends the results to the shared enterprises
 * list and redraws the list. A pull-down clears the list before the next fetch, and paging only
 * changes the shared page's index. Row images load asynchronously, and boundImageUrls stops a late
 * image from landing in a recycled row.
 */
package com.dh.wlzn.mellavik.activity.goodsEnterprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.enterprise.Enterprise;
import com.dh.wlzn.mellavik.entity.page.BasePage;
import com.dh.wlzn.mellavik.service.enterprise.EnterpriseService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.activity_mainenterprise)
public class GoodsEnterpriseActivity extends BaseActivity {

    /**
     * Resolved from the fragment manager in initList; it is null before init has run.
     */
    CommonListViewFragment<Enterprise> listFragment;
    @Bean
    EnterpriseService enterpriseService;
    /**
     * Holds every page fetched so far; it is cleared only on pull-down, and the whole list is
     * passed to showListView each time.
     */
    List<Enterprise> enterprises = new ArrayList<Enterprise>();
    /**
     * Shared request state; onUpdateData sets its page index before each refetch.
     */
    BasePage page = new BasePage();
    /**
     * An empty value counts as not logged in when a row is tapped.
     */
    String userPhone = "";
    /**
     * Image url most recently bound to each row holder, so a late load only fills its own row.
     */
    final Map<ViewHolder, String> boundImageUrls = new WeakHashMap<ViewHolder, String>();

    @Background
    void fetchEnterprises(BasePage page) {
        // Runs off the UI thread; the result, which may be null, is handed to showEnterprises.
        List<Enterprise> enterprises = enterpriseService.getEnterprise(page, RequestHttpUtil.enterpriseUrl);
        showEnterprises(enterprises);
    }

    @UiThread
    void showEnterprises(List<Enterprise> enterprises) {
        // A null result appends nothing, but onLoad is still called on the list fragment.
        if (enterprises != null) {
            // Pages accumulate: a first page of 10 followed by a second of 10 leaves 20 items,
            // unless a pull-down cleared the list in between.
            this.enterprises.addAll(enterprises);
            listFragment.showListView(this.enterprises);
        }
        listFragment.onLoad();
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    void initList() {
        // Unchecked cast; the layout must hold a CommonListViewFragment under enterprise_fragment.
        listFragment = (CommonListViewFragment<Enterprise>) getSupportFragmentManager().findFragmentById(R.id.enterprise_fragment);
        listFragment.setXml(R.layout.list_enterpriseitem);
        listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Enterprise>() {
            @Override
            public void onItemClick(List<Enterprise> data, int index, View view, long id) {
                listFragment.showIndex = index;
                // The click index is one past the data position: index 1 reads data.get(0), index
                // 3 reads data.get(2).
                final Enterprise enterprise = data.get(index - 1);
                // When not logged in, the user is sent to login and this screen is closed instead
                // of opening the detail.
                if (userPhone.equals("")) {
                    T.show(getApplicationContext(), getResources().getString(R.string.loginNotice), 2);
                    startActivity(new Intent(GoodsEnterpriseActivity.this, GetClassUtil.get(LoginActivity.class)));
                    finish();
                } else {
                    Intent intent = new Intent(GoodsEnterpriseActivity.this, GetClassUtil.get(EnterpriseDetailActivity.class));
                    Bundle bundle = new Bundle();
                    // The chosen Enterprise goes to the detail screen as a Serializable extra
                    // under the key "detail".
                    bundle.putSerializable("detail", enterprise);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void bindingData(final CommonAdapter<Enterprise> adapter, final ViewHolder holder, Enterprise data) {
                holder.setText(R.id.companyName, data.getCompany());
                holder.setText(R.id.business, data.Phone);
                ImageSize imageSize = new ImageSize(100, 100);
                final String url = data.getImgUrl();
                // Records the url before the load starts; if this holder is rebound to another
                // row, its entry is overwritten and the old load's callback sees a mismatch.
                boundImageUrls.put(holder, url);
                // Shows the placeholder at once, so a reused holder does not display the previous
                // row's image while loading.
                holder.setImageResource(R.id.imgCarPic, R.drawable.iconfont_qiye);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().loadImage(url, imageSize, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        String current = boundImageUrls.get(holder);
                        // Null-safe check: a null url matches only a null entry. For example, if a
                        // holder is bound to A and then to B, and A finishes, current is B, so it
                        // returns.
                        if (url == null ? current != null : !url.equals(current)) {
                            return;
                        }
                        // A failed or empty decode falls back to the placeholder.
                        if (loadedImage != null) {
                            holder.setImageBitmap(R.id.imgCarPic, loadedImage);
                        } else {
                            holder.setImageResource(R.id.imgCarPic, R.drawable.iconfont_qiye);
                        }
                    }
                });
            }

            @Override
            public void onUpdateData(int index, int nums, boolean pullDwon) {
                // Pull-down resets showIndex to 1 and empties the list, so the fetched page
                // replaces earlier pages instead of being added to them.
                if (pullDwon) {
                    listFragment.showIndex = 1;
                    enterprises.clear();
                }
                // The index comes from the list fragment; the shared page object carries it into
                // the next fetch.
                page.setPageIndex(index);
                fetchEnterprises(page);
            }
        });
        // The first load uses whatever page index BasePage starts with.
        fetchEnterprises(page);
    }

    @AfterViews
    @Override
    protected void init() {
        setTitle("物流企业");
        initList();
        // userPhone is read only when a row is tapped, so setting it after initList still applies
        // to every click.
        userPhone = phone;
    }
}
