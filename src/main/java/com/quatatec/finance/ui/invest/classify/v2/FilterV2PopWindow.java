/*
 * Drop-down popup that lets the user pick one value per filter condition and reports the values as
 * one comma-joined string. setConditions must be called once after construction: it seeds both
 * value lists with "all" per condition and builds a title and a three-column button grid per
 * condition, recording the buttons in buttonRows by condition index. Button clicks change only
 * pendingValues; confirm copies them into selectedValues, reports the result and dismisses, while
 * reset sets the pending values back to "all". Each showAsDropDown reloads the pending values from
 * the confirmed ones, so choices left unconfirmed are dropped.
 */
package com.quatatec.finance.ui.invest.classify.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.financial.InvestFilterCondition;
import com.quatatec.finance.widget.CommonButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FilterV2PopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Value meaning no filter for a condition; both value lists start with it and reset restores
     * it.
     */
    private static final String DEFAULT_VALUE = "all";
    private List<InvestFilterCondition.Condition> conditions;
    /**
     * Buttons of each condition, indexed like conditions, so the position from a tag selects the
     * row to restyle.
     */
    private List<ArrayList<CommonButton>> buttonRows;
    // Values applied on confirm
    private List<String> selectedValues;
    // Values chosen in the popup but not yet confirmed
    private List<String> pendingValues;
    private Context context;
    private LinearLayout contentLayout;
    private FilterResultListener resultListener;

    /**
     * Per-button tag holding the item key to store and the index of the condition it belongs to.
     */
    private class ViewTag implements Serializable {
        public String key;
        public int position;
    }

    public interface FilterResultListener {
        void onFilterResult(String filterParams, boolean hasFilter);
    }

    public void setResultListener(FilterResultListener filterResultListener) {
        this.resultListener = filterResultListener;
    }

    /**
     * Width and height go to PopupWindow; the height is computed again on every showAsDropDown.
     */
    public FilterV2PopWindow(Activity activity, int width, int height) {
        super(width, height);
        context = activity;
        initContentView(activity);
        // The lists must exist before setConditions, which appends to them.
        initLists();
    }

    private void initContentView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_classify_filter, null);
        view.findViewById(R.id.filter_confirm).setOnClickListener(this);
        view.findViewById(R.id.filter_reset).setOnClickListener(this);
        setContentView(view);

        contentLayout = (LinearLayout) view.findViewById(R.id.filter_content);
        initWindowStyle(context, view);
    }

    private void initLists() {
        buttonRows = new ArrayList<>();
        selectedValues = new ArrayList<>();
        pendingValues = new ArrayList<>();
    }

    private void initWindowStyle(Context context, View view) {

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.dialog_background_translucency)));
        // Not focusable but outside-touchable, so touches outside the window reach the touch
        // interceptor set below, which consumes ACTION_OUTSIDE events.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);

        // This later background replaces the translucent one set above, so the window background
        // ends transparent.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        setTouchInterceptor(new OutsideTouchListener(this));
        // Clicks that reach the root content view rather than a button dismiss the popup.
        view.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Call this only once: a second call appends more "all" entries and a second set of views and
     * button rows.
     */
    public void setConditions(List<InvestFilterCondition.Condition> conditions) {
        this.conditions = conditions;
        for (int i = 0; i < conditions.size(); i++) {
            selectedValues.add(DEFAULT_VALUE);
            pendingValues.add(DEFAULT_VALUE);
        }
        addAllConditionViews();
    }

    private void addAllConditionViews() {
        for (int i = 0; i < conditions.size(); i++) {
            addConditionView(i);
        }
    }

    private void addConditionView(int position) {
        InvestFilterCondition.Condition condition = conditions.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_filter, null);
        contentLayout.addView(view);

        TextView nameView = (TextView) view.findViewById(R.id.item_name);
        LinearLayout conditionLayout = (LinearLayout) view.findViewById(R.id.item_condition);

        nameView.setText(condition.name);
        buildConditionButtons(conditionLayout, position);
    }

    /**
     * Uses the same grid rule as the list adapter: item i goes to child i % 3 of the line built
     * for i / 3, so seven items fill lines of 3, 3 and 1.
     */
    private void buildConditionButtons(LinearLayout parent, int position) {
        InvestFilterCondition.Condition condition = conditions.get(position);
        ArrayList<CommonButton> rowButtons = new ArrayList<>();
        LinearLayout currentRow = null;

        int index = 0;
        for (InvestFilterCondition.ConditionItem item : condition.conditionItem) {
            int colNum = index % 3;

            // Each inflated line holds three buttons
            if (colNum == 0) {
                currentRow = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_classify_line, null);
                parent.addView(currentRow);
            }

            if (currentRow != null) {
                // getChildAt returns null past the line's last child, and that item is then
                // skipped.
                CommonButton button = (CommonButton) currentRow.getChildAt(colNum);
                if (button != null) {
                    button.setOnClickListener(this);
                    ViewTag tag = new ViewTag();
                    tag.position = position;
                    tag.key = item.key;
                    button.setTag(tag);
                    rowButtons.add(button);
                    button.setText(item.name);
                    button.setVisibility(View.VISIBLE);
                }
            }
            index++;
        }
        // One row is added per condition, in order, so the buttonRows index matches the condition
        // position.
        buttonRows.add(rowButtons);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Reset and confirm are matched by id; any other clicked view is handled as a condition
        // button.
        if (view.getId() == R.id.filter_reset) {
            resetPending();
        } else if (view.getId() == R.id.filter_confirm) {
            confirmSelection();
        } else {
            onButtonClicked(view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Runs before showing, so the buttons reflect the confirmed values and unconfirmed choices
        // from the last opening are discarded.
        restoreSelection();
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        // Fills the space from the anchor's bottom edge to the screen bottom; with a 1920-pixel
        // display and an anchor bottom at 400, the height becomes 1520.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        super.showAsDropDown(anchor);
    }

    private void restoreSelection() {
        pendingValues.clear();
        pendingValues.addAll(selectedValues);
        for (int i = 0; i < buttonRows.size(); i++) {
            for (CommonButton button : buttonRows.get(i)) {
                ViewTag tag = (ViewTag) button.getTag();
                int position = tag.position;
                // Skips buttons whose position has no confirmed entry.
                if (selectedValues.size() <= position) {
                    continue;
                }
                // A button is selected when its key equals the confirmed value, so with every
                // value at "all" only buttons keyed "all" are highlighted.
                if (selectedValues.get(position).equals(tag.key)) {
                    setButtonSelected(button);
                } else {
                    setButtonUnselected(button);
                }
            }
        }
    }

    /**
     * Resets only the pending values and the button styles; nothing is reported until confirm.
     */
    private void resetPending() {
        pendingValues.clear();
        for (int i = 0; i < conditions.size(); i++) {
            pendingValues.add(DEFAULT_VALUE);
        }

        for (ArrayList<CommonButton> rowButtons : buttonRows) {
            for (CommonButton button : rowButtons) {
                ViewTag tag = (ViewTag) button.getTag();
                int position = tag.position;
                if (pendingValues.get(position).equals(tag.key)) {
                    setButtonSelected(button);
                } else {
                    setButtonUnselected(button);
                }
            }
        }
    }

    /**
     * Copies pending into selected index by index, but only where a selected slot already exists.
     */
    private void confirmSelection() {
        for (int i = 0; i < pendingValues.size(); i++) {
            if (selectedValues.size() > i) {
                selectedValues.set(i, pendingValues.get(i));
            }
        }
        StringBuilder params = new StringBuilder();
        boolean hasFilter = false;
        for (String value : selectedValues) {
            params.append(value).append(",");
            if (!DEFAULT_VALUE.equals(value)) {
                hasFilter = true;
            }
        }
        // Removes the trailing comma: values [all, x, all] give "all,x,all" with hasFilter true.
        // At least one condition is needed, since on an empty builder deleteCharAt(-1) throws.
        params.deleteCharAt(params.length() - 1);
        if (resultListener != null) {
            resultListener.onFilterResult(params.toString(), hasFilter);
        }
        // Dismissing runs any dismiss listener set on this window.
        dismiss();
    }

    private void onButtonClicked(View v) {
        CommonButton button = (CommonButton) v;
        ViewTag tag = (ViewTag) button.getTag();
        int position = tag.position;
        if (buttonRows.size() < position) {
            return;
        }
        for (CommonButton commonButton : buttonRows.get(position)) {
            setButtonUnselected(commonButton);
        }
        setButtonSelected(button);
        // Only the pending value changes; selectedValues stays as it was until confirm.
        pendingValues.set(position, tag.key);
    }

    private void setButtonSelected(CommonButton commonButton) {
        commonButton.setTextColor(ContextCompat.getColor(context, R.color.ui_I));
        commonButton.setButtonFrameColor("#FF4400");
    }

    private void setButtonUnselected(CommonButton commonButton) {
        commonButton.setTextColor(ContextCompat.getColor(context, R.color.app_text_gray3));
        commonButton.setButtonFrameColor("#B0B0B0");
    }

    /**
     * Joins the confirmed values in condition order, the same way confirmSelection does; at least
     * one condition must be set, or deleteCharAt gets -1 and throws.
     */
    public String getSelectedParams() {
        StringBuilder sb = new StringBuilder();
        for (String str : selectedValues) {
            sb.append(str).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
