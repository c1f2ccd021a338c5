/*
 * Builds a vertical list of tappable tag rows, each with a name and description, from flag icon
 * models. setFlags rebuilds the children from the list on each non-empty call and attaches a
 * FlagIconClickListener per row. That listener reads the public listener field when clicked, so
 * setListener may be called before or after setFlags.
 */
package com.quatatec.finance.business.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.FinanceProjectFlagIcon;
import com.quatatec.finance.utils.DisplayUtils;

import java.util.List;

/**
 * 项目的标签列表
 */

public class FlagIconListView extends LinearLayout {

    public FlagListener listener;

    public FlagIconListView(Context context) {
        super(context);
    }

    public FlagIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagIconListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = DisplayUtils.dp2pxWithContext(getContext(), 10.0F);
        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.color.app_bg);
        addView(divider);
    }

    private void bindFlag(View layoutView
            , TextView title, TextView desc, FinanceProjectFlagIcon flag) {
        desc.setText(flag.description);
        title.setText(flag.name);
        layoutView.setOnClickListener(new FlagIconClickListener(this, flag));
    }

    public void setListener(FlagListener listener) {
        this.listener = listener;
    }

    public void setFlags(List<FinanceProjectFlagIcon> flags) {
        // A null or empty list only hides the view; rows built earlier stay as children.
        if (null != flags && !flags.isEmpty()) {
            removeAllViews();

            setOrientation(VERTICAL);
            for (int i = 0; i < flags.size(); i++) {
                final FinanceProjectFlagIcon flag = flags.get(i);
                if (null != flag) {
                    // Inflated without a root and attached by the addView below.
                    View view = inflate(getContext(), R.layout.finance_detail_tag_layout, null);

                    TextView desc = (TextView) view.findViewById(R.id.tv_module_activity_detail);
                    TextView title = (TextView) view.findViewById(R.id.txt_module_activity_title);
                    addView(view);

                    // Only the last row hides its bottom separator line.
                    if (i == flags.size() - 1) {
                        view.findViewById(R.id.v_module_activity_line).setVisibility(GONE);
                    }
                    bindFlag(view, title, desc, flag);
                }
            }

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public interface FlagListener {
        void onFlagClicked();
    }
}
