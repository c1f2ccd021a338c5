package com.quatatec.finance.ui.home.adapter;

import android.view.View;

import com.quatatec.finance.core.api.model.HomeProject;
import com.quatatec.finance.ui.WebActivity;

/**
 * A row's header opens the page of its url.
 */
class TopClickListener implements View.OnClickListener {
    final HomeItemViewHolder holder;
    final HomeProject project;

    TopClickListener(HomeItemViewHolder holder, HomeProject project) {
        this.holder = holder;
        this.project = project;
    }

    @Override
    public void onClick(View v) {
        // Unlike ProjectClickListener, this passes only the url, with no title; the context comes
        // from the clicked view.
        WebActivity.startMe(v.getContext(), project.url);
    }
}
