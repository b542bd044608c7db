/*
 * Lets the user type a start and a destination, geocodes both through the Baidu map search API,
 * and launches Baidu turn-by-turn navigation between them. A click starts one GeoCoder per place.
 * Each listener stores its result in addressInfos, slot 0 for the start and slot 1 for the
 * destination, and the shared callback plans the route once both slots are filled. The navigation
 * engine is set up in init() only when external storage is mounted and the app folder can be
 * prepared. The static activityList tracks live instances so that the route listener can check for
 * an open guide screen.
 */
package com.dh.wlzn.mellavik.activity.moreservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_navigation)
public class BNMainActivity extends BaseActivity
        implements View.OnClickListener
{
    /**
     * Receives route-planning outcomes for one start node, which it forwards to the guide
     * activity.
     */
    public class DemoRoutePlanListener
            implements BaiduNaviManager.RoutePlanListener
    {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        @Override
        public void onJumpToNavigator()
        {
            // Nothing to do when the guide activity is already open
            Iterator<Activity> iterator = BNMainActivity.activityList.iterator();
            // The do-while checks hasNext before each next(), so an empty list opens the guide at
            // once; a class name ending in BNDemoGuideActivity ends the loop.
            do
            {
                if (!iterator.hasNext())
                {
                    Intent intent = new Intent(BNMainActivity.this, BNDemoGuideActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
            } while (!iterator.next().getClass().getName().endsWith("BNDemoGuideActivity"));
        }

        @Override
        public void onRoutePlanFailed()
        {
            // Dismisses the progress dialog shown by onClick, so a failed plan does not leave it
            // on screen.
            createDialog.dismiss();
            Toast.makeText(BNMainActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
        }

        public DemoRoutePlanListener(BNRoutePlanNode bnrouteplannode)
        {
            mBNRoutePlanNode = bnrouteplannode;
        }
    }

    public static interface GeoCallbackListener
    {

        /**
         * Slot 0 is the start and slot 1 the destination, matching what the two listeners pass.
         */
        public abstract void AddAddressInfo(int slot, AddressInfo addressinfo);
    }


    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * Static, so it outlives each instance; init adds the activity and onDestroy removes it, and
     * without that removal a finished activity would stay referenced.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String VOID_MODE = "voidMode";
    /**
     * Keyed by slot; cleared on each click and on resume, so an earlier search's result never
     * pairs with a new one.
     */
    Map<Integer, AddressInfo> addressInfos;
    private EditText endplace;
    OnGetGeoCoderResultListener endGeoListener;
    GeoCallbackListener geoCallback;
    private Button goBn;
    private TextView goBack;
    private String mSDCardPath;
    OnGetGeoCoderResultListener startGeoListener;
    private EditText startplace;
    /** The located city, the start when none is typed. */
    private String address;
    /**
     * Every GeoCoder made by setLocCity, kept so releaseGeoCoders can destroy them before a new
     * search and on destroy.
     */
    private final List<GeoCoder> geoCoders = new ArrayList<GeoCoder>();

    public BNMainActivity()
    {
        addressInfos = new HashMap<Integer, AddressInfo>();
        mSDCardPath = null;
        startGeoListener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geocoderesult)
            {
                // On a null or failed result the dialog is dismissed and slot 0 stays empty, so
                // routing never starts for this click.
                if (geocoderesult == null || geocoderesult.error != SearchResult.ERRORNO.NO_ERROR)
                {
                    T.show(getApplicationContext(), "\u65E0\u6CD5\u5B9A\u4F4D,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E", 1);
                    createDialog.dismiss();
                } else
                {
                    LatLng latlng = geocoderesult.getLocation();
                    AddressInfo addressinfo = new AddressInfo();
                    addressinfo.longitude = latlng.longitude;
                    addressinfo.latitude = latlng.latitude;
                    addressinfo.name = geocoderesult.getAddress();
                    geoCallback.AddAddressInfo(0, addressinfo);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult)
            {
                // Used only to dismiss the dialog on failure; this activity issues forward
                // geocodes only.
                if (reversegeocoderesult == null || reversegeocoderesult.error != SearchResult.ERRORNO.NO_ERROR)
                    createDialog.dismiss();
            }
        };
        // Same as the start listener, but fills slot 1 for the destination.
        endGeoListener = new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geocoderesult)
            {
                if (geocoderesult == null || geocoderesult.error != SearchResult.ERRORNO.NO_ERROR)
                {
                    T.show(getApplicationContext(), "\u65E0\u6CD5\u5B9A\u4F4D,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E", 1);
                    createDialog.dismiss();
                } else
                {
                    LatLng latlng = geocoderesult.getLocation();
                    AddressInfo addressinfo = new AddressInfo();
                    addressinfo.longitude = latlng.longitude;
                    addressinfo.latitude = latlng.latitude;
                    addressinfo.name = geocoderesult.getAddress();
                    geoCallback.AddAddressInfo(1, addressinfo);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult)
            {
                if (reversegeocoderesult == null || reversegeocoderesult.error != SearchResult.ERRORNO.NO_ERROR)
                    createDialog.dismiss();
            }
        };
        // Starts navigation once both start (0) and destination (1) are resolved
        geoCallback = new GeoCallbackListener() {

            @Override
            public void AddAddressInfo(int slot, AddressInfo addressinfo)
            {
                // Example: if the start resolves first, the size becomes 1 and nothing happens;
                // when the destination arrives the size is 2, so either order works. A repeated
                // slot overwrites its entry rather than growing the map.
                addressInfos.put(slot, addressinfo);
                if (addressInfos.size() == 2)
                {
                    createDialog.dismiss();
                    routeplanToNavi(addressInfos);
                }
            }
        };
    }

    private String getSdcardDir()
    {
        // Returns the external storage root only when its state is mounted; otherwise it returns
        // null, which makes initDirs skip navigation setup.
        if (Environment.getExternalStorageState().equalsIgnoreCase("mounted"))
            return Environment.getExternalStorageDirectory().toString();
        else
            return null;
    }

    private boolean initDirs()
    {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null)
            return false;
        // Same name as APP_FOLDER_NAME, which initNavi passes to the engine together with
        // mSDCardPath.
        File file = new File(mSDCardPath, "BNSDKSimpleDemo");
        if (!file.exists())
        {
            try
            {
                file.mkdir();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                Log.e("exception", exception.getMessage());
                return false;
            }
        }
        return true;
    }

    private void initNavi()
    {
        // Reads mSDCardPath set by initDirs, so it must run after it; an init failure is reported
        // only by a toast.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {

            private String authinfo;

            @Override
            public void initFailed()
            {
                Toast.makeText(BNMainActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void initStart()
            {
            }

            @Override
            public void initSuccess()
            {
            }

            @Override
            public void onAuthResult(int status, String msg)
            {
                if (0 == status)
                    authinfo = "key\u6821\u9A8C\u6210\u529F!";
                else
                    authinfo = (new StringBuilder("key\u6821\u9A8C\u5931\u8D25, ")).append(msg).toString();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                    }
                });
            }
        }, null);
    }

    private void routeplanToNavi(Map<Integer, AddressInfo> map)
    {
        // Precondition: both slots are filled, or the field reads below throw
        // NullPointerException. geoCallback calls this only at size 2, and since only keys 0 and 1
        // are ever put, both are present.
        AddressInfo startInfo = map.get(0);
        AddressInfo endInfo = map.get(1);
        // Nodes take longitude before latitude, the reverse of LatLng order, and are tagged
        // BD09LL.
        BNRoutePlanNode startNode = new BNRoutePlanNode(startInfo.longitude, startInfo.latitude, startInfo.name, null, com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode endNode = new BNRoutePlanNode(endInfo.longitude, endInfo.latitude, endInfo.name, null, com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType.BD09LL);
        if (startNode == null || endNode == null)
        {
            return;
        } else
        {
            ArrayList<BNRoutePlanNode> arraylist = new ArrayList<BNRoutePlanNode>();
            arraylist.add(startNode);
            arraylist.add(endNode);
            // The start node is handed to the listener, so onJumpToNavigator can pass it to the
            // guide screen.
            BaiduNaviManager.getInstance().launchNavigator(this, arraylist, 1, true, new DemoRoutePlanListener(startNode));
            return;
        }
    }

    private void setLocCity(String place, OnGetGeoCoderResultListener ongetgeocoderresultlistener)
    {
        // Creates a new GeoCoder on each call and records it for later destroy; the same text is
        // sent as both city and address, so typing Wuhan searches the city Wuhan for the address
        // Wuhan.
        GeoCoder geocoder = GeoCoder.newInstance();
        geoCoders.add(geocoder);
        geocoder.setOnGetGeoCodeResultListener(ongetgeocoderresultlistener);
        geocoder.geocode((new GeoCodeOption()).city(place).address(place));
    }

    @Override
    @AfterViews
    protected void init()
    {
        setTitle("导航");
        activityList.add(this);
        // Defaults to an empty string, so onClick can call equals without a null check.
        address = (String) SPUtils.get(getApplicationContext(), "locCity", "");
        goBn = (Button)findViewById(R.id.n_click);
        goBack = (TextView)findViewById(R.id.goBack);
        goBack.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                goBack();
                KeyBoardUtils.closeKeybord(startplace, BNMainActivity.this);
            }
        });
        startplace = (EditText)findViewById(R.id.n_startplace);
        endplace = (EditText)findViewById(R.id.n_endplace);
        goBn.setOnClickListener(this);
        // Navigation setup is skipped when storage is unavailable or the folder could not be made.
        if (initDirs())
            initNavi();
    }

    @Override
    public void onClick(View view)
    {
        // Drops the previous click's geocoders and results before starting a new pair of lookups.
        releaseGeoCoders();
        addressInfos.clear();
        String startText = startplace.getText().toString();
        // An empty start falls back to the stored located city; if that is empty too, a toast asks
        // for a start and no lookup runs.
        if (startText.equals(""))
            if (address.equals(""))
            {
                T.show(getApplicationContext(), "\u8BF7\u8F93\u5165\u51FA\u53D1\u5730", 0);
                return;
            } else
            {
                startText = address;
            }
        // The start lookup begins before the destination is checked, so with an empty destination
        // slot 0 may still fill, leaving size 1 and no route.
        setLocCity(startText, startGeoListener);
        String endText = endplace.getText().toString();
        if (endText.equals(""))
        {
            T.show(getApplicationContext(), "\u8BF7\u8F93\u5165\u76EE\u7684\u5730", 0);
        } else
        {
            setLocCity(endText, endGeoListener);
            // The dialog is shown only when both lookups were issued; the listeners or the route
            // callback dismiss it.
            createDialog.show();
            return;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clearing on return discards a half-finished pair, so a stale slot cannot combine with a
        // new search.
        if (addressInfos != null)
            addressInfos.clear();
    }

    @Override
    protected void onDestroy()
    {
        // Releases the geocoders and removes this instance from the static list before the
        // superclass teardown.
        releaseGeoCoders();
        activityList.remove(this);
        super.onDestroy();
    }

    private void releaseGeoCoders()
    {
        for (GeoCoder geocoder : geoCoders)
            geocoder.destroy();
        geoCoders.clear();
    }

    /**
     * Posts to the UI thread, so it may be called from a background thread.
     */
    public void showToastMsg(final String msg)
    {
        runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                Toast.makeText(BNMainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
