/*
 * Shows a fixed grid of 27 goods categories and writes the tapped one into a TextView. onCreate
 * turns items into one adapter row per entry, in array order, and onItemClick reads
 * items[position] back. The dialog closes after a pick or when the quxiao button is pressed.
 * setTextView must be called before a row is tapped.
 */
package com.dh.wlzn.mellavik.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dh.wlzn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodTypeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the last chosen category after the dialog is dismissed.
     */
    String selectedName;
    GridView gridView;
    /**
     * The grid shows entries in this array's order, and onItemClick relies on each row's position
     * matching its index here.
     */
    private String[] items={ "食品", "设备", "煤炭","矿产","钢材","饲料","建材","木材","粮食","饮料","蔬菜","水果","畜产品","农资","服装鞋包","日用百货","药品" ,
                        "化工产品","电子电器", "仪表仪器","汽车摩托", "汽配摩配", "图书音像纸类包装","工艺礼品","文体用品","危险品","其他"};
    private Button quxiao;
    private TextView weightspinner;
    public GoodTypeDialog(Context context) {
        super(context);
    }

    /**
     * Cancel handler for quxiao; it dismisses without touching the TextView.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_select);
        gridView = (GridView) findViewById(R.id.custom_number);
        List<Map<String, String>> items1 = new ArrayList<>();
        // One row per array entry with no filtering keeps the row position equal to the array
        // index.
        for (int i = 0; i < items.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("name", items[i]);
            item.put("text", "");
            items1.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), items1,
                R.layout.custom_select_item, new String[]{"name",
                "text"}, new int[]{R.id.selectid,
                R.id.selectdisplay});
        quxiao=(Button) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("+++++++++++++",items[position]);
        selectedName=items[position];
        weightspinner.setText(selectedName);
        Log.i("dialog",position+"");
        this.dismiss();
    }

    public void setTextView(TextView weightspinner) {
        this.weightspinner=weightspinner;
    }
}
