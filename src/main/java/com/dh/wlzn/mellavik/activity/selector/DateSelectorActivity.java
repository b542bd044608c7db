/*
 * Lets the user pick a date, and optionally an hour, from two list fragments and returns the pick
 * to the caller. init reads the state and insurance extras and fills the date list from
 * DateUtils.getDatePeriod, passing 15 when state is nonzero and 5 otherwise. The 24-hour list
 * appears only with insurance. Choices collect in selections under key 0 for the date and key 1
 * for the hour. Without insurance a date tap finishes at once; otherwise the hour tap does, and
 * finishThis parses the date label and returns display text plus a formatted date.
 */
package com.dh.wlzn.mellavik.activity.selector;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.DateUtils;
import com.dh.wlzn.mellavik.service.commonService.CarTypeSizeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.ListViewFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_car_type_size)
public class DateSelectorActivity<V> extends BaseActivity {

        @ViewById
        TextView titleView;
        @ViewById
        TextView backView;
        @ViewById
        LinearLayout insuranceLayout;
        @Bean
        CarTypeSizeService carTypeSizeService;
        ListViewFragment<String> carTypeFragment;

        /**
         * Key 0 holds the date label and key 1 the hour label.
         */
        Map<Integer, String> selections;
        List<String> items = new ArrayList<String>();
        String showView;
        private boolean Isinsurance;
        private int state;
        /**
         * Static highlighted rows, nulled in onDestroy so a later instance does not recolour views
         * from this one.
         */
        static View selectedDateView;
        static View selectedSizeView;
        private List<String> dateList;

        @Click(R.id.goBack)
        void onBackClick() {
            goBack();
        }

    @AfterViews
    @Override
    protected void init() {
        state = getIntent().getIntExtra("state", 0);
        Isinsurance = getIntent().getBooleanExtra("insurance", false);
        titleView.setText("请选择时间");
        // Must exist before initDate, which preselects into it.
        selections = new HashMap<>();

        if(state!=0){
            dateList = DateUtils.getDatePeriod(new Date(), 15);
        }else{
            dateList = DateUtils.getDatePeriod(new Date(), 5);
        }
        List<String> hourList = getHourOrDay();
        initDate(dateList);
        if (Isinsurance) {
            insuranceLayout.setVisibility(View.VISIBLE);
            initDay(hourList);
        } else {
            initDay(null);
        }
    }

    private void finishThis(){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.ENGLISH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        Intent i = new Intent();
        i.putExtra("showView" , showView);
        String showTime= selections.get(0);
        // showData is the date label followed by a space, with the hour and 点 appended only when
        // insurance is on.
        i.putExtra("showData", showTime +" "+(Isinsurance ?selections.get(1)+"点": ""));
        // Date labels must hold the month digits, then 月, then a two-digit day: 12月08… gives p=2,
        // month 12 and day 8, while a one-digit day such as 3月5日 makes parseInt throw.
        int p = showTime.indexOf("月");
        int pMonth = Integer.parseInt(showTime.substring(0, p));
        int pday = Integer.parseInt(showTime.substring(p + 1, p + 3));
        String data = Isinsurance ? DateUtils.formatDat(pMonth, pday, selections.get(1)) : DateUtils.formatDat(pMonth, pday);
        if (isCurrentDay(formatDat(pMonth,pday,selections.get(1)))){

        }
        i.putExtra("data", data);
        // Nonzero state returns 1002 and zero returns 1001, letting the caller tell the two modes
        // apart.
        if(state!=0){
            setResult(1002, i);
        }else{
            setResult(1001, i);
        }
        finish();
    }
    /**
     * Builds a Calendar in the current year at the given month, day and hour, with minutes and
     * seconds zeroed. Month is shifted by one because Calendar months start at 0, so month 12
     * becomes 11. The hour text goes through ConvertUtil.convertToInt with 1 as its second
     * argument.
     */
    public static Calendar formatDat(int month,int day,String hour){
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(cal.get(Calendar.YEAR),month -1 ,day,ConvertUtil.convertToInt(hour,1),0,0);
        return cal;
    }

    // 返回最后一个值等于 value 的键，找不到时为 0
    public static int getKeyByValue(Map map, Object value) {
        int key = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object entryValue = entry.getValue();
            if (entryValue != null && entryValue.equals(value)) {
                // Keys must be Integer or this cast throws ClassCastException; which match counts
                // as last depends on the map's iteration order.
                key = (Integer) entry.getKey();
            }
        }
        return key;
    }

    //判断选的日期是否和当前日期为同一天
    private boolean isCurrentDay(Calendar calendar){
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.ENGLISH);
        // Compares only year, month and day of month against the current time in GMT+8, while the
        // passed calendar is read in its own zone.
        return calendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
    }
    private List<String> getHourOrDay(){
        List<String> hour = new ArrayList<>();
        // Labels run from 0 to 23 as plain numbers without leading zeros.
        for (int i = 0 ;i < 24; i++){
            hour.add(String.valueOf(i));
        }
        return hour;
    }
    private void initDate(final List<String> items) {
            // The first date is preselected, so an hour tap with no date tap still has a date to
            // return.
            selections.put(0 ,items.get(0));
            showView = getIntent().getStringExtra("showView");
            carTypeFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.carType_fragment);
            carTypeFragment.setXml(R.layout.list_selector);
            carTypeFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
                @Override
                public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String entity) {
                holder.setText(R.id.province, entity);
            }
                @Override
                public void onItemClick(List<String> items, int position, View view, long id) {
                if (selectedDateView != null) {
                    selectedDateView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                    selections.clear();
                    view.setBackgroundColor(getResources().getColor(R.color.agray));
                    // Click positions run one ahead of item indices, so position 1 selects
                    // items[0].
                    String selectedName = items.get(position-1);
                    selections.put(0, selectedName);
                    selectedDateView = view;
                    // Without insurance no hour is needed, so a date tap ends selection.
                    if (!Isinsurance) {
                        finishThis();
                    }
                }

            });
            carTypeFragment.showListView(items);
        }

    // 小时列表
    private void initDay(final List<String> items) {
        ListViewFragment<String> carSizeFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.carSize_fragment);
        carSizeFragment.setXml(R.layout.list_selector);
        carSizeFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String entity) {
                holder.setText(R.id.province, entity);
            }

            @Override
            public void onItemClick(List<String> items, int position, View view, long id) {
                if (selectedSizeView != null) {
                    selectedSizeView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                view.setBackgroundColor(getResources().getColor(R.color.agray));
                String selectedName = items.get(position - 1);
                // An hour tap always ends selection, using the preselected or tapped date in key
                // 0.
                selections.put(1, selectedName);
                selectedSizeView = view;
                finishThis();
            }
        });
        carSizeFragment.showListView(items);
    }

         @Override
         protected void onDestroy() {
             super.onDestroy();
             selections.clear();
             items.clear();
             selectedDateView = null;
             selectedSizeView = null;
         }
 }
