/*
 * Restricts a text field to a non-negative amount made of digits and at most one decimal point,
 * capped at MAX_VALUE. The framework calls filter for each edit with the inserted source and the
 * range dest[dstart, dend] it replaces. Returning "" drops the insertion, returning
 * dest.subSequence(dstart, dend) puts the replaced text back so the edit has no effect, and
 * returning sourceText accepts it. Character checks run first, then the whole resulting text is
 * parsed and compared with the cap.
 */
package com.dh.wlzn.mellavik.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dh.wlzn.mellavik.common.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyInputFilter implements InputFilter
{
    private Context context;
    Pattern pattern;

    public static final int MAX_VALUE = 100000;
    public static final int PONTINT_LENGTH = 2;
    private static final String POINTER = ".";

    public MyInputFilter(Context context){
        this.context = context;
        // Accepts only strings made entirely of digits and '.', the empty string included.
        pattern= Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
        String sourceText = source.toString();
        String destText = dest.toString();
        if(TextUtils.isEmpty(sourceText)){
            return "";
        }
        //判断第一个不能输入"."
        Matcher matcher=pattern.matcher(source);
        if(destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {  //已经包含"."的再输入不能输入"."
                    return "";
                }
                // Counts characters from the existing point to the end of the edit: in "12.34"
                // with the cursor at the end, 5 - 2 = 3 > 2, so a third decimal is refused.
                if (dend - destText.indexOf(POINTER) > PONTINT_LENGTH) { //只允许保留两位小数
                    return dest.subSequence(dstart, dend);
                }
            }
        }else if(!matcher.matches()){
            return "";
        }else {
            if(POINTER.equals(source)) {  //第一个不能为"."
                if(TextUtils.isEmpty(destText)){
                    return "";
                }
            }
        }
        if(!source.toString().equals(""))
        {
            // Tests the value the text would have once source replaces dest[dstart, dend].
            // For example, "99999" + "9" gives 999999.
            double sumText;
            try {
                sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
            } catch (NumberFormatException e) {
                // A combined text that is not a number, such as a lone ".", leaves the field
                // unchanged.
                return dest.subSequence(dstart, dend);
            }
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern p = Pattern.compile(regEx);

            Matcher m = p.matcher(sourceText);
            if (m.find()) {
                return "";
            }
            // Above the cap the edit is undone with a message; at exactly the cap only an added
            // point is refused, since "100000" + "." parses to 100000.0.
            if (sumText > MAX_VALUE) {

                T.show(context, "输入的最大金额不能超过100000", 2);
                return dest.subSequence(dstart, dend);
            } else if(sumText == MAX_VALUE && source.toString().equals(".")){

                T.show(context, "输入的最大金额不能超过100000", 2);
                return dest.subSequence(dstart, dend);
            }
        }
        return sourceText;
    }

}
