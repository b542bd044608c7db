/*
 * Fits an EditText with an EditInputFilter set to a maximum of 9999.99, two decimals and the
 * message "too much". type inserts one string at the cursor, so the filter judges each insertion
 * against the text as it would become. The tests check the decimal limit, the maximum, refused
 * points and an insertion in the middle.
 */
package com.dh.wlzn.wxpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditInputFilterTest {

    private EditText edit;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        edit = new EditText(activity);
        edit.setFilters(new InputFilter[]{new EditInputFilter(activity, 9999.99, 2, "too much")});
    }

    private void type(String s) {
        // Inserting into the Editable runs the installed filters, as a keystroke would.
        edit.getText().insert(edit.getSelectionEnd(), s);
    }

    @Test
    public void keepsAtMostTwoDecimals() {
        for (char c : "12.345".toCharArray()) {
            type(String.valueOf(c));
        }
        // The 5 would be a third decimal, so it is dropped and 12.34 stays.
        assertEquals("12.34", edit.getText().toString());
    }

    @Test
    public void refusesValuesOverTheMaximum() {
        for (char c : "99999".toCharArray()) {
            type(String.valueOf(c));
        }
        // The fifth 9 would make 99999, which is over 9999.99, so it is dropped.
        assertEquals("9999", edit.getText().toString());
    }

    @Test
    public void refusesLeadingPointAndSecondPoint() {
        type(".");
        assertEquals("", edit.getText().toString());
        type("1.");
        type(".");
        // The second point is refused because the text already has one.
        assertEquals("1.", edit.getText().toString());
    }

    @Test
    public void insertingInTheMiddleIsCheckedAsAWhole() {
        type("1.5");
        edit.setSelection(1);
        type("000");
        // Inserting 000 after the 1 makes 1000.5, which is within the maximum, so it is accepted.
        assertEquals("1000.5", edit.getText().toString());
        edit.setSelection(1);
        // A 9 here would make 19000.5, which is over 9999.99, so the text stays 1000.5.
        type("9");
        assertEquals("1000.5", edit.getText().toString());
    }
}
