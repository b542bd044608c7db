/*
 * Form for adding or editing a driver. init reads "IsEdit" and a serialized Mydriver under "cars"
 * from the intent, and in edit mode pre-fills name, phone and qualification. submit requires a
 * non-empty name and phone, copies the fields into the AddDriver request and passes it to
 * saveDriver with the add or update request type. saveDriver runs in the background and hands the
 * service reply to onSaveResult on the UI thread. That finishes the screen on "2" and otherwise
 * passes the reply text to T.show.
 */
package com.dh.wlzn.mellavik.activity.user.driver;

import android.widget.Button;
import android.widget.EditText;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.driver.AddDriver;
import com.dh.wlzn.mellavik.entity.driver.Mydriver;
import com.dh.wlzn.mellavik.service.Driverservice;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_addmydriver)
public class AdddriverActivity extends BaseActivity {

	@Bean
	Driverservice driverService;

	/**
	 * driver is the record passed in for editing. Driver is the request built from the form. The
	 * two names differ only in case.
	 */
	private Mydriver driver;

	private AddDriver Driver;
	private boolean IsEdit;

	@ViewById(R.id.drivername)
	EditText driverNameInput;
	@ViewById(R.id.driverphonenum)
	EditText driverPhoneInput;
	@ViewById(R.id.Qualification)
	EditText qualificationInput;
	@ViewById(R.id.submit)
	Button submitButton;

	@Background
	void saveDriver(AddDriver Driver, String mRequestType) {
		String ResultString = driverService.addDriver(Driver,mRequestType);
		onSaveResult(ResultString);

	}

	@UiThread
	void onSaveResult(String result){
		// Only the exact reply "2" counts as success. Any other reply is shown as-is and the form
		// stays open for another try.
		if(result.equals("2")){
			T.show(getApplicationContext(), "操作成功",
					2);
			finish();
		}else{
			T.show(getApplicationContext(), result,
					2);
		}

	}

	@Click(R.id.submit)
	void submit() {

		String Drivername = driverNameInput.getText().toString();
		if (Drivername.equals("")) {
			T.show(getApplicationContext(), "请输入司机姓名",
					2);
			return;
		}

		String DriverPhone = driverPhoneInput.getText().toString();
		if (DriverPhone.equals("")) {
			T.show(getApplicationContext(), "请输入电话号码",
					2);
			return;
		}
		// Driver is created in init, so submit depends on init having run first.
		Driver.DriverName = Drivername;
		Driver.DriverPhone = DriverPhone;
		String dQua = qualificationInput.getText().toString();
		// Driver is reused across submits, so an empty qualification leaves any value set by an
		// earlier submit in place.
		if (!dQua.equals("")) {
			Driver.DriverQualification = dQua;
		}
		if(!IsEdit){
			saveDriver(Driver, RequestHttpUtil.Adddriver);
		}else{
			// The id is copied only when a record arrived under "cars". Otherwise DriverId keeps
			// whatever Driver already holds.
			if(driver != null){
				Driver.DriverId=driver.wmd_id;
			}
			saveDriver(Driver, RequestHttpUtil.Updatedriver);
		}

	}

	@Click(R.id.goBack)
	void onBackButtonClick() {
		goBack();
	}

	@AfterViews
	@Override
	protected void  init() {
		setTitle("添加司机");
		Driver = new AddDriver();
		// Without the "IsEdit" extra the screen stays in add mode, and the form is not pre-filled
		// even if "cars" is present.
		IsEdit = getIntent().getBooleanExtra("IsEdit", false);
		driver = (Mydriver) getIntent().getSerializableExtra("cars");
		if(IsEdit && driver != null){
			driverNameInput.setText(driver.wmd_driverName);
			driverPhoneInput.setText(driver.wmd_driverPhone);
			if(driver.wmd_driverQualification != null && !driver.wmd_driverQualification.equals("")){
				qualificationInput.setText(driver.wmd_driverQualification);
			}
		}
	}
}
