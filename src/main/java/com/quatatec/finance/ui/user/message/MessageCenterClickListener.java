/*
 * Routes clicks on the message center screen to the owning MessageCenterActivity by the clicked
 * view's id. Each branch either calls one activity method or opens the advert's web page. The
 * tracing engine's enter and exit calls wrap the whole switch, so the instrumentation covers the
 * full handler.
 */
package com.quatatec.finance.ui.user.message;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;

/*package*/@NBSInstrumented
class MessageCenterClickListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    MessageCenterClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.message_open_notify:
                activity.openNotificationSettings();
                break;
            case R.id.message_ll_close:
                activity.hideNotifyTipToday();
                break;
            case R.id.iv_ad:
                // The advert opens only when an ad bean is loaded and its image URL is non-empty.
                // The page opened is the bean's href URL, not the image URL that was checked.
                if (activity.adBean != null && !TextUtils.isEmpty(activity.adBean.imgURL)) {
                    WebActivity.startMe(activity.mActivity, activity.adBean.hrefURL);
                }
                break;
            case R.id.titlebar_tv_left:
                activity.closePage();
                break;
            case R.id.ll_item:
                activity.handleItemClick(v);
                break;
            default:
                break;
        }
        // This line runs for every id, including ids handled by the empty default branch, so each
        // enter call has a matching exit.
        NBSEventTraceEngine.onClickEventExit();
    }
}
