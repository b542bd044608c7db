/*
 * Lets the user pick an area by walking the SQLite "area" table down from its top level (pid 0),
 * one level per tap. AreaId and AreaName hold the chosen path joined by "-", flag counts the
 * levels chosen, and SourceDateList is the list shown. Each tap that goes deeper clears the list,
 * adds a header row with id -2 carrying the current path, and appends the children loaded by
 * getDate; tapping the header steps back one level. The search box filters the current list, and
 * the confirm button calls goBack, after a two-level check when IsReleaseArea.isRelease is set.
 */
package com.dh.wlzn.mellavik.activity;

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
import com.dh.wlzn.mellavik.common.utils.DBManager;
import com.dh.wlzn.mellavik.view.area.CharacterParser;
import com.dh.wlzn.mellavik.view.area.ClearEditText;
import com.dh.wlzn.mellavik.view.area.IsReleaseArea;
import com.dh.wlzn.mellavik.view.area.PinyinComparator;
import com.dh.wlzn.mellavik.view.area.SideBar;
import com.dh.wlzn.mellavik.view.area.SortAdapter;
import com.dh.wlzn.mellavik.view.area.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 地址选择类
 */
@EActivity(R.layout.activity_slide_choose_area)
public  class SlideSelectArea extends BaseActivity {

    /**
     * Built in init and handed to SortAdapter; drill-down and step-back clear and refill this same
     * object, then call notifyDataSetChanged.
     */
    private List<SortModel> SourceDateList;
    private String AreaName = "";
    /**
     * Ids of the chosen levels joined by "-", e.g. "12-345" after two levels; AreaName holds the
     * matching names in the same order, and every change updates both.
     */
    private String AreaId = "";
    private SQLiteDatabase database = null;
    /**
     * Number of levels already chosen, read from the "Flag" extra; when it is 2, the next tap on a
     * normal row completes the choice.
     */
    private int flag = 0;
    /**
     * From the "Form" extra; when true, the left title CheckBox is hidden and wired to goBack.
     */
    private boolean form = true;
    private int viewId = 0;
    @ViewById
    public TextView title;
    @ViewById(R.id.slide_title)
    RelativeLayout slideTitle;
    @ViewById(R.id.qued)
    TextView confirmView;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;


    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog,  queding;
    private SortAdapter adapter;

    private ClearEditText mClearEditText;


    /**
     * 标记列表是否经过搜索过滤
     */
    public boolean chooseflag  = false;

    private boolean isRelease = false;

    /**
     * 通过匹配汉字首字母来找到对应的地址
     */
    private void filterData(String filterStr){
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        // An empty filter shows the full list again; otherwise a row matches if its name contains
        // the text or its pinyin from getSelling starts with it.
        if(TextUtils.isEmpty(filterStr)){
            filterDateList = SourceDateList;
        }else{
            filterDateList.clear();
            for(SortModel sortModel : SourceDateList){
                String name = sortModel.getName();
                if(name.indexOf(filterStr.toString()) != -1 ||
                        characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }

        // Set even when the filter is empty, so the next tap on any row takes the search branch of
        // onItemClick.
        chooseflag = true;

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    /**
     * 根据地址的名字查询地址的id
     */
    public String getArea(String name, String pid) {

        String str = "";
        int num = 0;
        // LIKE is used with no wildcards added, so the name must match as a whole; if several rows
        // match, the last id wins, and with no match the result is "0".
        Cursor c = database
                .rawQuery(
                        "select id,pid from area where value like ? and pid = ?",
                        new String[] { name,pid });
        while (c.moveToNext()) {
            num = c.getInt(c.getColumnIndex("id"));
        }
        c.close();
        str += num;
        return str;
    }

    /**
     * 根据地址名字去查询地址的id(区别于选择三级的，此方法地址间用“-”拼接)
     */
    public String getAreaId(String name){
        String str = "";
        // Resolves each segment under the id found for the previous one, starting from pid "0",
        // and appends the ids with no separator: ids 1 then 12 give "112".
        String[] areaStr = name.split("-");
        String pId = "0";
        for(int i = 0;i < areaStr.length;i++){
            pId = getArea(areaStr[i],pId);
            str += pId;
        }
        return str;
    }


    // 跟据所选地址，在数据库中查询相对应的信息，然后添加到ListView
    public void getDate(String key) {
        // 执行查询操作
        Cursor cursor = database.rawQuery("select * from area where pid=?",
                new String[] { key });
        String firstLetter;
        // The list is created on first use; this method only appends, so callers clear it first
        // when the level changes.
        if (SourceDateList == null) {
            SourceDateList = new ArrayList<SortModel>();
        }

        // 向ListView中填充数据
        while (cursor.moveToNext()) {
            // 获取地址名
            String name = cursor
                    .getString(cursor.getColumnIndex("value"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int pid = cursor.getInt(cursor.getColumnIndex("pid"));
            SortModel model = new SortModel(id, name, code, pid);
            // The sort letter is the upper-cased first letter of the name's pinyin; anything
            // outside A-Z goes under "#".
            firstLetter = characterParser.getSelling(name).substring(0, 1)
                    .toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (firstLetter.matches("[A-Z]")) {
                model.setSortLetters(firstLetter.toUpperCase());
            } else {
                model.setSortLetters("#");
            }
            SourceDateList.add(model);
        }
        cursor.close();
        Collections.sort(SourceDateList, pinyinComparator);
    }

    /**
     * 截取路径，用于点击编辑区域时，回退到上一级
     */
    public String getSubString(String str){
        String path = "";
        String[] subStr = str.split("-");
        // Keeps every segment but the last: "1-23-456" gives "1-23", and a path with no "-" gives
        // "".
        for (int i = 0; i < subStr.length- 1; i++) {
            if (subStr[i] != null) {
                if (i == 0) {
                    path += subStr[i];
                } else {
                    path += "-" + subStr[i];
                }
            }
        }
        return path;
    }
    @AfterViews
    @Override
    public void init() {
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(new OnClick());

        // 获取上一个界面传过来的数据
        Bundle b = getIntent().getExtras();
        // A missing "Form" reads as false, and "Flag" defaults to 0.
        form = b.getBoolean("Form");
        viewId = b.getInt("FormId");
        flag = b.getInt("Flag", 0);

        if(form){
            CheckBox cb = (CheckBox) findViewById(R.id.title_left);
            cb.setVisibility(View.GONE);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首位置出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                SortModel model = (SortModel) adapter.getItem(position);
                if(chooseflag){
                    chooseflag = false;
                    // 搜索过滤后点击任一地址直接返回
                    goBack();
                }
                if (model.getId() == -1) {  //点击回退到上一个界面，不做任何操作。
                    goBack();
                } else if (flag == 2 && model.getId() != -2) {  //地址只能选两级。
                    AreaId = AreaId + "-" + model.getId();
                    AreaName = AreaName + "-" + model.getName();
                    goBack();
                } else {
                    String key;
                    // Header row: step back one level. Its pid, copied from the row tapped to
                    // reach this level, names the parent whose children are reloaded, and at depth
                    // 0 the top level "0" is reloaded. E.g. after choosing province P then city C
                    // the header has pid P, so tapping it reloads P's cities with flag back to 1.
                    if (model.getId() == -2) { //点击底部栏目地址
                        flag--;
                        AreaId = getSubString(AreaId);
                        AreaName = getSubString(AreaName);
                        if(flag == 0){
                            key = 0 + "";
                        }else{
                            key = model.getPid() + "";
                        }
                    }else {
                        if(flag == 0){  //如果是第一次进入此界面，还没有保存它的id，所以直接拼接此地址对应的id，不用拼接‘-’
                            AreaId = AreaId + model.getId();
                            AreaName = AreaName + model.getName();
                        }else{
                            // At depth 1 with one of the listed single ids chosen, the path is
                            // doubled ("5" becomes "5-5") and goBack is called before the tapped
                            // row is appended.
                            if(AreaId.equals("5") || AreaId.equals("3") || AreaId.equals("2") || AreaId.equals("4")){
                                AreaId = AreaId + "-" + AreaId;
                                AreaName = AreaName + "-" + AreaName;
                                goBack();
                            }
                            AreaId = AreaId + "-" + model.getId();
                            AreaName = AreaName + "-" + model.getName();
                        }
                        key = model.getId() + "";
                        flag++;
                    }
                    // The header row is added only below the top level; getDate then appends the
                    // children of key.
                    SourceDateList.clear();
                    if(flag != 0){
                        SourceDateList
                                .add(new SortModel(-2, AreaName, AreaId,
                                        model.getPid(), "当前已选择地址"));
                    }
                    getDate(key);
                    adapter.notifyDataSetChanged();
                    sortListView.invalidate();
                }
            }
        });
        // 获取地址数据库
        DBManager dbManager = new DBManager(this, "area", R.raw.city);
        dbManager.openDatabase();
        database = dbManager.getDatabase();
        getDate("0");

        // The row with id 5 is forced into the "C" group whatever its pinyin gives.
        for(int i = 0;i<SourceDateList.size();i++){
            if(SourceDateList.get(i).getId() == 5){
                SourceDateList.get(i).setSortLetters("C");

            }
        }

        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            // Runs on every change, so emptying the box restores the unfiltered list.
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

    private class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // IsReleaseArea.isRelease is a static switch: when set, confirming needs at least two
            // levels; otherwise goBack is called with whatever has been chosen.
            if(IsReleaseArea.isRelease) {
                selectTwoAera();
            }else{
                goBack();
            }

        }
        /**
         * 确认时判断地址是否选择了两级，没有选择两级则只提示
         */
        private void selectTwoAera() {
            // A path without "-" means one level, or none, has been chosen.
            if(AreaId.indexOf("-")  == -1){
                com.dh.wlzn.mellavik.common.utils.T.show(getApplicationContext(), "发布信息时地区至少选两级", 2);
            }else{
                goBack();
            }
        }
    }
    private ListView sortListView;

    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }
}
