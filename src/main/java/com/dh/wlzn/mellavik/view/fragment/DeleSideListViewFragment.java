/*
 * Shows the user's vehicles in a slide-to-delete list, and either returns a tapped vehicle to the
 * calling activity or opens it for editing. onCreateView reads options from the host activity's
 * intent and from the fragment arguments. init then wires the adapter and listeners and starts
 * loadCarList, whose background result is handed to showCarList on the UI thread. A delete gesture
 * stores the row in selectedPosition and opens an action sheet; choosing its first entry calls
 * removeCar and drops the row locally. When the intent's disshow extra is "yes", the delete
 * listeners are cleared and removeCar sends no request.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.AddCarActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The fragment implements the list, action-sheet and dialog callbacks itself, so the same instance
 * is passed as the listener to the list view, the adapter and ActionSheet.showSheet.
 */
@EFragment
public class DeleSideListViewFragment<V> extends Fragment implements
        DialogInterface.OnCancelListener, ActionSheet.OnActionSheetSelected,
        ListViewonSingleTapUpListenner, OnDeleteListioner {
    @ViewById(R.id.listv)
    DelSlideListView listView;
    @Bean
    CarService carService;
    MyAdapter adapter;
    /**
     * Shared with the adapter, and onItemClick and onClick index into it by row position, so it
     * must stay in step with what the adapter shows.
     */
    List<CarEntity> carList = new ArrayList<CarEntity>();
    /**
     * Set by onDelete and read by onClick after the sheet closes, so it only holds a meaningful
     * row between those two calls.
     */
    int selectedPosition = 0;
    /**
     * Read from the fragment arguments; the query in init uses userId2 from the intent, not this
     * value.
     */
    private int userId;
    private int userId2;
    private String disshow;
    /**
     * Defaults to true in onCreateView, so a tap returns the vehicle unless the intent sets this
     * to false.
     */
    private boolean IsClick;
    private boolean IsSelect;
    private String showstr;

    @Background
    void loadCarList(ChildcarlistPage page, String url) {
        // The returned list may be null; showCarList handles both null and empty.
        List<CarEntity> carEntities = carService.getMyCarLIst(page, url);
        showCarList(carEntities);
    }

    @Background
    void removeCar(String id, String url) {
        // onClick reaches this method whatever disshow holds, so the check is repeated here and no
        // delete request goes out for "yes".
        if (disshow != null && disshow.equals("yes")) {
            showNoDeletePermission();
            return;
        } else {
            // The return value is not used, and onClick removes the row locally without waiting
            // for this call.
            carService.deleteCar(id, url);
        }
    }

    @UiThread
    void showCarList(List<CarEntity> carEntities) {
        // Null or empty input keeps the previously shown rows and only reports that nothing was
        // found.
        if(carEntities==null || carEntities.size() == 0){
            T.show(getActivity(), "没有查询到数据", 2);
            return;
        }
        if (carEntities != null && carEntities.size() != 0) {
            // The adapter gets this same list object, so later removals in onClick change what it
            // shows.
            this.carList = carEntities;
            adapter.setMlist(carList);
            adapter.notifyDataSetChanged();
        }

    }

    @UiThread
    void showNoDeletePermission() {
        T.show(getActivity(), "你无权删除该车辆", 2);
    }

    @SuppressLint("NewApi")
    @AfterViews
    public void init() {
        // The adapter starts with the empty carList; rows appear only when loadCarList's result
        // reaches showCarList.
        adapter = new MyAdapter(getActivity(), carList);
        ChildcarlistPage childcarlistPage = new ChildcarlistPage();
        // userId2 is 0 when the intent has no userid extra, and then setUserId is not called on
        // the page.
        if (userId2 != 0) {
            childcarlistPage.setUserId(userId2);
        }
        listView.setAdapter(adapter);
        listView.setDeleteListioner(DeleSideListViewFragment.this);
        listView.setSingleTapUpListenner(DeleSideListViewFragment.this);
        adapter.setOnDeleteListioner(DeleSideListViewFragment.this);

        listView.setDeleteListioner(null);

        // With "yes", the list view and the adapter have no listener to report a delete gesture
        // to.
        if (disshow != null && disshow.equals("yes")) {
            listView.setDeleteListioner(null);
            listView.setSingleTapUpListenner(null);
            adapter.setOnDeleteListioner(null);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                CarEntity carEntity = carList.get(pos);
                // Example: with no extras, IsClick is true, so this branch runs; the editor opens
                // only when IsClick is false and IsSelect is false.
                if (IsClick || IsSelect) {
                    // 返回所选车辆给调用方
                    String carNumber = carEntity.getCarNumber();
                    Intent intent = new Intent();
                    intent.putExtra("showView", "add_cars");
                    intent.putExtra("showData", carNumber);
                    intent.putExtra("showBiddingData", carNumber);
                    intent.putExtra("carId", carEntity.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cars", carEntity);
                    intent.putExtras(bundle);
                    // Result code 1001 carries the car number, the id and the whole CarEntity back
                    // to the caller's onActivityResult, then the host activity closes.
                    getActivity().setResult(1001, intent);
                    getActivity().finish();
                } else {
                    // 打开车辆编辑界面
                    Intent intent = new Intent();
                    intent.putExtra("IsEdit", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cars", carEntity);
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(),
                            GetClassUtil.get(AddCarActivity.class));
                    startActivity(intent);
                }
            }
        });

        // Started after all wiring, so the result can be applied to an adapter that already
        // exists.
        loadCarList(childcarlistPage, RequestHttpUtil.myCarListUrl);
    }

    @Override
    public boolean isCandelete(int position) {
        // Every position is reported as deletable; the disshow restriction is applied in init,
        // removeCar and onClick instead.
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
                // Entry 0 is the sheet's first option; selectedPosition was set by onDelete before
                // the sheet opened.
                removeCar(String.valueOf(carList.get(selectedPosition).getId()),
                        RequestHttpUtil.deleteCar);
                // The row is removed locally unless disshow is "yes", the same case in which
                // removeCar itself skips the request.
                if (disshow == null || !disshow.equals("yes")) {
                    carList.remove(selectedPosition);
                    this.listView.deleteItem();
                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dele_side_fragment, container,
                false);
        Bundle bundle = this.getArguments();
        // Most options come from the host activity's intent rather than the arguments, so they
        // reflect how that activity was started.
        Intent i = getActivity().getIntent();
        userId2 = i.getIntExtra("userid", 0);
        disshow = i.getStringExtra("disshow"); // 为"yes"时不能删除
        IsClick = i.getBooleanExtra("IsClick", true);
        IsSelect = i.getBooleanExtra("IsSelect", false);
        showstr = i.getStringExtra("show");
        if (bundle != null) {
            userId = bundle.getInt("userid", 0);
        }
        return view;
    }

    @Override
    public void onDelete(int index) {
        // Stored before the sheet opens because onClick receives only the sheet entry's index, not
        // the row.
        selectedPosition = index;
        ActionSheet.showSheet(getActivity(),
                DeleSideListViewFragment.this,
                DeleSideListViewFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSingleTapUp() {

    }
}
