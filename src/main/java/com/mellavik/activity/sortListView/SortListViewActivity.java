/*
 * Shows a saved list of transfer recipients sorted by the pinyin of their names, and lets the user
 * add a recipient by phone number, filter the list, jump to a letter and open one entry. initViews
 * loads the saved list, sorts it, and wires up the side letter bar, the item click and the filter
 * box. addUser starts a background lookup. The found user passes through filledData to get a sort
 * letter, then through updataListView, which rejects a duplicate phone, appends the entry, saves
 * it via SPUtils and refreshes on the UI thread. SourceDateList and adapter are shared by every
 * path, so initViews must run first.
 */
package com.mellavik.activity.sortListView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.activity.BaseActivity;
import com.mellavik.activity.user.wallet.TransAccountActivity;
import com.mellavik.common.utils.FromJsonUtils;
import com.mellavik.common.utils.GetClassUtil;
import com.mellavik.common.utils.HttpUtils;
import com.mellavik.common.utils.RequestHttpUtil;
import com.mellavik.common.utils.ResponseResult;
import com.mellavik.common.utils.SPUtils;
import com.mellavik.common.utils.T;
import com.mellavik.entity.user.ZhuanZhangUserInfo;
import com.mellavik.view.sortListView.CharacterParser;
import com.mellavik.view.sortListView.ClearEditText;
import com.mellavik.view.sortListView.PinyinComparator;
import com.mellavik.view.sortListView.SideBar;
import com.mellavik.view.sortListView.SortAdapter;
import com.mellavik.view.sortListView.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sortlist)
public class SortListViewActivity extends BaseActivity {

	@ViewById(R.id.country_lvcountry)
	ListView sortListView;

	@ViewById
	TextView dialog;

	@ViewById
	EditText et_phone;

	@ViewById
	Button btn_add;

	private SideBar sideBar;

	private SortAdapter adapter;
	private ClearEditText mClearEditText;

	private CharacterParser characterParser;
	/**
	 * Full, unfiltered recipient list; this same object is saved by SPUtils.saveUserList and
	 * scanned by every filter pass.
	 */
	private List<SortModel> SourceDateList;

	private PinyinComparator pinyinComparator;

	@AfterViews
	@Override
	protected void init() {
		setTitle("转账");
		initViews();
	}

	@Click(R.id.img_back)
	void gobackClick() {
		goBack();
	}

	@Click(R.id.btn_add)
	void addUser() {
		String phone = et_phone.getText().toString();
		// Only the empty string is rejected here; any other text, spaces included, goes to the
		// server lookup.
		if (phone.equals("")) {
			T.show(getApplicationContext(), "请输入要添加的电话号码", 1);
		} else {
			getUserInfoByPhone(phone);
		}
	}

	@Background
	void getUserInfoByPhone(String phone) {
		String json = HttpUtils.doPost(RequestHttpUtil.getUserInfo, "phone="
				+ phone);

		// A state of "2" from FromJsonUtils.checkState is taken as the phone belonging to a user;
		// every other state shows the not-a-user message.
		if (FromJsonUtils.checkState(json).equals("2")) {
			ResponseResult<ZhuanZhangUserInfo> common = new FromJsonUtils<ZhuanZhangUserInfo>(
					ZhuanZhangUserInfo.class, json).fromJson();
			SortModel tempModel = new SortModel();
			tempModel.setName(common.getData().UserName);
			tempModel.setPhone(common.getData().Phone);
			tempModel.setImgUrl(common.getData().Thumb);
			// filledData returns null only when given null, so a built model always reaches the
			// list update.
			SortModel sortModel = filledData(tempModel);
			if (sortModel != null) {
				updataListView(sortModel);
			}
		} else {
			showMsg("该手机号不是物流指南用户");
		}
	}

	@UiThread
	void showMsg(String msg) {
		T.show(this, msg, 1);
	}

	@UiThread
	void updataListView(SortModel sortModel) {

		boolean isHave = false;
		// Duplicates are matched by phone alone; a match shows a toast and returns before et_phone
		// is cleared, so the typed number stays in the box.
		for (SortModel s : SourceDateList) {
			if (s.getPhone().equals(sortModel.getPhone())) {
				T.show(getApplicationContext(), "用户已存在", 1);
				return;
			}
		}
		if (!isHave) {
			// The entry is appended unsorted and shows at the end until an empty filter pass or
			// the next start sorts SourceDateList again.
			SourceDateList.add(sortModel);
			SPUtils.saveUserList(getApplicationContext(), SourceDateList);
			// The adapter is attached here because initViews attaches it only when the saved list
			// was non-empty.
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		et_phone.setText("");
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A value of -1 means no entry has that letter, and the list is left where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SortModel sortModel = (SortModel) adapter.getItem(position);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The whole clicked SortModel travels as a Serializable extra under "userInfo" to
				// the class GetClassUtil returns for TransAccountActivity.
				bundle.putSerializable("userInfo", sortModel);
				intent.putExtras(bundle);

				intent.setClass(SortListViewActivity.this,
						GetClassUtil.get(TransAccountActivity.class));
				startActivity(intent);

			}
		});

		SourceDateList = SPUtils.readUserList(getApplicationContext());
		// A null result means nothing usable was saved; an empty list is used so add and filter
		// still work.
		if (SourceDateList == null) {
			SourceDateList = new ArrayList<SortModel>();
		}
		// 根据a-z进行排序
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(SortListViewActivity.this, SourceDateList);
		// With an empty list the adapter is created but not attached; the first successful add
		// attaches it.
		if (SourceDateList.size() > 0) {
			sortListView.setAdapter(adapter);
		}
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private SortModel filledData(SortModel sortModel) {
		SortModel model = null;
		if (sortModel == null) {
			model = null;
		} else {
			// The passed object itself receives the sort letter and is returned; no copy is made.
			model = sortModel;
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getName());
			// Example: a name whose pinyin starts with "z" gets "Z", while one starting with a
			// digit or symbol gets "#". An empty pinyin string makes substring(0, 1) throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				model.setSortLetters(sortString.toUpperCase());
			} else {
				model.setSortLetters("#");
			}
		}
		return model;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */

	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter reuses SourceDateList itself, so the sort below reorders the stored list
		// in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A name matches when the typed text occurs anywhere in it or when its pinyin
				// starts with that text, both case-sensitive; e.g. "zh" matches a name whose
				// pinyin begins "zh".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// The filtered, sorted list is handed to the adapter, which redraws the ListView from it.
		adapter.updateListView(filterDateList);
	}

}
