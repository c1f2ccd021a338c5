/*
 * Supplies the message detail screen to the base view framework. It sets the title, inflates the
 * detail layout, binds the title, date and content views onto the activity, and starts loading. A
 * refresh reloads the same id. The remaining view hooks all return null, and the pull scroll
 * parent is requested.
 */
package com.quatatec.finance.ui.user.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

/*package*/class MessageDetailViewCallback implements IBaseViewCallback {

    final MessageDetailActivity detailActivity;

    MessageDetailViewCallback(MessageDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        detailActivity.getBaseViewContainer().setCenterTitle(detailActivity.getString(R.string.message_center_msg));
        return inflater.inflate(R.layout.activity_msg_info, null);
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType contentViewType, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup fatherView, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup fatherView) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        detailActivity.title = (TextView) contentView.findViewById(R.id.title);
        detailActivity.date = (TextView) contentView.findViewById(R.id.date);
        detailActivity.content = (TextView) contentView.findViewById(R.id.content);
        // Reads the same "ID" key that MessageDetailActivity.start writes. A missing extra gives
        // null, which loadDetail passes on to the API unchanged.
        detailActivity.id = detailActivity.getIntent().getStringExtra("ID");
        // The views are bound before this call, so showDetail can fill them when the result
        // arrives.
        detailActivity.loadDetail(detailActivity.id);
    }

    @Override
    public void onRefreshData(int flag) {
        // The flag is ignored; loadDetail drops the call if a request is already running.
        detailActivity.loadDetail(detailActivity.id);
    }

    @Override
    public View createErrorView(ViewGroup rootview) {
        return null;
    }
}
