/*
 * Lists fixed reasons for refusing goods in a ListView through CommonAdapter. Tapping a row passes
 * that reason string to the OnCustomDialogListener and dismisses the dialog.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefuseDialog extends Dialog {
    // 退货的原因
    List<String> reasons;
    Context context;
    ListView goodsTypeList;
    private OnCustomDialogListener customDialogListener;

    public interface OnCustomDialogListener {
        public void back(String name);
    }

    /**
     * Leaves reasons, context and listener null, while onCreate's adapter and click handler need
     * them.
     */
    public RefuseDialog(Context context) {
        super(context);
    }

    public RefuseDialog(Context context, OnCustomDialogListener customDialogListener) {
        super(context);
        reasons = new ArrayList<>();
        reasons.add("货物不对");
        reasons.add("未按约定交易");
        reasons.add("货物数量不对");
        reasons.add("货物未按规定条件装卸");
        reasons.add("货物有损坏，严重不能使用");
        reasons.add("办理退货中");
        this.context = context;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_listview);
        goodsTypeList = (ListView) findViewById(R.id.goods_type_list);
        goodsTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is backed by the same list, so the row position maps straight to a
                // reason. For example, position 2 passes "货物数量不对".
                customDialogListener.back(reasons.get(position));
                dismiss();
            }
        });
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, reasons, R.layout.list_item) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                // Each row shows its reason in list_item_textview.
                helper.setText(R.id.list_item_textview, item);
            }
        };
        goodsTypeList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
