/*
 * Checks DoubleUtil's string rounding helpers against a default locale that uses a comma as
 * decimal separator, and against negative inputs.
 */
package com.bravolor.tool.util;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class DoubleUtilTest {

    @Test
    public void profitKeepsTwoDecimalsUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        // German formatting uses a comma as decimal separator, yet the result must still use a
        // dot; finally restores the old default so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("12.34", DoubleUtil.calculateProfit(12.3456));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void negativeValuesAreRoundedAndCutTowardZero() {
        assertEquals("-1.23", DoubleUtil.sciCal525(-1.234, 2));
        assertEquals("-1.23", DoubleUtil.sciCal425(-1.234, 2));
        assertEquals("-1.24", DoubleUtil.sciCal425(-1.236, 2));
        assertEquals("-1.23", DoubleUtil.sciCal(-1.234, 2));
    }
}
