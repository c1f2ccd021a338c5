/*
 * Static helpers that turn fund values into display text. They include span builders for highlight
 * color and strike-through, and amount and range formatters that switch to a 万 suffix from 10000.
 * There are also a pattern-based number formatter, small null and flag checks, and a method that
 * shows or hides a warning view from the flag, login state and stored auth state.
 */
package com.quatatec.finance.ui.home.support;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.quatatec.finance.core.prefs.UserAuthPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.BigDecimalUtils;
import com.quatatec.finance.utils.FormatUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextFormatter {


    private static final String HOLD_RANGE_PREFIX = "≤持有期限＜";
    private static final String HOLD_MAX_LABEL = "≤持有期限";
    private static final String PLAIN_FORMAT = "%s";
    private static final String PURCHASE_RANGE_PREFIX = "≤申购金额＜";
    private static final String PURCHASE_MAX_LABEL = "≤申购金额";
    private static final String WAN_AMOUNT_FORMAT = "%s万";
    private static final String AMOUNT_FORMAT = "%s";
    private static final String HIGHLIGHT_COLOR = "#FF4400";
    public static final String PERCENT = "%";

    /**
     * Unboxes the value, mapping null to 0.
     */
    public static double toDoubleOrZero(Double target) {
        return target == null ? 0 : target;
    }

    public static boolean isFlagOne(String flag) {
        return FundConstants.FLAG_ONE.equals(flag);
    }

    /**
     * Matches the String.valueOf text against digits, an optional point and zeros only: 3.0 gives
     * "3.0" and true, while 3.5 gives false.
     */
    public static boolean isIntegerValue(double value) {
        Pattern integerPattern = Pattern.compile("\\d+\\.?0*");
        Matcher isInteger = integerPattern.matcher(String.valueOf(value));
        return isInteger.matches();
    }

    /**
     * 设置SpannableString。红色前景色
     */
    public static SpannableString highlightText(final String stringContent) {
        SpannableString spannableString = new SpannableString(stringContent);
        int end = stringContent.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HIGHLIGHT_COLOR)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins the two texts with four spaces, strikes through the first and colors the second: "100"
     * and "80" give "100    80", struck over 0–3 and colored over 7–9.
     */
    public static SpannableString strikeThroughWithPrice(String marketPriceText,
                                                         String currentPriceText) {
        String resultText = marketPriceText + "    " + currentPriceText;
        SpannableString result = new SpannableString(resultText);
        int start = marketPriceText.length();
        int end = resultText.length();
        result.setSpan(new ForegroundColorSpan(Color.parseColor(HIGHLIGHT_COLOR)), start + "    ".length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new StrikethroughSpan(), 0, marketPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Non-positive amounts give "0" and amounts below 10000 are formatted with two decimals. From
     * 10000 up, the amount is divided by 10000 at two decimals and suffixed, so 25000 becomes 2.5
     * before formatting.
     */
    public static String formatAmount(final double amount) {
        if (amount < 10000) {
            if (amount <= 0) {
                return "0";
            }
            return String.format(AMOUNT_FORMAT, FormatUtils.formatTwoDecimalsFixed(amount));
        }
        return String.format(WAN_AMOUNT_FORMAT, FormatUtils.formatTwoDecimalsFixed(BigDecimalUtils.divide2(amount, 10000d, 2)));
    }

    /**
     * A peak of -1, the no-value marker, yields the formatted floor followed by the max label.
     * Otherwise both ends go through formatAmount around the range prefix.
     */
    public static String formatPurchaseRange(final double floorValue, double peakValue) {
        if (peakValue == -1) {
            return formatAmount(floorValue) + PURCHASE_MAX_LABEL;
        }
        return formatAmount(floorValue) + PURCHASE_RANGE_PREFIX + formatAmount(peakValue);
    }

    public static void applyVisibility(Context context, final String flag, final View warnView) {
        // Shown only for a logged-in user without the auth flag whose flag is "0".
        if (FundConstants.FLAG_ONE.equalsIgnoreCase(flag)) {
            warnView.setVisibility(View.GONE);
        } else {
            // The account is consulted only when flag is not "1", because "1" hides the view at
            // once.
            String userId = AccountManager.getInstance().getUserId();
            if (!AccountManager.getInstance().isLogin() || TextUtils.isEmpty(userId)) {
                // 未登录
                warnView.setVisibility(View.GONE);
            } else if (UserAuthPrefs.getUserAuthBoolean(context, userId)) {
                warnView.setVisibility(View.GONE);
            } else if (FundConstants.FLAG_ZERO.equalsIgnoreCase(flag)) {
                warnView.setVisibility(View.VISIBLE);
            } else {
                warnView.setVisibility(View.GONE);
            }
        }
    }

    public static SpannableString strikeThrough(String string) {
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new StrikethroughSpan(), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The pattern asks for comma grouping and at most three fraction digits.
     */
    public static String formatNumber(double latestNet) {
        return FormatUtils.formatWithPattern(latestNet, "###,###,###,###.###");
    }

    /**
     * Same shape as formatPurchaseRange but with strings passed through unchanged; "-1", compared
     * case-insensitively, marks the open-ended peak.
     */
    public static String formatHoldRange(String holdFloorValue, String holdPeakValue) {
        return FundConstants.NO_VALUE_STRING.equalsIgnoreCase(holdPeakValue) ? String.format(PLAIN_FORMAT, holdFloorValue) + HOLD_MAX_LABEL :
                String.format(PLAIN_FORMAT, holdFloorValue) + HOLD_RANGE_PREFIX + String.format(PLAIN_FORMAT, holdPeakValue);
    }
}
