package com.quatatec.finance.widget.inputview;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the invest amount fields apply, and the text rules, set up the way the detail pages
 * do (EditInputFactory.createInputRule(rule).inputRule(field)).
 */
@RunWith(RobolectricTestRunner.class)
public class AmountInputRulesTest {

    private static EditText field(EditInputFactory.InputRule rule) {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        EditInputFactory.createInputRule(rule).inputRule(editText);
        return editText;
    }

    /**
     * setText passes through the rule, and the text returned is what the rule left of it.
     */
    private static String type(EditText editText, String text) {
        editText.setText(text);
        return editText.getText().toString();
    }

    @Test
    public void decimalAmountKeepsTwoPlacesAndTidiesZerosAndDots() {
        // The same field is reused; each setText replaces the whole text.
        EditText amount = field(EditInputFactory.InputRule.Decimal);
        assertEquals("1.23", type(amount, "1.234"));
        assertEquals("0.5", type(amount, ".5"));
        // Only a dot and zeros are cleared entirely rather than left as "0".
        assertEquals("", type(amount, ".00"));
        assertEquals("5.1", type(amount, "05.1"));
        assertEquals("0.5", type(amount, "0.5"));
        // A leading zero before another digit is dropped, but "0" on its own stays.
        assertEquals("7", type(amount, "07"));
        assertEquals("0", type(amount, "0"));
    }

    @Test
    public void integerAmountDropsLeadingZerosOnceAtLeastOne() {
        EditText amount = field(EditInputFactory.InputRule.AmoutInteger);
        assertEquals("5", type(amount, "05"));
        assertEquals("100", type(amount, "00100"));
        assertEquals("0", type(amount, "0"));
        // Leading zeros are dropped only once the value is at least one, so "00" stays.
        assertEquals("00", type(amount, "00"));
    }

    @Test
    public void textRulesDropRefusedCharactersOfATextSetWithTheCursorAtTheStart() {
        // Spaces are refused by both rules, even though setText leaves the cursor at the start.
        assertEquals("ab", type(field(EditInputFactory.InputRule.ForbidChinese), "a b"));
        assertEquals("张三", type(field(EditInputFactory.InputRule.OnlyChinese), "张 三"));
    }
}
