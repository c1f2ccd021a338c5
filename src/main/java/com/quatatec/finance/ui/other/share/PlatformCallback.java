/*
 * Receives the sharing SDK's cancel, complete and error callbacks for a ShareHelper and logs each
 * with its action code and platform name. For each one it posts the matching task to the static
 * ShareHelper.mainHandler so the toast shows on the main looper. ShareHelper.share creates that
 * handler, so a share call has to come before any callback.
 */
package com.quatatec.finance.ui.other.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.Logger;

import java.util.HashMap;

class PlatformCallback
        implements PlatformActionListener
{

    public void onCancel(Platform platform, int action)
    {
        Logger.e("ShareHelper", (new StringBuilder()).append("onCancel ").append(action).append("platform.name:").append(platform.getName()).toString());
        // Cancel is logged at error level, completion at info level and failure at debug level.
        ShareHelper.mainHandler.post(new ShareCancelTask(this, BaseApplicationProxy.getApplicationContext()));
    }

    public void onComplete(Platform platform, int action, HashMap<String, Object> hashmap)
    {
        Logger.info("ShareHelper", (new StringBuilder()).append("onComplete ").append(action).append("platform.name:").append(platform.getName()).append("mHandler:").toString());
        // The platform travels with the task so that it can skip its toast for email and SMS.
        ShareHelper.mainHandler.post(new ShareSuccessTask(this, BaseApplicationProxy.getApplicationContext(), platform));
    }

    public void onError(Platform platform, int action, Throwable throwable)
    {
        Logger.d("ShareHelper", (new StringBuilder()).append("onError ").append(action).append("platform.name:").append(platform.getName()).toString());
        // The platform is passed on so the error task can tell a WeChat client problem from other
        // failures.
        ShareHelper.mainHandler.post(new ShareErrorTask(this, BaseApplicationProxy.getApplicationContext(), platform));
    }

    PlatformCallback(ShareHelper sharehelper)
    {
        shareHelper = sharehelper;
    }


    final ShareHelper shareHelper;
}
