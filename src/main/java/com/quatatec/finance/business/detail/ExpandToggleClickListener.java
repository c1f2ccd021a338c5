/*
 * Toggles one ExpandableTextView between expanded and collapsed and updates its button so the
 * label and trailing arrow offer the opposite action. The rule view is used only to load drawables
 * from its resources, and each click is wrapped in a click trace.
 */
package com.quatatec.finance.business.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.business.R;

@NBSInstrumented
class ExpandToggleClickListener implements View.OnClickListener {
    final GrowthRuleView ruleView;
    final ExpandableTextView expandableText;
    final Button toggleButton;

    ExpandToggleClickListener(GrowthRuleView ruleView, ExpandableTextView expandableText, Button toggleButton) {
        this.ruleView = ruleView;
        this.expandableText = expandableText;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // State is read before toggling: expanded now collapses and relabels the button to offer
        // expand with a down arrow.
        if (expandableText.isExpanded()) {
            expandableText.collapse();
            toggleButton.setText(R.string.finance_common_expand);
            Drawable drawable = ruleView.getResources().getDrawable(R.drawable.finance_down);
            // setCompoundDrawables does not size the drawable itself, so bounds are set from its
            // minimum size first; without them the arrow would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggleButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            expandableText.expand();
            toggleButton.setText(R.string.finance_common_collapse);
            Drawable drawable = ruleView.getResources().getDrawable(R.drawable.finance_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggleButton.setCompoundDrawables(null, null, drawable, null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
