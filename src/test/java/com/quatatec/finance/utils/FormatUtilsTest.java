package com.quatatec.finance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * The money formatting rules the amount views rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void amountsGetThousandsSeparatorsTwoDecimalsAndTheirRounding() {
        assertEquals("1,234,567.50", FormatUtils.formatCurrency(true, 1234567.5));
        assertEquals("¥1,234.00", FormatUtils.formatCurrency(false, 1234));
        // rounded by default, cut off when asked
        assertEquals("1.24", FormatUtils.formatCurrency(true, 1.239));
        assertEquals("1.23", FormatUtils.formatCurrency(true, 1.239, false));
        // nothing below zero is shown as an amount
        assertEquals("0.00", FormatUtils.formatCurrency(true, -5));
        assertEquals("¥0.00", FormatUtils.formatYuanValue(0));
        // the signed forms keep the sign in front
        assertEquals("-3.20", FormatUtils.formatSignedYuan(true, -3.2));
        assertEquals("+3.20", FormatUtils.formatSignedYuan(true, 3.2));
        assertEquals("-1,000.50", FormatUtils.formatSignedCurrency(true, -1000.5, true, true));
        // formatMoney: digits rounded up for doubles, truncated for BigDecimal, 0.00 for none
        assertEquals("1.01", FormatUtils.formatMoney(1.001, 2));
        assertEquals("12,345.67", FormatUtils.formatMoney(new BigDecimal("12345.679")));
        assertEquals("0.00", FormatUtils.formatMoney((BigDecimal) null));
        assertEquals("10,000", FormatUtils.formatGroupedPositive(10000));
        assertEquals("0", FormatUtils.formatGroupedPositive(-1));
        // cut off from the decimal value, not from its binary neighbour just below it
        assertEquals("2.3", FormatUtils.formatPreciseTwo(2.3, false));
        assertEquals("2.3", FormatUtils.formatPrecise(2.3, false));
    }

    @Test
    public void signedRatesKeepTheMagnitudeOfNegatives() {
        // the fund ranking shows a fall in growth rate without the sign flag
        assertEquals("-1.25", FormatUtils.formatSigned(-1.25, false));
        assertEquals("-1,234.50", FormatUtils.formatSigned(-1234.5, true));
        assertEquals("+1.25", FormatUtils.formatSigned(1.25, true));
        assertEquals("1.25", FormatUtils.formatSigned(1.25, false));
    }

    @Test
    public void amountTextIsSignedEmptyStaysEmptyAndInvalidTextFails() {
        assertEquals("+12.50", FormatUtils.formatCurrencyString(true, "12.5", true));
        assertEquals("-12.50", FormatUtils.formatCurrencyString(true, "-12.5", true));
        // already formatted text and empty text are left as they are
        assertEquals("1,200.00", FormatUtils.formatCurrencyString(true, "1,200.00", true));
        assertEquals("", FormatUtils.formatCurrencyString(true, "", true));
        assertEquals("", FormatUtils.formatSignedString(null, true));
        try {
            FormatUtils.formatCurrencyString(true, "abc", true);
            fail("text that is no number");
        } catch (NumberFormatException expected) {
        }
        // parsing entered amounts: -1 stands for no number
        assertEquals(12.5, NumberParser.parseDouble("12.5"), 0);
        assertEquals(-1, NumberParser.parseDouble("12,5"), 0);
        assertEquals(-1, NumberParser.parseInt(""));
    }
}
