/*
 * Builds styled text and display strings for the UI. It turns the URLSpans of HTML-style links
 * into LinkSpans that report clicks to a LinkClickListener, and sizes percent values so the
 * percent sign is smaller than the digits. It also formats ranges, term units, grade names and
 * error tips. The span helpers chain: applyLinks and its variants all end in
 * applyLinksWithColorAndFlag, and percentRangeTextWithDash builds on highlightSizedText and
 * sizedText. Resource strings are read through the application context from BaseApplicationProxy.
 */
package com.quatatec.finance.core.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 文本
 */
public class TextSpanUtils {

    /**
     * 将带有<a>标签的字符串转化为 Spannable 可链接的字符串
     * 需要调用
     * TextView.setMovementMethod(LinkMovementMethod.getInstance());
     */
    public static Spannable applyLinks(Spanned text, LinkClickListener linkClickListener) {
        // Uses R.color.user_agreement_link and passes true as the flag, so each click hands the
        // link's visible text along with its URL to the listener.
        return applyLinksDefaultColor(text, linkClickListener, true);
    }

    /**
     * 带有颜色值
     *
     * @param colorID           R.color
     */
    public static Spannable applyLinksWithColor(Spanned text, LinkClickListener linkClickListener, int colorID) {
        // Same as applyLinks but with a caller-chosen color resource; a colorID of 0 makes
        // LinkSpan leave the paint color as it is.
        return applyLinksWithColorAndFlag(text, linkClickListener, colorID, true);
    }


    public static Spannable applyLinksDefaultColor(Spanned text, LinkClickListener linkClickListener, boolean clickable) {
        return applyLinksWithColorAndFlag(text, linkClickListener, R.color.user_agreement_link, clickable);
    }

    /**
     * The URLSpans are read from the original text, then each is replaced by a LinkSpan over the
     * same range. The clickable flag becomes LinkSpan.useText, which only decides whether the link
     * text is passed to the listener; every LinkSpan still reacts to clicks. Input with no
     * URLSpans comes back with all spans removed.
     */
    public static Spannable applyLinksWithColorAndFlag(Spanned text, LinkClickListener linkClickListener, int colorID, boolean clickable) {
        URLSpan[] urls = text.getSpans(0, (text.length()), URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        // clearSpans drops every copied span, not only the URLSpans, so other styling from the
        // input is lost and the old URLSpans no longer share ranges with the new LinkSpans.
        style.clearSpans();// should clear old spans
        for (URLSpan url : urls) {

            String urlText = style.subSequence(text.getSpanStart(url), text.getSpanEnd(url)).toString();
            LinkSpan myURLSpan = new LinkSpan(urlText, url.getURL(), linkClickListener, colorID, clickable);
            style.setSpan(myURLSpan, text.getSpanStart(url), text.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * The size is converted as density-independent pixels and truncated to int, so 10 on a screen
     * with density 3.0 gives 30 px, applied to the whole string.
     */
    public static SpannableString sizedText(Context context, String text, int sizeSP) {

        SpannableString span = new SpannableString(text);

        int sizePX = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, sizeSP, context.getResources()
                        .getDisplayMetrics());


        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(sizePX);


        span.setSpan(span2, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return span;
    }

    /**
     * Only the first occurrence is sized: text before it gets normalSizeSp, the highlight gets
     * highLsize, and text after it gets no size span. For "8.50%" with "%" the index is 4, so
     * [0,4) is normal and [4,5) highlighted. If highlight is absent the string has no spans.
     */
    public static SpannableString highlightSizedText(Context context, String strAll,
                                                     String highlight, int normalSizeSp, int highLsize) {

        SpannableString span = new SpannableString(strAll);

        int highLightPosition = strAll.indexOf(highlight);


        if (highLightPosition != -1) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int normalSizePX = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, normalSizeSp, displayMetrics);

            AbsoluteSizeSpan normalSizeSpan = new AbsoluteSizeSpan(normalSizePX);
            span.setSpan(normalSizeSpan, 0, highLightPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            normalSizePX = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, highLsize, displayMetrics);

            normalSizeSpan = new AbsoluteSizeSpan(normalSizePX);
            span.setSpan(normalSizeSpan, highLightPosition,
                    highlight.length() + highLightPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return span;
    }

    /**
     * 年化率 xx.xx%-xx.xx%
     * 百分号字号较小
     */
    public static SpannableStringBuilder percentRangeText(Context context, double val1, double val2) {
        return percentRangeTextWithDash(context, val1, val2, null);
    }

    /**
     * Numbers are sized at 10 and each percent sign at 8; equal values, compared exactly as
     * doubles, give a single value. A null or empty dashType falls back to "-".
     */
    public static SpannableStringBuilder percentRangeTextWithDash(Context context, double val1, double val2, String dashType) {

        if (TextUtils.isEmpty(dashType)) {
            dashType = "-";
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString spannableString1 = TextSpanUtils.highlightSizedText(context, StringUtils.formatPercent(val1), "%", 10, 8);
        if (val1 != val2) {
            SpannableString dashString = TextSpanUtils.sizedText(context, dashType, 10);
            SpannableString spannableString2 = TextSpanUtils.highlightSizedText(context, StringUtils.formatPercent(val2), "%", 10, 8);

            stringBuilder.append(spannableString1)
                    .append(dashString)
                    .append(spannableString2);

        } else {
            stringBuilder.append(spannableString1);
        }

        return stringBuilder;
    }

    /**
     * Each bound carries its own percent sign, as in x%-y%; equal values give a single x%.
     */
    public static String formatPercentRange(double val1, double val2) {
        if (val1 != val2) {
            return StringUtils.formatTwoDecimals(val1) + "%-" + StringUtils.formatTwoDecimals(val2) + "%";
        }
        return StringUtils.formatTwoDecimals(val1) + "%";
    }

    /**
     * 0 selects the month format; 1 and every other value select the day format.
     */
    public static String formatTermUnit(int unitType) {
        if (unitType == 0) {//月
            return getAppString(com.quatatec.finance.R.string.term_month_format);
        } else if (unitType == 1) {//天
            return getAppString(com.quatatec.finance.R.string.term_day_format);
        } else {
            return getAppString(com.quatatec.finance.R.string.term_day_format);
        }
    }

    /**
     * For example (3, 6, "d") gives "3-6d" and (3, 3, "d") gives "3d".
     */
    public static String formatIntRange(int val1, int val2, String suffix) {
        if (val1 != val2) {
            return val1 + "-" + val2 + suffix;
        }
        return val1 + suffix;
    }


    /**
     * 将带有<a>标签的字符串转化为 Spannable 可链接的字符串
     */
    @NBSInstrumented
    static class LinkSpan extends ClickableSpan {
        /**
         * url and text are what onClick reports; text is only reported when useText is true.
         */
        String url;
        String text;
        LinkClickListener linkClickListener;
        int color;
        boolean useText = false;

        /**
         * Leaves every field at its default, so with a null listener onClick returns at once.
         */
        LinkSpan() {
        }

        LinkSpan(String text, String url, LinkClickListener listener, int color, boolean useText) {
            this.url = url;
            this.text = text;
            this.linkClickListener = listener;
            this.color = color;
            this.useText = useText;
        }

        /**
         * Every return path, including the early one for a missing listener, calls
         * onClickEventExit to close the trace opened by onClickEventEnter. With useText false the
         * listener gets an empty string as link text.
         */
        @Override
        public void onClick(View widget) {
            NBSEventTraceEngine.onClickEventEnter(widget,this);
            if (linkClickListener == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (useText) {
                linkClickListener.onLinkClick(text, url);
            } else {
                linkClickListener.onLinkClick("", url);
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * super.updateDrawState is not called, so the ClickableSpan default of link color and
         * underline is not applied; a nonzero color resource is resolved through the application
         * context on each draw.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            Logger.e("debug", "updateDrawState ds.linkColor:" + ds.linkColor);
            if (color != 0) {
                ds.setColor(BaseApplicationProxy.getApplicationContext().getResources().getColor(color));
            }
        }
    }

    public interface LinkClickListener {
        public void onLinkClick(String linkText, String url);
    }


    /**
     * Grades are 1-based: grade 3 with five names returns strings[2]; zero, negative or too-large
     * grades fall back to the first name.
     */
    public static String getUserGradeName(Context context, int grade) {
        String[] strings = context.getResources().getStringArray(com.quatatec.finance.R.array.user_grade);
        int index = 0;
        if (grade > strings.length || grade <= 0) {
            index = 0;
        } else {
            index = grade - 1;
        }
        return strings[index];
    }

    /**
     * Only the numeric ID 1 has a name; null, non-numeric and other values return an empty string.
     */
    public static String getGuarantyTypeName(String firmId) {
        if (firmId == null) {
            return "";
        }
        int id;
        try {
            id = Integer.parseInt(firmId);
        } catch (Exception e) {
            return "";
        }
        switch (id) {
            case 1:
                return getAppString(com.quatatec.finance.R.string.detail_guaranty_type_interest);
        }
        return "";
    }


    /**
     * Records the start of every occurrence, moving one character past each match so overlaps
     * count: "aaa" with "aa" yields 0 and 1. An empty highlight skips the search and the text is
     * set without spans.
     */
    public static void highlightText(TextView textView, String fullStr, String highlight, int highlightColor) {
        ArrayList<Integer> positionList = new ArrayList<>();
        int pos = 0;
        while (!highlight.isEmpty()) {
            pos = fullStr.indexOf(highlight, pos);
            if (pos != -1) {
                positionList.add(pos);
            } else {
                break;
            }
            pos++;
        }

        SpannableString spanStr = new SpannableString(fullStr);

        for (int i = 0; i < positionList.size(); i++) {
            pos = positionList.get(i);
            spanStr.setSpan(new AbsoluteSizeSpan(highlightColor), pos,
                    highlight.length() + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spanStr);
    }

    /**
     * 距离现在多久了（毫秒）
     */
    public static long timeSinceMillis(String date) {
        // Null gives -1 and an unparsable string gives 0; otherwise the result is now minus the
        // parsed time, negative for a future date.
        if (date == null) {
            return -1;
        }
        // Parsed in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = df.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        Date now = new Date();
        return now.getTime() - d.getTime();
    }

    /**
     * Only the upper bound carries the percent sign, as in x-y%.
     */
    public static String formatPercentRangePlain(double val1, double val2) {
        if (val1 != val2) {
            return StringUtils.formatTwoDecimals(val1) + "-" + StringUtils.formatTwoDecimals(val2) + "%";
        }
        return StringUtils.formatTwoDecimals(val1) + "%";
    }

    /**
     * Uses the application context, so callers need no Context argument.
     */
    public static String getAppString(int id) {
        final Context ctx = BaseApplicationProxy.getApplicationContext();
        return ctx.getString(id);
    }

    /**
     * Being offline wins over any result code; with a connection, 200 gives the empty-data tip and
     * other codes the retry tip.
     */
    public static String getErrorTip(int resultCode) {
        final Context ctx = BaseApplicationProxy.getApplicationContext();

        boolean isNetConnected = NetworkUtils.isNetworkConnected(ctx);
        if (!isNetConnected) {
            return ctx.getString(com.quatatec.finance.R.string.err_net_tip);
        } else if (resultCode == 200) {
            return ctx.getString(R.string.err_data_null);
        }
        return ctx.getString(R.string.err_loading_retry_tip5);
    }

    public static String getInvestBuyText(String typeText) {

        return getAppString(com.quatatec.finance.R.string.invest_buy);
    }

    /**
     * Same decision as getErrorTip, differing only in the string for non-200 codes.
     */
    public static String getLoadErrorTip(int resultCode) {
        final Context ctx = BaseApplicationProxy.getApplicationContext();

        boolean isNetConnected = NetworkUtils.isNetworkConnected(ctx);
        if (!isNetConnected) {
            return ctx.getString(com.quatatec.finance.R.string.err_net_tip);
        } else if (resultCode == 200) {
            return ctx.getString(R.string.err_data_null);
        }
        return ctx.getString(com.quatatec.finance.R.string.err_loading_tip);
    }

    /**
     * Uppercased first, so "m" gives the month format; every other non-null value, "D" included,
     * gives the day format.
     */
    public static String getTermUnitText(String settleCycle) {
        if (settleCycle == null) {
            return "";
        }

        settleCycle = settleCycle.toUpperCase();

        String unit = "";
        if ("M".equals(settleCycle)) {
            unit = getAppString(com.quatatec.finance.R.string.term_month_format);
        } else if ("D".equals(settleCycle)) {
            unit = getAppString(com.quatatec.finance.R.string.term_day_format);
        } else {
            unit = getAppString(com.quatatec.finance.R.string.term_day_format);
        }
        return unit;
    }

    /**
     * Compares with the localized month, week and quarter strings; a match returns the per-unit
     * prefix plus that unit, anything else comes back unchanged.
     */
    public static String formatTermPer(String settleCycle) {
        if (settleCycle == null) {
            return "";
        }
        if (getAppString(com.quatatec.finance.R.string.term_unit_month).equals(settleCycle)) {
            return getAppString(com.quatatec.finance.R.string.term_unit_per) + getAppString(com.quatatec.finance.R.string.term_unit_month);
        } else if (getAppString(com.quatatec.finance.R.string.term_unit_weak).equals(settleCycle)) {
            return getAppString(com.quatatec.finance.R.string.term_unit_per) + getAppString(com.quatatec.finance.R.string.term_unit_weak);
        } else if (getAppString(com.quatatec.finance.R.string.term_unit_quarter).equals(settleCycle)) {
            return getAppString(com.quatatec.finance.R.string.term_unit_per) + getAppString(com.quatatec.finance.R.string.term_unit_quarter);
        }
        return settleCycle;
    }


    /**
     * Splits on single spaces, so "A B" gives "A" while " A" gives an empty string from the
     * leading empty element.
     */
    public static String firstToken(String fullText) {
        if (fullText == null) {
            return "";
        }
        String splite[] = fullText.split(" ");

        return splite[0];
    }


}
