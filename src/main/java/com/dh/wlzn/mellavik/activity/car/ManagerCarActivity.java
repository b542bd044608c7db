/*
 * Shows the car list screen: sets the title, reads filter extras from the starting intent, shows
 * the add button unless a disshow extra is given, and builds a ChildcarlistPage limited to a user
 * id when one is passed. The list itself is held by the fragment at R.id.dele_fragment, and
 * onRestart asks that fragment to reload.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.car.CarEntity;
import com.dh.wlzn.mellavik.entity.page.child.ChildcarlistPage;
import com.dh.wlzn.mellavik.service.carService.CarService;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;
import com.dh.wlzn.mellavik.view.fragment.DeleSideListViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_manage_car)
public class ManagerCarActivity extends BaseActivity {

    private String show;
    private boolean IsClick;
    private boolean IsSelect;

    @ViewById(R.id.title)
    TextView titleView;

    @ViewById
    TextView backView;

    @ViewById
    TextView addView;

    List<CarEntity> carList = new ArrayList<CarEntity>();
    int pageIndex = 0;

    @Bean
    CarService carService;
    List<CarEntity> selectedCars = new ArrayList<CarEntity>();
    boolean isLoading = false;
    DeleSideListViewFragment<CarEntity> sideListFragment;
    private CommonListViewFragment<CarEntity> listFragment2;
    private ChildcarlistPage pages;

    /**
     * The first call only looks up and stores the fragment. Each later call, such as the one from
     * onRestart, calls init() on the stored fragment instead.
     */
    void refreshList(final ChildcarlistPage page) {
        FragmentManager fm = getSupportFragmentManager();
        if (sideListFragment == null) {
            sideListFragment = (DeleSideListViewFragment<CarEntity>) fm.findFragmentById(R.id.dele_fragment);
        } else {
            sideListFragment.init();
        }
    }

    @AfterViews
    @Override
    protected void init() {
        //默认标题
        titleView.setText("车辆列表");

        //接受其他类的传入参数
        Intent intent = getIntent();
        // 0 is the default and means no user filter; see the check below.
        int userid = intent.getIntExtra("userid", 0);
        show = intent.getStringExtra("disshow");
        IsClick = intent.getBooleanExtra("IsClick", true);
        IsSelect = intent.getBooleanExtra("IsSelect", false);

        // A caller hides the add button by passing any disshow value, even an empty one.
        if (show == null) {
            //显示添加按钮
            addView.setVisibility(View.VISIBLE);
            addView.setText("添加");
        }
        //获取车辆信息
        pages = new ChildcarlistPage();
        // With userid 0 the page keeps whatever user id ChildcarlistPage starts with.
        if (userid != 0) {
            pages.setUserId(userid);
        }
        refreshList(pages);
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.addView)
    void onAddCarClicked() {
        Intent intent = new Intent();
        intent.setClass(this, GetClassUtil.get(AddCarActivity.class));
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list when the user comes back, for example after adding a car through
        // onAddCarClicked.
        refreshList(pages);
    }
}
