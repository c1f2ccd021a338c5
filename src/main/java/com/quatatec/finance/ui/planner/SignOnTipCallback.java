/*
 * Builds the sign-on tip view for SignOnPanel. It inflates the tip layout into the container,
 * supplies a bare ViewStub as the title, turns off the parent pull scroll view and ignores refresh
 * requests. onInit stores the image and text views that the panel animates and fills, makes the
 * panel the click listener of the know button, and only then calls setupViews, so that method sees
 * every field already set.
 */
package com.quatatec.finance.ui.planner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class SignOnTipCallback implements IBaseViewCallback {
    final SignOnPanel host;

    SignOnTipCallback(SignOnPanel host) {
        this.host = host;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_sign_on_tip,
                container);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType viewType,
                                           LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater,
                                         ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // A ViewStub is invisible and takes no size, which leaves the title slot blank.
        return new ViewStub(host);
    }

    @Override
    public void onRefreshData(int flag) {
    }

    @Override
    public void onInit(View parent) {
        // These eight lookups fill the SignOnPanel fields read by setupViews and by the animation
        // tasks, so they must come before the setupViews call.
        host.goldShaderView = (ImageView) parent.findViewById(R.id.img_gold_shader);
        host.moneyView = (ImageView) parent.findViewById(R.id.img_money);
        host.signOnTextView = (ImageView) parent.findViewById(R.id.text_sign_on);
        host.iconStart1View = (ImageView) parent.findViewById(R.id.icon_start1);
        host.iconStart2View = (ImageView) parent.findViewById(R.id.icon_start2);
        host.iconStart3View = (ImageView) parent.findViewById(R.id.icon_start3);
        host.addPointView = (TextView) parent.findViewById(R.id.text_add_point);
        host.currentPointView = (TextView) parent.findViewById(R.id.text_current_point);

        parent.findViewById(R.id.btn_know).setOnClickListener(host);
        host.setupViews();
    }

    @Override
    public View createErrorView(ViewGroup contentContainer) {
        return null;
    }
}
