/*
 * Shows the user's cars in a swipe-to-delete list and removes a row once the user confirms in an
 * action sheet. init builds the adapter over carList, registers this activity as the delete and
 * tap listener, then calls loadCars, which fetches the list and passes it to showCars. onDelete
 * stores the swiped row in selectedPosition and opens the sheet. onClick with choice 0 removes
 * that row from carList and from the list view.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.adapter.MyAdapter;
import com.dh.wlzn.mellavik.view.deleSide.ActionSheet;
import com.dh.wlzn.mellavik.view.deleSide.DelSlideListView;
import com.dh.wlzn.mellavik.view.deleSide.ListViewonSingleTapUpListenner;
import com.dh.wlzn.mellavik.view.deleSide.OnDeleteListioner;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_manage_car)
public class ManagerCarActivityBack extends BaseActivity implements DialogInterface.OnCancelListener,
        ActionSheet.OnActionSheetSelected, ListViewonSingleTapUpListenner, OnDeleteListioner {
    MyAdapter adapter;
    DelSlideListView listView;
    @Bean
    CarService carService;
    @ViewById(R.id.title)
    TextView titleView;
    @ViewById(R.id.goBack)
    TextView goBackView;

    /**
     * Starts empty so the adapter made in init has a list before the fetch returns; showCars later
     * replaces it.
     */
    List<CarEntity> carList = new ArrayList<CarEntity>();

    /**
     * Row index set by onDelete and read by onClick; the sheet must be opened through onDelete for
     * it to match the swiped row.
     */
    int selectedPosition = 0;

    @Background
    void loadCars(ChildcarlistPage page, String url) {
        showCars(carService.getMyCarLIst(page, url));
    }

    @UiThread
    void showCars(List<CarEntity> list) {
        // carList and the adapter must share one list, because onClick removes from carList and
        // relies on notifyDataSetChanged to show the change.
        carList = list;
        adapter.setMlist(list);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        titleView.setText("车辆管理");
        listView = (DelSlideListView) findViewById(R.id.listv);
        // The adapter is created over the empty list before loadCars runs, so showCars always has
        // an adapter to update.
        adapter = new MyAdapter(this, carList);
        listView.setAdapter(adapter);
        listView.setDeleteListioner(this);
        listView.setSingleTapUpListenner(this);
        adapter.setOnDeleteListioner(this);

        ChildcarlistPage page = new ChildcarlistPage();
        // A fresh page object with no fields set is passed, so the service's own paging defaults
        // decide which cars come back.
        loadCars(page, RequestHttpUtil.myCarListUrl);
    }

    @Override
    public boolean isCandelete(int position) {
        // Every row may be swiped for deletion.
        return true;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case 0:
                // For example, onDelete(3) followed by choice 0 removes the fourth car from
                // carList, then from the list view.
                carList.remove(selectedPosition);
                listView.deleteItem();
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

    }

    @Override
    public void onDelete(int position) {
        selectedPosition = position;
        ActionSheet.showSheet(this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSingleTapUp() {

    }

}
