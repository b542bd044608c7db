/*
 * Screen for adding or editing one receiving address: name, phone, area and detailed address. init
 * reads the launching intent. With IsEdit true it fills the fields from the passed RaddressInfo
 * and later sends an edit request that carries its Id; otherwise it sends an add request. The area
 * is picked on a separate selector screen started with request code 1000, and that screen's reply
 * starts a background lookup of the area text. Network calls run on background threads and pass
 * their reply to handleResult on the UI thread.
 */
package com.dh.wlzn.mellavik.activity.contract.address;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.contract.address.AddRaddress;
import com.dh.wlzn.mellavik.entity.contract.address.RaddressInfo;
import com.dh.wlzn.mellavik.service.commonService.AeraService;
import com.dh.wlzn.mellavik.service.tradeService.TradeService;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addressadd)
public class AddRaddressActivity extends BaseActivity {
  @ViewById
  EditText detailAddressEdit;
  @ViewById
  EditText phoneEdit;
  @ViewById
  EditText nameEdit;
  @ViewById
  TextView addressText;
  @Bean
  TradeService tradeService;
  @Bean
  AeraService aeraService;
  private boolean IsEdit;// 是否编辑模式
  /**
   * The address passed in edit mode; null in add mode or when the intent lacks the addressInfo
   * extra.
   */
  private RaddressInfo Info;
  /**
   * Area id from the last selector reply; 0 when the reply has no selectAeraId.
   */
  private int startId;

  /**
   * A canceled result (0) is ignored. Only result 1001 whose showView is "startplace" loads the
   * area: for example, id 42 becomes the string "42", which is appended to the AreaMsg URL.
   */
  @OnActivityResult(1000)
  void onSelectResult(int result, Intent data) {
    if (result != 0) {
      String showView = data.getStringExtra("showView");
      data.getStringExtra("showData");
      if ((result == 1001)) {
        if (showView.equals("startplace")) {
          startId = data.getIntExtra("selectAeraId", 0);
          loadAreaMsg(startId + "");
        }
      }
    }
  }

  @Background
  void addAddress(AddRaddress raddress) {
    String result = tradeService.Addraddress(raddress, RequestHttpUtil.AddRAddress);
    handleResult(result);
  }

  void showAddress(RaddressInfo raddressInfo) {
    if (raddressInfo != null) {
      nameEdit.setText(raddressInfo.Name);
      phoneEdit.setText(raddressInfo.Phone);
      addressText.setText(raddressInfo.Address);
      detailAddressEdit.setText(raddressInfo.DetaildAddress);
    }
  }

  @Background
  void loadAreaMsg(String id) {
    showAreaText(aeraService.getAeraMsg(RequestHttpUtil.AreaMsg + id));
  }

  @Background
  void editAddress(AddRaddress raddress) {
    String result = tradeService.Addraddress(raddress, RequestHttpUtil.EditAddress);
    handleResult(result);
  }

  @UiThread
  void showAreaText(String text) {
    // The shown area text starts with a tab. submit reads this text back, so the tab becomes part
    // of the Address that is sent.
    addressText.setText("\t" + text);
  }

  @UiThread
  void handleResult(String result) {
    // Only the reply "2" closes the screen; any other reply text is shown as a toast and the form
    // stays open.
    if (result.equals("2")) {
      this.finish();
    } else {
      T.show(getApplicationContext(), result, 2);
    }
  }

  @Click(R.id.recieve_address)
  void selectStartPlace() {
    Intent intent = new Intent();
    intent.putExtra("showView", "startplace");
    intent.putExtra("send", 0);
    intent.setClass(getApplicationContext(), GetClassUtil.get(CitySelecorActivity.class));
    startActivityForResult(intent, 1000);
  }

  @Click(R.id.submit)
  void submit() {
    String detail_address = detailAddressEdit.getText().toString();
    String phone = phoneEdit.getText().toString();
    String username = nameEdit.getText().toString();
    String area = addressText.getText().toString();

    // The checks run in the order phone, name, area and stop at the first empty field. The
    // detailed address may be left empty.
    if (phone.equals("")) {
      T.show(getApplicationContext(), "请填写收件人电话", 2);
      return;
    } else if (username.equals("")) {
      T.show(getApplicationContext(), "请填写收件人名称", 2);
      return;
    } else if (area.equals("")) {
      T.show(getApplicationContext(), "请选择收件地址", 2);
      return;
    }
    AddRaddress raddress = new AddRaddress();
    raddress.Name = username;
    raddress.Phone = phone;
    raddress.Address = area;// 地区
    raddress.ConsigneeAddress = detail_address;
    // In edit mode the AddressId comes from the passed address. If that address was missing, the
    // edit request is sent with no id set.
    if (IsEdit) {
      if (Info != null)
        raddress.AddressId = Info.Id;
      editAddress(raddress);
    } else {
      addAddress(raddress);
    }
  }

  @Click(R.id.goBack)
  void onCancelClick() {

  }

  @Override
  @AfterViews
  protected void init() {
    // Defaults to add mode when the extra is missing.
    IsEdit = this.getIntent().getBooleanExtra("IsEdit", false);
    if (IsEdit) {
      Info = (RaddressInfo) this.getIntent().getSerializableExtra("addressInfo");
      showAddress(Info);
      setTitle("编辑收件地址");
    } else {
      setTitle("添加收件地址");
    }

  }

}
