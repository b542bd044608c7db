/*
 * Lets the user pick a guarantee deposit amount from a fixed list and then opens one of three
 * order-creation screens. init reads type, pubGoods, dedicatedline and goodsId from the launching
 * intent and fills the spinner. Each selection copies the amount into priceText and into
 * TempParams.price. onNextClick later reads type to choose the target screen, and for type 3 it
 * forwards priceText's text as cerMoney.
 */
package com.dh.wlzn.mellavik.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.CreateOrderActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.TempParams;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.PubGoods;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 缴纳保证金
 */
@EActivity(R.layout.activity_paybond)
public class GuaranteePayActivity extends BaseActivity{
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    /**
     * Read from the "type" extra with default 0. Value 1 opens the goodsFindCar screen, value 3
     * the dedicated-line trade screen, and any other value the carFindGoods screen.
     */
    private int type = 0;
    private PubGoods pubGoods;
    private Dedicatedline dedicatedline;
    private String goodsId;

    @ViewById
    Spinner priceSpinner;
    @ViewById
    TextView priceText;
    @ViewById
    Button nextButton;

    @Click(R.id.goBack)
    void onBackClick(){
        goBack();
    }

    @Click(R.id.btnNext)
    void onNextClick(){
        Intent intent = new Intent();
        // Only type 1 passes goodsId to the goodsFindCar screen; every other type reaches the else
        // branch with Findgoods alone.
        if (type==1){
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("Findgoods",	1);
            intent.setClass(GuaranteePayActivity.this, GetClassUtil.get(CreateOrderActivity.class));
        }else{
            intent.putExtra("Findgoods",	1);
            intent.setClass(GuaranteePayActivity.this, GetClassUtil.get(com.dh.wlzn.mellavik.activity.order.carFindGoods.CreateOrderActivity.class));
        }

        // Type 3 has already gone through the else branch above, so this block overwrites the
        // class set there and adds its own extras; Findgoods is written again with the same value.
        if (type==3){
            Bundle bundle=new Bundle();   //创建Bundle
            bundle.putSerializable("pubGoods", pubGoods);
            bundle.putSerializable("dedicatedline", dedicatedline);
            intent.putExtras(bundle);

            intent.putExtra("Findgoods",	1);
            intent.putExtra("goodsId", goodsId);
            // cerMoney is the text on screen at the moment of the click, which is the last amount
            // picked in the spinner.
            intent.putExtra("cerMoney", priceText.getText().toString());
            intent.setClass(GuaranteePayActivity.this, GetClassUtil.get(com.dh.wlzn.mellavik.activity.dedicatedline.trade.CreateOrderActivity.class));
        }
        startActivity(intent);
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("缴纳诚信保证金");
        // A missing extra leaves type 0, which leads to the carFindGoods screen.
        type = getIntent().getIntExtra("type",0);
        // Both objects are null when the extras are absent; they are forwarded only on the type 3
        // path.
        pubGoods = (PubGoods) getIntent().getSerializableExtra("pubGoods");
        dedicatedline = (Dedicatedline) getIntent().getSerializableExtra("dedicatedline");
        goodsId = getIntent().getStringExtra("goodsId");
        //数据
        data_list = new ArrayList<>();
        // Amounts are kept as two-decimal strings. The same string goes to the display,
        // TempParams.price and cerMoney, and is never parsed.
        data_list.add("100.00");
        data_list.add("200.00");
        data_list.add("300.00");
        data_list.add("500.00");
        data_list.add("1000.00");
        data_list.add("1500.00");
        data_list.add("2000.00");
        //适配器
        arr_adapter= new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceSpinner.setAdapter(arr_adapter);
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
            {
                priceText.setText(priceSpinner.getSelectedItem().toString());
                // TempParams.price is written through the class, so the chosen amount lives on
                // after this activity closes.
                TempParams.price = priceSpinner.getSelectedItem().toString();
            }

            // With nothing selected, priceText and TempParams.price keep their previous values.
            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

}
