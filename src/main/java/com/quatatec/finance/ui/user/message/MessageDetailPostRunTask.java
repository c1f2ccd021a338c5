/*
 * Applies a message detail response to MessageDetailActivity on the handler's thread. Null data
 * shows a generic loading error. An unsuccessful response shows the server's message. A successful
 * one switches to the content view and fills the detail.
 */
package com.quatatec.finance.ui.user.message;

import android.content.Context;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MessageDataDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ContextRunnable;

/*package*/class MessageDetailPostRunTask extends ContextRunnable {

    final MessageDetailResponseListener parentListener;
    final Object data;

    MessageDetailPostRunTask(MessageDetailResponseListener parentListener, Context context, Object data) {
        super(context);
        this.parentListener = parentListener;
        this.data = data;
    }

    @Override
    public void postRun() {
        // Cleared before any branch, so every outcome, including errors, lets the next loadDetail
        // call proceed.
        parentListener.detailActivity.loading = false;

        if (data == null) {
            parentListener.detailActivity.getBaseViewContainer().showError(parentListener.detailActivity.getString(R.string.err_loading_tip));
        } else {
            // Unchecked cast; any non-null data is treated as a Response carrying
            // MessageDataDetail.
            Response<MessageDataDetail> response = (Response<MessageDataDetail>) data;
            if (!response.isSuccess()) {
                parentListener.detailActivity.getBaseViewContainer().showError(response.message);
            } else {
                parentListener.detailActivity.getBaseViewContainer().showContent();
                parentListener.detailActivity.showDetail(response.data);
            }
        }
    }
}
