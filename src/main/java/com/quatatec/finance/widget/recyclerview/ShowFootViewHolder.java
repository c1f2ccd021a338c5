/*
 * Holds the footer row of a list and switches between a loading row, a risk tip row, or neither.
 * The constructor looks up the child views once and widens the tip text's vertical padding; the
 * three methods then set visibility so that at most one of the two rows shows.
 */
package com.quatatec.finance.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatatec.finance.core.R;

public class ShowFootViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mLlShowFootView;
    public TextView mTvShowFootViewTip;
    public ProgressBar mProgressBar;
    public LinearLayout mLlRiskTipView;

    public ShowFootViewHolder(View itemView) {
        super(itemView);
        mLlShowFootView = (LinearLayout) itemView.findViewById(R.id.ll_layout_loaing);
        mTvShowFootViewTip = (TextView) itemView.findViewById(R.id.tv_loading_tip);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar_loading);
        // Converts 10 dp to pixels, truncating; at density 2.5 the tip gets 25 px of padding above
        // and below.
        float density = itemView.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);
        mTvShowFootViewTip.setPadding(0, margin, 0, margin);
        mLlRiskTipView = (LinearLayout) itemView.findViewById(R.id.ll_risk_tip);

    }

    /**
     * 不显示任何底部view
     */
    public void disShowFootView() {
        // Both rows are set to GONE instead of INVISIBLE, so the footer takes no height.
        mLlShowFootView.setVisibility(View.GONE);
        mLlRiskTipView.setVisibility(View.GONE);
    }

    /**
     * 显示加载更多view
     */
    public void showLoadMoreView() {
        mLlShowFootView.setVisibility(View.VISIBLE);
        mLlRiskTipView.setVisibility(View.GONE);
    }

    /**
     * 显示风险提示view
     */
    public void showRiskTipView() {
        mLlShowFootView.setVisibility(View.GONE);
        mLlRiskTipView.setVisibility(View.VISIBLE);
    }

}
