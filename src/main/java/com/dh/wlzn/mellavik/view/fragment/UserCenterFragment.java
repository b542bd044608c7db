/*
 * Shows the signed-in user's account page, with wallet figures, star count, role label, badges and
 * avatar, and routes taps on its menu entries to other screens. The page data comes from a login
 * response that is serialized into shared preferences and read back. Being signed in means only
 * that the Phone preference is non-empty; initViews, onResume and handleLoginResult set the phone
 * field before isLoggedIn reads it. Entries that need a session open LoginActivity with request
 * code 1002 and an Activity extra, and handleLoginResult redraws the page and opens the screen
 * matching the Activity value in the result. autoLogin replays the stored credentials on a
 * background thread, and handleWalletInfo refreshes the wallet texts on the UI thread and stores
 * the new response for the next readProduct.
 */
package com.dh.wlzn.mellavik.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.car.ManagerCarNewActivity;
import com.dh.wlzn.mellavik.activity.common.ShowPicActivity;
import com.dh.wlzn.mellavik.activity.contract.address.AddRaddressListActivity;
import com.dh.wlzn.mellavik.activity.newInsurance.InsuranceSelectActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarCompleteTradeActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarEvaluateActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarOrderAcivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiPayActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.CarWatiReceiveActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsCompleteTradeActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsEvaluateActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsOrderAcivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsPayActivity;
import com.dh.wlzn.mellavik.activity.order.carFindGoods.GoodsWatiReceiveActivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.CompleteOrderActivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.EvaluateActivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.GoodsEnterpiseOrderActivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.WaitPayActivity;
import com.dh.wlzn.mellavik.activity.order.goodsEnterprise.WaitReceiveActivity;
import com.dh.wlzn.mellavik.activity.user.DHStarActivity;
import com.dh.wlzn.mellavik.activity.user.LoginActivity;
import com.dh.wlzn.mellavik.activity.user.MyPubRecordActivity;
import com.dh.wlzn.mellavik.activity.user.MyextensionActivity;
import com.dh.wlzn.mellavik.activity.user.ShoworderActivity;
import com.dh.wlzn.mellavik.activity.user.auth.AuthCarActivity;
import com.dh.wlzn.mellavik.activity.user.child.ChildCarmanagerActivity;
import com.dh.wlzn.mellavik.activity.user.child.MyChildAccount;
import com.dh.wlzn.mellavik.activity.user.driver.DriverMainactivity;
import com.dh.wlzn.mellavik.activity.user.finished.StatisticalchartListActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.AddinvoicemsgActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoicemanagerActivity;
import com.dh.wlzn.mellavik.activity.user.invoicenew.InvoiceMainActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.AddoilcardActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.MyOilcardActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.MyOilcardNewActivity;
import com.dh.wlzn.mellavik.activity.user.setting.HelpActivity;
import com.dh.wlzn.mellavik.activity.user.setting.UserSettingActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.SelectPayWayActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.WalletActivity;
import com.dh.wlzn.mellavik.activity.wholeorder.WholeOrderMainActivity;
import com.dh.wlzn.mellavik.common.utils.FormatPrice;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.ResponseResult;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.iview.StarView;
import com.dh.wlzn.mellavik.view.roundImageView.BitmapCache;
import com.dh.wlzn.mellavik.view.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that inflates activity_usercenter and wires the
 * annotated fields and methods; the annotations below only take effect in that generated subclass.
 */
@EFragment(R.layout.activity_usercenter)
public class UserCenterFragment extends Fragment {
    /**
     * Injected by AndroidAnnotations; fetchOilCardInfo and fetchInvoiceList call it from
     * background threads.
     */
    @Bean
    Invoiceservice invoiceService ;
    @ViewById
    TextView balanceText;
    @ViewById
    TextView guaranteeText;
    @ViewById
    RoundedImageView avatarImage;
    @ViewById
    TextView trueNameText;
    @ViewById
    TextView roleText;
    @ViewById
    TextView classesText;
    @ViewById
    RatingBar ratingBar;
    @ViewById
    ImageView vipIcon;
    @ViewById
    ImageView authIcon;
    @ViewById
    ImageView statusIcon;
    @ViewById
    TextView ratingText;
    @ViewById
    TextView nameLabel;
    @ViewById
    TextView orderCountText;
    @ViewById
    TextView guaranteeLabel;
    @ViewById
    TextView invoiceCountText;

    @ViewById
    RadioButton orderTabButton;

    @ViewById
    RadioButton paymentTabButton;
    @ViewById
    RadioButton receiveTabButton;
    @ViewById
    RadioButton wholeOrderRadio;
    @ViewById
    LinearLayout rechargeLayout;
    @ViewById
    LinearLayout payLayout;
    /**
     * initData hides this layout for every role other than 6; nothing in this class sets it back
     * to VISIBLE.
     */
    @ViewById
    LinearLayout invoiceLayout;
    @ViewById
    LinearLayout enterpriseOrderLayout;
    /**
     * Stays visible only for roles 5 and 6.
     */
    @ViewById
    LinearLayout carDriverLayout;
    @ViewById
    LinearLayout enterpriseWalletLayout;
    @ViewById
    LinearLayout enterpriseEvaluateLayout;
    @ViewById
    LinearLayout recruitLayout;

    /**
     * Looked up through the activity's view hierarchy in initData rather than bound by id; it
     * receives the classes count from the stored login data.
     */
    StarView starView;
    /**
     * Read from the role preference in initData, not from loginResponse; it drives layout
     * visibility and the targets of the order tabs.
     */
    private Integer role;
    /**
     * The shared Volley queue taken from App.queues in initViews; it backs imageLoader.
     */
    RequestQueue requestQueue;
    /**
     * Volley ImageLoader with a BitmapCache that initData passes to avatarImage.setImageUrl. It is
     * created in initViews and rebuilt after a login result.
     */
    ImageLoader imageLoader;
    /**
     * Copy of the Phone preference; an empty value means signed out for isLoggedIn.
     */
    String phone;
    /**
     * The Activity extra read from the last login result; handleLoginResult switches on it to
     * choose the next screen.
     */
    int loginReturnTarget;
    /**
     * Cached login response. initData replaces it with readProduct's result on each run, while
     * handleWalletInfo only stores a fresh response and never assigns this field.
     */
    BaseLoginResponse loginResponse;
    /**
     * Loads url through the Universal Image Loader singleton, caching in memory as RGB_565 (two
     * bytes per pixel), and sets the bitmap once loading completes. The listener only overrides
     * completion, so on a failed load imgview keeps its current image. A null url sets the
     * icon_che background instead.
     */
    private void getImage(String url,final ImageView imgview) {
        if (url != null && imgview != null) {
            DisplayImageOptions defaultOptions = new    DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, defaultOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri,View view,Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri,view,loadedImage);
                    // setImageBitmap replaces the image content, leaving any background set
                    // earlier in place.
                    imgview.setImageBitmap(loadedImage);
                }
            });
        }
        else {
            imgview.setBackgroundResource(R.drawable.icon_che);
        }
    }

    /**
     * Fills the header from the stored login response and the role preference. Everything sits in
     * one try block, so the first exception skips every later step, including the layout hiding,
     * and its message is shown through T.show. A null result from readProduct, for example, throws
     * at the first getWalletDetail call.
     */
    private void initData() {

        loginResponse = readProduct();
        // The role preference (default 0) is converted through its string form. It is kept apart
        // from the userRole inside loginResponse, which picks roleText below.
        role = Integer.valueOf(SPUtils.get(getActivity(), "role", 0).toString());
        try {
            // new BigDecimal(double) keeps the exact binary value before HALF_UP rounding to two
            // places. 3.14159 becomes 3.14, and 2.675, stored just below 2.675, becomes 2.67.
            BigDecimal b1 = new BigDecimal(loginResponse.getWalletDetail().getBalance());
            double b = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            balanceText.setText("￥" + FormatPrice.formatPrice(b));
            guaranteeText.setText("￥" + FormatPrice.formatPrice(loginResponse.getWalletDetail().getGuarantee()));
             classesText.setText(String.valueOf(loginResponse.getWalletDetail().getClasses()));
            trueNameText.setText(loginResponse.getTrueName());
            // Cases 4 and 9 leave roleText untouched, so it keeps its current text. Values outside
            // 1 to 9 fall to the default label.
            switch (loginResponse.getUserRole()) {
                case 1:
                    roleText.setText("【管理员】");
                    break;
                case 2:
                    roleText.setText("【未认证】");
                    break;
                case 3:
                    roleText.setText("【游客】");
                    break;
                case 4:
                    break;

                case 5:
                    roleText.setText("【车主】");
                    break;
                case 6:
                    roleText.setText("【物流企业】");
                    break;
                case 7:
                    roleText.setText("【生产企业】");
                    break;
                case 8:
                    roleText.setText("【货主】");
                    break;
                case 9:
                    break;
                default:
                    roleText.setText("【游客】");
            }
            // The star count comes from SPUtils.readProduct, a separate reader from this class's
            // readProduct.
            int starcess = SPUtils.readProduct(getActivity()).getWalletDetail().getClasses();
            // wl_star must be in the activity's hierarchy when this runs. If it is missing, the
            // result is null and setimgSize throws into the catch.
            starView = (StarView) getActivity().findViewById(R.id.wl_star);
            starView.setimgSize(starcess);
               // Each branch sets an image, so a badge from an earlier login state is always
               // overwritten.
               if (loginResponse.getIsVip()) {
                vipIcon.setImageResource(R.drawable.icon_wlzx2);
            } else {
                vipIcon.setImageResource(R.drawable.icon_wlzx_hui);
            }
            // Only auth state 1 gets the full badge. This is the same value the click handlers
            // require before opening their screens.
            if (loginResponse.getAuthState() == 1) {
                authIcon.setImageResource(R.drawable.icon_chengxingrenzheng2);
            } else {
                authIcon.setImageResource(R.drawable.icon_zheng_hui);
            }
            String userImagUrl = loginResponse.getUserThumb();
            // Null, empty and "/0" leave the current avatar in place. Other values are handed to
            // the Volley loader, with icon_touxiang set as both the default image and the error
            // image.
            if (userImagUrl != null && !userImagUrl.equals("") && !userImagUrl.equals("/0")) {

                avatarImage.setDefaultImageResId(R.drawable.icon_touxiang);
                avatarImage.setErrorImageResId(R.drawable.icon_touxiang);
                avatarImage.setImageUrl(userImagUrl, imageLoader);
            }
            // Role 5 keeps only carDriverLayout, and role 6 keeps all five layouts. For example,
            // role 8 hides all five.
            if (role != 6&&role!=5) {
                carDriverLayout.setVisibility(View.GONE);
            }
            if (role != 6) {
                enterpriseOrderLayout.setVisibility(View.GONE);
            }
            if (role != 6) {
                enterpriseWalletLayout.setVisibility(View.GONE);
                enterpriseEvaluateLayout.setVisibility(View.GONE);
                invoiceLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            T.show(getActivity(), e.getMessage(), 2);
        }
    }

    /**
     * Needs both a phone and a cached loginResponse. Otherwise login opens with Activity 6, which
     * handleLoginResult maps to DHStarActivity. When signed in, only auth state 1 reaches
     * DHStarActivity; any other state shows a toast and opens AuthCarActivity.
     */
    @Click(R.id.dhstar_layout)
    void onStarClick() {
        if (!isLoggedIn() || loginResponse == null) {
            Intent it = new Intent();
            it.putExtra("Activity", 6);
            it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
            startActivityForResult(it, 1002);
            return;
        }
        if (loginResponse.getAuthState() == 1) {
            startActivity(new Intent(getActivity(), GetClassUtil.get(DHStarActivity.class)));
        } else {
            T.show(getActivity(), "请先进行诚信认证", 1);
            startActivity(new Intent(getActivity(), GetClassUtil.get(AuthCarActivity.class)));
        }
    }

    /*
    保险箱
     */
    @Click(R.id.insurance_box)
    void onInsuranceClick() {
        // Only the phone is checked. Activity 8 makes handleLoginResult open
        // InsuranceSelectActivity, the same screen the signed-in path opens.
        if (!isLoggedIn()) {
            Intent it = new Intent();
            it.putExtra("Activity", 8);
            it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
            startActivityForResult(it, 1002);
            return;
        }

        Intent it = new Intent();
        it.setClass(getActivity(), GetClassUtil.get(InsuranceSelectActivity.class));
        startActivity(it);
    }

    /*
    查看/上传头像
     */
    @Click(R.id.avatarImage)
    void onAvatarClick() {
        // This login intent carries no Activity extra. Unless the result sets one,
        // handleLoginResult falls back to 5 and opens MyPubRecordActivity rather than the picture
        // screen.
        if (!isLoggedIn()) {
            Intent it = new Intent();
            it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
            startActivityForResult(it, 1002);
            return;
        }
        // Any non-null thumbnail, even an empty string, is sent to ShowPicActivity under IMAGE;
        // only null shows the upload hint.
        if (loginResponse.getUserThumb() != null) {
            Intent it = new Intent();
            it.setClass(getActivity(), GetClassUtil.get(ShowPicActivity.class));
            it.putExtra("IMAGE", loginResponse.getUserThumb());
            startActivity(it);
        } else {
            T.show(getActivity(), "请进入设置上传头像", 2);
        }

    }


    /*
    加油卡
     */

    @Background
    void fetchOilCardInfo() {

        // Runs on an AndroidAnnotations background thread so the network call stays off the UI
        // thread. showOilCard is @UiThread, so the result is posted back to the main thread before
        // any activity starts.
        OilcardNewInfo oilcardInfo = invoiceService.getOilCardinfo(RequestHttpUtil.OilcardDistribution);
        showOilCard(oilcardInfo);
    }

    void autoLogin() {
        // This local shadows the phone field and leaves it unchanged.
        String phone = SPUtils.get(getActivity(), "Phone", "").toString();
        String methed = SPUtils.get(getActivity(), "Password", "").toString();
        if (phone.equals("") || methed.equals(""))
            return;
        User user = new User();
        user.setPhone(phone);
        user.setPassword(methed);
        loginUser(user);
    }
    /*
    发票
     */

    @Background
    void fetchInvoiceList() {

        // Same background-then-UI pattern as fetchOilCardInfo. The list only matters for the null
        // check in showInvoice.
        Invoicelist invoicelist = invoiceService.getInvoiceList(RequestHttpUtil.invoicelist);
        showInvoice(invoicelist);
    }

    /**
     * Needs no login. isShowBack 1 is passed to the order overview.
     */
    @Click(R.id.wholeOrderRadio)
    void onWholeOrderClick() {
        Intent it = new Intent();
        it.putExtra("isShowBack", 1);
        it.setClass(getActivity(), GetClassUtil.get(WholeOrderMainActivity.class));
        startActivity(it);

    }

    /**
     * Handles results for request code 1002 and proceeds only when the result code is also 1002.
     * Any other result code leaves the page as it is.
     */
    @OnActivityResult(1002)
    void handleLoginResult(int reslut, Intent data) {
        if (reslut != 1002)
            return;

        // A missing extra defaults to 5. The result intent is read without a null check, so a 1002
        // result must carry data.
        this.loginReturnTarget = data.getIntExtra("Activity", 5);
        // The image loader and the re-read Phone preference are set before initData, which uses
        // imageLoader for the avatar; later isLoggedIn checks read the new phone.
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        phone = (String) SPUtils.get(getActivity().getApplicationContext(), "Phone", "");
        initData();
        // Values 0 to 8 match the Activity extras sent by the click handlers; for example, 1 from
        // the wallet entry opens WalletActivity and 4 from recharge opens SelectPayWayActivity.
        // Entries that send 0, such as invoice and address, all land on AuthCarActivity, and
        // values outside 0 to 8 open nothing.
        switch (this.loginReturnTarget) {
            case 0:
                startActivity(new Intent(getActivity(), GetClassUtil.get(AuthCarActivity.class)));
                break;
            case 1:
                startActivity(new Intent(getActivity(), GetClassUtil.get(WalletActivity.class)));
                break;
            case 2:
                startActivity(new Intent(getActivity(), GetClassUtil.get(ManagerCarNewActivity.class)));
                break;
            case 3:
                startActivity(new Intent(getActivity(), GetClassUtil.get(UserSettingActivity.class)));
                break;
            case 4:
                startActivity(new Intent(getActivity(), GetClassUtil.get(SelectPayWayActivity.class)));
                break;
            case 5:
                startActivity(new Intent(getActivity(), GetClassUtil.get(MyPubRecordActivity.class)));
                break;
            case 6:
                startActivity(new Intent(getActivity(), GetClassUtil.get(DHStarActivity.class)));
                break;
            case 7:
                startActivity(new Intent(getActivity(), GetClassUtil.get(MyextensionActivity.class)));
                break;
            case 8:
                startActivity(new Intent(getActivity(), GetClassUtil.get(InsuranceSelectActivity.class)));
                break;
        }

    }

    @UiThread
    void showOilCard(OilcardNewInfo oilcard) {
        // One intent serves both outcomes. Only its target class and extras differ.
        Intent intent = new Intent();
        if (oilcard != null) {
            Bundle bundle = new Bundle();
            // Non-null card info travels as a Serializable under oilcardInfo to
            // MyOilcardNewActivity; null opens AddoilcardActivity with no extras.
            bundle.putSerializable("oilcardInfo",oilcard);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), GetClassUtil.get(MyOilcardNewActivity.class));
            startActivity(intent);
        } else {
            intent.setClass(getActivity(), GetClassUtil.get(AddoilcardActivity.class));
            startActivity(intent);
        }


    }

    /**
     * Sends the user's phone and password through LoginService and hands the raw response string
     * to handleWalletInfo. Any exception is printed, and the screen is left as it is.
     */
    @Background
    void loginUser(User user) {
        LoginService loginService = new LoginService();
        try {
            String data = loginService.login(user, RequestHttpUtil.loginUrl);
            handleWalletInfo(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @UiThread
    void showInvoice(Invoicelist invoicelist) {

        Intent in = new Intent();
        // A non-null list opens InvoicemanagerActivity with isadd no, and null opens
        // AddinvoicemsgActivity with isadd yes.
        if (invoicelist != null) {
            in.putExtra("isadd", "no");
            in.setClass(getActivity(), GetClassUtil.get(InvoicemanagerActivity.class));
            startActivity(in);
        } else {
            in.putExtra("isadd", "yes");
            in.setClass(getActivity(), GetClassUtil.get(AddinvoicemsgActivity.class));
            startActivity(in);
        }
    }

    /**
     * One handler covers every listed id. Without a phone, most entries open LoginActivity for
     * request 1002 with an Activity extra naming the screen to open afterwards. With a phone,
     * entries that need auth state 1 show a toast and open AuthCarActivity instead. menu_extra is
     * registered but has no case, so tapping it does nothing.
     */
    @Click({R.id.myextension, R.id.raddress_manager, R.id.rb_complete, R.id.tab_wodefabu, R.id.tab_pingjia, R.id.tab_jifeng, R.id.tab_recharge, R.id.tab_receive, R.id.tab_payment, R.id.tab_daitihuo, R.id.mycar, R.id.mydriver, R.id.mywallet, R.id.invoice_manager, R.id.user_renzheng, R.id.myOilcard, R.id.statisticalchart, R.id.setting, R.id.helpf, R.id.childaccount_manager, R.id.menu_extra})
    void onMenuClick(View v) {
        // Shared intent that the branches fill in. The role-based tabs check getComponent to tell
        // whether any role matched.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.mycar://车辆管理
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    if (loginResponse.getAuthState() != 1) //用户认证
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        // Roles 8 and 7 are refused with a toast; every other role continues.
                        if (role == 8 || role == 7) {
                            T.show(getActivity(), "你无权访问该页面", 2);
                        } else {
                            // Parent and child accounts go to ChildCarmanagerActivity with
                            // parentId, thumbnail, name and show yes. Other accounts go to
                            // ManagerCarNewActivity, started for result 1000 with showView
                            // add_cars and IsClick false.
                            if (loginResponse.IsParentAccount || loginResponse.IsChildAccount) {//判断为是不是子账号
                                intent = new Intent();
                                intent.putExtra("parentId", loginResponse.ParentId);
                                intent.putExtra("url", loginResponse.getUserThumb());
                                intent.putExtra("username", loginResponse.getTrueName());
                                intent.putExtra("show", "yes");
                                intent.setClass(getActivity(), GetClassUtil.get(ChildCarmanagerActivity.class));
                                startActivity(intent);

                            } else {
                                Intent it = new Intent();
                                it.putExtra("showView", "add_cars");
                                it.putExtra("IsClick", false);
                                it.setClass(getActivity(), GetClassUtil.get(ManagerCarNewActivity.class));
                                startActivityForResult(it, 1000);
                            }
                        }

                    }

                } else {
                    Intent it = new Intent();
                    // Activity 2 makes handleLoginResult reopen ManagerCarNewActivity after login.
                    it.putExtra("Activity", 2);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.mydriver://司机管理
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    if (loginResponse.getAuthState() != 1) //用户认证
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        intent = new Intent();
                        intent.putExtra("IsClick", false);
                        intent.setClass(getActivity(), GetClassUtil.get(DriverMainactivity.class));
                        startActivity(intent);

                    }

                } else {
                    // No Activity extra is set here, so handleLoginResult falls back to 5 unless
                    // the result sets one.
                    Intent it = new Intent();

                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.mywallet:
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    if (loginResponse.getAuthState() != 1) //用户认证
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(getActivity(), GetClassUtil.get(WalletActivity.class)));

                    }

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 1);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.invoice_manager://发票管理
                // Needs only a login, not auth state 1.
                if (isLoggedIn()) {
                    intent.setClass(getActivity(), GetClassUtil.get(InvoiceMainActivity.class));
                    startActivity(intent);
                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 0);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                }
                break;
            case R.id.raddress_manager:
                if (isLoggedIn()) {
                    intent.setClass(getActivity(), GetClassUtil.get(AddRaddressListActivity.class));
                    startActivity(intent);
                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 0);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                }
                break;
            case R.id.user_renzheng://用户认证
                if (isLoggedIn()) {//已登录
                    startActivity(new Intent(getActivity(), GetClassUtil.get(AuthCarActivity.class)));

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 0);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.myOilcard://我得油卡
                if (isLoggedIn()) {//已登录
                    intent.setClass(getActivity(), GetClassUtil.get(MyOilcardActivity.class));
                    startActivity(intent);

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 0);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.statisticalchart://统计图表
                // Opens with no login check.
                intent.setClass(getActivity(), GetClassUtil.get(StatisticalchartListActivity.class));
                startActivity(intent);
                break;
            case R.id.setting://系统设置
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    startActivity(new Intent(getActivity(), GetClassUtil.get(UserSettingActivity.class)));

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 3);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.helpf://帮助
                startActivity(new Intent(getActivity(), GetClassUtil.get(HelpActivity.class)));


                break;
            case R.id.myextension://我的推广
                if (isLoggedIn()) {//已登录
                    //用户认证
                    if (loginResponse.getAuthState() != 1) {//没有认证的话
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);
                    } else {

                        startActivity(new Intent(getActivity(), GetClassUtil.get(MyextensionActivity.class)));
                    }

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 7);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.childaccount_manager:
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    startActivity(new Intent(getActivity(), GetClassUtil.get(MyChildAccount.class)));
                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 0);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.tab_recharge:
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    if (loginResponse.getAuthState() != 1) //用户认证
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(getActivity(), GetClassUtil.get(SelectPayWayActivity.class)));

                    }

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 4);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.tab_wodefabu://我的发布
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    // This entry gates on the role preference being 0 instead of on the auth
                    // state. Any non-zero role opens MyPubRecordActivity.
                    if (this.role == 0)//判断信用
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(getActivity(), GetClassUtil.get(MyPubRecordActivity.class)));
                    }

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 5);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.tab_jifeng://晒信用
                //判断是不是登录
                if (isLoggedIn()) {//已登录
                    if (loginResponse.getAuthState() != 1) //用户认证
                    {
                        T.show(getActivity(), "请先进行诚信认证", 1);
                        intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(getActivity(), GetClassUtil.get(ShoworderActivity.class)));
                    }

                } else {
                    Intent it = new Intent();
                    it.putExtra("Activity", 6);
                    it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
                    startActivityForResult(it, 1002);
                    return;
                }
                break;
            case R.id.tab_pingjia://评价
                // loginRequired also needs a cached loginResponse, and opens login without an
                // Activity extra before this handler returns.
                if (loginRequired())
                    return;
                if (loginResponse.getAuthState() != 1) //用户认证
                {
                    T.show(getActivity(), "请先进行诚信认证", 1);
                    intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                    startActivity(intent);

                } else {
                    // Role picks the target: 5 and 6 each have their own screen, while 7 and 8
                    // share one. Role 3, for example, sets no class, so getComponent stays null
                    // and nothing starts.
                    switch (role) {
                        case 5:
                            intent.setClass(getActivity(), GetClassUtil.get(CarEvaluateActivity.class));
                            break;
                        case 6:
                            intent.setClass(getActivity(), GetClassUtil.get(EvaluateActivity.class));
                            break;
                        case 7:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsEvaluateActivity.class));
                            break;
                        case 8:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsEvaluateActivity.class));
                            break;
                        default:
                            break;
                    }
                    if (intent.getComponent() != null)
                        startActivity(intent);

                }
                break;
            case R.id.tab_receive://待收货
                if (loginRequired())
                    return;
                if (loginResponse.getAuthState() != 1) //用户认证
                {
                    T.show(getActivity(), "请先进行诚信认证", 1);
                    intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                    startActivity(intent);

                } else {
                    // Same role mapping as the evaluation tab, with roles 7 and 8 sharing
                    // GoodsWatiReceiveActivity.
                    switch (role) {
                        case 5:
                            intent.setClass(getActivity(), GetClassUtil.get(CarWatiReceiveActivity.class));
                            break;
                        case 6:
                            intent.setClass(getActivity(), GetClassUtil.get(WaitReceiveActivity.class));
                            break;
                        case 7:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsWatiReceiveActivity.class));
                            break;
                        case 8:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsWatiReceiveActivity.class));
                            break;
                        default:
                            break;
                    }
                    if (intent.getComponent() != null)
                        startActivity(intent);

                }
                break;
            case R.id.tab_payment://待付款
                if (loginRequired())
                    return;
                if (loginResponse.getAuthState() != 1) //用户认证
                {
                    T.show(getActivity(), "请先进行诚信认证", 1);
                    intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                    startActivity(intent);

                } else {
                    // Same role mapping, with roles 7 and 8 sharing GoodsPayActivity.
                    switch (role) {
                        case 5:
                            intent.setClass(getActivity(), GetClassUtil.get(CarWatiPayActivity.class));
                            break;
                        case 6:
                            intent.setClass(getActivity(), GetClassUtil.get(WaitPayActivity.class));
                            break;
                        case 7:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsPayActivity.class));
                            break;
                        case 8:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsPayActivity.class));
                            break;
                        default:
                            break;
                    }
                    if (intent.getComponent() != null)
                        startActivity(intent);

                }
                break;
            case R.id.tab_daitihuo://待提货
                if (loginRequired())
                    return;
                if (loginResponse.getAuthState() != 1) //用户认证
                {
                    T.show(getActivity(), "请先进行诚信认证", 1);
                    intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                    startActivity(intent);

                } else {
                    // Same role mapping, with roles 7 and 8 sharing GoodsOrderAcivity.
                    switch (role) {
                        case 5:
                            intent.setClass(getActivity(), GetClassUtil.get(CarOrderAcivity.class));
                            break;
                        case 6:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsEnterpiseOrderActivity.class));
                            break;
                        case 7:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsOrderAcivity.class));
                            break;
                        case 8:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsOrderAcivity.class));
                            break;
                        default:
                            break;
                    }
                    if (intent.getComponent() != null)
                        startActivity(intent);

                }
                break;
            case R.id.rb_complete://已提货
                if (loginRequired())
                    return;
                if (loginResponse.getAuthState() != 1) //用户认证
                {
                    T.show(getActivity(), "请先进行诚信认证", 1);
                    intent.setClass(getActivity(), GetClassUtil.get(AuthCarActivity.class));
                    startActivity(intent);

                } else {
                    // Same role mapping, with roles 7 and 8 sharing GoodsCompleteTradeActivity.
                    switch (role) {
                        case 5:
                            intent.setClass(getActivity(), GetClassUtil.get(CarCompleteTradeActivity.class));
                            break;
                        case 6:
                            intent.setClass(getActivity(), GetClassUtil.get(CompleteOrderActivity.class));
                            break;
                        case 7:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsCompleteTradeActivity.class));
                            break;
                        case 8:
                            intent.setClass(getActivity(), GetClassUtil.get(GoodsCompleteTradeActivity.class));
                            break;
                        default:
                            break;
                    }
                    if (intent.getComponent() != null)
                        startActivity(intent);

                }
                break;

        }
    }

    /**
     * Parses the login reply with FromJsonUtils and returns quietly unless state is 1. It then
     * updates the balance, guarantee and classes texts and stores the response. The local
     * loginResponse shadows the field, so the field keeps its old value until initData reloads it.
     * Any exception stops the remaining steps without a message.
     */
    @UiThread
    void handleWalletInfo(String data) {
        try {
            ResponseResult result = new FromJsonUtils(BaseLoginResponse.class, data).fromJson();
            String json = result.getMsg();
            if (result.getState() != 1) {
                return;
            }
            BaseLoginResponse loginResponse = (BaseLoginResponse) result.getData();
            double balance = loginResponse.getWalletDetail().getBalance();
            BigDecimal b1 = new BigDecimal(balance);
            // Same two-place HALF_UP rounding as in initData.
            double b = b1.setScale(2, b1.ROUND_HALF_UP).doubleValue();
            balanceText.setText("￥" + FormatPrice.formatPrice(b));
            guaranteeText.setText("￥" + FormatPrice.formatPrice(loginResponse.getWalletDetail().getGuarantee()));
            classesText.setText(String.valueOf(loginResponse.getWalletDetail().getClasses()));
            // Saving comes last, so an exception in any earlier step leaves the stored copy
            // unchanged.
            saveProduct(loginResponse);
        } catch (Exception e) {

        }


    }
    /**
     * Like getImage, but paints the loaded bitmap as the TextView's background. A null url gives
     * the icon_che background instead.
     */
    @SuppressLint("NewApi")
    public void getImageText(String url, final TextView textView) {
        if (url != null && textView != null) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, defaultOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    BitmapDrawable drawable = new BitmapDrawable(loadedImage);
                    textView.setBackground(drawable);
                }
            });
        } else {
            textView.setBackgroundResource(R.drawable.icon_che);
        }
    }
    /**
     * Runs when the host shows or hides this fragment. On becoming visible, it starts the
     * background auto-login and, if a phone is stored, redraws from storage without waiting for
     * the login reply. The phone field is not re-read here, so isLoggedIn sees the value from the
     * last initViews, onResume or login result.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
        {

            autoLogin();
            if(isLoggedIn())
                initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so that a login or logout made on another screen is reflected.
        phone = (String) SPUtils.get(App.getContext(), "Phone", "");
        if(isLoggedIn())
        {
            // initData reloads loginResponse from readProduct anyway, so the thumbnail below comes
            // from that reload.
            if(loginResponse==null)
                loginResponse = readProduct();
            initData();
            String userImageUrl = loginResponse.getUserThumb();
            // Skips null, empty, "/0", and any two-character value whose second character is '/'.
            // Other values are loaded with getImage.
            if (userImageUrl != null && !userImageUrl.equals("") && !userImageUrl.equals("/0") && !userImageUrl.substring(1).equals("/")) {
                // This loads through Universal Image Loader, in addition to the Volley setImageUrl
                // call made inside initData.
                getImage(userImageUrl, avatarImage);
            }
            // Runs after the redraw, so the stored values show first and handleWalletInfo
            // refreshes the wallet texts later.
            autoLogin();
        }


    }
    /**
     * Reverses saveProduct: it reads the Base64 text under auth in the base64 preferences, decodes
     * it and deserializes a BaseLoginResponse. It returns null when no object could be read;
     * ClassNotFoundException and IO errors are printed rather than thrown. It calls getActivity,
     * so it only works while the fragment is attached.
     */
    public BaseLoginResponse readProduct(){
        BaseLoginResponse loginResponse = null;
        SharedPreferences sp = getActivity().getSharedPreferences("base64", Context.MODE_PRIVATE);
        String personBase64 = sp.getString("auth", "");
        if (personBase64!="") {
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    loginResponse = (BaseLoginResponse) ois.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    loginResponse = null;
                }
            } catch (StreamCorruptedException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return loginResponse;
    }
    /**
     * 保存数据
     */
    public void saveProduct(BaseLoginResponse loginResponse) {

        // Uses the application context, so unlike readProduct it does not need the fragment
        // attached. Both open the same private base64 preferences file by name.
        SharedPreferences sp = App.getContext().getSharedPreferences("base64", App.getContext().MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(loginResponse);    // 把loginReponse对象写到缓冲区
            // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT in readProduct
            // accepts.
            byte[] base64Bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("auth",  new String(base64Bytes));
            // commit writes synchronously, so the new value is stored before this method
            // continues.
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("ok", "存储成功");

    }
    /**
     * Runs once views are bound. requestQueue and imageLoader must exist before initData, whose
     * avatar call uses imageLoader, and phone must be set before isLoggedIn reads it.
     */
    @AfterViews
    void initViews() {
        requestQueue = App.queues;
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        phone = (String) SPUtils.get(App.getContext(), "Phone", "");
        if(isLoggedIn())
            initData();
        avatarImage.setDefaultImageResId(R.drawable.icon_touxiang);

    }
    /**
     * Signed in means only a non-empty stored phone. phone must already be assigned, or this
     * throws NullPointerException.
     */
    boolean isLoggedIn() {
        return !phone.equals("");
    }

    /**
     * Opens login for request code 1002 when no login or cached login data is available.
     */
    private boolean loginRequired() {
        // Returns false only when both the phone and a cached loginResponse exist. Otherwise the
        // login intent has no Activity extra, so after login handleLoginResult falls back to 5
        // unless the result sets one.
        if (isLoggedIn() && loginResponse != null)
            return false;
        Intent it = new Intent();
        it.setClass(getActivity(), GetClassUtil.get(LoginActivity.class));
        startActivityForResult(it, 1002);
        return true;
    }
}
