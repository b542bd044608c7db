/*
 * Management view of the same address list, with a delete control on each row and no selection.
 * init reads the login data, creates one Deladdress that every delete reuses, hides the button bar
 * and loads the list. A delete click fills that Deladdress from the row and the member id and
 * sends it on a background thread. A result of "2" shows a success toast and reloads through
 * loadList. Unlike the picker screen, showAddresses here appends later pages instead of replacing
 * them.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.sf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.response.BaseLoginResponse;
import com.dh.wlzn.mellavik.entity.user.sf.Deladdress;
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
public class SfaddressmanagerActivity extends BaseActivity {
    /**
     * Single request object reused by every delete; each click overwrites its fields before the
     * call.
     */
    private Deladdress deladdress;

    @ViewById(R.id.btn_layout)
    LinearLayout buttonLayout;

    @Bean
    Sfservice sfService;
    SfaddressPage page = new SfaddressPage();
    private CommonListViewFragment<Sfadd> listFragment;
    List<Sfadd> addresses = new ArrayList<Sfadd>();
    boolean emptyShown = false;
    private BaseLoginResponse auth;
    @ViewById(R.id.qued)
    TextView confirmView;

    @Override
    @AfterViews
    protected void init() {
        setTitle("管理地址");
        auth = readProduct();
        deladdress = new Deladdress();
        // Every list request is tied to the member id read from the saved login data.
        page.AdrsGuid = auth.MemberGuid;
        // Hides the button bar.
        buttonLayout.setVisibility(View.GONE);
        loadList(page);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadList(page);
    }


    void loadList(SfaddressPage page) {
        try {

            listFragment = (CommonListViewFragment<Sfadd>) getSupportFragmentManager()
                    .findFragmentById(R.id.addresslist_fragment);

            listFragment.setXml(R.layout.item_sfaddress);
            listFragment
                    .setListViewFragmentListener(new CommonListViewFragment.ListViewFragmentListener<Sfadd>() {

                        @Override
                        public void bindingData(
                                final CommonAdapter<Sfadd> adapter,
                                ViewHolder helper,
                                final Sfadd item) {
                            helper.setText(R.id.personname, item.getAdrsTrueName());
                            helper.setText(R.id.phonenumber, item.getAdrsPhoneNum());
                            helper.setText(R.id.address_main, item.getAdrsAddress());
                            // Makes each row's edit area visible, since it holds the delete
                            // control wired below.
                            helper.setVisible(R.id.edit_layout, true);
                            helper.setOnClickListener(R.id.address_del, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Combines the row's address id and user id with the member
                                    // id, so the server knows which address to delete and for
                                    // whom.
                                    deladdress.AdrsId = item.AdrsId;
                                    deladdress.setAdrsGuid(auth.MemberGuid);
                                    deladdress.setAdrsUserId(item.getAdrsUserId());
                                    deleteAddress(deladdress);
                                }
                            });
                        }

                        // Intentionally empty: tapping a row here does not pick an address or
                        // close the screen.
                        @Override
                        public void onItemClick(List<Sfadd> list, int position,
                                                View view, long id) {

                        }

                        @Override
                        public void onUpdateData(int pageIndex, int pageSize,
                                                 boolean reflash) {
                            // A refresh resets the fragment to index 1 and empties the list before
                            // the next fetch.
                            if (reflash) {
                                listFragment.showIndex = 1;
                                addresses.clear();
                            }
                            page.PageIndex = pageIndex;
                            // This flag is set but never read in this class.
                            emptyShown = true;
                            loadAddresses(page);
                        }
                    });
            loadAddresses(page);
            listFragment.disClickXListview();
        } catch (Exception e) {
            Log.e("thread", e.getMessage() + e.getCause());
        }
    }

    @Background
    void deleteAddress(Deladdress deladdress) {
        // Runs off the UI thread; the service returns a status string that showDeleteResult checks
        // on the UI thread.
        String url = "http://pay.logistics.example/SftPay/DelAddress";
        String result_str = sfService.Deleteaddress(deladdress, url);
        showDeleteResult(result_str);
    }

    @UiThread
    void showDeleteResult(String result_str) {
        // Only "2" counts as success; any other returned value shows nothing and leaves the list
        // as it is.
        if (result_str.equals("2")) {
            T.show(getApplicationContext(), "操作成功", 2);
            // Reloads through loadList, which attaches the listener again and fetches with the
            // page's current PageIndex.
            loadList(page);
        }
    }

    @UiThread
    void showAddresses(List<Sfadd> result_list) {
        if (result_list == null && addresses.size() == 0) {
            T.show(getApplicationContext(), "没有查询到数据", 2);
            listFragment.onLoad();
        } else {
            if (result_list == null && addresses.size() != 0) {
                addresses.clear();
                listFragment.showListView(addresses);
            }
            if (result_list != null && result_list.size() != 0) {
                // Index 1 or lower replaces the list, and higher indexes append. For example, with
                // 10 rows shown, a fetch for index 2 that returns 10 rows leaves 20.
                if (page.PageIndex <= 1) {
                    addresses.clear();
                }
                addresses.addAll(result_list);
                listFragment.showListView(addresses);
            } else if (result_list != null
                    && result_list.size() == 0) {
                // An empty, non-null page clears every row, including pages appended earlier, and
                // shows no toast.
                addresses.clear();
                listFragment.showListView(addresses);
            }
            // Ends the fragment's loading state for every non-null result and for a null one when
            // rows were already shown.
            listFragment.onLoad();
        }
    }

    @Background
    void loadAddresses(SfaddressPage page) {
        // Blocking fetch on a background thread; the result goes to showAddresses on the UI
        // thread.
        String url = "http://pay.logistics.example/SftPay/GetAddressList";
        List<Sfadd> result_list = sfService.getaddressList(page, url);
        showAddresses(result_list);
    }


    @Click(R.id.addinfo)
    void addAddress() {
        // Unlike the picker screen, no sfId extra is attached before the add screen is opened with
        // request code 1000.
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), GetClassUtil.get(SfaddressActivity.class));
        startActivityForResult(intent, 1000);
    }

    @Click(R.id.goBack)
    void onBackButtonClick() {
        goBack();
    }


    /**
     * Reads the Base64 login object under "auth" in the "base64" preferences and deserializes it.
     * The caught failures print a stack trace and return null, and init then reads MemberGuid from
     * whatever this returns.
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
