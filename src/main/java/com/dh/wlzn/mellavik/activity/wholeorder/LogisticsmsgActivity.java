/*
 * Shows a truck's location history for one order. The start and end places and times come from the
 * ListData in the launching intent, and the location list is fetched for the trucker's user id.
 * init builds the request and hands it to loadLogistics, which wires the list fragment and starts
 * queryLocations. That query runs off the main thread and passes its result to showLocations on
 * the UI thread, which fills the list and closes the loading dialog. The queried flag and the
 * locations list are shared between the first load and later pull-to-refresh calls.
 */
package com.dh.wlzn.mellavik.activity.wholeorder;

import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.LocationInfos;
import com.dh.wlzn.mellavik.entity.common.Locationres;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.TruckerModel;
import com.dh.wlzn.mellavik.service.commonService.LocationInfoservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wuliumsg)
public class LogisticsmsgActivity extends BaseActivity {

    @ViewById(R.id.startplace)
    TextView startPlaceView;

    @ViewById(R.id.endplace)
    TextView endPlaceView;

    @ViewById(R.id.start_time)
    TextView startTimeView;

    @ViewById(R.id.end_time)
    TextView endTimeView;

    /**
     * The order read from the intent; its good, contact and trucker parts fill the header and the
     * location request.
     */
    private ListData listData;
    private TruckerModel trucker;
    private CommonListViewFragment<LocationInfos> listFragment;
    @Bean
    LocationInfoservice locationService;

    private Locationres locationRequest;
    /**
     * Stays false only until the first empty result or the first refresh, so the "no data" toast
     * can appear at most once, and only on the initial load.
     */
    boolean queried = false;
    /**
     * Backing list handed to the fragment; each non-empty result replaces its contents instead of
     * appending to them.
     */
    List<LocationInfos> locations = new ArrayList<LocationInfos>();

    void loadLogistics(final Locationres locationres) {
        try {

            listFragment = (CommonListViewFragment<LocationInfos>) this
                    .getSupportFragmentManager().findFragmentById(R.id.wuliu_fragment);
            listFragment.setXml(R.layout.item_wuliumsg);
            listFragment.setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<LocationInfos>() {

                @Override
                public void bindingData(CommonAdapter<LocationInfos> adapter, ViewHolder helper, LocationInfos item) {
                    helper.setText(R.id.place, item.Location);
                    helper.setText(R.id.time, item.LocationTime);
                }

                @Override
                public void onUpdateData(int page, int pageSize, boolean isTop) {
                    // The same request is sent on every refresh or load-more, whatever page and
                    // pageSize hold; a top refresh also resets the fragment's page index to 1 and
                    // empties the list first.
                    if (isTop)
                    {
                        listFragment.showIndex = 1;
                        locations.clear();
                    }
                    // Set before querying, so an empty result from a refresh never shows the
                    // toast.
                    queried = true;
                    queryLocations(locationres);
                }

                @Override
                public void onItemClick(List<LocationInfos> data, int pos, View view, long id) {
                }
            });
            queryLocations(locationres);
            listFragment.disClickXListview();
            // The dialog is shown after the query has been started; showLocations dismisses it
            // when the result arrives.
            createDialog.show();
        } catch (Exception e) {
        }
    }

    @UiThread
    void showLocations(List<LocationInfos> locationInfos) {
        // Example: the first load returns 0 items while queried is false, so the toast shows and
        // queried becomes true; a later refresh that returns 0 items skips the toast.
        if (locationInfos.size() !=0) {

            locations.clear();
            locations.addAll(locationInfos);
            listFragment.showListView(locations);
        } else if(locationInfos.size() ==0 && !queried) {
            T.show(getApplicationContext(), "没有查询到数据", 2);
            queried = true;
        }
        // Runs for both empty and non-empty results, so the fragment always leaves its loading
        // state and the dialog always closes.
        listFragment.onLoad();
        createDialog.dismiss();
    }

    @Background
    void queryLocations(Locationres locationres) {
        // The subclass runs this on a worker thread, so the network call stays off the UI thread;
        // the fetched list goes straight to showLocations.
        showLocations(locationService.getLocationInfoList(locationres, RequestHttpUtil.LocationInfo));
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("物流详情");
        listData = (ListData) getIntent().getSerializableExtra("ListData");
        // Without the extra, nothing is shown and no query starts. goodModel and trucker are used
        // without checks, so the extra must carry both; only the contact info and its end time are
        // optional.
        if (listData != null) {

            GoodModel goodModel = listData.getGoodModel();
            ContactInfo contactInfo = listData.getContactInfo();
            trucker = listData.getTruckerModel();
            startPlaceView.setText(goodModel.getStartPlace());
            startTimeView.setText(goodModel.getShipmentTimes());
            endPlaceView.setText(goodModel.getEndPlace());
            if (contactInfo != null) {
                endTimeView.setText(contactInfo.getEndTimes());
            }
            locationRequest = new Locationres();
            locationRequest.userId = trucker.getUserId();
            loadLogistics(locationRequest);

        }

    }

}
