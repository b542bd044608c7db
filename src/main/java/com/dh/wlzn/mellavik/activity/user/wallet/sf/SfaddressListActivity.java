/*
 * Shows the member's saved addresses in a paged list and hands the tapped address back to the
 * calling screen as a result. init reads the login object saved in shared preferences, closes the
 * screen if it cannot, and stores the member id in the shared page request. loadList then attaches
 * a row listener to the list fragment and starts the first fetch. loadAddresses fetches on a
 * background thread and passes the result to showAddresses, which refills the shared addresses
 * list on the UI thread. The same page object and addresses list are reused by every fetch,
 * including the reload in onRestart.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.sf.Sfadd;
import com.dh.wlzn.mellavik.entity.user.sf.SfaddressPage;
import com.dh.wlzn.mellavik.service.pay.Sfservice;
import com.dh.wlzn.mellavik.view.adapter.CommonAdapter;
import com.dh.wlzn.mellavik.view.adapter.ViewHolder;
import com.dh.wlzn.mellavik.view.fragment.CommonListViewFragment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.codec.binary.Base64;

@EActivity(R.layout.sfaddress_list)
public class SfaddressListActivity extends BaseActivity{

    @ViewById(R.id.qued)
    TextView manageButton;
    @Bean
    Sfservice sfService;
    /**
     * One request object shared by every fetch: init sets AdrsGuid once, and onUpdateData
     * overwrites PageIndex before each later fetch.
     */
    SfaddressPage page=new SfaddressPage();
    private BaseLoginResponse auth;
    private CommonListViewFragment<Sfadd> listFragment;
    /**
     * Backing list handed to the fragment; showAddresses replaces its contents instead of
     * appending, so each non-empty result replaces what was shown.
     */
    List<Sfadd> addresses=new ArrayList<Sfadd>();
    /**
     * Guards the empty-result toast. onUpdateData sets it to true before every fetch it starts,
     * and nothing here sets it back to false.
     */
    boolean emptyShown=false;
    @ViewById(R.id.btn_layout)
    LinearLayout buttonLayout;
    /**
     * User id copied from the first address of the last non-empty result, so the add screen can be
     * given it.
     */
    private String sfId;

    @Override
    @AfterViews
    protected void init() {
        setTitle("地址列表");
        auth = readProduct();
        // Without login data there is no member id to query by, so the screen closes before any
        // view setup or fetch.
        if (auth == null) {
            finish();
            return;
        }
        manageButton.setText("管理");
        manageButton.setVisibility(View.VISIBLE);
        page.AdrsGuid=auth.MemberGuid;
          loadList(page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return so that an address added or changed on another screen is shown.
        loadList(page);
    }
    void loadList(SfaddressPage page) {
        try {

            // The fragment is looked up on every call; if the cast or any later step throws, the
            // catch below only logs it.
            listFragment = (CommonListViewFragment<Sfadd>) getSupportFragmentManager()
                    .findFragmentById(R.id.addresslist_fragment);

            listFragment.setXml(R.layout.item_sfaddress);
            listFragment
                    .setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Sfadd>() {

                        @Override
                        public void bindingData(
                                CommonAdapter<Sfadd> adapter,
                                ViewHolder helper,
                                Sfadd item) {
                            helper.setText(R.id.personname,item.getAdrsTrueName());
                            helper.setText(R.id.phonenumber,item.getAdrsPhoneNum());
                            helper.setText(R.id.address_main,item.getAdrsAddress());
                        }

                        @Override
                        public void onItemClick(List<Sfadd> list, int position,
                                                View view, long id) {
                               // Takes the item at position minus one, so position 1 selects the
                               // first address in the list.
                               Sfadd address=list.get(position-1);
                            Intent it=new Intent();
                            Bundle bun=new Bundle();
                            bun.putSerializable("Data",address);
                            it.putExtras(bun);
                            // The caller reads the chosen address from the "Data" extra under
                            // result code 1001; the screen then finishes at once.
                            setResult(1001,it);
                            finish();
                        }

                        @Override
                        public void onUpdateData(int pageIndex, int pageSize,
                                                 boolean reflash) {
                            // A refresh resets the fragment to index 1 and empties the list before
                            // the fetch, so stale rows are not kept.
                            if (reflash) {
                                listFragment.showIndex = 1;
                                addresses.clear();
                            }
                            page.PageIndex = pageIndex;
                            emptyShown=true;
                            loadAddresses(page);
                        }
                    });
            // Initial fetch; later pages and refreshes come through onUpdateData.
            loadAddresses(page);
            listFragment.disClickXListview();
        } catch (Exception e) {
            Log.e("thread", e.getMessage() + e.getCause());
        }
    }
    @UiThread
    void showAddresses(List<Sfadd> result_list) {
        // A null result with nothing shown only shows the no-data toast and ends the loading
        // state.
        if (result_list == null && addresses.size() == 0) {
            T.show(getApplicationContext(), "没有查询到数据", 2);
            listFragment.onLoad();
        } else {
            // A null result after data was shown empties the visible list.
            if (result_list == null && addresses.size() != 0) {
                addresses.clear();
                listFragment.showListView(addresses);
            }
            if (result_list != null && result_list.size() != 0) {
                sfId=result_list.get(0).getAdrsUserId();
                addresses.clear();
                addresses.addAll(result_list);
                listFragment.showListView(addresses);
            } else if (result_list != null
                    && result_list.size() == 0
                    && emptyShown==false) {
                // An empty, non-null result clears the list and shows the toast only while
                // emptyShown is false, then sets it so the toast is not shown again.
                addresses.clear();
                listFragment.showListView(addresses);
                T.show(getApplicationContext(), "没有查询到数据", 2);
                emptyShown=true;
            }
            // Ends the fragment's loading state in every branch that reaches here.
            listFragment.onLoad();
        }
    }
    @Background
    void loadAddresses(SfaddressPage page) {
        // Runs off the UI thread, so the blocking service call does not stall the screen; the
        // result goes to showAddresses, which is run on the UI thread.
        String url="http://pay.logistics.example/SftPay/GetAddressList";
        List<Sfadd> result_list=sfService.getaddressList(page,url);
        showAddresses(result_list);
    }
    @Click(R.id.qued)
    void openManager()
    {
        Intent intent=new Intent();
        intent.setClass(getApplicationContext(), GetClassUtil.get(SfaddressmanagerActivity.class));
        startActivity(intent);
    }
    @Click(R.id.addinfo)
    void addAddress(){
        Intent intent=new Intent();
        // sfId is attached only when a non-empty value is known, which means after at least one
        // non-empty result has loaded.
        if(sfId!=null&&!sfId.equals(""))
            intent.putExtra("sfId",sfId);
        intent.setClass(getApplicationContext(), GetClassUtil.get(SfaddressActivity.class));
        startActivityForResult(intent, 1000);
    }
    @Click(R.id.goBack)
    void onBackButtonClick() {
        goBack();
    }
    /**
     * Decodes the Base64 string stored under "auth" in the "base64" preferences and deserializes
     * it into a BaseLoginResponse. The caught failures print a stack trace and leave the result
     * null, and so does a stored value that is not read.
     */
    public BaseLoginResponse readProduct() {
        BaseLoginResponse responseObj = null;
        SharedPreferences sp = getApplicationContext().getSharedPreferences(
                "base64", Context.MODE_PRIVATE);
        String productBase64 = sp.getString("auth", "");

        if (productBase64 != "") {
            // 读取字节
            byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
            Object obj = null;
            try {
                // 封装到字节流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                // 再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    // 读取对象
                    obj = bis.readObject();
                    responseObj = (BaseLoginResponse) obj;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return responseObj;
    }
}
