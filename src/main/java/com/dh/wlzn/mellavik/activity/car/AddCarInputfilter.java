/*
 * Filters typing in the vehicle size field. It accepts only digits and dots, allows one dot with
 * one digit after it, and refuses a resulting value above 100 or a dot typed after exactly 100. A
 * refused change returns either an empty replacement or the replaced slice of the old text, and
 * both leave the field as it was.
 */
package com.dh.wlzn.mellavik.activity.car;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dh.wlzn.mellavik.common.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCarInputfilter implements InputFilter {

	Pattern numberPattern;
	private Context context;

	public AddCarInputfilter(Context context) {
		this.context = context;
		// Matches text made only of digits and dots, the empty string included.
		numberPattern = Pattern.compile("([0-9]|\\.)*");
	}

	public static final int PONTINT_LENGTH = 1;
	public static final int MAX_VALUE = 100;
	private static final String POINTER = ".";
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String sourceText = source.toString();
		String destText = dest.toString();
		// 验证删除等按键
		if (TextUtils.isEmpty(sourceText)) {
			// An empty source is a deletion, and returning an empty replacement lets it happen.
			return "";
		}
		// 验证非数字或者小数点的情况
		Matcher matcher = numberPattern.matcher(source);
		if (destText.contains(POINTER)) {
			if (!matcher.matches()) {
				return "";
			} else {
				if (POINTER.equals(sourceText)) { // 已经存在一个小数点【不能再有第二个小数点】
					return "";
				}
				int index = destText.indexOf(".");
				// Measures from the dot to the end of the edit. With "12.5" and the cursor at the
				// end, index 2 and dend 4 give 2 > 1, so a second decimal is refused, while typing
				// right after "12." gives 1 and passes.
				int len = dend - index;
				if (len > PONTINT_LENGTH) {//超过小数点的位数
					// Returning the replaced slice of the old text keeps the field unchanged.
					return dest.subSequence(dstart, dend);
				}
			}
		} else {
			if (!matcher.matches()) {
				return "";
			} else {
				if ((POINTER.equals(source)) && TextUtils.isEmpty(destText)) { // 首位不能为小数点
					return "";
				}
			}
		}
		if(!source.toString().equals("")){
			String str = destText.substring(0, dstart) + sourceText + destText.substring(dend);
			// The text is the old text with the selected range replaced by the new text. With "99" plus "5"
			// this gives 995, above 100, so the input is rejected.
			double inputValue;
			try {
				// A lone "." fails to parse, so the change is refused in the catch.
				inputValue = Double.parseDouble(str);
			} catch (NumberFormatException e) {
				return "";
			}
			Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
			Matcher m = p.matcher(sourceText);
			if(m.find() == true){
				return "";
			}
			if(inputValue > MAX_VALUE){//大于数值的
				T.show(context, "车辆尺寸必须小于"+MAX_VALUE, 2);
				return dest.subSequence(dstart, dend);
			}else if(inputValue == MAX_VALUE){//等于数值的最大值
				if((source.toString()).equals(POINTER)){
					T.show(context, "车辆尺寸必须小于"+MAX_VALUE, 2);
					return dest.subSequence(dstart, dend);
				}
			}

		}

		// Returning null keeps the typed text as it is.
		return null;
	}

}
