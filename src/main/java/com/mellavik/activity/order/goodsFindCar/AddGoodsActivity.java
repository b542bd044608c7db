/*
 * Collects a goods entry for a truck, saves it to the server, and then opens either the guarantee
 * payment screen or order creation. Shipment time and an optional photo come back from two child
 * screens through onActivityResult, and the photo is uploaded in the background as soon as it is
 * picked. The Next button validates the form, stores a GoodsTemp in TempParams and posts it on a
 * background thread. next() then runs on the UI thread with the returned id. Values passed to
 * later screens are kept in the static TempParams fields goodsTemp, goodsId, shipmentfee and
 * price, not in intent extras.
 */
package com.mellavik.activity.order.goodsFindCar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.common.SelectPic;
import com.mellavik.activity.order.GuaranteePayActivity;
import com.mellavik.activity.selector.DateSelectorActivity;
import com.mellavik.common.utils.FileImageUpload;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.T;
import com.mellavik.entity.TempParams;
import com.mellavik.entity.car.CarDetail;
import com.mellavik.entity.common.Photo;
import com.mellavik.entity.goods.GoodsTemp;
import com.mellavik.service.tradeService.TradeService;
import com.mellavik.view.CustomSelectdialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_writegoodsmsg)
public class AddGoodsActivity extends BaseActivity {
	@ViewById
	EditText goodsName, goodsWeight, price;
	@ViewById
	TextView unit, shipmentTime;
	@ViewById
	CheckBox ckbIsPay;
	@ViewById
	ImageView imgUpload;
	@Bean
	TradeService service;
	@ViewById
	Button btnToPayBond;

	@Click(R.id.base_goback)
	void goBackClick() {
		this.goBack();
	}

	@Override
	@AfterViews
	protected void init() {
		setTitle("填写货物信息");
		Intent i = getIntent();
		// The car extra is kept in this field, but clickNext takes the truck id from
		// TempParams.car instead.
		car = (CarDetail) i.getSerializableExtra("car");
	}

	CarDetail car;

	@Click(R.id.unit)
	void unit() {
		// A full-width picker anchored at the bottom; setTextView hands it the unit label, whose
		// text clickNext later reads as the unit type. With cancelable off, the back key does not
		// close it.
		CustomSelectdialog custon = new CustomSelectdialog(this);
		custon.requestWindowFeature(Window.FEATURE_NO_TITLE);
		custon.setTextView(unit);
		Window w = custon.getWindow();
		WindowManager.LayoutParams parasss = custon.getWindow().getAttributes();
		parasss.width = ViewGroup.LayoutParams.MATCH_PARENT;
		parasss.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		w.setAttributes(parasss);
		w.setGravity(Gravity.BOTTOM);
		custon.setCancelable(false);
		custon.show();
	}

	@Click(R.id.shipmentTime)
	void timeClick() {
		Intent intent = new Intent();
		intent.putExtra("showView", "addTime");
		intent.setClass(this, GetClassUtil.get(DateSelectorActivity.class));
		// Both child screens use request code 1000, so onActivityResult tells them apart by the
		// extras they return, not by the request code.
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.imgUpload)
	void uploadImg() {
		Intent intent = new Intent();
		intent.putExtra("showView", "upload");
		intent.setClass(this, GetClassUtil.get(SelectPic.class));
		startActivityForResult(intent, 1000);
	}

	@Click(R.id.btnToPayBond)
	void clickNext() {
		String goodsName = this.goodsName.getText().toString();
		String goodsWeight = this.goodsWeight.getText().toString();
		String unitType = unit.getText().toString();
		String addTime = shipmentTime.getText().toString();
		// Name and weight are only checked for emptiness and the weight string is sent as typed;
		// the freight field is checked later, in next().
		if (goodsName.equals("") || goodsWeight.equals("")) {
			T.show(getApplicationContext(), "请填写货物信息", 2);
			return;
		}
		if (addTime.equals("")) {
			T.show(getApplicationContext(), "请选择装货时间", 2);
			return;
		}
		GoodsTemp temp = new GoodsTemp();
		temp.setTruckId(TempParams.car.getId());
		temp.setGoodsName(goodsName);
		temp.setGoodsWeight(goodsWeight);
		// geoLng and geoLat are inherited fields that this class never sets.
		temp.setLongitude(this.geoLng);
		temp.setLatitude(this.geoLat);
		temp.setUnitType(unitType);
		temp.setShipmentTime(addTime);
		// This is stored before the request is sent, so TempParams.goodsTemp is set even if the
		// save then fails.
		TempParams.goodsTemp = temp;
		pubGoods(temp, RequestHttpUtil.pubGoodsTemp);
	}

	@Background
	void pubGoods(GoodsTemp temp, String url) {
		String result = service.pubTempGoods(temp, url);
		next(result);
	}

	@UiThread
	void next(String result) {
		// The inherited createDialog is dismissed before any branch, including the failure ones.
		createDialog.dismiss();
		// An empty string from pubTempGoods means the save failed; any other value is taken as the
		// new goods id.
		if (result.equals("")) {
			T.show(getApplicationContext(), "保存货物信息失败", 2);
			return;
		}
		TempParams.goodsId = result;
		String tempPrice = price.getText().toString();

		// Freight is parsed only after a successful save. Empty gives 0.0 and "350.5" gives 350.5,
		// while "abc" shows a toast and returns with the goods already saved and goodsId already
		// set.
		if (tempPrice.equals("")) {
			TempParams.shipmentfee = 0.0;
		} else {
			try {
				TempParams.shipmentfee = Double.parseDouble(tempPrice);
			} catch (NumberFormatException e) {
				T.show(getApplicationContext(), "请填写正确的运费", 2);
				return;
			}
		}
		// When checked, the guarantee payment screen opens with type 1; when unchecked,
		// TempParams.price is set to "0" and order creation opens directly. Either way this screen
		// finishes, so back does not return to the form.
		if (ckbIsPay.isChecked()) {
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.setClass(this, GetClassUtil.get(GuaranteePayActivity.class));
			startActivity(intent);
			finish();
		} else {
			TempParams.price = "0";
			startActivity(new Intent(this, GetClassUtil
					.get(CreateOrderActivity.class)));
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int rult, Intent data) {
		super.onActivityResult(requestCode, rult, data);
		// 1001 is the result code that both child screens are expected to return; any other
		// result, such as a cancelled picker, is ignored.
		if (requestCode == 1000 && rult == 1001) {
			String showView = data.getStringExtra("showView");
			Photo photo = (Photo) data.getSerializableExtra("image");
			// A Photo extra takes priority, and the date branch runs only when no image came back.
			if (photo != null) {
				Bitmap bmpDefaultPic = BitmapFactory.decodeFile(photo
						.getPathString());
				File file = new File(photo.getPathString());
				// 128 is sent as the imgType form field of the upload.
				int value = 128;
				// The upload runs on a background thread, so the preview below is shown without
				// waiting for the network.
				uploadImage(value, file);
				imgUpload.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				imgUpload.setImageBitmap(bmpDefaultPic);
			} else if (showView.equals("addTime")) {
				String showData = data.getStringExtra("showData");
				// The "data" extra is kept in date, but shipmentTime shows "showData", and that
				// displayed text is what clickNext sends as the shipment time.
				date = data.getStringExtra("data");
				shipmentTime.setText(showData);
			}
		}
	}

	String date;

	@Background
	void uploadImage(int value, File file) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imgType", String.valueOf(value));
		String result = FileImageUpload.uploadFile(file,
				RequestHttpUtil.uploadPicUrl, map);
		showUploadResult(result);
	}

	@UiThread
	void showUploadResult(String result) {
		// The raw upload reply is shown as a toast; String.valueOf turns a null reply into the
		// text "null" instead of throwing.
		T.show(getApplicationContext(), String.valueOf(result), 3);
	}
}
