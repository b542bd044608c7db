/*
 * Drives a form for publishing a dedicated freight line: start and end places, a timeliness value
 * with an hour or day unit, run frequency, a floor price, an account, and one to five ladder price
 * levels (quantity plus price). Text-change and focus-change handlers check each field as it is
 * edited and reject values above fixed caps or not above the previous level. The add and delete
 * buttons move ladderLevel between 1 and 5 and show or hide the matching rows. On submit, a chain
 * of checks fills the shared Sendline, collectLadderPrices turns the visible levels into JSON,
 * submitLine sends it off the UI thread, and onSubmitResult reports back on the UI thread. Picked
 * place ids come back through onActivityResult, so a place must be chosen before submit can pass
 * its empty-place checks.
 */
package com.dh.wlzn.mellavik.activity.dedicatedline.car;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.BaseActivity;
import com.dh.wlzn.mellavik.activity.dialog.SpinerPopWindow;
import com.dh.wlzn.mellavik.activity.insurance.InsuranceInputFilter;
import com.dh.wlzn.mellavik.activity.selector.CitySelecorActivity;
import com.dh.wlzn.mellavik.activity.user.wallet.bankcard.CheckEditText;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.KeyBoardUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.T;
import com.dh.wlzn.mellavik.entity.dedicatedline.Pricemodel_send;
import com.dh.wlzn.mellavik.entity.dedicatedline.Sendline;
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
public class DedicatedlinecarActivity extends BaseActivity {
    @ViewById
    Button submitButton;
    @ViewById
    TextView startPlaceText;
    @ViewById
    TextView endPlaceText;
    @ViewById
    TextView timeUnitText;
    @ViewById
    EditText timeLinessInput;
    @ViewById
    EditText frequencyDaysInput;
    @ViewById
    EditText frequencyTimesInput;
    @ViewById
    EditText firstLevelQuantity;
    @ViewById
    EditText firstLevelPrice;
    @ViewById
    EditText secondLevelQuantity;
    @ViewById
    EditText secondLevelPrice;
    @ViewById
    EditText thirdLevelQuantity;
    @ViewById
    EditText thirdLevelPrice;
    @ViewById
    EditText fourthLevelQuantity;
    @ViewById
    EditText fourthLevelPrice;
    @ViewById
    EditText fifthLevelQuantity;
    @ViewById
    EditText fifthLevelPrice;
    @ViewById
    EditText floorPriceInput;
    @ViewById
    EditText accountInput;
    @ViewById
    Button addLevelButton;
    @ViewById
    Button deleteLevelButton;
    @ViewById
    LinearLayout ladderTitleLayout;
    @ViewById
    LinearLayout firstLevelHeaderLayout;
    @ViewById
    LinearLayout secondLevelHeaderLayout;
    @ViewById
    LinearLayout thirdLevelHeaderLayout;
    @ViewById
    LinearLayout fourthLevelHeaderLayout;
    @ViewById
    LinearLayout ladderRowLayout;
    @ViewById
    LinearLayout secondLevelInputLayout;
    @ViewById
    LinearLayout thirdLevelInputLayout;
    @ViewById
    LinearLayout fourthLevelInputLayout;
    @ViewById
    LinearLayout firstLevelInputLayout;
    @ViewById
    ImageView startPlaceArrow;
    @ViewById
    ImageView endPlaceArrow;
    @Bean
    GoodsService goodsService;
    /**
     * Rebuilt from the ladder inputs on each submit attempt; it is cleared first, so levels from
     * an earlier attempt never pile up.
     */
    List<Pricemodel_send> priceModelList = new ArrayList<Pricemodel_send>();
    StringBuilder builder = new StringBuilder();
    /**
     * Set by collectLadderPrices when a visible level is incomplete or not positive; onSubmitClick
     * reads it right after and resets it to false.
     */
    boolean priceInvalid;
    /**
     * Last JSON built from priceModelList; cleared again when a submit fails.
     */
    private String str;
    /**
     * One instance is reused for every submit attempt, so any field not rewritten keeps its value
     * from the previous attempt.
     */
    private Sendline sendline = new Sendline();
    /**
     * Number of ladder levels in use, kept between 1 and 5 by the add and delete handlers; showadd
     * and showdel switch on it after it has moved.
     */
    int ladderLevel = 1;
    /**
     * Written by the quantity text-change checks of levels one to four, so it reflects whichever
     * of those fields changed last; while true, the add button does not raise ladderLevel.
     */
    boolean quantityOverLimit = false;
    /**
     * Zero means no place has been picked; onSubmitClick copies the id into sendline only when it
     * is non-zero.
     */
    private int startId;
    private int endId;
    /**
     * Drop-down for the timeliness unit; built in init from unitList, which must already be filled
     * by then.
     */
    SpinerPopWindow<String> unitPopWindow;
    List<String> unitList;
    /**
     * True when the quantity last checked on a focus change is exactly 9999.99, the cap, which
     * blocks adding another level; deleting a level resets it.
     */
    private boolean notindex;

    /**
     * The order matters: itemClickListener maps a clicked position straight to this list, so index
     * 0 is the hour unit and index 1 the day unit that onSubmitClick checks against.
     */
    private void initData(){
        unitList = new ArrayList<>();
        unitList.add("小时");
        unitList.add("天");
    }
	/**
	 * Runs however the unit popup closes, by picking an item or by touching outside, and turns the
	 * arrow back to its closed icon.
	 */
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			setTextImage(R.drawable.icon_sanjiao);
		}
	};

	/**
	 * Serializes the list with Gson as a JSON array of the level objects; a null list yields null
	 * instead.
	 */
	private String jsonData() {
        Gson gson = new Gson();
        return priceModelList != null ? gson.toJson(priceModelList) : null;
    }

    /**
     * All five quantity fields share one filter with the same 9999.99 cap that the text-change
     * checks use, and all five price fields share another filter.
     */
    private void setInputFilter(){
        InputFilter[] filter = {new EditInputFilter(this, 9999.99, 2, "运量不能大于10000")};
        firstLevelQuantity.setFilters(filter);
        secondLevelQuantity.setFilters(filter);
        thirdLevelQuantity.setFilters(filter);
        fourthLevelQuantity.setFilters(filter);
        fifthLevelQuantity.setFilters(filter);

        InputFilter[] filter1 = {new InsuranceInputFilter()};
        firstLevelPrice.setFilters(filter1);
        secondLevelPrice.setFilters(filter1);
        thirdLevelPrice.setFilters(filter1);
        fourthLevelPrice.setFilters(filter1);
        fifthLevelPrice.setFilters(filter1);
    }

	/**
	 * Closes the popup and writes the chosen unit text; onSubmitClick later reads that text back
	 * to decide between the hour and day limits.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			unitPopWindow.dismiss();
			timeUnitText.setText(unitList.get(position));
		}
	};

	/**
	 * Bounds must be set by hand because setCompoundDrawables draws with the drawable's own
	 * bounds; without them the icon would have zero size and not show.
	 */
	private void setTextImage(int icon){
		Drawable drawable= getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		timeUnitText.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Called after ladderLevel has already been raised, so case N checks the inputs of level N-1.
	 * Example: at level 1 with an empty first quantity, add raises it to 2, case 2 shows a toast
	 * and drops it back to 1, and no row appears. The pair of layouts shown in case N holds the
	 * inputs that collectLadderPrices reads as level N.
	 */
	private void showadd() {
        switch (ladderLevel) {
            case 2:
                String firstQuantityString = firstLevelQuantity.getText().toString();
                String firstPriceString = firstLevelPrice.getText().toString();
                if (firstQuantityString.equals("")) {
                    T.show(getApplicationContext(), "请输入运量", 2);
                    ladderLevel = 1;
                } else if (firstPriceString.equals("")) {
                    T.show(getApplicationContext(),
                            getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    ladderLevel = 1;
                } else {
                    firstLevelInputLayout.setVisibility(View.VISIBLE);
                    firstLevelHeaderLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                String secondQuantityString = secondLevelQuantity.getText().toString();
                String secondPriceString = secondLevelPrice.getText().toString();
                if (secondQuantityString.equals("")) {
                    T.show(getApplicationContext(), "请输入运量", 2);
                    ladderLevel = 2;
                } else if (secondPriceString.equals("")) {
                    ladderLevel = 2;
                    T.show(getApplicationContext(),
                            getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                } else {
                    secondLevelInputLayout.setVisibility(View.VISIBLE);
                    secondLevelHeaderLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                String thirdQuantityString = thirdLevelQuantity.getText().toString();
                String thirdPriceString = thirdLevelPrice.getText().toString();
                if (thirdQuantityString.equals("")) {
                    T.show(getApplicationContext(), "请输入运量", 2);
                    ladderLevel = 3;
                } else if (thirdPriceString.equals("")) {
                    T.show(getApplicationContext(),
                            getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    ladderLevel = 3;
                } else {
                    thirdLevelInputLayout.setVisibility(View.VISIBLE);
                    thirdLevelHeaderLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String fourthQuantityString = fourthLevelQuantity.getText().toString();
                String fourthPriceString = fourthLevelPrice.getText().toString();
                if (fourthQuantityString.equals("")) {
                    T.show(getApplicationContext(), "请输入运量", 2);
                    ladderLevel = 4;
                } else if (fourthPriceString.equals("")) {
                    T.show(getApplicationContext(),
                            getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    ladderLevel = 4;
                } else {
                    fourthLevelInputLayout.setVisibility(View.VISIBLE);
                    fourthLevelHeaderLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Called after ladderLevel has been lowered, so case N hides the row that holds level N+1.
     * Example: going from 3 to 2 hides the second layouts, which hold the third-level inputs.
     */
    private void showdel() {
        switch (ladderLevel) {
            case 1:
                firstLevelInputLayout.setVisibility(View.GONE);
                firstLevelHeaderLayout.setVisibility(View.GONE);
                break;
            case 2:
                secondLevelInputLayout.setVisibility(View.GONE);
                secondLevelHeaderLayout.setVisibility(View.GONE);
                break;
            case 3:
                thirdLevelInputLayout.setVisibility(View.GONE);
                thirdLevelHeaderLayout.setVisibility(View.GONE);
                break;
            case 4:
                fourthLevelInputLayout.setVisibility(View.GONE);
                fourthLevelHeaderLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Makes the popup as wide as the unit text and drops it below that text, then flips the arrow
     * to its open icon until dismissListener resets it.
     */
    @Click(R.id.prescription)
    void onUnitClick(View view){
        switch (view.getId()){
            case R.id.prescription:
                unitPopWindow.setWidth(timeUnitText.getWidth());
                unitPopWindow.showAsDropDown(timeUnitText);
                setTextImage(R.drawable.icon_sanjiao_up);
                break;
        }
    }
    /**
     * Puts the cursor after the last character, since the selection index equals the text length.
     */
    void moveCursorToEnd(EditText editText) {
        String temp = editText.getText().toString();
        editText.setSelection(temp.length());
    }

    /**
     * Runs on a background thread because addDedicatedline does network work. Any exception leaves
     * data as the empty string, so onSubmitResult takes its failure branch.
     */
    @Background
    void submitLine(Sendline sendline, String url) {
        String data = "";
        try {
            data = goodsService.addDedicatedline(url, sendline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSubmitResult(data);
    }

    /**
     * Only the reply "2" counts as success. Either way the submit button is made clickable again,
     * since onSubmitClick disables it while the request is in flight.
     */
    @UiThread
    void onSubmitResult(String result) {
        if (result.equals("2")) {
            T.show(getApplicationContext(), "发布专线成功", 2);
			submitButton.setClickable(true);
            finish();
        } else {
            // Dropping the built levels and JSON makes the next attempt rebuild them from the
            // current inputs.
            priceModelList.clear();
            str = "";
            T.show(getApplicationContext(), "发布专线失败", 2);
			submitButton.setClickable(true);
        }
    }


    /**
     * Both buttons share this handler and branch on the view id.
     */
    @Click({R.id.btn_add, R.id.btn_del})
    void onLadderButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Clearing focus runs the focus-change checks right away, so notindex and the
                // ordering checks are refreshed before notindex is read below.
                firstLevelQuantity.clearFocus();
                secondLevelQuantity.clearFocus();
                thirdLevelQuantity.clearFocus();
                fourthLevelQuantity.clearFocus();
                fifthLevelQuantity.clearFocus();
                if (notindex) {
                    T.show(getApplicationContext(), "运量已经达到上限，不能再添加", 2);
                } else {
                    // A level is added only if no quantity is over the cap; otherwise ladderLevel
                    // stays the same and showadd sees no change.
                    if (!quantityOverLimit) {
                        addLevelButton.setClickable(true);
                        ladderLevel++;
                    } else {
                        T.show(getApplicationContext(),
                                "运量已经超过10000，请重新输入", 2);
                        addLevelButton.setClickable(false);
                    }
                    addLevelButton.setClickable(true);
                }
                // Caps the level at 5 so showadd never gets a value it has no case for.
                if (ladderLevel>5){
                    ladderLevel=5;
                }
                showadd();
                if (ladderLevel == 5) {
                    addLevelButton.setVisibility(View.GONE);
                }
                // Stays hidden if showadd rolled ladderLevel back to 1 because the first level was
                // incomplete.
                if (ladderLevel > 1) {
                    deleteLevelButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_del:
                // Lowering the level also clears notindex, so a level whose quantity hit the cap
                // no longer blocks adding.
                ladderLevel--;
                notindex = false;
                if (ladderLevel < 1) {
                    ladderLevel = 1;
                }
                showdel();
                if (ladderLevel == 1) {
                    deleteLevelButton.setVisibility(View.GONE);
                }
                // After the decrement ladderLevel is at most 4, so this branch always runs and the
                // add button comes back.
                if (ladderLevel != 5) {
                    addLevelButton.setVisibility(View.VISIBLE);
                    // Clears the inputs of the level just removed, which is level ladderLevel+1.
                    // Example: from 2 to 1 clears the second quantity and price, so
                    // collectLadderPrices and later checks do not see stale values.
                    switch (ladderLevel){
                        case 1:
                            secondLevelQuantity.setText("");
                            secondLevelPrice.setText("");
                            break;
                        case 2:
                            thirdLevelQuantity.setText("");
                            thirdLevelPrice.setText("");
                            break;
                        case 3:
                            fourthLevelQuantity.setText("");
                            fourthLevelPrice.setText("");
                            break;
                        case 4:
                            fifthLevelQuantity.setText("");
                            fifthLevelPrice.setText("");
                            break;

                    }
                }
                break;
        }
    }

    /**
     * Run once from init, so any text the layout already puts in these fields is followed by the
     * cursor.
     */
    void placeCursorsAtEnd() {
        moveCursorToEnd(frequencyDaysInput);
        moveCursorToEnd(floorPriceInput);
        moveCursorToEnd(timeLinessInput);
        moveCursorToEnd(accountInput);
        moveCursorToEnd(frequencyTimesInput);
        moveCursorToEnd(firstLevelQuantity);
        moveCursorToEnd(firstLevelPrice);
        moveCursorToEnd(secondLevelQuantity);
        moveCursorToEnd(secondLevelPrice);
        moveCursorToEnd(thirdLevelQuantity);
        moveCursorToEnd(thirdLevelPrice);
        moveCursorToEnd(fourthLevelQuantity);
        moveCursorToEnd(fourthLevelPrice);
        moveCursorToEnd(fifthLevelQuantity);
        moveCursorToEnd(fifthLevelPrice);
    }

    /**
     * Parses as a double on each edit. Example: 10000 gives a toast and sets quantityOverLimit,
     * while 9999.99 clears it.
     */
    @TextChange(R.id.firstLevelQuantity)
    void checkFirstQuantity() {
        String quantityStringFirstLevel = firstLevelQuantity.getText().toString();
        if (!CheckEditText.isEmpty(quantityStringFirstLevel)) {
            if (Double.parseDouble(quantityStringFirstLevel) > 9999.99) {
                T.show(getApplicationContext(), "运量不能大于10000", 2);
                quantityOverLimit = true;
            } else {
                quantityOverLimit = false;
            }
        }
    }

    /**
     * Runs on both focus gain and focus loss. Only a value of exactly 9999.99 sets notindex,
     * because no higher level can be larger than the cap.
     */
    @FocusChange(R.id.firstLevelQuantity)
    void checkFirstQuantityFocus(){
        String quantityStringFirstLevel = firstLevelQuantity.getText().toString();
        if (!quantityStringFirstLevel.equals("") && quantityStringFirstLevel != null) {
            if (Double.parseDouble(quantityStringFirstLevel) == 9999.99) {
                notindex = true;
            } else {
                notindex = false;
            }
        }
    }
    @TextChange(R.id.secondLevelQuantity)
    void checkSecondQuantity() {
        String quantityStringSecondLevel = secondLevelQuantity.getText().toString();
        if (!CheckEditText.isEmpty(quantityStringSecondLevel)) {
            if (Double.parseDouble(quantityStringSecondLevel) > 9999.99) {
                T.show(getApplicationContext(), "运量不能大于10000", 2);
                quantityOverLimit = true;
            } else {
                quantityOverLimit = false;
            }
        }
    }
    /**
     * A second-level quantity must be strictly greater than the first. Example: first 100 and
     * second 100 clears the second field with a toast, and second 150 is kept. If the first field
     * is empty, the comparison is skipped.
     */
    @FocusChange(R.id.secondLevelQuantity)
    void checkSecondLevelFocus(){
        String quantityStringLastLevel = firstLevelQuantity.getText().toString();
        String quantityStringSecondLevel = secondLevelQuantity.getText().toString();
        if (!quantityStringSecondLevel.equals("") && quantityStringSecondLevel != null) {
            if (!quantityStringLastLevel.equals("") && Double.parseDouble(quantityStringLastLevel) >= Double.parseDouble(quantityStringSecondLevel)) {
                secondLevelQuantity.setText("");
                T.show(getApplicationContext(), "运量不能低于上一级", 2);
            }
            // Reads the value captured before any clearing above, so the cap check uses what the
            // user typed.
            if (Double.parseDouble(quantityStringSecondLevel) == 9999.99) {
                notindex = true;
            } else {
                notindex = false;
            }
        }
    }

    @TextChange(R.id.thirdLevelQuantity)
    void checkThirdQuantity() {
        String quantityStringThirdLevel = thirdLevelQuantity.getText().toString();
        if (!CheckEditText.isEmpty(quantityStringThirdLevel)) {
            if (Double.parseDouble(quantityStringThirdLevel) > 9999.99) {
                T.show(getApplicationContext(), "运量不能大于10000", 2);
                quantityOverLimit = true;
            } else {
                quantityOverLimit = false;
            }
        }
    }
    /**
     * Same rule one level up: the third quantity must be strictly greater than the second.
     */
    @FocusChange(R.id.thirdLevelQuantity)
    void checkThirdLevelFocus(){
        String quantityStringLastLevel = secondLevelQuantity.getText().toString();
        String quantityStringThirdLevel = thirdLevelQuantity.getText().toString();
        if (!quantityStringThirdLevel.equals("") && quantityStringThirdLevel != null) {
            if (!quantityStringLastLevel.equals("") && Double.parseDouble(quantityStringLastLevel) >= Double.parseDouble(quantityStringThirdLevel)) {
                thirdLevelQuantity.setText("");
                T.show(getApplicationContext(), "运量不能低于上一级", 2);
            }
            if (Double.parseDouble(quantityStringThirdLevel) == 9999.99) {
                notindex = true;
            } else {
                notindex = false;
            }
        }
    }
    /**
     * Fields are bound by the time this runs. The delete button starts hidden because ladderLevel
     * starts at 1. The floor price gets the same filter type as the ladder prices.
     */
    @AfterViews
    @Override
    protected void init() {
        setTitle("发布专线");
        startPlaceArrow.setVisibility(View.VISIBLE);
        endPlaceArrow.setVisibility(View.VISIBLE);
        placeCursorsAtEnd();
        Pricemodel_send pricemodel = new Pricemodel_send();
        priceModelList.clear();
        deleteLevelButton.setVisibility(View.GONE);
        setInputFilter();
        InputFilter[] filter = {new InsuranceInputFilter()};
        floorPriceInput.setFilters(filter);
		// Must come before the popup is built, since SpinerPopWindow is given unitList.
		initData();
		unitPopWindow = new SpinerPopWindow<String>(this, unitList, itemClickListener);
		unitPopWindow.setOnDismissListener(dismissListener);
    }

    @TextChange(R.id.fourthLevelQuantity)
    void checkFourthQuantity() {
        String quantityStringFourthLevel = fourthLevelQuantity.getText().toString();
        if (!CheckEditText.isEmpty(quantityStringFourthLevel)) {
            if (Double.parseDouble(quantityStringFourthLevel) > 9999.99) {
                T.show(getApplicationContext(), "运量不能大于10000", 2);
                quantityOverLimit = true;
            } else {
                quantityOverLimit = false;
            }
        }
    }

    /**
     * The fourth quantity must be strictly greater than the third, and a value of 9999.99 blocks
     * adding a fifth level.
     */
    @FocusChange(R.id.fourthLevelQuantity)
    void checkFourthLevelFocus(){
        String quantityStringLastLevel = thirdLevelQuantity.getText().toString();
        String quantityStringFourthLevel = fourthLevelQuantity.getText().toString();
        if (!quantityStringFourthLevel.equals("") && quantityStringFourthLevel != null) {
            if (!quantityStringLastLevel.equals("") && Double.parseDouble(quantityStringLastLevel) >= Double.parseDouble(quantityStringFourthLevel)) {
                fourthLevelQuantity.setText("");
                T.show(getApplicationContext(), "运量不能低于上一级", 2);
            }
            if (Double.parseDouble(quantityStringFourthLevel) == 9999.99) {
                notindex = true;
            } else {
                notindex = false;
            }
        }
    }

    /**
     * Only shows the over-cap toast; unlike levels one to four it leaves quantityOverLimit as it
     * is. Level five is the last, so no level can be added after it anyway.
     */
    @TextChange(R.id.fifthLevelQuantity)
    void checkFifthQuantity() {
        String quantityStringFifthLevel = fifthLevelQuantity.getText().toString();
        if (!CheckEditText.isEmpty(quantityStringFifthLevel)) {
            if (Double.parseDouble(quantityStringFifthLevel) > 9999.99) {
			    T.show(getApplicationContext(), "运量不能大于10000", 2);
            }
        }
    }

    /**
     * The fifth quantity must be strictly greater than the fourth. No notindex update is needed
     * because ladderLevel cannot go above 5.
     */
    @FocusChange(R.id.fifthLevelQuantity)
    void checkFifthLevelFocus(){
        String quantityStringLastLevel = fourthLevelQuantity.getText().toString();
        String quantityStringFifthLevel = fifthLevelQuantity.getText().toString();
        if (!quantityStringFifthLevel.equals("") && quantityStringFifthLevel != null) {
            if (!quantityStringLastLevel.equals("") && Double.parseDouble(quantityStringLastLevel) >= Double.parseDouble(quantityStringFifthLevel)) {
                fifthLevelQuantity.setText("");
                T.show(getApplicationContext(), "运量不能低于上一级", 2);
            }
        }
    }

    /**
     * A price needs its quantity first: with an empty quantity, the price is cleared at once. A
     * price above 100000 is also cleared, so 100000 passes and 100000.01 does not. Clearing starts
     * this handler again with empty text, which the first check skips.
     */
    @TextChange(R.id.firstLevelPrice)
    void checkFirstPrice() {
        String priceStringFirstLevel = firstLevelPrice.getText().toString();
        if (!priceStringFirstLevel.equals("") && priceStringFirstLevel != null) {
            if (CheckEditText.isEmpty(firstLevelQuantity.getText().toString())) {
                T.show(getApplicationContext(), "请输入运量", 2);
                firstLevelPrice.getText().clear();
            } else if (Double.parseDouble(priceStringFirstLevel) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                firstLevelPrice.setText("");
            }
        }
    }
	/**
	 * Only request 1000 with result 1001 is handled. The echoed showView extra tells which place
	 * was picked, and a missing selectAeraId reads as 0, which onSubmitClick treats as not picked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		if (requestCode == 1000) {
			if (responseCode == 1001) {
				String showView = data.getStringExtra("showView");
				String datas = data.getStringExtra("showData");
				if (showView.equals("startplace")) {
					startPlaceText.setText(datas);
					startId = data.getIntExtra("selectAeraId", 0);
				} else if (showView.equals("endplace")) {
					endPlaceText.setText(datas);
					endId = data.getIntExtra("selectAeraId", 0);
				}
			}
		}
	}

	/**
	 * Same rule as checkFirstPrice, applied to the second level.
	 */
	@TextChange(R.id.secondLevelPrice)
    void checkSecondPrice() {
        String priceStringSecondLevel = secondLevelPrice.getText().toString();
        if (!priceStringSecondLevel.equals("") && priceStringSecondLevel != null) {
            if (CheckEditText.isEmpty(secondLevelQuantity.getText().toString())) {
                T.show(getApplicationContext(), "请输入运量", 2);
                secondLevelPrice.getText().clear();
            } else if (Double.parseDouble(priceStringSecondLevel) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                secondLevelPrice.setText("");
            }
        }
    }

    /**
     * Same rule as checkFirstPrice, applied to the third level.
     */
    @TextChange(R.id.thirdLevelPrice)
    void checkThirdPrice() {
        String priceStringThirdLevel = thirdLevelPrice.getText().toString();
        if (!priceStringThirdLevel.equals("") && priceStringThirdLevel != null) {
            if (CheckEditText.isEmpty(thirdLevelQuantity.getText().toString())) {
                T.show(getApplicationContext(), "请输入运量", 2);
                thirdLevelPrice.getText().clear();
            } else if (Double.parseDouble(priceStringThirdLevel) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                thirdLevelPrice.setText("");
            }
        }
    }

    /**
     * Same rule as checkFirstPrice, applied to the fourth level.
     */
    @TextChange(R.id.fourthLevelPrice)
    void checkFourthPrice() {
        String priceStringFourthLevel = fourthLevelPrice.getText().toString();
        if (!priceStringFourthLevel.equals("") && priceStringFourthLevel != null) {
            if (CheckEditText.isEmpty(fourthLevelQuantity.getText().toString())) {
                T.show(getApplicationContext(), "请输入运量", 2);
                fourthLevelPrice.getText().clear();
            } else if (Double.parseDouble(priceStringFourthLevel) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                fourthLevelPrice.setText("");
            }
        }
    }

    /**
     * Same rule as checkFirstPrice, applied to the fifth level.
     */
    @TextChange(R.id.fifthLevelPrice)
    void checkFifthPrice() {
        String priceStringFifthLevel = fifthLevelPrice.getText().toString();
        if (!priceStringFifthLevel.equals("") && priceStringFifthLevel != null) {
            if (CheckEditText.isEmpty(fifthLevelQuantity.getText().toString())) {
                T.show(getApplicationContext(), "请输入运量", 2);
                fifthLevelPrice.getText().clear();
            } else if (Double.parseDouble(priceStringFifthLevel) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                fifthLevelPrice.setText("");
            }
        }
    }

    /**
     * The floor price has the same 100000 cap but needs no quantity; a zero floor price is
     * rejected only at submit.
     */
    @TextChange(R.id.floorPriceInput)
    void checkFloorPrice() {
        String priceStringFloor = floorPriceInput.getText().toString();
        if (!priceStringFloor.equals("") && priceStringFloor != null) {
            if (Double.parseDouble(priceStringFloor) > 100000) {
                T.show(getApplicationContext(), getString(R.string.dedicatedline_errorMinPrice_notice), 2);
                floorPriceInput.setText("");
            }
        }
    }

    /**
     * The first level is always required; each further level is read only if its row is visible.
     * Any visible level that is empty or not above zero sets priceInvalid and returns early, so
     * SpecialLinePriceList keeps its previous value. Example: (100, 2.5) and (500, 2.0) with one
     * extra row shown gives two models, with quantities kept as strings and prices as doubles.
     */
    void collectLadderPrices() {
        // 丢弃上次未提交的阶梯价格，避免重复
        priceModelList.clear();
        String quantityStringFirstLevel = firstLevelQuantity.getText().toString();
        // 获取当前一级价格
        String priceStringFirstLevel = firstLevelPrice.getText().toString();
        if (!quantityStringFirstLevel.equals("") && !priceStringFirstLevel.equals("") && Double.parseDouble(quantityStringFirstLevel) > 0 && Double.parseDouble(priceStringFirstLevel) > 0) {
            Pricemodel_send model = new Pricemodel_send();
            model.setQuantity(quantityStringFirstLevel);
            model.setPrice(Double.parseDouble(priceStringFirstLevel));
            priceModelList.add(model);
            // The row gated by firstLevelInputLayout holds the second-level inputs, as showadd
            // case 2 shows; each later row follows the same one-off pattern.
            if (firstLevelInputLayout.getVisibility() == View.VISIBLE) {
                String quantityStringSecondLevel = secondLevelQuantity.getText().toString();
                // 获取当前二级价格
                String priceStringSecondLevel = secondLevelPrice.getText().toString();
                if (!quantityStringSecondLevel.equals("") && !priceStringSecondLevel.equals("") && Double.parseDouble(quantityStringSecondLevel) > 0 && Double.parseDouble(priceStringSecondLevel) > 0) {
                    Pricemodel_send model2 = new Pricemodel_send();
                    model2.setQuantity(quantityStringSecondLevel);
                    model2.setPrice(Double.parseDouble(priceStringSecondLevel));
                    priceModelList.add(model2);
                    Log.e(priceModelList.get(0).getPrice() + "", priceModelList.get(1).getPrice() + "");
                } else {
                    T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    priceInvalid = true;
                    return;
                }
            }
            if (secondLevelInputLayout.getVisibility() == View.VISIBLE) {
                @SuppressWarnings("hiding") String quantityStringThirdLevel = thirdLevelQuantity.getText().toString();
                // 获取当前三级价格
                String priceStringthirdLevel = thirdLevelPrice.getText().toString();
                if (!quantityStringThirdLevel.equals("") && !priceStringthirdLevel.equals("") && Double.parseDouble(quantityStringThirdLevel) > 0 && Double.parseDouble(priceStringthirdLevel) > 0) {
                    Pricemodel_send model3 = new Pricemodel_send();
                    model3.setQuantity(quantityStringThirdLevel);
                    model3.setPrice(Double.parseDouble(priceStringthirdLevel));
                    priceModelList.add(model3);
                } else {
                    T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    priceInvalid = true;
                    return;
                }
            }

            if (thirdLevelInputLayout.getVisibility() == View.VISIBLE) {
                @SuppressWarnings("hiding") String quantityStringFourthLevel = fourthLevelQuantity.getText().toString();
                // 获取当前四级价格
                String priceStringfourthLevel = fourthLevelPrice.getText().toString();
                if (!quantityStringFourthLevel.equals("") && !priceStringfourthLevel.equals("") && Double.parseDouble(quantityStringFourthLevel) > 0 && Double.parseDouble(priceStringfourthLevel) > 0) {
                    Pricemodel_send model4 = new Pricemodel_send();
                    model4.setQuantity(quantityStringFourthLevel);
                    model4.setPrice(Double.parseDouble(priceStringfourthLevel));
                    priceModelList.add(model4);
                } else {
                    T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    priceInvalid = true;
                    return;
                }
            }

            if (fourthLevelInputLayout.getVisibility() == View.VISIBLE) {
                @SuppressWarnings("hiding") String quantityStringFifthLevel = fifthLevelQuantity.getText().toString();
                // 获取当前五级价格
                String priceStringfifthLevel = fifthLevelPrice.getText().toString();
                if (!quantityStringFifthLevel.equals("") && !priceStringfifthLevel.equals("") && Double.parseDouble(quantityStringFifthLevel) > 0 && Double.parseDouble(priceStringfifthLevel) > 0) {
                    Pricemodel_send model5 = new Pricemodel_send();
                    model5.setQuantity(quantityStringFifthLevel);
                    model5.setPrice(Double.parseDouble(priceStringfifthLevel));
                    priceModelList.add(model5);
                } else {
                    T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
                    priceInvalid = true;
                    return;
                }
            }

            // Reached only when every visible level passed; the JSON array goes into sendline as a
            // string.
            str = jsonData();
            Log.e("json", str + "");
            sendline.SpecialLinePriceList = str;
        } else {
            T.show(getApplicationContext(), getString(R.string.dedicatedline_inputLadderPrice_notice), 2);
            priceInvalid = true;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: start place, end place,
     * timeliness, frequency, frequency days, floor price, then the ladder levels. Only when all
     * pass is the request sent and the button disabled.
     */
    @Click(R.id.btn_submit)
    void onSubmitClick() {
        String timeLinessString = timeLinessInput.getText().toString();
        String frequencyDaysString = frequencyDaysInput.getText().toString();
        String frequencyTimesString = frequencyTimesInput.getText().toString();
        String timeUnitString = timeUnitText.getText().toString();
        String floorPriceString = floorPriceInput.getText().toString();
        String startPlaceString = startPlaceText.getText().toString();
        String endPlaceString = endPlaceText.getText().toString();
        if (startPlaceString.equals("")) {
            T.show(getApplicationContext(), getString(R.string.car_startPlace_notice), 2);
        } else {
            if (endPlaceString.equals("")) {
                T.show(getApplicationContext(), getString(R.string.car_endPlace_notice), 2);
            } else {
                // Any unit text other than the hour string is sent as unit "2" with the day limit.
                // Example: timeliness 30 fails in both units, while 12 passes in both. The unit is
                // written to sendline before the value check.
                if (timeUnitString.equals("小时")) {
                    sendline.TimeLinessUnit = "1";
                    if (timeLinessString.equals("")) {
                        T.show(getApplicationContext(),
                                getString(R.string.dedicatedline_inpputShixiao_notice), 2);
                        return;
                    } else if (Double.parseDouble(timeLinessString) > 24) {
                        T.show(getApplicationContext(),
                                getString(R.string.dedicatedline_hourShixiao_notice), 2);
                        return;
                    }
                } else {
                    sendline.TimeLinessUnit = "2";
                    if (timeLinessString.equals("")) {
                        T.show(getApplicationContext(),
                                getString(R.string.dedicatedline_inpputShixiao_notice), 2);
                        return;
                    } else if (Double.parseDouble(timeLinessString) > 15) {
                        T.show(getApplicationContext(),
                                getString(R.string.dedicatedline_dayShixiao_notice), 2);
                        return;
                    }
                }
                if (frequencyDaysString.equals("") || frequencyTimesString.equals("")) {
                    T.show(getApplicationContext(),
                            getString(R.string.dedicatedline_inputFrequency_notice), 2);
                } else {
                    // Both frequency values must be at most 99, and the day count is then also
                    // limited to 15. Example: 20 days passes the first check and fails the second.
                    if (Double.parseDouble(frequencyDaysString) > 99 ||
                            Double.parseDouble(frequencyTimesString) > 99) {
                        T.show(getApplicationContext(),
                                getString(R.string.dedicatedline_errorFrequency_notice), 2);
                    } else {
                        if (Double.parseDouble(frequencyDaysInput.getText().toString()) > 15) {
                            T.show(getApplicationContext(),
                                    getString(R.string.dedicatedline_dayShixiao_notice), 2);
                        } else {
                            if (CheckEditText.isEmpty(floorPriceString)) {
                                T.show(getApplicationContext(),
                                        getString(R.string.dedicatedline_inputMinPrice_notice), 2);
                            } else {
                                // A floor price that parses to zero, such as 0.00, is refused here
                                // even though the text-change check allows it.
                                if (Double.parseDouble(floorPriceString) == 0) {
                                    T.show(getApplicationContext(),
                                            "最低一票价格不能为0", 2);
                                } else {
                                    // Ids stay unchanged when zero, so a place picked in an
                                    // earlier attempt remains in the reused sendline.
                                    if (startId != 0) {
                                        sendline.StartPlaceId = startId;
                                    }
                                    if (endId != 0) {
                                        sendline.EndPlaceId = endId;
                                    }
                                    sendline.TimeLiness = timeLinessString;
                                    sendline.FrequencyDays = frequencyDaysString;
                                    sendline.FrequencyTimes = frequencyTimesString;
                                    sendline.FloorPrice = floorPriceInput.getText().toString();
                                    // Must run after the floor price checks and before
                                    // priceInvalid is read; it sets the flag as it goes.
                                    collectLadderPrices();
                                    if (priceInvalid) {
                                        priceInvalid = false;
                                    } else {
                                        sendline.DeviceType = 4;
                                        sendline.LinessAccount = accountInput.getText().toString();
                                        // submitLine returns at once because it runs in the
                                        // background, so the button is disabled straight after the
                                        // request starts, and onSubmitResult re-enables it.
                                        submitLine(sendline, RequestHttpUtil.dedicatedlinesend);
										submitButton.setClickable(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Opens the city selector with request code 1000. The showView value comes back in the result
     * and tells onActivityResult to fill the start place.
     */
    @Click(R.id.startPlace)
    void onStartPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "startplace");
        intent.putExtra("state", 1);
        intent.putExtra("send", 0);
        intent.setClass(getApplicationContext(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Same as onStartPlaceClick, but tagged so the result fills the end place and endId.
     */
    @Click(R.id.endPlace)
    void onEndPlaceClick() {
        Intent intent = new Intent();
        intent.putExtra("showView", "endplace");
        intent.putExtra("send", 0);
        intent.putExtra("state", 1);
        intent.setClass(getApplicationContext(), GetClassUtil.get(CitySelecorActivity.class));
        startActivityForResult(intent, 1000);
    }

    /**
     * Hides the soft keyboard before leaving so it does not stay open over the previous screen.
     */
    @Click(R.id.back)
    void onBackClick() {
        KeyBoardUtils.closeKeybord(timeLinessInput, this);
        goBack();
    }
}
