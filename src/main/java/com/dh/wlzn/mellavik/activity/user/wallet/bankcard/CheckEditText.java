package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Checks on what a user typed: empty, mobile number, Chinese only, plate number, bank card
 * number (Luhn) and resident ID card number.
 */
public class CheckEditText {

	private static final Pattern MOBILE = Pattern.compile("1[3-9][0-9]{9}");
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]*");
	private static final Pattern CAR_NUMBER = Pattern.compile(
			"[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]");
	private static final String ID_AREAS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}

	/** True when every character is a Chinese character (an empty text counts as true). */
	public static boolean isChinese(String str) {
		return str != null && CHINESE.matcher(str).matches();
	}

	public static boolean isCarnumberNO(String str) {
		return str != null && CAR_NUMBER.matcher(str).matches();
	}

	/** Luhn check over the whole number, its last digit being the check digit. */
	public static boolean checkBankCard(String cardId) {
		if (cardId == null || !cardId.matches("[0-9]{2,}")) {
			return false;
		}
		int sum = 0;
		for (int i = cardId.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = cardId.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** Returns "" when the ID card number is valid, else the reason it is not. */
	public static String IDCardValidate(String idCard) {
		if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
			return "身份证号码长度应该为15位或18位";
		}
		String ai = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6);
		if (!ai.matches("[0-9]+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			if (format.parse(ai.substring(6, 14)).getTime() > System.currentTimeMillis()) {
				return "身份证生日不在有效范围";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		if (!ID_AREAS.contains("," + ai.substring(0, 2) + ",")) {
			return "身份证地区编码错误";
		}
		if (idCard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (Character.toUpperCase(idCard.charAt(17)) != ID_CHECK_CODES.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
