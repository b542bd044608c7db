package com.dh.wlzn.wxpay;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.dh.wlzn.mellavik.common.utils.T;

import java.util.regex.Pattern;

/**
 * Lets a field hold only a number no greater than maxValue with at most pointLength decimals.
 * An edit that would go past maxValue is refused and the message is shown.
 */
public class EditInputFilter implements InputFilter {

	private static final Pattern NUMBER = Pattern.compile("[0-9]*(\\.[0-9]*)?");
	private Context context;
	private double maxValue;
	private int pointLength;
	private String message;

	public EditInputFilter(Context context, double maxValue, int pointLength, String message) {
		this.context = context;
		this.maxValue = maxValue;
		this.pointLength = pointLength;
		this.message = message;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// The text as it would be after this edit.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (result.length() == 0) {
			return null;
		}
		// 只能输入数字和一个小数点，首位不能是小数点
		if (!NUMBER.matcher(result).matches() || result.startsWith(".")) {
			return "";
		}
		int point = result.indexOf('.');
		if (point >= 0 && result.length() - point - 1 > pointLength) {
			return "";
		}
		if (Double.parseDouble(result) > maxValue) {
			T.show(context, message, 2);
			return "";
		}
		return null;
	}
}
