/*
 * Collects one goods entry (name, quantity, type and unit), posts it on the default EventBus, then
 * finishes. On start it shows a loading dialog and fetches goods types and units in the
 * background. It saves the units through SPUtils, then on the UI thread builds the type names used
 * by the type picker. A GoodsInfo passed in the intent under "goodsInfo" prefills the fields and
 * is reused on submit, so values not matched again are kept. The name field is cleared whenever
 * one of the listed punctuation characters is typed.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.trade;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.App;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.GoodsTypeDialog;
import com.dh.wlzn.mellavik.activity.dialog.LineGoodsTypePWin;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.common.Goodsunit;
import com.dh.wlzn.mellavik.entity.dedicatedline.GoodsInfo;
import com.dh.wlzn.mellavik.service.commonService.GoodsUnitservice;
import com.dh.wlzn.wxpay.EditInputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 货物详情
 */
@EActivity(R.layout.goods_infor)
public class GoodsInfoActivity extends BaseActivity {
	/**
	 * goodsUnitView shows the chosen unit; submit maps its text back to a unit name and id.
	 */
	@ViewById
	TextView goodsTypeView, goodsUnitView;

	@ViewById
	EditText goodsNameEdit, goodsNumEdit;

	@Bean
	GoodsUnitservice goodsUnitService;

	/**
	 * Names shown by the type picker, built by showGoodsTypes; null until the background load has
	 * finished.
	 */
	List<String> goodsTypeNames;
	/**
	 * Goods types from the last load; submit looks up the chosen type's id here.
	 */
	List<Goodsunit> goodsUnits;
	/**
	 * The entry being edited: the one passed in the intent, or a new one created at submit.
	 */
	GoodsInfo goodsInfo;

	/**
	 * 提交货物信息
	 */
	@Click(R.id.btn_ok)
	void submitGoodsInfo() {
		// Reusing the passed entry keeps its type and unit when the displayed text matches nothing
		// in the loops below.
		if (goodsInfo ==null)
			goodsInfo = new GoodsInfo();

		String goodsNameText = goodsNameEdit.getText().toString();
		checkText(goodsNameText);
		if (CheckEditText.isEmpty(goodsNameText)) {
			T.show(getApplicationContext(), getString(R.string.goods_goodsName_notice),
					1);
		} else {
			goodsInfo.goodsName = goodsNameText;
			String numText = goodsNumEdit.getText().toString();
			if (numText.equals("")) {
				T.show(getApplicationContext(), getString(R.string.goods_goodsNum_notice),
						1);
			} else if (Double.parseDouble(numText) == 0) {
				T.show(getApplicationContext(), "货物数量不能为0", 1);

			} else {

				goodsInfo.goodsNum = Double.valueOf(numText);

				String goodsType = goodsTypeView.getText().toString();
				// Null while the type load is still running, in which case the type stays as it
				// was; with duplicate names the last match wins.
				if (goodsUnits != null)
				for (Goodsunit type : goodsUnits) {
					if (type.getName().equals(goodsType)) {
						goodsInfo.goodsType = type.getName();
						goodsInfo.goodsTypeId = type.getItemId();
					}
				}
				String gU = goodsUnitView.getText().toString();
				// Units come from SPUtils, where loadGoodsTypes saved them, not from the field of
				// the same name.
				List<Goodsunit> goodsUnits = SPUtils.readUnitList(App.getContext());
				for (Goodsunit goodsUnit : goodsUnits) {
					if (goodsUnit.getName().equals(gU)) {

						goodsInfo.goodsUnit = goodsUnit.getName();
						goodsInfo.goodsUnitId = goodsUnit.getItemId();
					}
				}
				// The entry goes out on the default EventBus to any subscriber for GoodsInfo, and
				// the screen closes.
				EventBus.getDefault().post(goodsInfo);
				finish();
			}
		}
	}


	/**
	 * 判断是否为特殊字符
	 */
	private boolean checkText(String s) {
		String regEx = "[^[A-Za-z0-9\\u4e00-\\u9fa5]+$]";
		return s.matches(regEx);
	}


	/**
	 * 货物名称含特殊字符时清空
	 */
	@TextChange(R.id.goods_name)
	void filterSpecialCharacters(CharSequence s, int start, int before,
	                             int count) {

		// Typing "ab#" finds '#' and empties the whole field; the empty text fires this watcher
		// again but matches nothing, so it stops there.
		Pattern pattern = Pattern
				.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】《》‘；：”“’。，、？]");
		Matcher matcher = pattern.matcher(s.toString());
		boolean flag = matcher.find();
		if (flag) {
			goodsNameEdit.setText("");
		}
	}

	@Override
	@AfterViews
	protected void init() {
		title.setText("货物信息");
			// The dialog stays up until showGoodsTypes dismisses it after the background load.
			createDialog.show();

			InputFilter[] filters = {new EditInputFilter(this, 9999.99,
					2, getString(R.string.goods_goodsNum_notice))};
			goodsNumEdit.setFilters(filters);
			// Loading starts before the prefill; the prefill only sets the text fields, not the
			// loaded lists.
			loadGoodsTypes();
			goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
			if (goodsInfo!=null){
				initData(goodsInfo);
			}

	}
	/**
	 * On a GoodsInfo event, refills the four fields in the same way initData does.
	 */
	@Subscribe
	public void onEventThread(GoodsInfo goodsInfo){
		if (goodsInfo!=null){
			goodsNameEdit.setText(goodsInfo.goodsName);
			goodsNumEdit.setText(String.valueOf(goodsInfo.goodsNum));
			goodsTypeView.setText(goodsInfo.goodsType);
			goodsUnitView.setText(goodsInfo.goodsUnit);

		}
	}




	/**
	 * 返回
	 */
	@Click(R.id.goBack)
	void onBackClick() {
		goBack();
	}

	/**
	 * 选择货物类型
	 */
	@Click(R.id.tv_goods_type)
	void showGoodsTypeDialog() {
		KeyBoardUtils.closeKeybord(goodsNameEdit,getApplicationContext());
		new LineGoodsTypePWin(this, new GoodsTypeDialog.OnCustomDialogListener() {
			@Override
			public void back(String setType) {
				// An empty selection keeps the current type text.
				if (!setType.equals(""))
					goodsTypeView.setText(setType);
			}
		}, goodsTypeNames).showAsDropDown(title);
	}

	@Background
	void loadGoodsTypes() {
		// The unit list is saved before the types are handed to the UI thread, so submit can read
		// units once types are shown.
		List<Goodsunit> list = goodsUnitService.getGoodsTypeList();
		// submitGoodsInfo reads the goods units from SPUtils
		SPUtils.saveUnitList(this, goodsUnitService.getUnitList(RequestHttpUtil.goodsunit));
		showGoodsTypes(list);

	}

	@UiThread
	void showGoodsTypes(List<Goodsunit> list) {
			createDialog.dismiss();
			goodsUnits = list;
			goodsTypeNames = new ArrayList<>();

			// A null list leaves goodsTypeNames empty rather than null, so the picker gets an
			// empty list.
			if (list == null) {
				T.show(getApplicationContext(), "未获取到货物类型",
						1);
			} else
				for (Goodsunit unit : list) {
					goodsTypeNames.add(unit.getName());
				}

	}
	private void initData(GoodsInfo goodsInfo) {
		goodsNameEdit.setText(goodsInfo.goodsName);
		goodsNumEdit.setText(String.valueOf(goodsInfo.goodsNum));
		goodsTypeView.setText(goodsInfo.goodsType);
		goodsUnitView.setText(goodsInfo.goodsUnit);

	}
}
