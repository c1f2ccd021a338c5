/*
 * Builds the VIP booking page for VipBookActivity by implementing IBaseViewCallback directly.
 * onCreateContentView sets the title and inflates the layout. onInit then assigns every view field
 * the activity uses, starts the loading-dots loop, posts the tag update for this page's tip config
 * and installs the plan focus listener. The remaining hooks return null or do nothing.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

class VipBookViewCallback implements IBaseViewCallback {
    final VipBookActivity activity;

    VipBookViewCallback(VipBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        // The page is not wrapped in a pull scroll view.
        return false;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getBaseViewContainer().setCenterTitle(activity.getString(R.string.VBA_title));
        return inflater.inflate(R.layout.activity_vipbook, null);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        return null;
    }

    @Override
    public void onInit(View cView) {
        activity.nameInput = (XNInputRelativeLayout) cView.findViewById(R.id.VBA_name);
        activity.moneyInput = (XNInputRelativeLayout) cView.findViewById(R.id.VBA_money);
        activity.planRadioGroup = (RadioGroup) cView.findViewById(R.id.VBA_radio_group);
        activity.ruleText = (TextView) cView.findViewById(R.id.VBA_rule);
        activity.submitText = (TextView) cView.findViewById(R.id.VBA_tv_sumbit);
        activity.requestingText = (TextView) cView.findViewById(R.id.VBA_tv_requesting);
        activity.submitButton = cView.findViewById(R.id.VBA_sumbit);
        // The click listener can only be bound here, after submitButton has been found.
        activity.submitButton.setOnClickListener(activity.submitClickListener);
        activity.formLayout = cView.findViewById(R.id.VBA_ll_form);
        activity.okImage = cView.findViewById(R.id.VBA_image_ok);
        activity.planText = cView.findViewById(R.id.VBA_tv_plan);
        // The order follows the ids VBA_rb_1 to VBA_rb_4; the list is used only to enable and
        // disable the buttons together.
        activity.radioButtons.add(cView.findViewById(R.id.VBA_rb_1));
        activity.radioButtons.add(cView.findViewById(R.id.VBA_rb_2));
        activity.radioButtons.add(cView.findViewById(R.id.VBA_rb_3));
        activity.radioButtons.add(cView.findViewById(R.id.VBA_rb_4));

        // Read before the dots loop starts, so the base text never contains the added dots.
        activity.loadingBaseText = activity.requestingText.getText().toString();
        // The loop starts one second after page creation, not when a request is sent.
        activity.requestingText.postDelayed(new LoadingDotsRunnable(this), 1000);
        // Posts the tag update with this class's name, the same tag VipBookActivity.processConfig
        // matches incoming config against.
        AppTipEvents.postTagUpdate(activity.className);
        activity.planRadioGroup.setOnCheckedChangeListener(new RadioFocusListener(this));
    }

    @Override
    public void onRefreshData(int firstParam) {
    }
}
