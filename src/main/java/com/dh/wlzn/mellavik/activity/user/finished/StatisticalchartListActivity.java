/*
 * Statistics menu screen: tapping one of six labelled rows opens the chart screen with a numeric
 * statistic code and that row's text as the chart title. The annotations bind the view fields to
 * their ids and route the row and back clicks before init runs, and init only sets the screen
 * title.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation ties this class to its layout; the fields below are filled from the matching ids
 * before init is called.
 */
@EActivity(R.layout.activity_statisticalchart_list)
public class StatisticalchartListActivity extends BaseActivity {
    @ViewById(R.id.TruckWaybillCount)
    TextView waybillCountText;
    @ViewById(R.id.GoodsStartPlaceCount)
    TextView startPlaceCountText;
    @ViewById(R.id.GoodsEndPlaceCount)
    TextView endPlaceCountText;
    @ViewById(R.id.TruckTypeCount)
    TextView truckTypeCountText;
    @ViewById(R.id.TruckAreaCount)
    TextView truckAreaCountText;
    @ViewById(R.id.TruckRatioCount)
    TextView truckRatioCountText;

    @AfterViews
    @Override
    protected void init() {
        setTitle("统计");
    }

    @Click({R.id.TruckWaybillCount, R.id.GoodsStartPlaceCount, R.id.GoodsEndPlaceCount, R.id.TruckTypeCount,
            R.id.TruckAreaCount, R.id.TruckRatioCount})
    void onStatisticClick(View view) {
        Intent intent = new Intent();
        // Each row sends its own code from 1 to 6 under "with"; for example a tap on
        // GoodsEndPlaceCount sends with=3 and a title equal to that row's current text. A view id
        // with no case starts nothing.
        switch (view.getId()) {
            case R.id.TruckWaybillCount:    //按运单量统计
                intent.putExtra("with", 1);
                intent.putExtra("title", waybillCountText.getText().toString());
                // The launched class comes from GetClassUtil.get, given
                // StatisticalchartActivity.class, not from a class named here directly.
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
            case R.id.GoodsStartPlaceCount:    //按发货地统计
                intent.putExtra("with", 2);
                intent.putExtra("title", startPlaceCountText.getText().toString());
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
            case R.id.GoodsEndPlaceCount:    //按到货地统计
                intent.putExtra("with", 3);
                intent.putExtra("title", endPlaceCountText.getText().toString());
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
            case R.id.TruckTypeCount:    //按运货车型统计
                intent.putExtra("with", 4);
                intent.putExtra("title", truckTypeCountText.getText().toString());
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
            case R.id.TruckAreaCount:    //按运货区域统计
                intent.putExtra("with", 5);
                intent.putExtra("title", truckAreaCountText.getText().toString());
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
            case R.id.TruckRatioCount:    //按配货率统计
                intent.putExtra("with", 6);
                intent.putExtra("title", truckRatioCountText.getText().toString());
                intent.setClass(this, GetClassUtil.get(StatisticalchartActivity.class));
                startActivity(intent);
                break;
        }
    }

    @Click(R.id.goBack)
    void onBackClick() {
        // Delegates to the goBack method inherited from BaseActivity.
        goBack();
    }
}
