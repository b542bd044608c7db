/*
 * Edits and republishes an existing dedicated freight line. init reads the Dedicatedline passed in
 * the intent, fills the form through fillForm and shows one to five quantity/price ladder rows;
 * ind tracks how many rows are shown, and btnAdd/btnDel move it with showadd/showdel. Text and
 * focus handlers check each field as it is edited and leave their findings in the notindex and
 * quantityOverLimit flags, which btnAdd reads. btnRepublish validates the form, collectPriceList
 * turns the shown rows into JSON on newSendline, and submitPublish sends it off the UI thread
 * before onPublishResult reports back; btnOffShelf runs a similar background request to take the
 * line down.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.SpinerPopWindow;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceInputFilter;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Dedicatedline;
import com.dh.wlzn.mellavik.entity.dedicatedline.NewSendline;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel_send;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService;
import com.dh.wlzn.wxpay.EditInputFilter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.publish_line_manage)
public class PubilshLineManage extends BaseActivity {

	@Bean
	GoodsService goodsService;
	@ViewById
	TextView tvStartPlace, tvEndPlace;
	@ViewById
	EditText etTimeliness, etFrequencyTimes, etQuantity1, etPrice1,
			etFloorPrice, etQuantity2, etPrice2, etQuantity3, etPrice3,
			etQuantity4, etPrice4, etQuantity5, etPrice5, etLinessAccount,
			etFrequencyDays;
	@ViewById
	Button btnRepublish, btnOffShelf, btnAdd, btnDel;
	/**
	 * Checks run in a fixed order and stop at the first failure with a toast. Timeliness must be
	 * filled and at most 24 when the unit reads 小时 (sent as unit "1"), or at most 15 otherwise
	 * (unit "2"). Frequency days and times must be filled and at most 99, and days also at most
	 * 15. The floor price must be filled and nonzero. Only then are the ids, timeliness and
	 * frequency copied onto newSendline and the ladder rows collected.
	 */
	@Click(R.id.btnRepublish)
	void btnRepublish() {// 点击重新发布
		String ShiXiao = etTimeliness.getText().toString();
		String days = etFrequencyDays.getText().toString();
		String times = etFrequencyTimes.getText().toString();
		String hour = tvTimeUnit.getText().toString();
		String minPrice = etFloorPrice.getText().toString();
		if (hour.equals("小时")) {
			newSendline.TimeLinessUnit = "1";
			if(ShiXiao.equals("")){
				T.show(getApplicationContext(),
						getString(R.string.dedicatedline_inpputShixiao_notice),2);
				return;
			}
			if (Double.parseDouble(ShiXiao) > 24) {
				T.show(getApplicationContext(),
						getString(R.string.dedicatedline_hourShixiao_notice),2);
				return;
			}
		} else {
			newSendline.TimeLinessUnit = "2";
			if(ShiXiao.equals("")){
				T.show(getApplicationContext(),
						getString(R.string.dedicatedline_inpputShixiao_notice),2);
				return;
			}
			if (Double.parseDouble(ShiXiao) > 15) {
				T.show(getApplicationContext(),
						getString(R.string.dedicatedline_dayShixiao_notice),2);
				return;
			}
		}
		if (days.equals("")||times.equals("")) {// 判断是否为空
			T.show(getApplicationContext(),
					getString(R.string.dedicatedline_inputFrequency_notice),2);
		} else {
			if ((Double.parseDouble(days) > 99.0)
					|| (Double.parseDouble(times) > 99.0)) {
				T.show(getApplicationContext(),
						getString(R.string.dedicatedline_errorFrequency_notice),2);
				return;
			} else {
				// Days above 15 reuse the notice shown for a day-based timeliness above 15.
				if (Double.parseDouble(etFrequencyDays.getText().toString()) > 15.0) {
					T.show(getApplicationContext(),
							getString(R.string.dedicatedline_dayShixiao_notice),2);

				} else {
					if (CheckEditText.isEmpty(minPrice)) {
						T.show(getApplicationContext(),
								getString(R.string.dedicatedline_inputMinPrice_notice),2);

					} else {// 判断最低一票价格是否为0
						if (Double.parseDouble(minPrice) == 0) {
							T.show(getApplicationContext(),
									"最低一票价格不能为0",2);
						} else {
							// The ids come from fillForm; a zero id leaves whatever newSendline
							// already holds.
							if (startId != 0) {
								newSendline.StartPlaceId = startId;
							}
							if (endId != 0) {
								newSendline.EndPlaceId = endId;
							}
							if (itemId != 0) {
								newSendline.ItemId = itemId;
							}
							newSendline.TimeLiness = ShiXiao;
							newSendline.FrequencyDays = days;
							newSendline.FrequencyTimes = times;
							collectPriceList();
							// collectPriceList sets skipSubmit on the first bad row, so the flag
							// is read and reset here, letting a later tap with corrected rows go
							// through.
							if(skipSubmit){
								skipSubmit = false;
								// drop the rows collected before the failed check
								sendPriceList.clear();
							}else{
								newSendline.FloorPrice = etFloorPrice.getText()
										.toString();
								newSendline.LinessAccount = etLinessAccount
										.getText().toString();
								newSendline.DeviceType = 4;
								submitPublish(newSendline,
										RequestHttpUtil.newpubline);
							}
							
							

						}

					}

				}
			}
		}
	}
	/**
	 * Runs on a background thread. If the service call throws, res stays the empty string, which
	 * onPublishResult treats as a failure like any reply other than "2".
	 */
	@Background
	void submitPublish(NewSendline newSendline, String urlString) {
		String res = "";
		try {
			res = goodsService.newPubMyline(urlString, newSendline);
		} catch (Exception e) {
			e.printStackTrace();
		}
		onPublishResult(res);
	}

	/**
	 * Only the reply "2" counts as success and closes the screen. On failure the list is cleared
	 * because collectPriceList only appends, so a retry would otherwise send every row twice.
	 */
	@UiThread
	void onPublishResult(String res) {
		if (res.equals("2")) {
			T.show(getApplicationContext(), "重新发布成功",2);
			finish();
		} else {
			sendPriceList.clear();
			T.show(getApplicationContext(), "重新发布失败",2);
		}
	}

	/**
	 * Without an itemId from fillForm there is nothing to take down, so the tap is ignored.
	 */
	@Click(R.id.btnOffShelf)
	void btnOffShelf() {
		if (itemId != 0) {
			requestLowerFrame(itemId, RequestHttpUtil.dedicatedlowerframe);
		}
	}

	/**
	 * The item id travels as a query parameter, e.g. itemId 37 gives url + "?itemId=37"; the reply
	 * passes through FromJsonUtils.checkState before the UI thread sees it.
	 */
	@Background
	void requestLowerFrame(int itemId, String url) {
		url += "?itemId=" + itemId;
		String str = HttpUtils.doGet(url);
		str = FromJsonUtils.checkState(str);
		onLowerFrameResult(str);
	}

	/**
	 * Only "2" gets a toast and closes the screen; any other result is dropped without a message.
	 */
	@UiThread
	void onLowerFrameResult(String str) {
		if (str.equals("2")) {
			T.show(getApplicationContext(), "下架成功",2);
			this.finish();
		}
	}

	/**
	 * Holds the unit text that btnRepublish compares with 小时 to choose unit "1" or "2".
	 */
	@ViewById
	TextView tvTimeUnit;
	/**
	 * Choices for the time-unit popup; its entries are the exact strings btnRepublish and fillForm
	 * compare against.
	 */
	List<String> unitList;
	SpinerPopWindow<String> spinerPopWindow;
	@ViewById
	LinearLayout layoutQuantity2, layoutQuantity3, layoutQuantity4,layoutQuantity5,layoutPrice2, layoutPrice3,
			layoutPrice4,layoutPrice5;

	/**
	 * Place and item ids copied from the line in fillForm; btnRepublish and btnOffShelf treat zero
	 * as not set.
	 */
	private int startId, endId, itemId;
	/**
	 * Set by a quantity focus handler when a row holds exactly 9999.99, the highest quantity;
	 * while true, btnAdd refuses a new row. btnDel resets it.
	 */
	private boolean notindex;
	Pricemodel_send sendPrice = new Pricemodel_send();
	Pricemodel pricemodel = new Pricemodel();
	/**
	 * Request body reused across attempts; btnRepublish overwrites its fields before each submit.
	 */
	NewSendline newSendline = new NewSendline();
	/**
	 * Rows built by collectPriceList for the request; it only grows there, so each failed path
	 * clears it.
	 */
	List<Pricemodel_send> sendPriceList = new ArrayList<>();
	List<Pricemodel> priceList = new ArrayList<>();
	StringBuilder priceBuilder = new StringBuilder();
	private int Published;


	/**
	 * Number of ladder rows currently shown, kept between 1 and 5 by btnAdd and btnDel; init
	 * starts it at the size of the line's price list.
	 */
	private int ind=1;
	/**
	 * Order matters: ind and the row layouts come from the price list before fillForm writes into
	 * those rows, and initData must fill unitList before the popup is built from it. A size of 1
	 * hides delete and a size of 5 hides add, matching the limits btnAdd and btnDel keep. The
	 * take-down button is only shown when Published is 1.
	 */
	@Override
	@AfterViews
	protected void init() {
		setTitle("发布专线");
		btnRepublish.setText("重新发布");
		btnRepublish.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_newpub).setVisibility(View.GONE);
		sendPriceList.clear();
		priceList.clear();
		Dedicatedline lineData = (Dedicatedline) getIntent().getSerializableExtra("ListData");
		priceList = lineData.SpecialLinePriceList;
		ind = priceList.size();
		if (ind == 1)
			btnDel.setVisibility(View.GONE);
		if (ind == 5)
			btnAdd.setVisibility(View.GONE);
		priceListNum(priceList);
		Published = lineData.Published;
		if (Published == 1)
			btnOffShelf.setVisibility(View.VISIBLE);
		setInputFilter();
		// The floor price gets the same filter class as the ladder prices, as its own instance.
		InputFilter[] floorPriceFilters = {new InsuranceInputFilter()};
		etFloorPrice.setFilters(floorPriceFilters);
		fillForm(lineData);
		initData();
		requestAllFocus();
		etFrequencyDays.setSelection(etFrequencyDays.getText().toString().length());
		spinerPopWindow = new SpinerPopWindow<>(this, unitList, itemClickListener);
		spinerPopWindow.setOnDismissListener(dismissListener);
	}

	private void initData() {
		unitList = new ArrayList<>();
		unitList.add("小时");
		unitList.add("天");

	}

	/**
	 * Serialises the collected rows with Gson; it returns null only when the list is null, and an
	 * empty list gives "[]".
	 */
	private String jsonData() {
		String json = null;
		if (sendPriceList != null) {
			Gson gson = new Gson();
			json = gson.toJson(sendPriceList);
		}
		return json;
	}

	/**
	 * Shows rows 2 up to the list size, e.g. size 3 reveals rows 2 and 3 and leaves rows 4 and 5
	 * as the layout defines them; sizes 0, 1 or above 5 change nothing.
	 */
	private void priceListNum(List<Pricemodel> list) {
		int size = list.size();
		switch (size) {
		case 2:
			layoutQuantity2.setVisibility(View.VISIBLE);
			layoutPrice2.setVisibility(View.VISIBLE);
			break;
		case 3:
			layoutQuantity2.setVisibility(View.VISIBLE);
			layoutPrice2.setVisibility(View.VISIBLE);
			layoutQuantity3.setVisibility(View.VISIBLE);
			layoutPrice3.setVisibility(View.VISIBLE);
			break;
		case 4:
			layoutQuantity2.setVisibility(View.VISIBLE);
			layoutPrice2.setVisibility(View.VISIBLE);
			layoutQuantity3.setVisibility(View.VISIBLE);
			layoutPrice3.setVisibility(View.VISIBLE);
			layoutQuantity4.setVisibility(View.VISIBLE);
			layoutPrice4.setVisibility(View.VISIBLE);
			break;
		case 5:
			layoutQuantity2.setVisibility(View.VISIBLE);
			layoutPrice2.setVisibility(View.VISIBLE);
			layoutQuantity3.setVisibility(View.VISIBLE);
			layoutPrice3.setVisibility(View.VISIBLE);
			layoutQuantity4.setVisibility(View.VISIBLE);
			layoutPrice4.setVisibility(View.VISIBLE);
			layoutQuantity5.setVisibility(View.VISIBLE);
			layoutPrice5.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}


	/**
	 * One filter array is shared by all five quantity fields and another by all five price fields,
	 * so the same filter objects guard every row. The quantity filter is given 9999.99 and 2
	 * together with its message.
	 */
	private void setInputFilter(){
		InputFilter[] quantityFilters = {(new EditInputFilter(this,9999.99,2,"运量不能大于10000"))};
		etQuantity1.setFilters(quantityFilters);
		etQuantity2.setFilters(quantityFilters);
		etQuantity3.setFilters(quantityFilters);
		etQuantity4.setFilters(quantityFilters);
		etQuantity5.setFilters(quantityFilters);

		InputFilter[] priceFilters = {new InsuranceInputFilter()};
		etPrice1.setFilters(priceFilters);
		etPrice2.setFilters(priceFilters);
		etPrice3.setFilters(priceFilters);
		etPrice4.setFilters(priceFilters);
		etPrice5.setFilters(priceFilters);
	}
	
	@Click(R.id.btn_add)
	void btnAdd() {// 点击添加
		etQuantity1.clearFocus();
		etQuantity2.clearFocus();
		etQuantity3.clearFocus();
		etQuantity4.clearFocus();
		etQuantity5.clearFocus();

		if (!notindex){
			if(!quantityOverLimit){
				btnAdd.setClickable(true);
				ind++;
			}else{
				T.show(getApplicationContext(), "运量已经超过10000，请重新输入",2);
				btnAdd.setClickable(false);
			}
			btnAdd.setClickable(true);
		}

		else
			T.show(getApplicationContext(), "运量已经达到上限，不能再添加",2);
		// The clamp keeps ind at 5 when add is pressed with five rows shown, so showadd re-checks
		// row 4 and leaves row 5 shown.
		if (ind > 5)
			ind = 5;
		showadd();
		if (ind == 5)
			btnAdd.setVisibility(View.GONE);
		if(ind > 1)
			btnDel.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the last row: ind drops by one (not below 1), showdel hides the row after the new
	 * count and its two fields are emptied, e.g. going from 3 rows to 2 hides and clears row 3.
	 * Emptying matters because a row shown again later would otherwise bring back its old values.
	 * notindex is reset because the row that held 9999.99 may be the one removed.
	 */
	@Click(R.id.btn_del)
	void btnDel() {// 点击删除
		ind--;
		notindex = false;
		if (ind < 1)
			ind = 1;
		showdel();
		if (ind == 1) {
			btnDel.setVisibility(View.GONE);
		}
		if (ind != 5) {
			btnAdd.setVisibility(View.VISIBLE);
			switch (ind) {
			case 1:
				etQuantity2.setText("");
				etPrice2.setText("");
				break;
			case 2:
				etQuantity3.setText("");
				etPrice3.setText("");
				break;
			case 3:
				etQuantity4.setText("");
				etPrice4.setText("");
				break;
			case 4:
				etQuantity5.setText("");
				etPrice5.setText("");
				break;
			default:
				break;
			}
		}
	}
	/**
	 * ind here is the new row count. The row before it must have both quantity and price;
	 * otherwise ind falls back by one with a toast and nothing new is shown, e.g. ind 4 with row
	 * 3's price empty becomes 3 again.
	 */
	private void showadd() {
		String quantity, price;
		switch (ind) {
		case 2:
			quantity = etQuantity1.getText().toString();
			price = etPrice1.getText().toString();
			if (quantity.equals("")) {
				T.show(getApplicationContext(), "请输入运量",2);
				ind = 1;
			} else {
				if (price.equals("")){
					ind = 1;
					T.show(getApplicationContext(), "请输入网上报价",2);
				}else {
					layoutQuantity2.setVisibility(View.VISIBLE);
					layoutPrice2.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 3:
			quantity = etQuantity2.getText().toString();
			price = etPrice2.getText().toString();
			if (quantity.equals("")) {
				T.show(getApplicationContext(), "请输入运量",2);
				ind = 2;
			} else {
				if (price.equals("")) {
					ind = 2;
					T.show(getApplicationContext(), "请输入网上报价",2);
				} else {
					layoutQuantity3.setVisibility(View.VISIBLE);
					layoutPrice3.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 4:
			quantity = etQuantity3.getText().toString();
			price = etPrice3.getText().toString();
			if (quantity.equals("")) {
				T.show(getApplicationContext(), "请输入运量",2);
				ind = 3;
			} else {
				if (price.equals("")){
					ind = 3;
					T.show(getApplicationContext(), "请输入网上报价",2);

				}
				else{
					layoutQuantity4.setVisibility(View.VISIBLE);
					layoutPrice4.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 5:
			quantity = etQuantity4.getText().toString();
			price = etPrice4.getText().toString();
			if (quantity.equals("")) {
				T.show(getApplicationContext(), "请输入运量",2);
				ind = 4;
			} else {
				if (price.equals("")){
					ind = 4;
					T.show(getApplicationContext(), "请输入网上报价",2);
				}
				else{
					layoutQuantity5.setVisibility(View.VISIBLE);
					layoutPrice5.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * ind here is the count after deleting, so the row numbered ind+1 is hidden; e.g. ind 1 hides
	 * row 2.
	 */
	private void showdel() {
		switch (ind) {
		case 1:
			layoutQuantity2.setVisibility(View.GONE);
			layoutPrice2.setVisibility(View.GONE);
			break;
		case 2:
			layoutQuantity3.setVisibility(View.GONE);
			layoutPrice3.setVisibility(View.GONE);
			break;
		case 3:
			layoutQuantity4.setVisibility(View.GONE);
			layoutPrice4.setVisibility(View.GONE);
			break;
		case 4:
			layoutQuantity5.setVisibility(View.GONE);
			layoutPrice5.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Set by collectPriceList when a row fails its check and reset by btnRepublish, which then
	 * skips the request.
	 */
	boolean skipSubmit = false;
	/**
	 * Reflects only the most recently edited quantity among rows 1 to 4: an in-range value typed
	 * into any of them resets it, even if another row is still over the limit.
	 */
	boolean quantityOverLimit = false;

	/**
	 * A price is kept only once its row has a quantity; otherwise it is wiped at once. Values
	 * above 100000 are wiped too. Wiping fires this handler again with empty text, which the first
	 * check ignores. Because fillForm writes each row's quantity before its price, prefilled
	 * prices survive.
	 */
	@TextChange(R.id.etPrice1)
	void etPrice1 (){
		String price1 = etPrice1.getText().toString();
		if(!price1.equals("")&&price1!=null) {
			String qua1 = etQuantity1.getText().toString();
			if(CheckEditText.isEmpty(qua1)){
				T.show(getApplicationContext(), "请输入运量",2);
				etPrice1.getText().clear();
			}else{
				if (Double.parseDouble(price1) > 100000) {
					errorMinPrice();
					etPrice1.setText("");
				}
			}
		}
	}
	/**
	 * Same checks as etPrice1, against row 2's quantity.
	 */
	@TextChange(R.id.etPrice2)
	void etPrice2 (){
		String price2 = etPrice2.getText().toString();
		if(!price2.equals("")&&price2!=null) {
			String qua2 = etQuantity2.getText().toString();
			if(CheckEditText.isEmpty(qua2)){
				T.show(getApplicationContext(), "请输入运量",2);
				etPrice2.getText().clear();
			}else{
				if (Double.parseDouble(price2) > 100000) {
					errorMinPrice();
					etPrice2.setText("");
				}
			}

		}
	}
	/**
	 * Same checks as etPrice1, against row 3's quantity.
	 */
	@TextChange(R.id.etPrice3)
	void etPrice3(){
		String price3 = etPrice3.getText().toString();
		if(!price3.equals("")&&price3!=null) {
			String qua3 = etQuantity3.getText().toString();
			if(CheckEditText.isEmpty(qua3)){
				T.show(getApplicationContext(), "请输入运量",2);
				etPrice3.getText().clear();
			}else{
				if (Double.parseDouble(price3) > 100000) {
					errorMinPrice();
					etPrice3.setText("");
				}
			}
		}
	}
	/**
	 * Same checks as etPrice1, against row 4's quantity.
	 */
	@TextChange(R.id.etPrice4)
	void etPrice4(){
		String price4 = etPrice4.getText().toString();
		if(!price4.equals("")&&price4!=null) {
			String qua4 = etQuantity4.getText().toString();
			if(CheckEditText.isEmpty(qua4)){
				T.show(getApplicationContext(), "请输入运量",2);
				etPrice4.getText().clear();
			}else{
				if (Double.parseDouble(price4) > 100000) {
					errorMinPrice();
					etPrice4.setText("");
				}
			}
		}
	}
	/**
	 * Same checks as etPrice1, against row 5's quantity.
	 */
	@TextChange(R.id.etPrice5)
	void etPrice5(){
		String price5 = etPrice5.getText().toString();
		if(!price5.equals("")&&price5!=null) {
			String qua5 = etQuantity5.getText().toString();
			if(CheckEditText.isEmpty(qua5)){
				T.show(getApplicationContext(), "请输入运量",2);
				etPrice5.getText().clear();
			}else{
				if (Double.parseDouble(price5) > 100000) {
					errorMinPrice();
					etPrice5.setText("");
				}
			}
		}
	}

	/**
	 * Shared notice for any ladder price or floor price above 100000.
	 */
	void errorMinPrice(){
		T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice),2);
	}
	/**
	 * Unlike the ladder prices, the floor price needs no other field before it is accepted; only
	 * the 100000 cap applies.
	 */
	@TextChange(R.id.etFloorPrice)
	void etFloorPrice(){
		String floorPrice = etFloorPrice.getText().toString();
		if(!floorPrice.equals("")&&floorPrice!=null){
			if(Double.parseDouble(floorPrice)>100000){
				errorMinPrice();
				etFloorPrice.setText("");
			}
		}
	}
	@FocusChange(R.id.etFloorPrice)
	void etFloorPriceFocusChange(){
		String floorPrice = etFloorPrice.getText().toString();
		if(floorPrice==null||floorPrice.equals("")){

		}else{
			if(Double.parseDouble(floorPrice)==0&&!floorPrice.equals("")){
				T.show(getApplicationContext(), "最低一票价格不能为0",2);

			}
		}
	}
	/**
	 * Above 9999.99 the flag is raised but the text stays; empty text leaves the flag as it was.
	 */
	@TextChange(R.id.etQuantity1)
	void etQuantity1(){
		String qua1 = etQuantity1.getText().toString();
		if(!CheckEditText.isEmpty(qua1)){
			if(Double.parseDouble(qua1)>9999.99){
				T.show(getApplicationContext(), "运量不能大于10000",2);
				quantityOverLimit = true;
			}else{
				quantityOverLimit = false;
			}
		}
	}
	/**
	 * A quantity of exactly 9999.99 is the highest allowed, so no higher row can follow it;
	 * notindex then blocks btnAdd.
	 */
	@FocusChange(R.id.etQuantity1)
	void etQuantity1FocusChange(){
		String qua1 = etQuantity1.getText().toString();
		if(qua1.equals("")||qua1==null) {

		}else{
			if(Double.parseDouble(qua1)==9999.99)
				notindex = true;
			else
				notindex = false;
		}
	}
	@TextChange(R.id.etQuantity2)
	void etQuantity2(){
		String qua2 = etQuantity2.getText().toString();
		if(!CheckEditText.isEmpty(qua2)){
			if(Double.parseDouble(qua2)>9999.99){
				T.show(getApplicationContext(), "运量不能大于10000",2);
				quantityOverLimit = true;
			}else{
				quantityOverLimit = false;
			}
		}
	}
	/**
	 * Quantities must rise strictly from row to row: if row 1 holds 100, a row 2 of 100 or 80 is
	 * rejected and cleared, while 120 stays. The 9999.99 test afterwards uses the text read before
	 * clearing.
	 */
	@FocusChange(R.id.etQuantity2)
	void etQuantity2FocusChange(){
		String qua1 = etQuantity1.getText().toString();
		String qua2 = etQuantity2.getText().toString();

		if(qua2.equals("")||qua2==null) {

		}else{
			if(!qua1.equals("") && Double.parseDouble(qua1)>=Double.parseDouble(qua2)) {
				T.show(getApplicationContext(), "运量不能低于上一级",2);
				etQuantity2.setText("");
			}
			if(Double.parseDouble(qua2)==9999.99)
				notindex = true;
			else
				notindex = false;
		}
	}
	@TextChange(R.id.etQuantity3)
	void etQuantity3(){
		String qua3 = etQuantity3.getText().toString();
		if(!CheckEditText.isEmpty(qua3)){
			if(Double.parseDouble(qua3)>9999.99){
				T.show(getApplicationContext(), "运量不能大于10000",2);
				quantityOverLimit = true;
			}else{
				quantityOverLimit = false;
			}
		}
	}
	/**
	 * Same rising-order check and 9999.99 test as row 2, comparing row 3 with row 2.
	 */
	@FocusChange(R.id.etQuantity3)
	void etQuantity3FocusChange(){
		String qua2 = etQuantity2.getText().toString();
		String qua3 = etQuantity3.getText().toString();

		if(qua3.equals("")||qua3==null) {

		}else{
			if(!qua2.equals("") && Double.parseDouble(qua2)>=Double.parseDouble(qua3)) {
				T.show(getApplicationContext(), "运量不能低于上一级",2);
				etQuantity3.setText("");
			}
			if(Double.parseDouble(qua3)==9999.99)
				notindex = true;
			else
				notindex = false;
		}
	}
	@TextChange(R.id.etQuantity4)
	void etQuantity4(){
		String qua4 = etQuantity4.getText().toString();
		if(!CheckEditText.isEmpty(qua4)){
			if(Double.parseDouble(qua4)>9999.99){
				T.show(getApplicationContext(), "运量不能大于10000",2);
				quantityOverLimit = true;
			}else{
				quantityOverLimit = false;
			}
		}
	}
	/**
	 * Same rising-order check and 9999.99 test as row 2, comparing row 4 with row 3.
	 */
	@FocusChange(R.id.etQuantity4)
	void etQuantity4FocusChange(){
		String qua3 = etQuantity3.getText().toString();
		String qua4 = etQuantity4.getText().toString();

		if(qua4.equals("")||qua4==null) {

		}else{
			if(!qua3.equals("") && Double.parseDouble(qua3)>=Double.parseDouble(qua4)) {
				T.show(getApplicationContext(), "运量不能低于上一级",2);
				etQuantity4.setText("");
			}
			if(Double.parseDouble(qua4)==9999.99)
				notindex = true;
			else
				notindex = false;
		}
	}
	/**
	 * Row 5 only warns; it does not touch quantityOverLimit.
	 */
	@TextChange(R.id.etQuantity5)
	void etQuantity5(){
		String qua5 = etQuantity5.getText().toString();
		if(!CheckEditText.isEmpty(qua5)){
			if(Double.parseDouble(qua5)>9999.99)
				T.show(getApplicationContext(), "运量不能大于10000",2);
		}
	}
	/**
	 * Row 5 keeps the rising-order check but not the 9999.99 test, so it never sets notindex.
	 */
	@FocusChange(R.id.etQuantity5)
	void etQuantity5FocusChange(){
		String qua4 = etQuantity4.getText().toString();
		String qua5 = etQuantity5.getText().toString();
		if(qua5.equals("")||qua5==null) {

		}else{
			if(!qua4.equals("") && Double.parseDouble(qua4)>=Double.parseDouble(qua5)) {
				T.show(getApplicationContext(), "运量不能低于上一级",2);
				etQuantity5.setText("");
			}

		}
	}



	/**
	 * Reads row 1 always and rows 2 to 5 only when their quantity layout is not GONE, checking
	 * that quantity and price are filled and both above zero. Each good row becomes a
	 * Pricemodel_send with the quantity kept as text and the price parsed to a double, appended in
	 * row order. The first bad row shows a toast, sets skipSubmit and stops, leaving earlier rows
	 * in sendPriceList for the caller to clear; only a full pass writes the JSON onto newSendline.
	 */
	void collectPriceList() {
		String qua, price;
		qua = etQuantity1.getText().toString();
		price = etPrice1.getText().toString();
		// The negated > 0 test rejects zero, negatives and NaN alike.
		if(qua.equals("") || price.equals("") || !(Double.parseDouble(qua) > 0)
				|| !(Double.parseDouble(price) > 0)) {

			T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice),2);
			skipSubmit = true;

		}else {
			Pricemodel_send firstPrice = new Pricemodel_send();
			firstPrice.setQuantity(qua);
			firstPrice.setPrice(Double.parseDouble(price));
			sendPriceList.add(firstPrice);
			// Visibility, not ind, decides which rows are sent, so showadd and showdel must keep
			// the layouts in step with ind.
			if (layoutQuantity2.getVisibility() != View.GONE) {
				qua = etQuantity2.getText().toString();
				price = etPrice2.getText().toString();
				if (qua.equals("") || price.equals("") || !(Double.parseDouble(qua) > 0)
						|| !(Double.parseDouble(price) > 0)) {

					T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice),2);
					skipSubmit = true;
					return;

				}else {

					Pricemodel_send ladderPrice = new Pricemodel_send();
					ladderPrice.setQuantity(qua);
					ladderPrice.setPrice(Double.parseDouble(price));
					sendPriceList.add(ladderPrice);

				}
			}
			if (layoutQuantity3.getVisibility() != View.GONE) {
				qua = etQuantity3.getText().toString();
				price = etPrice3.getText().toString();
				if (qua.equals("") || price.equals("") || !(Double.parseDouble(qua) > 0)
						|| !(Double.parseDouble(price) > 0)) {

					T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice),2);
					skipSubmit = true;
					return;

				}else {
					Pricemodel_send ladderPrice = new Pricemodel_send();
					ladderPrice.setQuantity(qua);
					ladderPrice.setPrice(Double.parseDouble(price));
					sendPriceList.add(ladderPrice);

				}
			}
			if (layoutQuantity4.getVisibility() != View.GONE) {
				qua = etQuantity4.getText().toString();
				price = etPrice4.getText().toString();
				if (qua.equals("") || price.equals("") || !(Double.parseDouble(qua) > 0)
						|| !(Double.parseDouble(price) > 0)) {

					T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice),2);
					skipSubmit = true;
					return;

				}else {

					Pricemodel_send ladderPrice = new Pricemodel_send();
					ladderPrice.setQuantity(qua);
					ladderPrice.setPrice(Double.parseDouble(price));
					sendPriceList.add(ladderPrice);

				}
			}
			if (layoutQuantity5.getVisibility() != View.GONE) {
				qua = etQuantity5.getText().toString();
				price = etPrice5.getText().toString();
				if (qua.equals("") || price.equals("") || !(Double.parseDouble(qua) > 0)
						|| !(Double.parseDouble(price) > 0)) {

					T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice),2);
					skipSubmit = true;
					return;

				}else {

					Pricemodel_send ladderPrice = new Pricemodel_send();
					ladderPrice.setQuantity(qua);
					ladderPrice.setPrice(Double.parseDouble(price));
					sendPriceList.add(ladderPrice);

				}
			}

			// The list JSON is replaced only after every shown row has passed.
			String jsonStr = jsonData();
			newSendline.SpecialLinePriceList = jsonStr;

		}

	}
	@Click(R.id.btnLeft)
	void btnLeft(){
		goBack();
	}

	/**
	 * Opens the unit choices below tvTimeUnit at its width and flips the arrow up; dismissListener
	 * flips it back.
	 */
	@Click(R.id.prescription)
	void tvTimeUnit(View view) {
		switch (view.getId()) {
		case R.id.prescription:
			spinerPopWindow.setWidth(tvTimeUnit.getWidth());
			spinerPopWindow.showAsDropDown(tvTimeUnit);
			setTextImage(R.drawable.icon_sanjiao_up);
			break;
		default:
			break;
		}
	}

	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			setTextImage(R.drawable.icon_sanjiao);
		}
	};

	/**
	 * setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum size
	 * first; without that the icon would have empty bounds and would not show.
	 */
	private void setTextImage(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// 通过这个方法设置图片的dimension
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvTimeUnit.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Writes the picked entry into tvTimeUnit; that text is what btnRepublish later maps to unit
	 * "1" or "2".
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			spinerPopWindow.dismiss();
			tvTimeUnit.setText(unitList.get(position));
		}
	};
	void requestFieldFocus(EditText et){
		et.requestFocus();
	}

	void requestAllFocus() {
		requestFieldFocus(etFrequencyDays);
		requestFieldFocus(etFloorPrice);
		requestFieldFocus(etTimeliness);
		requestFieldFocus(etLinessAccount);
		requestFieldFocus(etFrequencyTimes);
		requestFieldFocus(etQuantity1);
		requestFieldFocus(etPrice1);
		requestFieldFocus(etQuantity2);
		requestFieldFocus(etPrice2);
		requestFieldFocus(etQuantity3);
		requestFieldFocus(etPrice3);
		requestFieldFocus(etQuantity4);
		requestFieldFocus(etPrice4);
		requestFieldFocus(etQuantity5);
		requestFieldFocus(etPrice5);
	}

	/**
	 * Copies the line into the form. Any unit other than 小时 is shown as 天. The ids are kept for
	 * btnRepublish and btnOffShelf. The cursor is moved to the end of the days field after its
	 * text is written.
	 */
	@UiThread
	void fillForm(Dedicatedline result) {
		tvStartPlace.setText(result.StartPlace);
		tvEndPlace.setText(result.EndPlace);
		etTimeliness.setText(result.TimeLiness);
		if(result.TimeLinessUnit.equals("小时")){
			tvTimeUnit.setText("小时");
			
		}else{
			tvTimeUnit.setText("天");
		}
		etFrequencyDays.setText(result.FrequencyDays);// 频次
		etFrequencyDays.setSelection(etFrequencyDays.getText().toString().length());
		etFrequencyTimes.setText(result.FrequencyTimes);// 频次
		etFloorPrice.setText(result.FloorPrice);// 最低一票价格
		etLinessAccount.setText(result.LinessAccount);// 线路说明

		startId = result.StartPlaceId;
		endId = result.EndPlaceId;
		itemId = result.ItemId;

		// The local list shadows the field of the same name; both come from the same
		// Dedicatedline. Up to five entries fill rows 1 to 5 by index and any further entries are
		// skipped; quantity is written before price so the etPriceN handlers find a quantity and
		// keep the price.
		List<Pricemodel> priceList = result.SpecialLinePriceList;
		if (priceList != null && priceList.size() > 0) {
			for (int i = 0; i < priceList.size(); i++) {
				switch (i) {
				case 0:
					etQuantity1.setText(String.valueOf(priceList.get(i).getQuantity()));
					etPrice1.setText(String.valueOf(priceList.get(i).getPrice()));
					break;
				case 1:
					etQuantity2.setText(String.valueOf(priceList.get(i).getQuantity()));
					etPrice2.setText(String.valueOf(priceList.get(i).getPrice()));
					break;
				case 2:
					etQuantity3.setText(String.valueOf(priceList.get(i).getQuantity()));
					etPrice3.setText(String.valueOf(priceList.get(i).getPrice()));
					break;
				case 3:
					etQuantity4.setText(String.valueOf(priceList.get(i).getQuantity()));
					etPrice4.setText(String.valueOf(priceList.get(i).getPrice()));
					break;
				case 4:
					etQuantity5.setText(String.valueOf(priceList.get(i).getQuantity()));
					etPrice5.setText(String.valueOf(priceList.get(i).getPrice()));
					break;
				default:
					break;
				}
			}

		}
	}

}
