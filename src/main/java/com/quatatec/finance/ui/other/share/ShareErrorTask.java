/*
 * Posted by PlatformCallback.onError; its postRun chooses between two fixed toasts. WeChat or
 * WeChat Moments whose platform reports an invalid client get the first message. Every other
 * failure gets the second, and so does a WeChat failure with a valid client.
 */
package com.quatatec.finance.ui.other.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class ShareErrorTask extends ContextRunnable
{

    public void postRun()
    {
        // Both name checks must pass the client test together: the && applies to the whole OR
        // group.
        if((platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) && !platform.isClientValid())
            ToastUtil.showToast("\u8bf7\u5b89\u88c5\u5fae\u4fe1\u540e\u5206\u4eab", BaseApplicationProxy.getApplicationContext());
        else
            ToastUtil.showToast("\u5206\u4eab\u5931\u8d25", BaseApplicationProxy.getApplicationContext());


    }

    ShareErrorTask(PlatformCallback platformcallback, Context context, Platform platform1)
    {
        super(context);
        listener = platformcallback;
        platform = platform1;
    }

    final PlatformCallback listener;
    final Platform platform;
}
