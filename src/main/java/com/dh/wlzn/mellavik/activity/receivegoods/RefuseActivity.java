/*
 * Lets the user refuse an order. init reads the order passed in the intent, and initShow fills the
 * summary and sets orderId. The reason is typed in or chosen through RefuseDialog. onSubmitClick
 * checks that the reason is not empty, refuse sends it through the service off the UI thread, and
 * showRefuseResult either returns to the main activity or shows the returned text.
 */
package com.dh.wlzn.mellavik.activity.receivegoods;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.activity.dialog.RefuseDialog;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.neworder.GoodModel;
import com.dh.wlzn.mellavik.entity.neworder.ListData;
import com.dh.wlzn.mellavik.entity.neworder.TruckModel;
import com.dh.wlzn.mellavik.service.receiveGoodsService.ReceiveGoodsService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_refuse)
public class RefuseActivity extends BaseActivity {
    @Bean
    ReceiveGoodsService receiveGoodsService;

    @ViewById(R.id.orderId)
    TextView orderIdView;
    @ViewById(R.id.place)
    TextView placeView;
    @ViewById(R.id.goodsName)
    TextView goodsNameView;
    @ViewById(R.id.carSize)
    TextView carSizeView;
    @ViewById(R.id.goodsWeight)
    TextView goodsWeightView;
    @ViewById(R.id.selectReason)
    TextView selectReasonView;
    @ViewById(R.id.reason)
    EditText reasonInput;
    @ViewById(R.id.refuse)
    Button refuseButton;
    @ViewById(R.id.submit)
    Button submitButton;

    /**
     * Stays empty until initShow finds order data, so a refusal sent without that data carries an
     * empty id.
     */
    String orderId = "";

    ListData orderStateInfo;

    /**
     * With no order data, every view keeps its layout text; place is shown as start and end joined
     * by a dash, and the truck line appends the length and the unit 米.
     */
    private void initShow(ListData orderStateInfo) {
        if (orderStateInfo != null) {
            GoodModel goodModel = orderStateInfo.getGoodModel();
            TruckModel truckModel = orderStateInfo.getTruckModel();
            placeView.setText(goodModel.getStartPlace() + "-" + goodModel.getEndPlace());
            goodsNameView.setText(goodModel.getGoodsName());
            carSizeView.setText(truckModel.getTruckType() + truckModel.getTruckLength() + "米");
            goodsWeightView.setText(goodModel.getGoodsWeight() + goodModel.getUnitType());
            orderId = String.valueOf(orderStateInfo.getOrderInfo().getId());
            orderIdView.setText(orderId);
        }
    }

    @Background
    void refuse(String reason) {
        // Runs off the UI thread; the reply is handed to showRefuseResult, which switches back to
        // it.
        String result = receiveGoodsService.refuseGoods(orderId, reason, RequestHttpUtil.refuseGoods);
        showRefuseResult(result);
    }

    @UiThread
    void showRefuseResult(String result) {
        // Only the exact reply "2" takes the success branch; any other text is shown as the
        // message, and a null reply throws here.
        if (result.equals("2")) {
            T.show(getApplicationContext(), "拒绝成功！", 2);
            // MainActivity is resolved through GetClassUtil before it is started, and this screen
            // is finished so that going back does not return to it.
            Intent intent = new Intent(this, GetClassUtil.get(MainActivity.class));
            startActivity(intent);
            finish();
        } else {
            T.show(getApplicationContext(), result, 2);
        }
    }

    @Click(R.id.goBack)
    void onGoBackClick() {
        goBack();
    }

    @Click(R.id.selectReason)
    void showReasonDialog() {
        RefuseDialog reasonDialog = new RefuseDialog(RefuseActivity.this, new RefuseDialog.OnCustomDialogListener() {
            @Override
            public void back(String str) {
                // An empty choice leaves whatever is already typed in the reason box.
                if (!str.equals("")) {
                    reasonInput.setText(str);
                }
            }
        });
        reasonDialog.setTitle("拒收理由");
        Window dialogWindow = reasonDialog.getWindow();
        //设置dialogWindow的宽高
        WindowManager.LayoutParams lp = reasonDialog.getWindow().getAttributes();
        // Full width and content height replace the dialog's default window size; they are applied
        // before show.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        reasonDialog.show();
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        // Cancel does nothing when no order data was passed in.
        if (orderStateInfo != null) {
            finish();
        }
    }

    @Click(R.id.submit)
    void onSubmitClick() {
        String reason = reasonInput.getText().toString();
        // Only an empty string is rejected; text made only of spaces is sent as it is.
        if (reason.equals("")) {
            T.show(getApplicationContext(), "请选择或填写拒收理由", 2);
        } else {
            refuse(reason);
        }
    }

    @Override
    @AfterViews
    protected void init() {
        setTitle("提交拒收原因");
        // The extra must hold a ListData; when it is missing, orderStateInfo is null and the
        // summary stays blank.
        orderStateInfo = (ListData) getIntent().getSerializableExtra("orderStateInfo");
        initShow(orderStateInfo);
    }
}
