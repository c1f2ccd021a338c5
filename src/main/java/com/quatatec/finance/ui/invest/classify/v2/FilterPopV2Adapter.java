/*
 * List adapter that renders each filter condition as a title plus lines of three buttons, one
 * button per condition item. convert hands each item to bindCondition, which sets the name and
 * rebuilds the button grid. The first button list built for each list position is kept in
 * buttonRows, so a click can restyle its siblings. A click finds its row through the position
 * stored in the button's tag, greys every button in that row and highlights the clicked one.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.InvestFilterCondition;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterPopV2Adapter extends CommonAdapter implements View.OnClickListener {

    /**
     * Tag stored on each button, pairing the condition item's key with the list position of its
     * condition so a click can find its row.
     */
    private class ViewTag implements Serializable {
        public String key;
        public int position;
    }

    public FilterPopV2Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * One button list per list position, indexed by position; only the first bind for a position
     * is stored.
     */
    private List<ArrayList<CommonButton>> buttonRows = new ArrayList<>();

    protected void bindCondition(ViewHolder viewHolder, InvestFilterCondition.Condition condition, int position) {
        ((TextView) viewHolder.getView(R.id.item_name)).setText(condition.name);
        bindConditionItems((LinearLayout) viewHolder.getView(R.id.item_condition), condition.conditionItem, position);
    }

    private void bindConditionItems(LinearLayout linearLayout, ArrayList<InvestFilterCondition.ConditionItem> conditionItems, int position) {
        LinearLayout linearLayout2 = null;
        // Clearing old lines first keeps a recycled item view from stacking a second grid under
        // the first.
        linearLayout.removeAllViews();
        ArrayList<CommonButton> newButtonRow = new ArrayList<>();
        int i = 0;
        for (InvestFilterCondition.ConditionItem conditionItem : conditionItems) {
            // columnIndex cycles 0, 1, 2, so item i goes to child i % 3 of line i / 3; five items
            // give lines of 3 and 2 buttons.
            int columnIndex = i % 3;

            // Each inflated line holds three buttons
            if (columnIndex == 0) {
                // The line layout is inflated without a parent; getChildAt returns null past its
                // last child, and that item is then skipped.
                linearLayout2 = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_classify_line, null);
                linearLayout.addView(linearLayout2);
            }

            if (linearLayout2 != null) {
                CommonButton commonButton = (CommonButton) linearLayout2.getChildAt(columnIndex);
                if (commonButton != null) {
                    commonButton.setOnClickListener(this);
                    ViewTag viewTag = new ViewTag();
                    viewTag.position = position;
                    viewTag.key = conditionItem.key;
                    commonButton.setTag(viewTag);
                    newButtonRow.add(commonButton);
                    commonButton.setText(conditionItem.name);
                    // Only used buttons are made visible, so empty slots in the last line keep
                    // whatever visibility the layout gives them.
                    commonButton.setVisibility(View.VISIBLE);
                }
            }

            i++;
        }

        // Appends only when no row exists yet for this position, so rebinding a recycled view
        // keeps the earlier list; add always appends at the end, so rows line up with positions
        // only if they are first bound in order 0, 1, 2.
        if (buttonRows.size() <= position) {
            buttonRows.add(newButtonRow);
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        bindCondition(viewHolder, (InvestFilterCondition.Condition) item, position);
    }

    private String selectedCategory = "all";
    private String selectedSort = "all";
    private String selectedStatus = "all";
    private String selectedRegion = "all";

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        CommonButton clickedButton = (CommonButton) view;
        // The tag's position picks which row of buttons to clear.
        int position = ((ViewTag) clickedButton.getTag()).position;

        if (buttonRows.size() < position) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        for (CommonButton commonButton : buttonRows.get(position)) {
            setButtonUnselected(commonButton);
        }
        // The whole row is cleared before highlighting, so at most one button per condition looks
        // selected.
        setButtonSelected(clickedButton);

        NBSEventTraceEngine.onClickEventExit();
    }

    private void setButtonSelected(CommonButton btn) {
        btn.setTextColor(ContextCompat.getColor(mContext, R.color.ui_I));
        btn.setButtonFrameColor("#FF4400");
    }

    private void setButtonUnselected(CommonButton btn) {
        btn.setTextColor(ContextCompat.getColor(mContext, R.color.app_text_gray3));
        btn.setButtonFrameColor("#B0B0B0");
    }
}
