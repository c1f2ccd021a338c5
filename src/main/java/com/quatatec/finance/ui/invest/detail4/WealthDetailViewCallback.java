/*
 * Builds the wealth detail activity's content for the base view container and drives its loading.
 * onCreateContentView registers the login receiver, prepares the image options and page loader,
 * inflates and binds the layout, and sets the title. onInit then prepares the invest helper, wires
 * the close control and loads the detail. onRefreshData maps refresh types to loads.
 */
package com.quatatec.finance.ui.invest.detail4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.LoadingHelper;

class WealthDetailViewCallback implements IBaseViewCallback {
    final NormProjectDetailActivity owner;

    WealthDetailViewCallback(NormProjectDetailActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The login receiver is registered before any view exists, so login changes during setup
        // still trigger a reload.
        owner.registerLoginReceiver();

        owner.initImageOptions();

        owner.getBaseViewContainer().setPullRefreshEnabled(true);
        owner.pageLoader = new LoadingHelper();
        // attachToRoot is false, so the layout's own root is returned rather than parent.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_financial_wealth_detail, parent, false);

        owner.initViews(root);
        owner.getBaseViewContainer().setCenterTitle(owner.productName);

        // The activity itself listens to scaleView scrolls, and initViews must have set scaleView
        // before this line.
        owner.scaleView.setOnScrollListener(owner);
        return root;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // No custom title view is made; the container's own center title and left text view are
        // used instead.
        return null;
    }

    @Override
    public void onInit(View rootView) {
        owner.initInvestHelper();
        // The container's left text view is wired here and not in onCreateContentView, after the
        // invest helper is ready.
        owner.getBaseViewContainer().getLeftTextView().setOnClickListener(new CloseClickListener(this));
        owner.loadDetail(true);
    }

    @Override
    public void onRefreshData(int type) {
        // Type 1 calls loadDetail(false) and type 0 calls loadDetail(true). Any other type does
        // nothing.
        if (type == 1) {
            owner.loadDetail(false);
        } else if (type == 0) {
            owner.loadDetail(true);
        }
    }
}
