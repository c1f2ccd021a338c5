/*
 * Shows a three-stage earnings timeline: construction inflates a fixed layout into this view and
 * caches its twelve text views, and bindTimeLine fills them from a six-entry node list. Entries
 * are read in pairs, one pair per stage (start, center, end), where the first of each pair fills
 * the date row and the second fills the node row.
 */
package com.quatatec.finance.ui.invest.generalproject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.EarningsNode;
import com.quatatec.finance.core.api.model.EarningsTimeLine;

import java.util.List;

/**
 * 收益时间轴展示
 */
public class EarningsTimeLineView extends LinearLayout {
    TextView startDate;
    TextView startDateDesc;
    TextView centerDate;
    TextView centerDateDesc;
    TextView endDate;
    TextView endDateDesc;
    TextView startNode;
    TextView startNodeDesc;
    TextView centerNode;
    TextView centerNodeDesc;
    TextView endNode;
    TextView endNodeDesc;

    /**
     * Both shorter constructors pass down to the three-argument one, so initViews runs once
     * whichever is used.
     */
    public EarningsTimeLineView(Context context) {
        this(context, null);
    }

    public EarningsTimeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarningsTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The lookups only find these views because the layout is first inflated with this view as its
     * parent, so this must run before bindTimeLine.
     */
    private void initViews() {
        inflate(getContext(), R.layout.general_project_v3_date_view, this);
        startDate = (TextView) findViewById(R.id.general_project_date_start);
        startDateDesc = (TextView) findViewById(R.id.general_project_date_start_desc);
        centerDate = (TextView) findViewById(R.id.general_project_date_center);
        centerDateDesc = (TextView) findViewById(R.id.general_project_date_center_desc);
        endDate = (TextView) findViewById(R.id.general_project_date_end);
        endDateDesc = (TextView) findViewById(R.id.general_project_date_end_desc);

        startNode = (TextView) findViewById(R.id.general_project_date_start_node);
        startNodeDesc = (TextView) findViewById(R.id.general_project_date_start_node_desc);
        centerNode = (TextView) findViewById(R.id.general_project_date_center_node);
        centerNodeDesc = (TextView) findViewById(R.id.general_project_date_center_node_desc);
        endNode = (TextView) findViewById(R.id.general_project_date_end_node);
        endNodeDesc = (TextView) findViewById(R.id.general_project_date_end_node_desc);
    }

    public void bindTimeLine(EarningsTimeLine timeLine) {
        // Only a list of exactly six entries is bound; for a null timeline or any other size, such
        // as five nodes, the method returns and the views keep their earlier text.
        if (timeLine == null || timeLine.detail.isEmpty() || timeLine.detail.size() != 6) {
            return;
        }

        List<EarningsNode> earningsNodes = timeLine.detail;

        // For date entries the fields cross over: node goes to the description view and desc to
        // the date view, while node entries map node and desc straight across.
        startDateDesc.setText(earningsNodes.get(0).node);
        startDate.setText(earningsNodes.get(0).desc);
        startNode.setText(earningsNodes.get(1).node);
        startNodeDesc.setText(earningsNodes.get(1).desc);

        // Indices 2 and 3 feed the center stage, and 4 and 5 the end stage.
        centerDateDesc.setText(earningsNodes.get(2).node);
        centerDate.setText(earningsNodes.get(2).desc);
        centerNode.setText(earningsNodes.get(3).node);
        centerNodeDesc.setText(earningsNodes.get(3).desc);

        endDateDesc.setText(earningsNodes.get(4).node);
        endDate.setText(earningsNodes.get(4).desc);
        endNode.setText(earningsNodes.get(5).node);
        endNodeDesc.setText(earningsNodes.get(5).desc);
    }

}
