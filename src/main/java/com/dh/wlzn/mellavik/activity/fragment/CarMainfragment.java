/*
 * The carrier home screen, wired up by AndroidAnnotations. Once its views are bound, initViews
 * starts background loads of the platform counts, the unread messages and the advert images, and
 * each load hands its result to the UI thread for display. A stored phone and password trigger a
 * silent background login. Tile touches pass through MainFragment's press check. The fuel card and
 * invoice tiles first require login, then fetch data off the UI thread and open the matching
 * screen, while every other tile goes to MainFragment.openTile. The city picker's answer is stored
 * through SPUtils.
 */
package com.dh.wlzn.mellavik.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.AddinvoicemsgActivity;
import com.dh.wlzn.mellavik.activity.user.invoice.InvoicemanagerActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.AddoilcardActivity;
import com.dh.wlzn.mellavik.activity.user.oilcard.MyOilcardNewActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.GetMainNumber;
import com.dh.wlzn.mellavik.entity.UnreadMessage;
import com.dh.wlzn.mellavik.entity.user.OilcardNewInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoicelist;
import com.dh.wlzn.mellavik.entity.user.invoice.Invoiceservice;
import com.dh.wlzn.mellavik.service.biddingService.UnreadMessageService;
import com.dh.wlzn.mellavik.service.carService.MainNumberService;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.commonService.ImageAdvertisementService;
import com.dh.wlzn.mellavik.service.userService.LoginService;
import com.dh.wlzn.mellavik.view.BadgeView;
import com.dh.wlzn.mellavik.view.PublicNoticeView;
import com.dh.wlzn.mellavik.view.advertisement.ImageCycleView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The carrier home (role 5): the company home's tiles plus the fuel card and invoice tiles. The
 * shared tiles, the city and the login checks come from MainFragment.
 */
@EFragment(R.layout.fragment_carmain)
public class CarMainfragment extends Fragment {

    @Bean
    MainNumberService mainNumberService;
    @Bean
    ImageAdvertisementService imageAdvertisementService;
    @Bean
    UnreadMessageService unreadMessageService;
    @Bean
    LoginService loginService;
    @Bean
    Invoiceservice invoiceService;
    @Bean
    AeraService areaService;

    @ViewById(R.id.top_left)
    PercentRelativeLayout topLeftLayout;
    @ViewById(R.id.top_layoutone_right)
    PercentRelativeLayout topLayoutoneRight;
    @ViewById(R.id.bottom_layoutone_right)
    PercentRelativeLayout bottomLayoutoneRight;
    @ViewById(R.id.bottom_layouttwo_right)
    PercentRelativeLayout bottomLayouttwoRight;
    @ViewById(R.id.centre)
    PercentRelativeLayout centreLayout;
    @ViewById(R.id.center_layoutone_right)
    PercentRelativeLayout centerLayoutoneRight;
    @ViewById(R.id.centerbottom_layoutone_right)
    PercentRelativeLayout centerbottomLayoutoneRight;
    @ViewById(R.id.bottom_layoutwo_right)
    PercentRelativeLayout bottomLayoutwoRight;
    //发票
    @ViewById(R.id.bottom_layoutwo_center)
    PercentRelativeLayout bottomLayoutwoCenter;
    //加油卡
    @ViewById(R.id.bottom_layoutwo_left)
    PercentRelativeLayout bottomLayoutwoLeft;
    @ViewById(R.id.bottom_layoutfour)
    PercentRelativeLayout bottomLayoutFour;
    @ViewById(R.id.ad_view)
    ImageCycleView adView;
    //选择城市
    @ViewById(R.id.more_image)
    ImageView moreImage;
    @ViewById(R.id.current_goods)
    TextView currentGoods;
    @ViewById(R.id.current_cars)
    TextView currentCars;
    @ViewById(R.id.onlinecar)
    TextView onlineCar;
    @ViewById(R.id.vfMessage)
    PublicNoticeView vfMessage;

    @AfterViews
    void initViews() {
        // Each of these is a @Background method, so initViews returns without waiting for the
        // network. Each result reaches the screen when its own load completes.
        loadMainNumbers();
        loadUnreadMessages();
        loadAdvertisements();
        vfMessage.requestMsg();
        // A stored login is refreshed silently so the session cookie stays valid.
        String phone = SPUtils.get(getActivity(), "Phone", "").toString();
        String password = SPUtils.get(getActivity(), "Password", "").toString();
        // Both values must be non-empty. A key that was never saved yields the empty default, so
        // it skips the login.
        if (!phone.equals("") && !password.equals("")) {
            User user = new User();
            user.setPhone(phone);
            user.setPassword(password);
            showUser(user);
        }
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 ties this launch to handleActivityResult.
                startActivityForResult(new Intent(getActivity(), GetClassUtil.get(CitySelecorActivity.class)), 1000);
            }
        });
    }

    @Background
    void loadMainNumbers() {
        final GetMainNumber number = mainNumberService.getGetMainNumberResult(RequestHttpUtil.GetMainNumber);
        // A null result leaves the counter texts unchanged.
        if (number == null) {
            return;
        }
        // This method runs on a background thread, so posting through a view moves the text
        // updates onto the UI thread.
        currentGoods.post(new Runnable() {
            @Override
            public void run() {
                currentGoods.setText(Html.fromHtml("<html><font>当前货源 <font ><b>" + number.GoodNumber + "</b></font> 条</font></html>"));
                currentCars.setText(Html.fromHtml("<html><font>当前车源 <font ><b>" + number.TruckNumber + "</b></font> 辆</font></html>"));
                // Whole ten-thousands, e.g. 123456 vehicles prints as 12 万辆.
                onlineCar.setText(Html.fromHtml("<html><font>平台车辆 <font color='red'><b>" + number.TruckInfoNumber / 10000 + "</b></font> 万辆</font></html>"));
            }
        });
    }

    @Background
    void loadAdvertisements() {
        ArrayList<String> images = imageAdvertisementService.getImageUrl(RequestHttpUtil.imageAdvertisement);
        // A null list leaves the carousel without images.
        if (images != null) {
            showNotices(images);
        }
    }

    @UiThread
    void showNotices(ArrayList<String> images) {
        adView.setImageResources(images, null, MainFragment.adListener(this));
    }

    @Background
    void loadUnreadMessages() {
        // The result is passed on as-is, null included; the UI-thread method does the null check.
        showUnreadMessage(unreadMessageService.getUnread(RequestHttpUtil.UnreadMessage));
    }

    @UiThread
    void showUnreadMessage(UnreadMessage unread) {
        // The badge belongs to the host activity's layout.
        BadgeView bad = (BadgeView) getActivity().findViewById(R.id.message);
        // If the host activity has no view with that id, bad is null and nothing is shown.
        if (unread != null && bad != null) {
            int msgCount = unread.getMessageUnreadNumber();
            bad.setText(String.valueOf(msgCount));
            // For example, 3 unread messages show the badge with 3, while 0 hides the badge
            // instead of showing 0.
            bad.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Background
    void showUser(User user) {
        try {
            // The login result is not used here; exceptions are only printed.
            loginService.login(user, RequestHttpUtil.loginUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the fuel card behind the fuel card tile (the tile's view id is passed).
     */
    @Background
    void showCount(int tileId) {
        // The request runs on a background thread, and the card (or null) goes to showOilcardInfo
        // on the UI thread.
        showOilcardInfo(invoiceService.getOilCardinfo(RequestHttpUtil.OilcardDistribution));
    }

    /**
     * An existing card opens its screen, none opens the add-card screen.
     */
    @UiThread
    void showOilcardInfo(OilcardNewInfo oilcard) {
        Intent intent = new Intent();
        if (oilcard != null) {
            Bundle bundle = new Bundle();
            // putSerializable needs OilcardNewInfo to be Serializable. The card travels under the
            // key oilcardInfo.
            bundle.putSerializable("oilcardInfo", oilcard);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), GetClassUtil.get(MyOilcardNewActivity.class));
        } else {
            intent.setClass(getActivity(), GetClassUtil.get(AddoilcardActivity.class));
        }
        startActivity(intent);
    }

    /**
     * Invoice tile: a list opens the invoice manager, none the add screen.
     */
    @Background
    void loadInvoices() {
        Invoicelist invoicelist = invoiceService.getInvoiceList(RequestHttpUtil.invoicelist);
        Intent in = new Intent();
        // isadd is set to yes when no list came back and to no otherwise.
        in.putExtra("isadd", invoicelist != null ? "no" : "yes");
        // This runs on the background thread after the request returns. The fragment must still be
        // attached at that point, because getActivity() supplies the context for the intent.
        in.setClass(getActivity(), GetClassUtil.get(invoicelist != null ? InvoicemanagerActivity.class : AddinvoicemsgActivity.class));
        startActivity(in);
    }

    /**
     * The city picker answers 1001 with the place and its area id; the tiles pass them on.
     */
    @OnActivityResult(1000)
    void handleActivityResult(int resultCode, Intent data) {
        // Any other result code leaves the stored city unchanged, and data is read only in the
        // 1001 case.
        if (resultCode == 1001) {
            SPUtils.put(getActivity(), "city", data.getStringExtra("showData"));
            // If the selectAeraId extra is missing, 0 is stored as the city id.
            SPUtils.put(getActivity(), "cityid", data.getIntExtra("selectAeraId", 0));
        }
    }

    @Touch({R.id.top_left, R.id.top_layoutone_right, R.id.bottom_layoutone_right, R.id.bottom_layouttwo_right,
            R.id.centre, R.id.center_layoutone_right, R.id.centerbottom_layoutone_right, R.id.centerbottom_layouttwo_right,
            R.id.bottom_layoutone, R.id.bottom_layouttow, R.id.bottom_layoutthree, R.id.bottom_layoutfour,
            R.id.bottom_layoutwo_right, R.id.bottom_layoutwo_center, R.id.bottom_layoutwo_left})
    void handleViewTouch(MotionEvent event, View v) {
        // Only events that MainFragment.pressTile accepts go on to open a tile.
        if (!MainFragment.pressTile(event, v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.bottom_layoutwo_left: //加油卡
                // When checkLogin returns false, nothing is fetched for this tile.
                if (MainFragment.checkLogin(this)) {
                    showCount(v.getId());
                }
                break;
            case R.id.bottom_layoutwo_center: //发票
                if (MainFragment.checkLogin(this)) {
                    loadInvoices();
                }
                break;
            default:
                // Every other tile id in the @Touch list is handed to MainFragment.openTile.
                MainFragment.openTile(this, v.getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pushImageCycle here and startImageCycle in onResume keep the carousel's cycling tied to
        // the time the fragment is resumed.
        adView.pushImageCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.startImageCycle();
    }
}
