/*
 * Posted by PlatformCallback.onComplete; its postRun shows a fixed success toast through the
 * application context. Email and SMS completions show nothing.
 */
package com.quatatec.finance.ui.other.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class ShareSuccessTask extends ContextRunnable
{

    public void postRun()
    {
        // Only these two SDK names are skipped, so every other platform, WeChat included, gets the
        // toast.
        if(platform.getName().equals(Email.NAME) || platform.getName().equals(ShortMessage.NAME))
            return;
        ToastUtil.showToast("\u5206\u4eab\u6210\u529f", BaseApplicationProxy.getApplicationContext());


    }

    ShareSuccessTask(PlatformCallback platformcallback, Context context, Platform platform1)
    {
        super(context);
        listener = platformcallback;
        platform = platform1;
    }

    final PlatformCallback listener;
    final Platform platform;
}
