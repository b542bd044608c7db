/*
 * Lets the user pick a goods unit from the list that SPUtils.readUnitList returns. onCreate builds
 * one grid row per unit, keeping only 吨 and 立方 when state is 1 and every unit otherwise. Tapping a
 * row writes its name into the TextView given to setTextView and closes the dialog; the quxiao
 * button only closes it. state is fixed at construction, and setTextView must be called before a
 * row is tapped, because onCreate and onItemClick read these.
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
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomSelectdialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the last picked unit name, which stays set after the dialog is dismissed.
     */
    String selectedName;
    GridView gridView;
    private Button quxiao;
    /**
     * A value of 1 limits the grid to the 吨 and 立方 units; any other value shows all the stored
     * units.
     */
    private int state;
    private List<Goodsunit> goodsunit;
    private TextView weightspinner;
    private int UnitType;

    public CustomSelectdialog(Context context,int state) {
        super(context);
        this.state=state;
    }

    /**
     * Only the quxiao button is wired to this, so cancelling leaves the target TextView unchanged.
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
        List<Map<String, String>> items = new ArrayList<>();
        goodsunit= SPUtils.readUnitList(getContext());
        if(state==1){
            // only the units "吨" and "立方"
            for(Goodsunit g:goodsunit){
                if(g.getName().equals("吨")||g.getName().equals("立方")){
                    Map<String, String> item = new HashMap<>();
                    item.put("name", g.getName());
                    item.put("text", "");
                    items.add(item);
                }
            }
        }else{
            for(Goodsunit g:goodsunit){
                Map<String, String> item = new HashMap<>();
                item.put("name", g.getName());
                item.put("text", "");
                items.add(item);
            }
        }

        // Binds each row's name to selectid and its empty text to selectdisplay in
        // custom_select_item.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), items,
                R.layout.custom_select_item, new String[]{"name",
                "text"}, new int[]{R.id.selectid,
                R.id.selectdisplay});
        quxiao = (Button) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(this);
        gridView.setAdapter(simpleAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the shown list may be filtered, so read the name from the clicked item
        Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
        Log.i("+++++++++++++",item.get("name"));
        selectedName=item.get("name");
        weightspinner.setText(selectedName);
        Log.i("dialog",position+"");
        this.dismiss();
        }


    public void setTextView(TextView weightspinner) {
        this.weightspinner=weightspinner;
    }
}
