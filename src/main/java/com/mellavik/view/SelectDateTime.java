/*
 * Activity that shows a calendar picker and returns the chosen day to the caller. Once the views
 * are bound, it sets the title, configures the calendar according to i, and installs two
 * listeners. A date outside the range is passed to T.show with an out-of-range message. A selected
 * date is formatted and returned with result code 1001, together with the caller's showView extra,
 * and the screen is then closed.
 */
package com.mellavik.view;

import android.content.Intent;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.common.utils.T;
import com.mellavik.test.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.calendar_picker)
public class SelectDateTime extends BaseActivity {

	private CalendarPickerView calendar;
	/**
	 * Chooses the calendar setup; it is private and stays 0 in this class, so the single-date
	 * branch is the one taken.
	 */
	private int i = 0;
	private int viewid = 0;

	@Override
	protected void init() {

	}

	@AfterViews
	void updateTextWithDate() {
		title.setText("日期选择");
		Intent intent = getIntent();
		intent.getExtras();
		CalendarPickerView calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
		if (i == 0) {

			// Minimum time is now.
			final Calendar lastYear = Calendar.getInstance();
			// Range runs from now to five days ahead: opened at noon on the 10th, it ends at noon
			// on the 15th, with today preselected.
			lastYear.add(Calendar.DATE, 5);
			calendar.init(new Date(), lastYear.getTime())
					.inMode(CalendarPickerView.SelectionMode.SINGLE)
					.withSelectedDate(new Date());
		} else if (i == 1) {
			final Calendar nextYear = Calendar.getInstance();
			// Range mode, ending one month from now, with today preselected as the starting day.
			nextYear.add(Calendar.MONTH, 1);
			calendar.init(new Date(), nextYear.getTime())
					.inMode(CalendarPickerView.SelectionMode.RANGE)
					.withSelectedDate(new Date());
		}
		calendar.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {

			@Override
			public void onInvalidDateSelected(Date date) {
				T.show(SelectDateTime.this, "您选择的日期不在范围内", 2);
			}
		});
		calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// Any accepted date goes back to the caller as the other pickers return theirs
				// ("yyyy-MM-dd" under "data"), and closes the screen.
				String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
				Intent result = new Intent();
				result.putExtra("showView", getIntent().getStringExtra("showView"));
				result.putExtra("showData", day);
				result.putExtra("data", day);
				setResult(1001, result);
				goBack();
			}

			@Override
			public void onDateUnselected(Date date) {

			}
		});

	}

}
