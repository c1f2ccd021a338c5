/*
 * Shows up to four process steps, each a step name with its time text, in a fixed inflated layout.
 * The constructors inflate the layout into this view and gather the four name and four time
 * TextViews into parallel arrays indexed by position. setNodes writes the node at position i into
 * slot i and toggles the view's visibility.
 */
package com.quatatec.finance.business.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.FinanceEarningsNode;

import java.util.List;

/**
 * 标的开始时间线
 */

public class BuyLineView extends LinearLayout {

    private TextView processText0;
    private TextView processText1;
    private TextView processText2;
    private TextView processText3;


    private TextView timeText0;
    private TextView timeText1;
    private TextView timeText2;
    private TextView timeText3;

    /**
     * Parallel arrays: index i in both holds the same step, in layout order 0 to 3.
     */
    private TextView[]  processTexts;
    private TextView[]  timeTexts ;


    public BuyLineView(Context context) {
        this(context, null);
    }

    public BuyLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arrays exist only after this, so setNodes needs a constructed view.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.finance_detail_buyline_layout, this);
        findTextViews();
        groupTextViews();
    }

    private void findTextViews() {
        processText0 = (TextView) findViewById(R.id.txt_buyline_process_0);
        processText1 = (TextView) findViewById(R.id.txt_buyline_process_1);
        processText2 = (TextView) findViewById(R.id.txt_buyline_process_2);
        processText3 = (TextView) findViewById(R.id.txt_buyline_process_3);


        timeText0 = (TextView) findViewById(R.id.txt_buyline_time_0);
        timeText1 = (TextView) findViewById(R.id.txt_buyline_time_1);
        timeText2 = (TextView) findViewById(R.id.txt_buyline_time_2);
        timeText3 = (TextView) findViewById(R.id.txt_buyline_time_3);
    }

    /**
     * views group
     */

    private void groupTextViews() {
        /**
         * 过程节点名称
         */
        processTexts = new TextView[]{processText0,processText1,processText2,processText3};
        /**
         * 过程时间
         */
        timeTexts = new TextView[]{timeText0,timeText1,timeText2,timeText3};

    }

    public void setNodes(List<FinanceEarningsNode> nodes) {
        // A null or empty list hides the whole timeline.
        if (null == nodes || nodes.isEmpty()) {
            setVisibility(GONE);
        } else {
            for (int i = 0; i < nodes.size(); i++) {
                FinanceEarningsNode node = nodes.get(i);
                if (null != node) {
                    // Entries past the fourth are dropped. A null entry, or a slot the list does
                    // not reach, keeps its earlier text: two nodes fill slots 0 and 1 only.
                    if (i <= processTexts.length - 1) {
                        processTexts[i].setText(node.node);
                        timeTexts[i].setText(node.desc);
                    }
                }
            }
            setVisibility(VISIBLE);
        }
    }
}
