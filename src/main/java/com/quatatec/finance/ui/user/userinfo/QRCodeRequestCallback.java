package com.quatatec.finance.ui.user.userinfo;

import java.util.Map;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.Share;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * Receives the user's share link and turns it into the QR code on this thread; the page state is
 * updated on the UI thread.
 */
class QRCodeRequestCallback implements ResponseCallback {
    final QRCodeActivity activity;

    QRCodeRequestCallback(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String url, int state, Object result, int type, Request request, Map<String, String> headers) {
        // Share is null unless the state is 200, a body came and it reports success. The body must
        // then be a Response holding a Share.
        final Share share = (state == 200 && result != null && ((Response) result).isSuccess())
                ? (Share) ((Response) result).data : null;
        // Kept for the error tip built on the UI thread.
        final int responseState = state;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getContentDelegate().refresh();
                if (share == null) {
                    activity.getContentDelegate().showError(TextSpanUtils.getErrorTip(responseState));
                } else {
                    activity.getContentDelegate().showContent();
                }
            }
        });
        // The code is built on this thread after the UI update is queued, so content may show
        // before the bitmap.
        if (share != null) {
            activity.createQrCode(share.shareUrl);
        }
    }
}
