/*
 * Renders ProjectFlagIcon entries as stacked rows, each with a description, a coloured name tag
 * and an arrow that shows only when the entry has a link. The view hides itself first and becomes
 * visible again only once a row has been added, so a null, empty or all-null list leaves it gone.
 * Row taps go through FlagIconClickListener, which reads the shared context field.
 */
package com.quatatec.finance.ui.invest.projectcards;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectFlagIcon;
import com.quatatec.finance.widget.ActivityTextView;

import java.util.List;

public class FlagIconsView extends LinearLayout {
    /**
     * Package-visible so FlagIconClickListener can start WebActivity with it.
     */
    Context context;

    public FlagIconsView(Context context) {
        this(context, null);
    }

    public FlagIconsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlagIconsView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setFlagIcons(final List<ProjectFlagIcon> projectActItems) {
        // Hidden up front; only adding at least one row in the loop makes it visible again.
        setVisibility(GONE);
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (projectActItems == null || projectActItems.isEmpty()) return;

        for (int i = 0; i < projectActItems.size(); i++) {
            ProjectFlagIcon item = projectActItems.get(i);
            if (item == null) continue;
            View view = LayoutInflater.from(context).inflate(R.layout.general_project_v4_activity_view, null);
            RelativeLayout item_layout = (RelativeLayout) view.findViewById(R.id.deposit_module_activity_item_layout);
            TextView text1 = (TextView) view.findViewById(R.id.deposit_module_activity_detail);
            ActivityTextView text2 = (ActivityTextView) view.findViewById(R.id.deposit_module_activity_title);
            ImageView arrow = (ImageView) view.findViewById(R.id.deposit_module_activity_icon);
            text1.setText(item.description);
            text2.setText(item.name);
            // bgColor is passed straight to setBackgroundColor, so it is used as a packed color
            // int rather than parsed from a string like the text color.
            text2.setBackgroundColor(item.bgColor);
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color; any
            // other value throws and is caught below.
            if (!TextUtils.isEmpty(item.color)) {
                try {
                    text2.setTextColor(Color.parseColor(item.color));
                } catch (IllegalArgumentException e) {
                    // Keep the layout's default text color.
                }
            }
            text2.setNeedRoundRect(false);
            // The arrow shows only when a link exists, which matches the listener ignoring taps
            // without one; rows without a link still get the listener.
            if (TextUtils.isEmpty(item.linkUrl)) {
                arrow.setVisibility(GONE);
            } else {
                arrow.setVisibility(VISIBLE);
            }
            view.setOnClickListener(new FlagIconClickListener(this, item));

            this.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            setVisibility(VISIBLE);
            // Only the final row's divider is hidden, so for 2 entries the row at index 1 ends
            // without a line.
            if (i == (projectActItems.size() - 1)) {
                View line = view.findViewById(R.id.deposit_module_activity_line);
                line.setVisibility(GONE);
            }
        }
    }
}
