/*
 * Builds the planner screen's views for the base view container and wires them into
 * PlannerActivity. onCreateContentView inflates the main layout, and onCreateOutsideContentView
 * supplies the bottom bar with the invite button. onInit stores the views the activity needs in
 * its fields, routes clicks on the amount rows, the invest link and the contacts entry to the
 * activity, and then fills in the amounts and friends. Pull-to-refresh calls back into
 * refreshData, while the title, container and error view hooks return null.
 */
package com.quatatec.finance.ui.planner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class PlannerContentCallback implements IBaseViewCallback {
    final PlannerActivity activity;

    PlannerContentCallback(PlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the caller places the returned view itself.
        return inflater.inflate(R.layout.activity_financial_planner,
                container, false);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType viewType,
                                           LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        // Only the bottom slot gets a view; every other slot gets null.
        if (viewType == ContentViewType.contentBottomView) {
            View bottomView = inflater.inflate(R.layout.bottom_redpacket_view,
                    container);

            final TextView txt_tips = (TextView) bottomView
                    .findViewById(R.id.txt_tips);
            // The warning tip text is filled in but kept hidden.
            txt_tips.setText(activity.getResources().getString(
                    R.string.planner_grade_organization_warning_text));
            txt_tips.setVisibility(View.GONE);

            // Kept in the activity's inviteButton field; its click goes through
            // InviteButtonListener to onInviteClick.
            activity.inviteButton = (Button) bottomView.findViewById(R.id.btn_use);
            activity.inviteButton.setText(activity.getResources().getString(R.string.planner_grade_invite_friends_now));

            activity.inviteButton.setOnClickListener(new InviteButtonListener(this));
            return bottomView;
        }

        return null;
    }

    @Override
    public boolean needParentPullScrollView() {

        // Pull scrolling is enabled here, unlike SignOnTipCallback, which returns false.
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        return null;
    }

    @Override
    public void onRefreshData(int flag) {
        // Every refresh flag leads to the same full reload.
        activity.refreshData();
    }

    @Override
    public void onInit(View parent) {
        // These lookups must run before showAmounts and showFriends below, which may write into
        // the views they fill.
        activity.yesterdayAmountView = (TextView) parent
                .findViewById(R.id.amount_yesterday_value);
        activity.allAppraiseAmountView = (TextView) parent
                .findViewById(R.id.amount_allapraise_value);

        activity.myContactsView = (DualIconTxtView) parent
                .findViewById(R.id.my_contacts);
        activity.qrCodeView = (ImageView) parent
                .findViewById(R.id.img_qr_code);
        activity.investWarningView = (LinearLayout) parent
                .findViewById(R.id.invest_warning);
        activity.myQrCodeView = (TextView) parent.findViewById(R.id.my_qr_code);
        activity.contentLayout = (RelativeLayout) parent.findViewById(R.id.rl_content);

        // One listener serves all four views, so PlannerActivity's onClick is the single place
        // that handles these taps.
        parent.findViewById(R.id.ll_amount_yesterday).setOnClickListener(
                activity);
        parent.findViewById(R.id.ll_amount_allapraise).setOnClickListener(
                activity);
        parent.findViewById(R.id.textview_invest_rightnow)
                .setOnClickListener(activity);
        parent.findViewById(R.id.my_contacts).setOnClickListener(activity);
        activity.showAmounts();
        activity.showFriends();
    }

    @Override
    public View createErrorView(ViewGroup contentContainer) {
        return null;
    }
}
