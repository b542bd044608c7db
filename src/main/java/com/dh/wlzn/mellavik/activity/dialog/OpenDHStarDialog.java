/*
 * Shows the signed-in user's name and a price from the layout, and on submit replaces itself with
 * a Paypassworddialog for that price. When the password dialog returns a six-character password, a
 * background thread MD5-hashes it and sends it through DhStarService with RequestHttpUtil.buyVip.
 * The reply string goes back to the UI thread in showMessage, which converts it to an int for the
 * optional OnBuyVipCallback. The context must be an Activity, because showMessage casts it to
 * reach runOnUiThread.
 */
package com.dh.wlzn.mellavik.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.common.utils.ConvertUtil;
import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.service.pay.DhStarService;

public class OpenDHStarDialog extends Dialog {
    /**
     * Kept so the password dialog and showMessage can reach the owning Activity; both constructors
     * set it.
     */
    private Context context;
    /**
     * Optional; the one-argument constructor leaves it null, and showMessage then skips the
     * callback.
     */
    private OnBuyVipCallback byVipCallback;
    private TextView username, payprice;
    private ImageView close;
    private Button submit;
    private String price;

    /**
     * Shared by the close image and the submit button, so each branch is chosen by view id.
     */
    private View.OnClickListener Clicks = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imgClose:
                    dismiss();
                    break;

                case R.id.submit:
                    // The callback outlives this dialog, which is dismissed below, and still calls
                    // showMessage on it later.
                    Paypassworddialog paypassworddialog = new Paypassworddialog(context, new Paypassworddialog.OnCustomDialogListener() {
                        @Override
                        public void back(final String password) {
                            // The service call runs off the UI thread; its result comes back only
                            // through showMessage.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    DhStarService dhStarService = new DhStarService();
                                    // Only the MD5 hash of the password is sent, never the raw
                                    // text.
                                    String md5String = dhStarService.getDhStarResult(EncryptUtil.md5(password), RequestHttpUtil.buyVip);
                                    showMessage(md5String);
                                }
                            }).start();
                        }
                    }, price);
                    // The no-title feature has to be requested before the dialog is shown. The
                    // width is forced to fill the screen before show() is called.
                    paypassworddialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window setWindow = paypassworddialog.getWindow();
                    WindowManager.LayoutParams p = paypassworddialog.getWindow().getAttributes();
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    setWindow.setAttributes(p);
                    paypassworddialog.show();
                    // This dialog closes right after the password dialog opens, so only the
                    // password dialog stays on screen.
                    OpenDHStarDialog.this.dismiss();
                    break;

                default:

                    break;

            }

        }
    };

    public OpenDHStarDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OpenDHStarDialog(Context context, OnBuyVipCallback byVipCallback) {
        super(context);
        this.context = context;
        this.byVipCallback = byVipCallback;
    }

    /**
     * Called from the worker thread. It posts to the Activity's UI thread so the callback can
     * touch views. The reply text goes through ConvertUtil.convertToInt with 2 as its second
     * argument.
     */
    private void showMessage(final String message) {
        Activity activityFirst = (Activity) context;
        activityFirst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (OpenDHStarDialog.this.byVipCallback != null) {
                    OpenDHStarDialog.this.byVipCallback.result(ConvertUtil.convertToInt(message, 2));
                }
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dhstar);
        // The display name comes from SPUtils key "TrueName", with an empty string when it is
        // missing.
        String dhname = SPUtils.get(App.getContext(), "TrueName", "").toString();
        username = (TextView) findViewById(R.id.username);
        username.setText(dhname);
        close = (ImageView) findViewById(R.id.imgClose);
        close.setOnClickListener(Clicks);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(Clicks);
        payprice = (TextView) findViewById(R.id.price);
        // The price is whatever text the layout's price view holds when the dialog is created, so
        // submit passes that exact string on.
        price = payprice.getText().toString();
    }

    /**
     * Receives the converted result of the purchase request, on the UI thread.
     */
    public interface OnBuyVipCallback {

        public void result(int result);
    }
}
