package com.quatatec.finance.ui.user.message;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MessageDataDetail;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.utils.ContextRunnable;

/**
 * Shows the message detail reply: the message on success, else the error text.
 */
class MessageInfoResultTask extends ContextRunnable {
    final MessageInfoActivity page;
    final Object data;

    MessageInfoResultTask(MessageInfoActivity page, Object data) {
        super(page);
        this.page = page;
        this.data = data;
    }

    @Override
    public void postRun() {
        // A null reply shows the generic loading error, whatever the cause.
        if (data == null) {
            page.getContentDelegate().showError(page.getString(R.string.err_loading_tip));
            return;
        }
        // Unchecked cast: data must be a Response, and the type of its payload is not checked
        // here.
        Response<MessageDataDetail> response = (Response<MessageDataDetail>) data;
        if (!response.isSuccess()) {
            page.getContentDelegate().showError(response.message);
        } else {
            page.getContentDelegate().showContent();
            page.showDetail(response.data);
        }
    }
}
