package com.quatatec.finance.ui.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the message detail page: binds its views, sets the title and asks for the message named
 * by the "ID" extra.
 */
class MessageInfoViewCallback extends AbstractViewCallback {
    final MessageInfoActivity page;

    MessageInfoViewCallback(MessageInfoActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_msg_info, container, false);
    }

    @Override
    public void onInit(View contentView) {
        // The views are bound before any request is sent, so they are set before a reply can reach
        // them.
        ButterKnife.bind(page, contentView);
        page.getContentDelegate().setCenterTitle(page.getString(R.string.message_center_msg));
        // Kept on the page so that a refresh asks for the same message; it is null when the intent
        // carries no "ID" extra.
        page.messageId = page.getIntent().getStringExtra("ID");
        page.requestDetail(page.messageId);
    }

    @Override
    public void onRefreshData(int type) {
        // Every refresh type reloads the same message; the type itself is ignored.
        page.requestDetail(page.messageId);
    }
}
