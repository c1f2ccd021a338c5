/*
 * Builds CurrentFragment's views for its base view container. Inflating the content registers the
 * login receiver and sets requested, which lets requestProduct proceed. onInit binds the view
 * fields and the click listener, the top outside view creates the header tip, and refreshes
 * re-request the product. The callback asks for a parent pull scroll view and returns an empty
 * ViewStub as the title.
 */
package com.quatatec.finance.ui.financial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.RoundProgressBar;

class CurrentViewCallback extends AbstractViewCallback {

    final CurrentFragment fragment;

    CurrentViewCallback(CurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int currentFrame = R.layout.financial_current_container_layout;
        View view = inflater.inflate(currentFrame, null);
        // Setting requested here ends the 100 ms retry loop in requestProduct.
        fragment.registerLoginReceiver();
        fragment.requested = true;
        return view;
    }

    @Override
    public void onInit(View contentView) {
        fragment.rateView = (RateTextView) contentView.findViewById(R.id.product_rate);
        fragment.progressBar = (RoundProgressBar) contentView.findViewById(R.id.product_progress);
        fragment.productNameView = (TextView) contentView.findViewById(R.id.product_name);
        fragment.tipIcon = (ImageView) contentView.findViewById(R.id.product_tip_icon);
        fragment.remainAmountView = (TextView) contentView.findViewById(R.id.remain_invest_amount);
        fragment.descriptionContainer = (LinearLayout) contentView.findViewById(R.id.current_description);
        fragment.bottomIcon = (ImageView) contentView.findViewById(R.id.financial_current_bottom_icon);
        fragment.lookDetailView = (ViewGroup) contentView.findViewById(R.id.current_look_detail);
        // The fragment handles this click and acts on the R.id.current_look_detail id.
        fragment.lookDetailView.setOnClickListener(fragment);
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty stub takes the title's place, so no title content appears.
        return new ViewStub(fragment.getActivity());
    }

    @Override
    public void onRefreshData(int tag) {
        // Every refresh re-requests the product; the tag is not used.
        fragment.requestProduct();
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup parent,
                                           Bundle savedInstanceState) {
        if (viewType == IBaseViewCallback.ContentViewType.contentTopView) {
            // Inflating with a parent attaches the layout and returns the parent, so the divider
            // lookup searches the parent.
            View view = inflater.inflate(R.layout.financial_common_tip_view_layout, parent);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            fragment.tipView = new HeaderTipController(view);
            // Applies a description that arrived before this view existed.
            if (!TextUtils.isEmpty(fragment.pendingDescription)) {
                fragment.tipView.setTipText(fragment.pendingDescription);
            }
            // The tip stays hidden even after its text is set.
            fragment.tipView.tipView.setVisibility(View.GONE);
        }
        // Returns null for every type; the top view is already attached by the inflation.
        return null;
    }
}
