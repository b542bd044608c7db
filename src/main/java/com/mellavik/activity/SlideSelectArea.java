/*
 * Lets the user pick an area by drilling down a parent/child area table read from a bundled SQLite
 * database, building a "-"-joined id path and name path as they go. getDate reads each level's
 * rows by pid, gives each row a pinyin first letter and sorts the rows into SourceDateList, which
 * the SortAdapter shows. The side bar jumps to a letter, and the search box filters the same list.
 * A row click either descends one level, climbs back through a synthetic header row with id -2, or
 * finishes. The confirm button closes the screen, but first requires two levels when
 * IsReleaseArea.isRelease is set.
 */
package com.mellavik.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.mellavik.common.utils.DBManager;
import com.mellavik.common.utils.T;
import com.mellavik.view.area.CharacterParser;
import com.mellavik.view.area.ClearEditText;
import com.mellavik.view.area.IsReleaseArea;
import com.mellavik.view.area.PinyinComparator;
import com.mellavik.view.area.SideBar;
import com.mellavik.view.area.SortAdapter;
import com.mellavik.view.area.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_slide_choose_area)
public class SlideSelectArea extends BaseActivity {
	@ViewById
	TextView qued;
	@ViewById(R.id.slide_title)
	RelativeLayout slide_title;
	private ListView sortListView;
	private SideBar sideBar;


	private ClearEditText mClearEditText;
	@ViewById
	public TextView title;
	/**
	 * Selected path so far, with segments joined by "-", e.g. ids "12-345" and the matching names;
	 * getSubString trims the last segment when climbing back.
	 */
	private String AreaName="";
	private String AreaId="";
	private SQLiteDatabase database=null;
	/**
	 * Depth of the current selection, starting from the "Flag" extra: 0 at the top level, raised
	 * on each descent and lowered when the header row is clicked.
	 */
	private int flag=0;
	private boolean form = true;
	private int viewId = 0;
	/**
	 * Set by every filter pass, so the next row click also calls goBack; that click clears it.
	 */
	public boolean chooseflag=false;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private boolean isRelease=false;
	@Override
	@AfterViews
	public void init() {
		qued.setVisibility(View.VISIBLE);
		qued.setOnClickListener(new OnClick());
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		form = bundle.getBoolean("Form");
		viewId = bundle.getInt("FormId");
		flag=bundle.getInt("Flag", 0);
		// 调整左侧标题
		if (form) {
			CheckBox back_btn_lyt = (CheckBox) findViewById(R.id.title_left);
			back_btn_lyt.setVisibility(View.GONE);
			back_btn_lyt
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							goBack();
						}
					});
		}
		title.setText("地址选择");
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				SortModel sortModel=(SortModel) adapter.getItem(position);
				if(chooseflag){
					chooseflag=false;
					goBack();
				}
				// Rows with id -1 end the selection without changing the path.
				if(sortModel.getId()==-1){
					goBack();
				}else if(flag==2&&sortModel.getId()!=-2){
					AreaId+="-"+sortModel.getId();
					AreaName+="-"+sortModel.getName();
					goBack();
				}else{
					int preId=0;
					// The header row climbs one level: preId becomes the header's pid, the parent
					// of the last chosen area, so that area's siblings are listed again; back at
					// depth 0 the top level (pid 0) is reloaded instead.
					if(sortModel.getId()==-2){
						preId=sortModel.getPid();
						flag--;
						AreaId=getSubString(AreaId);
						AreaName=getSubString(AreaName);
						if(flag==0)
							preId=0;
					}else{
						if(flag==0){
							AreaId+=sortModel.getId();
							AreaName+=sortModel.getName();
						}else{
							// When the path is exactly "2", "3", "4" or "5", that single segment
							// is doubled (e.g. "3" becomes "3-3") and goBack is called, and the
							// clicked row is then appended as well.
							if(AreaId.equals(5+"")||AreaId.equals(3+"")||AreaId.equals(2+"")||AreaId.equals(4+"")){
								AreaId+="-"+AreaId;
								AreaName+="-"+AreaName;
								goBack();
							}
							AreaId+="-"+sortModel.getId();
							AreaName+="-"+sortModel.getName();
						}
						preId=sortModel.getId();
						flag++;
					}
					// Rebuilds the list for the new level: a header row showing the chosen path
					// (only below the top level), then the children of preId, which getDate
					// appends and sorts.
					SourceDateList.clear();
					if(flag!=0)
						SourceDateList.add(new SortModel(-2, AreaName, AreaId, sortModel.getPid(), "当前已选择地址"));
					getDate(preId+"");
					adapter.notifyDataSetChanged();
					sortListView.invalidate();
				}

			}
		});

		// The database must be open before getDate or getArea runs.
		DBManager dbManager=new DBManager(this,"area",R.raw.city);
		dbManager.openDatabase();
		database =dbManager.getDatabase();
		getDate("0");

		// Top-level rows with id 5 are put into the "C" section before the sort places them.
		for (int i = 0; i < SourceDateList.size(); i++) {
			if (SourceDateList.get(i).getId()==5) {
				SourceDateList.get(i).setSortLetters("C");
			}
		}
		//根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this,SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		//根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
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


	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty query shows the whole current level again; otherwise a row matches if its name
		// contains the text or its pinyin starts with it, e.g. "an" matches a row whose pinyin is
		// "anhuisheng".
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		// Marks the shown list as filtered, so the next row click also closes the screen.
		chooseflag=true;
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);

	}
	private SortAdapter adapter;
	private TextView dialog;

	private class OnClick implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {

			if(IsReleaseArea.isRelease){
				selectTwoAera();
			}else{
				goBack();
			}
		}

		private void selectTwoAera(){
			// A path without "-" has only one level, so release mode shows a notice and the screen
			// stays open.
			if(AreaId.indexOf("-")==-1){

				T.show(getApplicationContext(),"发布信息时地区至少选两级",2);
			}else{
				goBack();
			}
		}
	}


		/**
		 * Resolves a name path level by level, with each lookup using the previous id as parent:
		 * "A-B" looks up A under pid 0, then B under A's id. The ids are concatenated with no
		 * separator, so 12 and 345 give "12345". A name that is not found yields "0", and the next
		 * level is then searched under pid 0.
		 */
		public String getAreaId(String area){
			String id="";
			String[] areas=area.split("-");
			String pid="0";
			for(int i=0;i<areas.length;i++){
				pid=getArea(areas[i], pid);
				id+=pid;
			}
			return id;
		}
		/**
		 * 获取地区Id的方法
		 * @param value  地区名称，比如："安徽省","宣城市"
		 * @param pid  某个地区的父地区或者父地区的Id，比如："安徽省"的父地区为“中国”，“中国”的id为0，则参数pid传0，
		 * “宣城市”的父地区为“安徽省”则传参pid为“安徽省”的id
		 */
		public String getArea(String value,String pid){

			// The value goes through LIKE, so it matches exactly unless it contains % or _. With
			// several matches the last row's id wins, and no match returns "0".
			Cursor cursor=database.rawQuery("select id,pid from area where value like ? and pid = ?", new String[]{value,pid});
			int id=0;
			while (cursor.moveToNext()) {
				id=cursor.getInt(cursor.getColumnIndex("id"));
			}
			cursor.close();
			return id+"";
		}
		/**
		 * 获取子地区列表的方法
		 * @param pid 子地区的父地区的id
		 */
		public void getDate(String pid){
			// Appends to SourceDateList rather than replacing it, so callers clear it first when
			// switching levels; the list is created on first use.
			Cursor cursor=database.rawQuery("select * from area where pid=?", new String[]{pid});
			if(SourceDateList==null)
				SourceDateList= new ArrayList<SortModel>();
			while (cursor.moveToNext()) {
				String value=cursor.getString(cursor.getColumnIndex("value"));
				String code=cursor.getString(cursor.getColumnIndex("code"));
				int id=cursor.getInt(cursor.getColumnIndex("id"));
				int pid1=cursor.getInt(cursor.getColumnIndex("pid"));
				SortModel sortModel = new SortModel(id, value, code,pid1);
				String pinyin = characterParser.getSelling(value);
				// The section letter is the uppercased first pinyin character; anything outside
				// A-Z goes into "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if(sortString.matches("[A-Z]")){
					sortModel.setSortLetters(sortString.toUpperCase());
				}else{
					sortModel.setSortLetters("#");
				}
				SourceDateList.add(sortModel);
			}
			cursor.close();

			//根据a-z进行排序源数据
			Collections.sort(SourceDateList, pinyinComparator);

		}
		/**
		 * Drops the last "-" segment: "12-345" gives "12", and a single segment gives "".
		 */
		public String getSubString(String string){
			String sub="";
			String[] strings=string.split("-");
			for(int i=0;i<strings.length-1;i++){
				if(strings[i]!=null){
					if(i==0)
					sub+=strings[i];
					else
					sub+="-"+strings[i];
				}
			}
			return sub;
		}
	}
