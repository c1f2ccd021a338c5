/*
 * Posted to the main handler by PlatformCallback.onCancel; its postRun shows one fixed toast
 * through the application context, not the context handed to the constructor.
 */
package com.quatatec.finance.ui.other.share;

import android.content.Context;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class ShareCancelTask extends ContextRunnable
{

    public void postRun()
    {
        ToastUtil.showToast("\u5206\u4eab\u53d6\u6d88", BaseApplicationProxy.getApplicationContext());
    }

    ShareCancelTask(PlatformCallback platformcallback, Context context)
    {
        super(context);
        listener = platformcallback;
    }

    final PlatformCallback listener;
}
