/*
 * Lets the user pick a vehicle type and then a length for it, and returns both to the calling
 * screen. init hides the notice bar and sets up the type list fragment. loadCarTypes then fetches
 * the types in the background, fills three lookup maps and shows the names on the UI thread.
 * Picking a type rebuilds the length list from sizesByType. Picking a length returns result code
 * 1001 with the echoed "showView" extra, a joined label, and the ids found by reverse lookup in
 * typeNames and sizeNames.
 */
package com.dh.wlzn.mellavik.activity.selector;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.entity.car.CarSize;
import com.dh.wlzn.mellavik.entity.car.CarType;
import com.dh.wlzn.mellavik.service.commonService.CarTypeSizeService;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.ListViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_car_type_size) // 选择车辆类型和车长
public class CarTypeSizeSelecorActivity<V> extends BaseActivity {

    @ViewById(R.id.title) TextView titleText; // 标题
    @ViewById(R.id.goBack) TextView goBackText; // 返回
    @ViewById(R.id.llNotice) LinearLayout noticeLayout; // 消息

    @Bean CarTypeSizeService carTypeService;

    /**
     * Display labels for the length list, rebuilt on each type pick; they carry a 米 suffix that
     * the sizeNames values do not.
     */
    List<String> sizeLabels = new ArrayList<>(); // 车辆长度标签

    ListViewFragment<String> carTypeFragment;

    /**
     * Keyed by type name, so if two types share a name only the last one's sizes are kept.
     */
    Map<String,List<CarSize>> sizesByType = new HashMap<>(); // key=车型，value=该车型对应的尺寸列表
    Map<Integer,String> typeNames = new HashMap<>(); // key=typeId,value=typeName
    /**
     * Holds only the sizes of the currently picked type, since initCarSize clears it on every
     * pick.
     */
    Map<Integer,String> sizeNames = new HashMap<>(); // key=sizeId,value=length
    /**
     * Key 0 holds the picked type and key 1 the picked length; getCarTypeSize relies on these
     * consecutive integer keys starting at 0.
     */
    Map<Integer,String> selectedNames; // 选中的

    String showView; // 将显示的view id
    /**
     * Static, so the highlighted-row references are shared across instances; onDestroy nulls both.
     */
    static View selectedTypeView;
    static View selectedSizeView;

    // 返回
    @Click(R.id.goBack)
    void onGoBackClicked() {
        goBack();
    }


    @AfterViews
    @Override
    protected void init() {
        titleText.setText("选择车型车长");
        selectedNames = new HashMap<>();
        noticeLayout.setVisibility(View.GONE); // 不显示

        initCarType();
    }

    // 初始化车型及车长
    private void initCarType() {

        // Echoed back unchanged in the result so the caller knows which of its fields to fill.
        showView = getIntent().getStringExtra("showView"); // 将显示的view id

        // Both list fragments are looked up in the inflated layout, so this must run after the
        // views exist.
        carTypeFragment = (ListViewFragment<String>) getSupportFragmentManager().findFragmentById(R.id.carType_fragment);
        
        carTypeFragment.setXml(R.layout.list_selector);
        carTypeFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String date) {
                holder.setText(R.id.province, date);
            }

            @Override
            public void onItemClick(List<String> mDatas, int position, View view, long id) {
                // Restores the previous row's colour before highlighting the new one.
                if (selectedTypeView != null) {
                    selectedTypeView.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // 按类型加载车辆长度
                selectedNames.clear();
                view.setBackgroundColor(getResources().getColor(R.color.agray));
                // Reads the item at position minus one, so the list reports its first data row as
                // position 1; e.g. position 1 picks mDatas.get(0).
                String type = mDatas.get(position - 1);
                // The clear above drops any earlier length, so the map holds only key 0 until a
                // length is picked.
                selectedNames.put(0, type);
                selectedTypeView = view;
                initCarSize(type);
            }

        });

        loadCarTypes();
    }

    /**
     * Joins the values for keys 0 upward with "-" and drops the trailing dash; e.g.
     * {0:"厢式",1:"9.6米"} gives "厢式-9.6米", and an empty map gives an empty string.
     */
    private String getCarTypeSize() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0;i < selectedNames.size();i++) {
            sb.append(selectedNames.get(i) + "-");
        }
        if (sb.lastIndexOf("-") != -1) {
            sb.deleteCharAt(sb.length() - 1); // 去掉最后一个符号
        }
        return sb.toString();

    }

    // 选择某车辆长度
    private void initCarSize(final String type) {

        // Both are reset so lengths from the previously picked type are neither shown nor matched.
        sizeLabels.clear(); // 清空车长列表
        sizeNames.clear();
        final ListViewFragment<String> carsSizeFragment = (ListViewFragment<String>)getSupportFragmentManager().findFragmentById(R.id.carSize_fragment);
        carsSizeFragment.setXml(R.layout.list_selector);

        // The listener is replaced on every type pick and captures type, so finishThis receives
        // the type this list was built for.
        carsSizeFragment.setListViewFragmentListener(new ListViewFragment.ListViewFragmentListener<String>() {

            @Override
            public void bindingData(CommonAdapter<String> adapter, ViewHolder holder, String date) {
                holder.setText(R.id.province,date);
            }

            @Override
            public void onItemClick(final List<String> mDatas,int position, View view, long id) {
                if (selectedSizeView != null) {
                    selectedSizeView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                view.setBackgroundColor(getResources().getColor(R.color.agray));
                final String size = mDatas.get(position - 1);
                selectedNames.put(1, size);

                selectedSizeView = view;
                // Picking a length ends the screen at once.
                finishThis(type, size);
                return;
            }

        });

        // A type with no entry in sizesByType still shows an empty length list.
        if (sizesByType.get(type) != null) {

            for (CarSize size : sizesByType.get(type)) {

                // Lengths containing 不限 are shown as they are; others get 米 appended, e.g. "9.6"
                // shows as "9.6米" while sizeNames keeps "9.6".
                String tempLength = size.getLength();

                // 车长
                if (!tempLength.contains("不限")) {
                    //长度
                    sizeLabels.add(tempLength + "米");
                } else {
                    //不限
                    sizeLabels.add(tempLength);
                }
                sizeNames.put(size.getId(), tempLength);
            }
        }
        carsSizeFragment.showListView(sizeLabels);
    }

    // 处理结束
    private void finishThis(String carType,String carSize) {

        Intent intent = new Intent();
        intent.putExtra("showView",showView);
        intent.putExtra("showData", getCarTypeSize());
        // The type id comes from a reverse lookup of the type name; 0 means no match.
        intent.putExtra("carTypeId",getKeyByValue(typeNames,carType));

        String tempSize;
        // If 米 occurs anywhere, only the last character is dropped, turning "9.6米" back into "9.6"
        // so it matches the raw value in sizeNames; "不限" passes through unchanged.
        int tempIndex = carSize.lastIndexOf("米");

        if (tempIndex != -1) {
            tempSize = carSize.substring(0,carSize.length() - 1);
        } else {
            tempSize = carSize;
        }
        intent.putExtra("carSizeId",getKeyByValue(sizeNames,tempSize));
        // The caller reads the picks under result code 1001.
        setResult(1001,intent);
        finish();
    }
    /**
     * Reverse lookup: scans every entry and returns the key of the last entry whose value equals
     * value, in the map's iteration order. A null value or no match gives 0. Keys must be Integer,
     * or the cast throws.
     */
    public static int getKeyByValue(Map map,Object value) {

        int key = 0;//声明key

        if (value != null){

            for (Object o: map.entrySet()){

                if (((Map.Entry)o).getValue() != null && ((Map.Entry)o).getValue().equals(value)){
                    key = (Integer) ((Map.Entry)o).getKey();
                }
            }
        }
        return  key;
    }


    /**
     * Runs off the UI thread; a null result from the service leaves the type list empty and shows
     * no message.
     */
    @Background
    void loadCarTypes() {
        List<CarType> carTypes = carTypeService.getCarTypeSize(RequestHttpUtil.carTypeSizeUrl);

        if (carTypes!=null) {

            List<String> typeName = new ArrayList<>();

            for (CarType carType : carTypes){
                String tempName = carType.getTypeName();
                typeNames.put(carType.getId(),tempName);
                sizesByType.put(tempName,carType.getSizes());
                typeName.add(tempName);
            }
            // Names keep the service's order; showCarTypes is posted to the UI thread because the
            // fragment must be updated there.
            showCarTypes(typeName);
        }
    }

    @UiThread
    void showCarTypes(List<String> carTypes) {
        // The fragment may be gone by the time the background load finishes, so the list is shown
        // only while it is still added.
        if (carTypeFragment!=null && carTypeFragment.isAdded()) {
            carTypeFragment.showListView(carTypes);
        }
    }

    /**
     * 销毁实例
     */
    @Override
    protected void onDestroy() {
        // The maps and the static view references are cleared so the highlighted views are not
        // kept alive past this activity.
        super.onDestroy();
        sizesByType.clear(); // key=车型，value=该车型对应的尺寸列表
        typeNames.clear(); // key=typeId,value=typeName
        sizeNames.clear(); // key=sizeId,value=length
        selectedNames.clear(); // 选中的
        sizeLabels.clear();
        selectedTypeView = null;
        selectedSizeView = null;
    }
}
