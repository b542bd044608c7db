package com.dh.wlzn.mellavik.activity.selector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.entity.aera.AeraEntity;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.ListViewFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

/**
 * Three columns, province, city and county, each a ListViewFragment. selectedPath holds the chosen
 * names under keys 0, 1 and 2, and selectedAreaId holds the id of the deepest level matched so
 * far.
 */
@EActivity(R.layout.activity_city_selector)
public class CitySelecorActivity extends BaseActivity {
    @ViewById
    TextView confirmButton;
    /**
     * These are static, so they are set to null in onDestroy to stop a destroyed screen's rows
     * being held.
     */
    static View selectedProvinceView;
    static View selectedCityView;
    Map<Integer, String> selectedPath;
    int sendCar;
    int sendGoods;
    String showView;
    List<AeraEntity> areas;
    AeraEntity selectedProvince = null;
    AeraEntity selectedCity = null;
    int selectedAreaId = 0;
    ListViewFragment<String> countyFragment;
    @ViewById
    TextView titleView;
    @ViewById
    TextView goBackView;
    private int state;

    @Click(R.id.goBack)
    void onBackClick() {
        goBack();
    }

    @Click(R.id.qued)
    void onConfirmClick() {
        // Confirming needs at least a province. City and county are optional.
        if (selectedProvince == null) {
            com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "您还没有选择地区", 2);

        } else {
            finishThis();
        }

    }

    private int send;

    @Override
    @SuppressLint("UseSparseArrays")
    @AfterViews
    protected void init() {
        areas = readProduct();
        sendCar = getIntent().getIntExtra("sendCar", 2);
        sendGoods = getIntent().getIntExtra("sendGoods", 2);
        send = getIntent().getIntExtra("send",2);
        // When send is not 0 (default 2), a "全国" entry with Id 0 is put first. Nothing is added
        // when readProduct gave null, and the province list then stays empty.
        if (send!=0){
            AeraEntity aeraEntity = new AeraEntity();
            aeraEntity.Id=0;
            aeraEntity.Text = "全国";
            if (areas!=null){
                if (aeraEntity!=null){
                    areas.add(0,aeraEntity);
                }
            }
        }
        state = getIntent().getIntExtra("state", 0);
        if (sendCar == 0) {
            confirmButton.setVisibility(View.GONE);
        } else {
            if (sendGoods == 1) {
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        }

        titleView.setText("请选择地址");
        selectedPath = new HashMap<Integer, String>();
        initProvinceSelector();
    }

    private void initProvinceSelector() {
        showView = getIntent().getStringExtra("showView");
        ListViewFragment<String> pFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.province_fragment);
        pFragment.setXml(R.layout.list_selector);
        pFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String entity) {
                holder.setText(R.id.province, entity);

            }

            @Override
            public void onItemClick(List<String> items, int position, View view, long id) {
                if (sendCar == 0){
                    confirmButton.setVisibility(View.GONE);
                }

                // The clicked position is one past its index in items, so position 0 would fall
                // outside the list.
                String selectedText = items.get(position - 1);
                for (AeraEntity itemc : areas) {
                    if(itemc.Text.equals(selectedText)){
                        // If no name matches, selectedAreaId and selectedProvince keep their
                        // previous values.
                        selectedAreaId = itemc.Id;
                        selectedProvince= itemc;
                        break;
                    }
                }
                // Clicking the province that is already selected does nothing.
                if(selectedText.equals(selectedPath.get(0)) == false){
                    // The county column belongs to the previous province, so it is hidden before
                    // the city column is rebuilt.
                    if(countyFragment != null){countyFragment.hide();}

                    if (selectedProvinceView != null) {
                        selectedProvinceView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    // Clearing also drops keys 1 and 2, so getResultPlace never appends a city or
                    // county from an earlier province.
                    selectedPath.clear();
                    view.setBackgroundColor(getResources().getColor(R.color.agray));
                    selectedPath.put(0, selectedText);
                    selectedProvinceView = view;

                    // This is the entry prepended in init with Id 0. It returns at once with area
                    // id 0.
                    if(selectedText.equals("全国")){
                        selectedAreaId=0;
                        finishThis();
                        return;
                    }
                    // With state 1 only two levels are picked. The four municipalities return
                    // after the province, and any other province returns on its city click.
                    if(state==1){  // 直辖市直接返回
                        if(selectedText.equals("北京") || selectedText.equals("上海") || selectedText.equals("天津") || selectedText.equals("重庆") ){
                            finishThis();
                        }else {
                            initCitySelector(selectedText);
                        }
                        return;
                    }
                    initCitySelector(selectedText);
                }
            }
        });
        if (areas != null) {
            List<String> showAreas = new ArrayList<String>();
            for (AeraEntity itemp : areas) {
                showAreas.add(itemp.Text);
            }
            pFragment.showListView(showAreas);
        }


    }

    private void initCitySelector(final String parentName) {
        ListViewFragment<String> cFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.city_fragment);
        cFragment.setXml(R.layout.list_selector);
        cFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String entity) {
                holder.setText(R.id.province, entity);
            }

            @Override
            public void onItemClick(List<String> items, int position, View view, long id) {
                if (sendCar == 0){
                    confirmButton.setVisibility(View.GONE);
                }
                if (selectedCityView != null) {
                    selectedCityView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                view.setBackgroundColor(getResources().getColor(R.color.agray));

                selectedCityView = view;
                String selectedName = items.get(position - 1);
                selectedPath.put(1, selectedName);

                for (AeraEntity aeraEntity : selectedProvince.Children) {
                    if(aeraEntity.Text.equals(selectedName)){
                        selectedAreaId = aeraEntity.Id;
                        selectedCity = aeraEntity;
                        break;
                    }
                }

                // A city without children is the last level, so it returns the province and city
                // only.
                if(selectedCity.Children == null){
                    finishThis();
                }
                else if(state==1){
                    finishThis();
                }else {
                    initCountySelector(selectedName);
                }
            }
        });

        if (selectedProvince != null) {
            List<AeraEntity> children = selectedProvince.Children;
            List<String> items = new ArrayList<String>();
            if (children != null) {
                for (AeraEntity aeraEntity : children) {
                    items.add(aeraEntity.Text);
                }
            }
            cFragment.showListView(items);
        }
    }

    private void initCountySelector(final String parentName) {
        countyFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.county_fragment);
        countyFragment.setXml(R.layout.list_selector);
        countyFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {
            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String entity) {
                holder.setText(R.id.province, entity);
            }

            @Override
            public void onItemClick(List<String> items, int position, View view, long id) {
                if (sendGoods == 1){
                    confirmButton.setVisibility(View.GONE);
                }
                view.setBackgroundColor(getResources().getColor(R.color.agray));

                String selectedName = items.get(position - 1);
                List<AeraEntity> children = selectedCity.Children;
                if(children != null)
                {
                    for (AeraEntity aeraEntity : children) {
                        if(aeraEntity.Text.equals(selectedName)){
                            selectedAreaId = aeraEntity.Id;
                            break;
                        }
                    }
                }

                selectedPath.put(2, selectedName);

                finishThis();
            }
        });

        if (selectedCity != null) {
            List<AeraEntity> children = selectedCity.Children;
            List<String> items = new ArrayList<String>();
            // Children is non-null here, because initCountySelector is only reached when
            // selectedCity.Children is not null.
            for (AeraEntity aeraEntity : children) {
                items.add(aeraEntity.Text);
            }
            countyFragment.showListView(items);
        }
    }

    /**
     * Result code 1001 carries showView as passed in, the "-" joined path and the deepest matched
     * area id.
     */
    private void finishThis() {

        Intent i = new Intent();
        i.putExtra("showView", showView);
        i.putExtra("showData", getResultPlace());
        i.putExtra("selectAeraId", selectedAreaId);
        setResult(1001, i);
        finish();
    }

    /**
     * Joins selectedPath values for keys 0 to size-1 with "-". For example, {0:"江苏", 1:"南京"} gives
     * "江苏-南京", and an empty map gives "". The keys must run from 0 without a gap, which the clear
     * in the province click keeps.
     */
    private String getResultPlace() {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < selectedPath.size(); i++) {
            result.append(selectedPath.get(i) + "-");
        }
        if (result.lastIndexOf("-") != -1) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedProvinceView = null;
        selectedCityView = null;

    }

    /**
     * 把数据读出来解码
     */
    public List<AeraEntity> readProduct() {
        // Returns null when nothing is stored or the bytes cannot be read back as a
        // List<AeraEntity>.
        List<AeraEntity> aeraEntities = null;
        SharedPreferences sp = getSharedPreferences("base64Aera", Context.MODE_PRIVATE);
        String productBase64 = sp.getString("selectAera", "");
        //读取字节
        if (productBase64 != "") {
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());

            //封装到字节流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                //再次封装到对象流
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    aeraEntities = (List<AeraEntity>) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return aeraEntities;
    }
}
