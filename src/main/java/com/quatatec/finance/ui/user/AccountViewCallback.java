/*
 * Builds the account page for AccountPageFragment from a blank title stub and the account layout,
 * which is kept in the fragment's contentView. Pull-to-refresh is enabled only for a logged-in
 * user. onInit binds views, starts banner and prompt loading and shows user info, and each pull
 * refresh reloads the account info and the message prompts.
 */
package com.quatatec.finance.ui.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.widget.PullScrollView;

class AccountViewCallback implements IBaseViewCallback {
    final AccountPageFragment fragment;
    AccountViewCallback(AccountPageFragment fragment) {
        this.fragment = fragment;
    }

    private PullScrollView.PullConfig buildPullConfig() {
        PullScrollView.PullConfig pullConfig = new PullScrollView.PullConfig();
        pullConfig.buildWhiteConfig();
        // The color is set after buildWhiteConfig so that it takes precedence over any header
        // color that call sets.
        pullConfig.mPullHeaderBgColor = ContextCompat.getColor(fragment.getActivity(), R.color.simple_blue_foreground);
        return pullConfig;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub is invisible and takes no space, so it stands in for a title bar.
        return new ViewStub(fragment.getActivity());
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Login state is read once, at view creation, so a later login does not change this
        // setting here.
        fragment.getBaseViewContainer().setPullRefreshEnabled(AccountManager.getInstance().isLogin());
        fragment.getBaseViewContainer().setCenterTitle(fragment.getString(R.string.user_wealth));
        fragment.contentView = inflater.inflate(R.layout.fragment_account, container, false);
        return fragment.contentView;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }

    @Override
    public boolean needParentPullScrollView() {
        // Returns true, unlike the branch screen; AccountErrorTask and ScrollResetTask use the
        // container's getPullScrollView.
        return true;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        return null;
    }

    @Override
    public void onInit(View view) {
        fragment.bindViews(view);
        fragment.tipHelper = new CommonPrefs();
        fragment.requestAccountBanner();
        fragment.registerPromptAndBanner();
        // The info AccountManager already holds is shown first, before refreshAccountInfoOnce
        // runs.
        fragment.onInfoLoaded(AccountManager.getInstance().getUserInfo2());
        fragment.refreshAccountInfoOnce();
        fragment.showGuideTip();
    }

    @Override
    public void onRefreshData(int i) {
        // The result code is ignored, so every refresh reloads.
        fragment.refreshAccountInfoOnce();
        MsgPromptManager.getInstance().load();
    }
}
