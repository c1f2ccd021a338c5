/*
 * Renders rule entries as stacked rows: plain entries show title and content, expandable ones show
 * title and collapsible content with a toggle button. setRules removes all children on each call
 * and rebuilds them from the list, or hides the view for a null or empty list. RuleItem is the
 * immutable value each row is built from.
 */
package com.quatatec.finance.business.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.business.R;

import java.util.List;

/**
 * 生长规则
 */

public class GrowthRuleView extends LinearLayout {

    public GrowthRuleView(Context context) {
        this(context, null);
    }

    public GrowthRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrowthRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRules(String title, List<RuleItem> ruleItems) {
        // Clearing first stops repeated calls from stacking rows; it also happens when the new
        // list is empty.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (null == ruleItems || ruleItems.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            for (int i = 0; i < ruleItems.size(); i++) {
                RuleItem ruleItem = ruleItems.get(i);
                // Null entries are skipped and produce no row.
                if (null == ruleItem) {
                    continue;
                }
                if (ruleItem.expandable) {

                    View item = inflate(getContext(), R.layout.finance_growth_rule_item_layout_expand, null);
                    //add
                    addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                    TextView titleText = (TextView) item.findViewById(R.id.rule_title);
                    final ExpandableTextView expandableText = (ExpandableTextView) item.findViewById(R.id.expandableTextView);
                    final Button toggleButton = (Button) item.findViewById(R.id.button_toggle);

                    // 750 ms with overshoot, so the content slightly passes its target size before
                    // settling.
                    expandableText.setAnimationDuration(750L);
                    expandableText.setInterpolator(new OvershootInterpolator());
                    //setup
                    toggleButton.setOnClickListener(new ExpandToggleClickListener(this, expandableText, toggleButton));
                    // Empty title or content keeps whatever text the layout defines.
                    if (!TextUtils.isEmpty(ruleItem.title)) {
                        titleText.setText(ruleItem.title);
                    }
                    if (!TextUtils.isEmpty(ruleItem.content)) {
                        expandableText.setText(ruleItem.content);
                    }

                } else {

                    View item = inflate(getContext(), R.layout.finance_growth_rule_item_layout, null);
                    //add
                    addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

                    TextView titleText = (TextView) item.findViewById(R.id.rule_title);
                    TextView contentText = (TextView) item.findViewById(R.id.rule_content);

                    if (!TextUtils.isEmpty(ruleItem.title)) {
                        titleText.setText(ruleItem.title);
                    }
                    if (!TextUtils.isEmpty(ruleItem.content)) {
                        contentText.setText(ruleItem.content);
                    }
                }
            }
        }
    }

    /**
     * Immutable rule data; expandable chooses the collapsible row layout.
     */
    public static class RuleItem {
        /**
         * The two-argument form always makes a plain, non-expandable row.
         */
        public RuleItem(String title, String content) {
            this.title = title;
            this.content = content;
            this.expandable = false;
        }

        public RuleItem(String title, String content, boolean expandable) {
            this.title = title;
            this.content = content;
            this.expandable = expandable;
        }

        public final String title;
        public final String content;
        public final boolean expandable;
    }
}
