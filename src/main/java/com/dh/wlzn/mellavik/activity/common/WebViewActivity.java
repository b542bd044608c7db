/*
 * Activity that shows one web page in a WebView, chosen by the integer intent extra "viewType",
 * with the screen title and the submit button's label and visibility set per type. Once the views
 * are bound, init reads the "orderId" extra and a login response stored in shared preferences (via
 * readProduct), configures the WebView, picks the URL in a switch and loads it. The submit button
 * always finishes the activity, whatever its label, and the goBack view calls goBack. onDestroy
 * hides and releases the WebView.
 */
package com.dh.wlzn.mellavik.activity.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.Version;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dhstar)
public class WebViewActivity extends BaseActivity {
    @ViewById(R.id.web_star)
    WebView webView;
    @ViewById(R.id.submit)
    Button submitButton;
    /**
     * Set from the "orderId" extra, -1 when absent; appended as text to the contract URLs, so
     * order 42 loads the base URL followed by "42".
     */
    private int orderId;
    /**
     * Null when readProduct found nothing or failed to decode it; only viewType 27 reads it.
     */
    BaseLoginResponse loginResponse;

    /**
     * Shared by every viewType: the submit button only closes the screen, whether it reads as
     * confirm-and-continue or return.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Click(R.id.goBack)
    void onBackClicked() {
        goBack();
    }

    @Override
    @AfterViews
    protected void init() {
        Intent intent = this.getIntent();
        // 0 is the default and matches no case, so an unknown type still loads whatever showUrl
        // was initialised to, with the default title and button.
        int viewType = intent.getIntExtra("viewType", 0);
        orderId = intent.getIntExtra("orderId", -1);
        String showUrl = "";
        // Read before the switch because case 27 builds its URL from it.
        loginResponse = readProduct();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Version.RemovescriptInterface(webView);
        // Attached before the switch; the cases change only the button's text and visibility,
        // never what it does.
        submitButton.setOnClickListener(listener);
        // viewType selects the page, title and button state
        switch (viewType) {
            case 1: {
                showUrl = RequestHttpUtil.scoreRule;
                break;
            }
            // Case 2 also hides the submit button, so only the goBack view leaves the page.
            case 2: {
                showUrl = RequestHttpUtil.commonQuestion;
                this.setTitle("常见问题");
                submitButton.setVisibility(View.GONE);
                break;
            }
            // Case 3 only turns off the built-in zoom controls; title and button stay as in the
            // layout.
            case 3: {
                showUrl = RequestHttpUtil.dhStar;
                webView.getSettings().setBuiltInZoomControls(false);
                break;
            }
            case 4: {
                showUrl = RequestHttpUtil.orderBook;
                this.setTitle("订单约定书");
                submitButton.setText("确认并继续");
                break;
            }
            case 5: {
                showUrl = RequestHttpUtil.softService;
                break;
            }
            case 6: {
                showUrl = RequestHttpUtil.projectIntroduces;
                submitButton.setVisibility(View.GONE);
                break;
            }
            // Cases 7, 8, 9, 30, 37 and 38 share one shape: a base URL from RequestHttpUtil plus
            // orderId, a contract title and a confirm label.
            case 7: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.PlatformDeliver + orderId;
                submitButton.setText("确认并继续");
                break;
            }
            case 8: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.PlatformDriver + orderId;
                submitButton.setText("确认并继续");
                break;
            }
            case 9: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.SeePlatformDeliver + orderId;
                submitButton.setText("确认并继续");
                break;
            }
            // Cases 10 to 22 load fixed pages with the submit button hidden; in 10 to 13 the label
            // set first never appears because the button is then hidden.
            case 10: {
                this.setTitle("车辆险投保条款");
                submitButton.setText("确认并继续");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/ins-3th.html";
                break;
            }
            case 11: {
                this.setTitle("公航险投保条款");
                submitButton.setText("确认并继续");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/ins-ghx.html";
                break;
            }
            case 12: {
                this.setTitle("公水险投保条款");
                submitButton.setText("确认并继续");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/ins-gsx.html";
                break;
            }
            case 13: {
                this.setTitle("公铁险投保条款");
                submitButton.setText("确认并继续");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/ins-gtx.html";
                break;
            }
            case 14: {
                this.setTitle("公路险短程投保条款");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/Protocol/ShortSecure";
                break;
            }
            case 15: {
                this.setTitle("公路险全程投保条款");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/Protocol/LongSecure";
                break;
            }
            case 16: {
                this.setTitle("车辆险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/carInsurance.html";
                break;
            }
            case 17: {
                this.setTitle("公路险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/roadInsurance.html";
                break;
            }
            case 18: {
                this.setTitle("公铁险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/roadInsurance.html";
                break;
            }
            case 19: {
                this.setTitle("雇主险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/employerInsurance.html";
                break;
            }
            case 20: {
                this.setTitle("公航险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/aviationrInsurance.html";
                break;
            }
            case 21: {
                this.setTitle("公水险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/aviationrInsurance.html";
                break;
            }
            case 22: {
                this.setTitle("团体意外险理赔流程");
                submitButton.setVisibility(View.GONE);
                showUrl = "http://pages.freight.example/teamInsurance.html";
                break;
            }
            // Cases 23 to 26 explicitly make the button visible with a return label; pressing it
            // finishes the activity through the shared listener.
            case 23: {
                this.setTitle("投保条款须知");
                submitButton.setText("返回");
                submitButton.setVisibility(View.VISIBLE);
                showUrl = "http://pages.freight.example/ins-3th.html";
                break;
            }
            case 24: {
                this.setTitle("车辆险理赔流程");
                submitButton.setText("返回");
                submitButton.setVisibility(View.VISIBLE);
                showUrl = "http://pages.freight.example/piccCar.html";
                break;
            }
            case 25: {
                this.setTitle("投保条款须知");
                submitButton.setText("返回");
                submitButton.setVisibility(View.VISIBLE);
                showUrl = "http://pages.freight.example/piccCarInsurance.html";
                break;
            }
            case 26: {
                this.setTitle("子账号服务协议");
                submitButton.setText("返回");
                submitButton.setVisibility(View.VISIBLE);
                showUrl = "http://pages.freight.example/childAccoutAgreement.html";
                break;
            }
            case 27: {
                this.setTitle("商城");
                submitButton.setText("返回");
                submitButton.setVisibility(View.GONE);
                // Without a stored login response showUrl keeps its initial value; with one, the
                // URL carries the user id and MemberGuid as query parameters.
                if (loginResponse != null) {
                    showUrl = "https://mall.freight.example/mobile/user.php?act=wlznlogin&userId=" + loginResponse.getUserId() + "&uuid=" + loginResponse.MemberGuid;
                }
                break;
            }
            case 30: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.PlatformDriverQd + orderId;
                submitButton.setText("确认并继续");
                break;
            }
            case 37: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.PlatformDriverNoFirst + orderId;
                submitButton.setText("确认并继续");
                break;
            }
            case 38: {
                this.setTitle("运输服务合同");
                showUrl = RequestHttpUtil.PlatformDriverNoLast + orderId;
                submitButton.setText("确认并继续");
                break;
            }
        }
        // Loaded once per init; no case loads the page itself.
        webView.loadUrl(showUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and then destroyed, so it must not be used again after this point.
        webView.setVisibility(View.GONE);
        webView.destroy();
    }

    /**
     * Reads the "auth" string from the private "base64" preferences, Base64-decodes it with
     * DEFAULT flags and reads one Java-serialized object from the bytes, cast to
     * BaseLoginResponse.
     */
    public BaseLoginResponse readProduct() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences( "base64", MODE_PRIVATE);
        String productBase64 = sharedPreferences.getString("auth", "");// 读取自己存储的字符串
        BaseLoginResponse product = null;
        if (productBase64 == "") {
            return null;
        }
        byte[] base64Bytes = Base64.decode(productBase64.getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try {
            // The constructor reads the stream header at once; a bad header raises
            // StreamCorruptedException, which is caught below and leaves product null.
            ois = new ObjectInputStream(bais);
            try {
                // If the stored class cannot be loaded, ClassNotFoundException is only printed and
                // the method returns null.
                product = (BaseLoginResponse) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null after any caught exception, so callers must treat null as no login data.
        return product;
    }

}
