package com.quatatec.finance.ui.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the feedback screen: its title, the input and the commit button, bound through
 * ButterKnife.
 */
class FeedbackViewCallback extends AbstractViewCallback {
    final FeedbackActivity owner;

    FeedbackViewCallback(FeedbackActivity owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        owner.getContentDelegate().setCenterTitle(owner.getString(R.string.feedback_title));
        // With no root, the top view's layout params from the layout file are not applied here.
        return inflater.inflate(R.layout.activity_feedback, null);
    }

    @Override
    public void onInit(View view) {
        // Binding needs the inflated view, so it runs in onInit, after the view exists.
        ButterKnife.bind(owner, view);
    }
}
