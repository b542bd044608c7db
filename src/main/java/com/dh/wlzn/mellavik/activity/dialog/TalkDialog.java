/*
 * Dialog shown after contacting the other party during a car or goods search; the user reports
 * whether the talk failed or succeeded, and the next screen opens. The type field sets the
 * direction: 0 is the car-search side, and any other value is the goods-search side. Failure
 * returns to the matching search activity. Success opens the next-step activity with the car or
 * goods attached as a serializable extra. Every click ends by dismissing the dialog.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.car.SearchCarActivity;
import com.dh.wlzn.mellavik.activity.goods.SearchGoodsActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.ApplyTradeActivity;
import com.dh.wlzn.mellavik.activity.order.goodsFindCar.AddGoodsActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.entity.car.CarDetail;
import com.dh.wlzn.mellavik.entity.goods.GoodsEntity;

/**
 * 找车找货中，与货主车主沟通的Dialog
 */
public class TalkDialog extends Dialog {

    /**
     * 0 picks SearchCarActivity and AddGoodsActivity; any other value picks SearchGoodsActivity
     * and ApplyTradeActivity.
     */
    private int type = 0;
    private GoodsEntity goods;
    /**
     * Only the CarDetail constructor sets car and only the GoodsEntity constructor sets goods. The
     * other field stays null, and the two-argument constructor leaves both null.
     */
    private CarDetail car;
    private Button talkFailed;
    private Button talkSuccess;
    private Context context;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.talk_failed://沟通失败需要继续查看重新找货或车
                    if (type == 0) {
                        intent.setClass(context, GetClassUtil.get(SearchCarActivity.class));
                    } else {
                        intent.setClass(context, GetClassUtil.get(SearchGoodsActivity.class));
                    }
                    context.startActivity(intent);
                    break;

                case R.id.talk_success:
                    // Which extra is sent depends on type, not on which constructor was used. The
                    // receiving activity must read the same key, "car" or "goods".
                    if (type == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("car",car);
                        intent.putExtras(bundle);
                        intent.setClass(context, GetClassUtil.get(AddGoodsActivity.class));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", goods);
                        intent.putExtras(bundle);
                        intent.setClass(context, GetClassUtil.get(ApplyTradeActivity.class));
                    }
                    context.startActivity(intent);
                    break;

                default:
                    break;
            }
            // Runs after the switch for every clicked view, including the default case, so the
            // dialog closes right after the next activity is started.
            TalkDialog.this.dismiss();
        }
    };

    public TalkDialog(Context context, int type, CarDetail car) {
        super(context);
        this.context = context;
        this.type = type;
        this.car = car;
    }

    public TalkDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public TalkDialog(Context context, int type, GoodsEntity goods) {
        super(context);
        this.context = context;
        this.type = type;
        this.goods = goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_talk);

        // Both buttons share clickListener, which branches on the view id.
        talkSuccess = (Button) findViewById(R.id.talk_success);
        talkSuccess.setOnClickListener(clickListener);
        talkFailed = (Button) findViewById(R.id.talk_failed);
        talkFailed.setOnClickListener(clickListener);
    }
}
