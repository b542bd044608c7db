/*
 * Lets the user pick up to four via cities, one per slot, and returns them to the caller. init
 * opens the city database and pre-fills the slots from the showcity extra. Tapping a slot opens
 * CitySelecorActivity with request 1000 and a showView tag naming that slot, and
 * handleSelectorResult writes the chosen name back into it; a long press clears the slot. On
 * confirm, the slot texts are joined for display, each non-empty name is resolved to an id through
 * the area table, and both are returned with result code 1001.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_selecttjcity)
public class DuringCityActivity extends BaseActivity {


    @ViewById(R.id.tuijing_one)
    TextView tuijingOneView;

    @ViewById(R.id.tuijing_two)
    TextView tuijingTwoView;

    @ViewById(R.id.tuijing_three)
    TextView tuijingThreeView;

    @ViewById(R.id.tuijing_four)
    TextView tuijingFourView;


    /**
     * Opened in init, queried by getPlaceId and closed in onDestroy; it is null until init runs.
     */
    SQLiteDatabase database;


    @Override
    @AfterViews
    protected void init() {
        setTitle("设置途径城市");
        DBManager dbManager = new DBManager(getApplicationContext(), "area", R.raw.city);
        dbManager.openDatabase();

        // getPlaceId needs this database to have an area table with id and value columns.
        database = dbManager.getDatabase();

        String showCity = getIntent().getStringExtra("showcity");
        if (showCity != null) {
            // Runs of whitespace count as one separator, so "A  B" gives ["A","B"] and fills the
            // first two slots. Five or more tokens match no case and every slot stays empty. Blank
            // slots in a string built by onConfirmClicked collapse, so later cities move up into
            // earlier slots.
            String[] split = showCity.split("\\s+");

            switch (split.length) {
            case 1:
                tuijingOneView.setText(split[0]);
                break;

            case 2:
                tuijingOneView.setText(split[0]);
                tuijingTwoView.setText(split[1]);
                break;

            case 3:
                tuijingOneView.setText(split[0]);
                tuijingTwoView.setText(split[1]);
                tuijingThreeView.setText(split[2]);
                break;

            case 4:
                tuijingOneView.setText(split[0]);
                tuijingTwoView.setText(split[1]);
                tuijingThreeView.setText(split[2]);
                tuijingFourView.setText(split[3]);
                break;
            }
        }
    }

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Click(R.id.confirmed)
    void onConfirmClicked() {
        Intent intent = new Intent();
        // Echoed back unchanged so the caller can tell which of its own views opened this screen.
        intent.putExtra("showView", getIntent().getStringExtra("showView"));
        StringBuffer buffer = new StringBuffer();
        buffer.append(tuijingOneView.getText().toString());
        buffer.append("  ");
        buffer.append(tuijingTwoView.getText().toString());
        buffer.append("  ");
        buffer.append(tuijingThreeView.getText().toString());
        buffer.append("  ");
        buffer.append(tuijingFourView.getText().toString());
        intent.putExtra("showData", buffer.toString());
        // Computed before the emptiness check, which only looks at the display string.
        intent.putExtra("duringCity", duringCityId()); //返回选择城市的ID号
        // the separators alone mean no city was chosen
        if (buffer.toString().trim().length() == 0) {
            T.show(getApplicationContext(), "请先选择途径城市", 2);
        } else {
            setResult(1001, intent);
            finish();
        }
    }


    /**
     * Slots are resolved in order and joined with "|". For example, slot one "P-X" with id 12 and
     * slot two "Y" with id 34 give "12|34|". Empty slots are skipped.
     */
    private String duringCityId() {

        StringBuffer buffer = new StringBuffer();
        String tuijingOne = tuijingOneView.getText().toString();
        if (!tuijingOne.equals("")) {
            buffer.append(getId(tuijingOne));
            buffer.append("|");
        }

        String tuijingTwo = tuijingTwoView.getText().toString();
        if (!tuijingTwo.equals("")) {
            buffer.append(getId(tuijingTwo));
            buffer.append("|");
        }

        String tuijingThree = tuijingThreeView.getText().toString();
        if (!tuijingThree.equals("")) {
            buffer.append(getId(tuijingThree));
            buffer.append("|");
        }
        String tuijingFour = tuijingFourView.getText().toString();
        if (!tuijingFour.equals("")) {
            buffer.append(getId(tuijingFour));
        }
        return buffer.toString();
    }

    /**
     * Only the text after the last "-" is looked up, so "P-X" queries "X". A name with no matching
     * row yields "0", and an empty name returns null.
     */
    private String getId(String cityName) {
        String id = null;
        if (!cityName.equals("") && !cityName.equals(null)) {
            String s[] = null;
            if (cityName.indexOf("-") != -1) {
                s = cityName.split("-");
            } else {
                s = new String[]{ cityName };
            }

            id = String.valueOf(getPlaceId(s[s.length - 1]));
        }
        return id;
    }


    /**
     * Every matching row overwrites id, so with duplicate values the last row read wins, and with
     * no match the result is 0. The cursor is closed in finally even if reading fails.
     */
    private int getPlaceId(String value) {
        int id = 0;
        Cursor cursor = database.rawQuery("select id from area where value=?", new String[]{ value });
        try {
            while (cursor.moveToNext()) {
                id = cursor.getInt(cursor.getColumnIndex("id"));
            }
        } finally {
            cursor.close();
        }
        return id;
    }


    /**
     * resultCode is checked before data is read; a cancelled selector returns 0 rather than 1001,
     * so data is never touched. A showView that matches no slot changes nothing.
     */
    @OnActivityResult(1000)
    void handleSelectorResult(int resultCode, Intent data) {
        if (resultCode == 1001) {
            String showView = data.getStringExtra("showView");
            String showData = data.getStringExtra("showData");
            if (showView.equals("tuijing_one")) {
                tuijingOneView.setText(showData);
            } else if (showView.equals("tuijing_two")) {
                tuijingTwoView.setText(showData);
            } else if (showView.equals("tuijing_three")) {
                tuijingThreeView.setText(showData);
            } else if (showView.equals("tuijing_four")) {
                tuijingFourView.setText(showData);
            }
        }
    }

    /**
     * The slot's tag travels to the selector as showView and returns with the result, so
     * handleSelectorResult knows which TextView to fill.
     */
    @Click({ R.id.tuijing_one, R.id.tuijing_two, R.id.tuijing_three, R.id.tuijing_four })
    void openCitySelector(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        intent.setClass(DuringCityActivity.this, GetClassUtil.get(CitySelecorActivity.class));
        intent.putExtra("send", 0);
        switch (id) {
        case R.id.tuijing_one:
            intent.putExtra("showView", "tuijing_one");
            break;

        case R.id.tuijing_two:
            intent.putExtra("showView", "tuijing_two");
            break;

        case R.id.tuijing_three:
            intent.putExtra("showView", "tuijing_three");
            break;

        case R.id.tuijing_four:
            intent.putExtra("showView", "tuijing_four");
            break;
        }
        startActivityForResult(intent, 1000);
    }

    /**
     * A cleared slot is then skipped by duringCityId and shows as blank space in showData.
     */
    @LongClick({ R.id.tuijing_one, R.id.tuijing_two, R.id.tuijing_three, R.id.tuijing_four })
    void clearCityOnLongClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.tuijing_one:
            tuijingOneView.setText("");
            break;

        case R.id.tuijing_two:
            tuijingTwoView.setText("");
            break;

        case R.id.tuijing_three:
            tuijingThreeView.setText("");
            break;

        case R.id.tuijing_four:
            tuijingFourView.setText("");
            break;

        }
    }

    @Override
    protected void onDestroy() {
        // Guards the case where init never ran and the database was never opened.
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
}
