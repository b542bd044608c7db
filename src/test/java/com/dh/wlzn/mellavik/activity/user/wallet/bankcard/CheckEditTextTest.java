/*
 * Plain JUnit tests, run without Robolectric, that pin which inputs CheckEditText's static
 * validators accept and reject for phone numbers, Chinese names, plates, bank cards, ID numbers
 * and blank input.
 */
package com.dh.wlzn.mellavik.activity.user.wallet.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckEditTextTest {

    @Test
    public void mobileNumbers() {
        assertTrue(CheckEditText.isMobile("13812345678"));
        // Both a second digit of 2 and a ten-digit number are rejected.
        assertFalse(CheckEditText.isMobile("12812345678"));
        assertFalse(CheckEditText.isMobile("1381234567"));
    }

    @Test
    public void chineseOnlyLetsEmptyPass() {
        assertTrue(CheckEditText.isChinese("张三"));
        // The empty string passes the Chinese-only check, while mixing in Latin letters fails it.
        assertTrue(CheckEditText.isChinese(""));
        assertFalse(CheckEditText.isChinese("张san"));
    }

    @Test
    public void plateNumbers() {
        assertTrue(CheckEditText.isCarnumberNO("京A12345"));
        assertFalse(CheckEditText.isCarnumberNO("京a12345"));
        // A lowercase letter after the province character fails, and so does a plate with no
        // province character.
        assertFalse(CheckEditText.isCarnumberNO("A123456"));
    }

    @Test
    public void bankCardLuhn() {
        assertTrue(CheckEditText.checkBankCard("6222020200112233446"));
        // The two numbers differ only in their last digit, so at most one can match the Luhn check
        // digit.
        assertFalse(CheckEditText.checkBankCard("6222020200112233447"));
    }

    @Test
    public void idCardValidIsTheEmptyLiteral() {
        // callers test the result with != "", so a valid number must give that very literal
        assertTrue(CheckEditText.IDCardValidate("11010519491231002X") == "");
        // Each of these changes one part of the valid number, namely the check character, the
        // month (13) or the region digits, and each must yield a non-empty message.
        assertNotEquals("", CheckEditText.IDCardValidate("110105194912310021"));
        assertNotEquals("", CheckEditText.IDCardValidate("110105194913310028"));
        assertNotEquals("", CheckEditText.IDCardValidate("99010519491231002X"));
        assertEquals("", CheckEditText.IDCardValidate("110105491231002"));
    }

    @Test
    public void blankIsEmpty() {
        // Whitespace-only text and null both count as empty.
        assertTrue(CheckEditText.isEmpty("  "));
        assertTrue(CheckEditText.isEmpty(null));
        assertFalse(CheckEditText.isEmpty("a"));
    }
}
