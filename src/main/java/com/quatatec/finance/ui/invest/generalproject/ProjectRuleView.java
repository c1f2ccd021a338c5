/*
 * Shows up to four rule rows for a project: opt, rate, rookie rate and exit. Each row is hidden
 * when its text is empty. The rate, rookie rate and exit rules are parsed as HTML after their line
 * breaks are turned into br tags. The opt rule is set as plain text.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;

public class ProjectRuleView extends LinearLayout {

    TextView optText;
    TextView rateText;
    TextView exitText;
    TextView rookieRateText;
    LinearLayout optLayout;
    LinearLayout rateLayout;
    LinearLayout exitLayout;
    LinearLayout rookieRateLayout;

    public ProjectRuleView(Context context) {
        this(context, null);
    }

    public ProjectRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProjectRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Replaces "\r\n" first so a Windows line break becomes one br tag, not two. For example,
     * "a\r\nb" becomes "a<br/>b". Any remaining single "\r" or "\n" is then replaced as well.
     */
    private static String toHtmlLineBreaks(String text) {
        return text.replaceAll("\r\n", "<br/>").replaceAll("\r", "<br/>").replaceAll("\n", "<br/>");
    }

    private void initViews() {
        inflate(getContext(), R.layout.general_project_v3_rule_view, this);

        optText = (TextView) findViewById(R.id.tv_rule_buy_opt);
        rateText = (TextView) findViewById(R.id.tv_rule_buy_rate);
        exitText = (TextView) findViewById(R.id.tv_rule_buy_exit);
        rookieRateText = (TextView) findViewById(R.id.tv_rule_buy_rate_rookie);

        optLayout = (LinearLayout) findViewById(R.id.ll_opt);
        rateLayout = (LinearLayout) findViewById(R.id.ll_rate);
        exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
        rookieRateLayout = (LinearLayout) findViewById(R.id.ll_rate_rookie);
    }

    public void setRules(boolean isBride, String optRule, String rateRule, String exitRule, String rookieRateRule) {
        // An empty opt rule hides the row; a later non-empty call shows the row and its TextView
        // again.
        if (TextUtils.isEmpty(optRule)) {
            optLayout.setVisibility(GONE);
        } else {
            optLayout.setVisibility(VISIBLE);
            optText.setText(optRule);
            optText.setVisibility(VISIBLE);
        }

        // Without the br conversion, Html.fromHtml would fold the rule's line breaks into spaces.
        if (TextUtils.isEmpty(rateRule)) {
            rateLayout.setVisibility(GONE);
        } else {
            rateLayout.setVisibility(VISIBLE);
            rateText.setText(Html.fromHtml(toHtmlLineBreaks(rateRule)));
        }

        if (TextUtils.isEmpty(rookieRateRule)) {
            rookieRateLayout.setVisibility(GONE);
        } else {
            rookieRateLayout.setVisibility(VISIBLE);
            rookieRateText.setText(Html.fromHtml(toHtmlLineBreaks(rookieRateRule)));
        }

        if (TextUtils.isEmpty(exitRule)) {
            exitLayout.setVisibility(GONE);
        } else {
            exitLayout.setVisibility(VISIBLE);
            exitText.setText(Html.fromHtml(toHtmlLineBreaks(exitRule)));
        }
    }
}
