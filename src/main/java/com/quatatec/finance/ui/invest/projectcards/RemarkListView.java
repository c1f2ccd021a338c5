/*
 * Shows NormProject.Remark entries as name and text pairs, one inflated row per non-null entry.
 * Each call rebuilds the rows from scratch, and the view becomes visible only if the whole loop
 * finishes without an exception.
 */
package com.quatatec.finance.ui.invest.projectcards;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.NormProject;

import java.util.List;

public class RemarkListView extends LinearLayout {
    private Context context;

    public RemarkListView(Context context) {
        this(context, null);
    }

    public RemarkListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemarkListView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setRemarks(final List<NormProject.Remark> remarkList) {
        // Hidden first, so a null or empty list, or a failure partway through the loop, leaves the
        // view gone.
        setVisibility(GONE);

        if (remarkList == null || remarkList.isEmpty()) {
            removeAllViews();
            return;
        }

        // One params object, wrapping content in both directions, is shared by every row added
        // below.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        removeAllViews();
        // Any exception while building rows skips the final setVisibility call, so rows added
        // before the failure stay attached but hidden.
        try {
            for (int i = 0; i < remarkList.size(); i++) {
                NormProject.Remark item = remarkList.get(i);
                if (remarkList.get(i) == null) {
                    continue;
                }

                LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.general_project_v4_new_ad_item_layout, null, false);
                TextView adName = (TextView) itemView.findViewById(R.id.ad_name);
                adName.setText(item.name);

                TextView adDesc = (TextView) itemView.findViewById(R.id.ad_desc);
                adDesc.setText(item.text);

                addView(itemView, params);
            }
            setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }
}
