/*
 * Loads one kind of statistic from the server and draws it as a pie chart of percentages. init
 * reads the statistic type and the title from the intent, shows the progress dialog and calls
 * loadStatistics. loadStatistics runs off the UI thread and picks the request for that type.
 * showStatistics then runs on the UI thread, closes the dialog, builds the chart data with setData
 * and hands it to showChart. The option buttons toggle value labels, center text and the hole, or
 * replay animations on the chart already drawn.
 */
package com.dh.wlzn.mellavik.activity.user.finished;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.user.DataStatistics;
import com.dh.wlzn.mellavik.service.userService.ExtensionService;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_statisticalchart)
public class StatisticalchartActivity extends BaseActivity implements
		OnChartValueSelectedListener {

	private int statisticType;

	@ViewById
	PieChart pieChart;

	private PieData pieData;
	private PieDataSet pieDataSet;
	private float selectionShift;
	private PieData chartData;

	@Bean
	ExtensionService extensionService;

	/**
	 * Each record becomes a slice: its Name is the label and its Number is the value at x-index i,
	 * so labels and values stay paired by position.
	 */
	private PieData setData(int count, float range,List<DataStatistics> dataStatistics) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<Integer> colors = new ArrayList<Integer>();

		Random random = new Random();

		for (int i = 0; i < dataStatistics.size(); i++) {
			xVals.add(dataStatistics.get(i).Name);
			yVals1.add(new Entry(dataStatistics.get(i).Number, i));
		}

		// y轴的集合
		pieDataSet = new PieDataSet(yVals1, "");
		// 设置饼状图之间的距离
		pieDataSet.setSliceSpace(0);
		// Twenty-six colors are given to the slices in order. The last six repeat the first six,
		// so slice 0 and slice 20 get the same gray.
		colors.add(Color.rgb(205, 205, 205));
		colors.add(Color.rgb(114, 188, 223));
		colors.add(Color.rgb(255, 123, 124));
		colors.add(Color.rgb(57, 135, 200));
		
		colors.add(Color.rgb(57, 135, 100));
		colors.add(Color.rgb(255, 182, 193));
		colors.add(Color.rgb(222, 135, 223));
		colors.add(Color.rgb(208, 135, 56));
		colors.add(Color.rgb(255, 204, 51));
		colors.add(Color.rgb(218, 165, 32));
		colors.add(Color.rgb(255, 69, 0));
		colors.add(Color.rgb(255, 215, 0));
		colors.add(Color.rgb(189, 183, 107));
		colors.add(Color.rgb(245, 222, 179));
		colors.add(Color.rgb(240, 128, 128));
		colors.add(Color.rgb(211, 211, 211));
		colors.add(Color.rgb(64, 224, 208));
		colors.add(Color.rgb(89, 224, 118));
		colors.add(Color.rgb(211, 128, 211));		
		colors.add(Color.rgb(125, 182, 169));
		colors.add(Color.rgb(205, 205, 205));
		colors.add(Color.rgb(114, 188, 223));
		colors.add(Color.rgb(255, 123, 124));
		colors.add(Color.rgb(57, 135, 200));
		
		colors.add(Color.rgb(57, 135, 100));
		colors.add(Color.rgb(255, 182, 193));
		pieDataSet.setColors(colors);
		
		// DisplayMetrics是以像素为单位衡量屏幕的尺寸
		// 把5dp转换成像素
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// px
		float px = 5 * (metrics.densityDpi / 160f);
		// Converts 5 dp to pixels by scaling with densityDpi over the 160 dpi baseline. At 480 dpi
		// this is 5 × 3 = 15 px, so a selected slice moves out by 15 px.
		selectionShift = px;
		pieDataSet.setSelectionShift(selectionShift); // 选中态多出的长度

		// 创建pieData
		pieData = new PieData(xVals, pieDataSet);
		return pieData;
	}

	private void showChart(PieChart pieChart, PieData pieData) {

		// These radii take effect only while the hole is drawn. The hole is turned off below and
		// turned on only by the btn_show_type button.
		pieChart.setHoleRadius(60f); // 半径
		// 半透明圈
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDescription("");
		// 饼状图中间可以添加文字
		pieChart.setDrawCenterText(true);

		pieChart.setDrawHoleEnabled(false);

		// 可以手动设置chart从哪个position开始画
		pieChart.setRotationAngle(90);

		// 触摸旋转
		pieChart.setRotationEnabled(true);
		// Together with the PercentFormatter set in showStatistics, each slice shows its share of
		// the total. For example, Numbers 30 and 10 show as about 75 and 25 percent.
		pieChart.setUsePercentValues(true);// 数据以百分比显示
		// 设置数据
		pieChart.setData(pieData);

		Legend mlegend = pieChart.getLegend();
		// 图例显示在饼图右侧
		mlegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mlegend.setXEntrySpace(5);
		mlegend.setYEntrySpace(3);

		pieChart.animateXY(1000, 1000); // 设置动画

	}

	@Click({ R.id.btn_show_percentage, R.id.btn_show_center_text,
			R.id.btn_anim_y, R.id.btn_anim_rotating, R.id.btn_show_type })
	void onOptionClick(View v) {
		switch (v.getId()) {
		case R.id.btn_show_percentage:
			// The buttons can be tapped before the request returns, while the chart still has no
			// data.
			if (pieChart.getData() == null)
				break;
			for (IDataSet<?> set : pieChart.getData().getDataSets())
				set.setDrawValues(!set.isDrawValuesEnabled());

			// Flags changed on the data sets are drawn only after invalidate.
			pieChart.invalidate();
			break;
		case R.id.btn_show_center_text:
			if (pieChart.isDrawCenterTextEnabled())
				pieChart.setDrawCenterText(false);
			else
				pieChart.setDrawCenterText(true);

			pieChart.invalidate();
			break;
		case R.id.btn_anim_y:

			pieChart.animateY(1400);
			break;
		case R.id.btn_anim_rotating:
			// Spins one full turn from the current angle over 1000 ms, so the chart ends at the
			// angle it started from.
			pieChart.spin(1000, pieChart.getRotationAngle(),
					pieChart.getRotationAngle() + 360, Easing.EasingOption.EaseInCubic);
			break;
		case R.id.btn_show_type:
			if (pieChart.isDrawHoleEnabled())
				pieChart.setDrawHoleEnabled(false);
			else
				pieChart.setDrawHoleEnabled(true);

			pieChart.invalidate();
			break;
		case R.id.btn_save_pic:
			pieChart.saveToPath(
					"title" + System.currentTimeMillis(), "");
			break;
		}

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	@UiThread
	void showStatistics(List<DataStatistics> dataStatistics) {
		// Dismissed before the null check, so the dialog closes even when the request returns no
		// data.
		createDialog.dismiss();
		if (dataStatistics != null) {
			/********************** 饼状图设计绘制那块功能代码 ***************************/

			int count = dataStatistics.size();
			float range = 100f;
			chartData = setData(count, range, dataStatistics);

			// Applied to the finished PieData, so the formatting covers the value label of every
			// slice.
			chartData.setValueFormatter(new PercentFormatter());
			chartData.setValueTextSize(11f); // 设置百分比的文字大小
			chartData.setValueTextColor(Color.BLACK);

			// 这才是真正设置边界
			pieChart.setExtraOffsets(5, 10, 5, 5);

			showChart(pieChart, chartData); // 显示图表
			/*****************************************************************/
		}
	}

	@Background
	void loadStatistics() {
		// statisticType values 1 to 6 choose the request. A 0, which is the default when the
		// intent has no "with" extra, or any other value matches no case, so no request is made
		// and showStatistics is not called.
		switch (statisticType) {
		case 1:// 车源运单数统计
			// This method runs in the background; showStatistics hands the result back to the UI
			// thread to draw it.
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.TruckWaybillCount));
			break;
		case 2:// 货源各起运地数量统计
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.GoodsStartPlaceCount));
			break;
		case 3:// 货源各到达地数量统计
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.GoodsEndPlaceCount));
			break;
		case 4:// 车型数量统计
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.TruckTypeCount));
			break;
		case 5:// 经营区域数量统计
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.TruckAreaCount));
			break;
		case 6:// 各专线数量统计
			showStatistics(extensionService.getDataStatistics(RequestHttpUtil.TruckRatioCount));
			break;
		}
	}

	@Click(R.id.goBack)
	void goBackClicked() {
		goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		
		// Read before loadStatistics runs, so the background switch sees the chosen type.
		statisticType = getIntent().getIntExtra("with", 0);
		setTitle(getIntent().getStringExtra("title"));
		
		// Shown here and dismissed in showStatistics once the request returns.
		createDialog.show();
		loadStatistics();
	}

}
