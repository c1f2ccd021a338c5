package com.quatatec.finance.ui.discover.invite;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/**
 * View setup for InviteContactActivity: it binds the activity's views and writes its handler,
 * adapter and error view straight into the activity's fields.
 */
class InviteContactViewCallback implements IBaseViewCallback {
    final InviteContactActivity activity;

    InviteContactViewCallback(InviteContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        // Kept on the activity, so showError can switch between the no-data and network looks.
        activity.errorView = LayoutInflater.from(activity).inflate(R.layout.view_invite_contact_error, parent, false);
        return activity.errorView;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Background loads post their results to this handler, so it must exist before onInit.
        activity.handler = new Handler();
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.invite_contact_title));
        // Reloading goes through the error view's retry, not pull-to-refresh.
        activity.getContentDelegate().setPullRefreshEnabled(false);
        // With no parent given, the root element's layout params are dropped; the caller places
        // the returned view.
        View content = inflater.inflate(R.layout.activity_invite_contact, null);
        // Binding here sets mListView and mEditSearch, which onInit uses next.
        ButterKnife.bind(activity, content);
        return content;
    }

    @Override
    public void onInit(View rootView) {
        // The adapter and listeners are wired before loading, so the results have somewhere to go.
        activity.adapter = new InviteContactAdapter();
        // itemClickListener, textWatcher and focusChangeListener are activity fields that must
        // already be set when onInit runs.
        activity.adapter.setOnItemClickListener(activity.itemClickListener);
        activity.mListView.setAdapter(activity.adapter);
        activity.mEditSearch.addTextChangedListener(activity.textWatcher);
        activity.mEditSearch.setOnFocusChangeListener(activity.focusChangeListener);
        activity.loadContacts();
    }

    @Override
    public void onRefreshData(int type) {
        // A retry reloads every contact from scratch.
        activity.loadContacts();
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // Null keeps the base screen's own title bar, whose centre text is set in
        // onCreateContentView.
        return null;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }
}
