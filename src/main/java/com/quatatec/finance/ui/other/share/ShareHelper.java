/*
 * Carries one share request from a chosen type code to a sharing platform, the clipboard or an app
 * screen. share stores the content and then, depending on mode and url, either dispatches at once
 * or asks the server for the link and waits on the event bus for the matching response. register
 * must have been called for those responses and for the SMS event to arrive. dispatchShare builds
 * each platform's parameters and doShare hands them to the SDK. SMS is the exception: it is
 * reposted as an event and shared on a background thread after any image download. Platform
 * results return through PlatformCallback, which posts its toasts to the static mainHandler.
 */
package com.quatatec.finance.ui.other.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.FinancerShareResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.Share;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.invite.ContactPicker;
import com.quatatec.finance.ui.user.userinfo.QRCodeActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.LoadingDialog;

import java.io.File;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareHelper
{
    /**
     * The share type codes kept in the dialog's type arrays, which the grid adapter and
     * dispatchShare switch on. They must stay distinct, or those switch statements will not
     * compile.
     */
    public static class ShareType
    {
        public static final int sinaWeibo = 0;
        public static final int qq = 1;
        public static final int qzone = 2;
        public static final int sms = 3;
        public static final int wechat = 4;
        public static final int wechatMoments = 5;
        public static final int email = 6;
        public static final int copy = 7;
        public static final int contact = 8;
        public static final int qrCode = 9;

        public ShareType()
        {
        }
    }

    /**
     * Carries the prepared SMS parameters and the platform from doShare to processSMSEvent, so the
     * image download and the share run on an event bus background thread.
     */
    public static class SmsShareEvent
    {
        public Platform.ShareParams shareParams;
        public Platform platform;

        public SmsShareEvent(Platform.ShareParams shareparams, Platform platform1)
        {
            shareParams = shareparams;
            platform = platform1;
        }
    }

    /**
     * Every share call overwrites these request fields, and dispatchShare and the response
     * handlers read them later, so one helper holds one pending request at a time.
     */
    private String imageUrl;
    private String title;
    private String text;
    private String shareUrl;
    private int shareMode;
    /**
     * The code chosen in the grid, which dispatchShare switches on.
     */
    private int platformType;
    private Context context;
    private String logTag = "ShareHelper";
    private PlatformActionListener platformListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Modes choose where the link comes from and what the text-only channels get. PLAIN sends
     * title then link; FINANCER and DIRECT send title, text, then link. FINANCER always fetches a
     * per-platform link from the server; the other modes use the given url when there is one.
     */
    public static final int MODE_PLAIN = 1;
    public static final int MODE_FINANCER = 2;
    public static final int MODE_DIRECT = 3;
    /**
     * Static, and replaced by a new main-looper handler on every share call; PlatformCallback and
     * processSMSEvent post to it.
     */
    public static  Handler mainHandler;
    private LoadingDialog loadingDialog;
    /**
     * Builds the SDK callback bound to this helper and initializes the SDK with the application
     * context.
     */
    public ShareHelper()
    {
        platformListener = new PlatformCallback(this);
        ShareSDK.initSDK(BaseApplicationProxy.getApplicationContext());
    }

    // Type key the server uses for each platform in the financer share list
    private String platformName(int platform)
    {
        // For example, wechat (4) gives "weixin". processFinancerShareResponse compares these keys
        // with equals, so their case must match the server's exactly, as "QRCode" shows.
        if (platform == ShareType.qq)
            return "qq";
        else
        if (platform == ShareType.qzone)
            return "qzone";
        else
        if (platform == ShareType.sms)
            return "sms";
        else
        if (platform == ShareType.wechat)
            return "weixin";
        else
        if (platform == ShareType.wechatMoments)
            return "moments";
        else
        if (platform == ShareType.qrCode)
            return "QRCode";
        else
            return "";
    }

    /**
     * Looks up the SDK platform by name and attaches this helper's callback. SMS leaves here as an
     * SmsShareEvent; every other platform gets the remote image url, if set, and shares at once.
     */
    private void doShare(Platform.ShareParams sharedparams, String name)
    {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(platformListener);
        if(ShortMessage.NAME.equals(name))
        {
            // Only registered helpers receive this; processSMSEvent does the actual send.
            EventBus.getDefault().post(new SmsShareEvent(sharedparams, platform));
            return;
        } else
        {
            // A null or empty image url leaves the image unset.
            if(imageUrl != null && !imageUrl.equals(""))
                sharedparams.setImageUrl(imageUrl);
            platform.share(sharedparams);
            return;
        }
    }

    /**
     * Runs once shareUrl is known; unknown codes do nothing. The dismiss listener is told once the
     * share is handed on; for SMS that happens after processSMSEvent has shared.
     */
    private void dispatchShare()
    {
        // Each branch builds its content from the fields, so share or a response handler must set
        // them first. For example, code 4 runs shareToWechat and then notifyDismiss, code 3
        // returns without it, and code 12 does neither.
        switch (platformType)
        {
        case ShareType.sinaWeibo:
            shareToSinaWeibo();
            break;
        case ShareType.qq:
            shareToQq();
            break;
        case ShareType.qzone:
            shareToQZone();
            break;
        case ShareType.sms:
            shareBySms();
            return;
        case ShareType.wechat:
            shareToWechat();
            break;
        case ShareType.wechatMoments:
            shareToWechatMoments();
            break;
        case ShareType.email:
            shareByEmail();
            break;
        case ShareType.copy:
            copyToClipboard();
            break;
        case ShareType.contact:
            openContacts();
            break;
        case ShareType.qrCode:
            openQrCode();
            break;
        default:
            return;
        }
        notifyDismiss();
    }

    private void notifyDismiss()
    {
        // The listener gets null as its dialog argument, so it cannot rely on that argument.
        if (dismissListener != null)
            dismissListener.onDismiss(null);
    }

    /**
     * Told when a share has been handed on to its platform or screen, e.g. to close the share
     * panel.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        dismissListener = listener;
    }

    private void copyToClipboard()
    {
        ((ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(shareUrl);
        ToastUtil.showToast("\u5df2\u590d\u5236", context);
    }

    private void shareToWechatMoments()
    {
        // Moments gets only a url and a title, with no text body, unlike shareToWechat.
        cn.sharesdk.wechat.moments.WechatMoments.ShareParams sharedparams = new cn.sharesdk.wechat.moments.WechatMoments.ShareParams();
        sharedparams.setShareType(4);
        sharedparams.setUrl(shareUrl);
        sharedparams.setTitle(title);
        doShare(sharedparams, WechatMoments.NAME);
    }

    private void shareToWechat()
    {
        cn.sharesdk.wechat.friends.Wechat.ShareParams sharedparams = new cn.sharesdk.wechat.friends.Wechat.ShareParams();
        sharedparams.setShareType(4);
        sharedparams.setUrl(shareUrl);
        sharedparams.setTitle(title);
        sharedparams.setText(text);
        doShare(sharedparams, Wechat.NAME);
    }

    private void shareByEmail()
    {
        cn.sharesdk.system.email.Email.ShareParams sharedparams = new cn.sharesdk.system.email.Email.ShareParams();
        if(shareMode == MODE_PLAIN)
            sharedparams.setText((new StringBuilder()).append(title).append(shareUrl).toString());
        else
        if(shareMode == MODE_FINANCER || shareMode == MODE_DIRECT)
            sharedparams.setText((new StringBuilder()).append(title).append(text).append(shareUrl).toString());
        doShare(sharedparams, Email.NAME);
    }

    private void shareBySms()
    {
        cn.sharesdk.system.text.ShortMessage.ShareParams sharedparams = new cn.sharesdk.system.text.ShortMessage.ShareParams();
        // The body is built as for email, e.g. title "A", text "B" and link "u" in DIRECT mode
        // give "ABu".
        if(shareMode == MODE_PLAIN)
            sharedparams.setText((new StringBuilder()).append(title).append(shareUrl).toString());
        else
        if(shareMode == MODE_FINANCER || shareMode == MODE_DIRECT)
            sharedparams.setText((new StringBuilder()).append(title).append(text).append(shareUrl).toString());
        doShare(sharedparams, ShortMessage.NAME);
    }

    private void shareToQZone()
    {
        cn.sharesdk.tencent.qzone.QZone.ShareParams sharedparams = new cn.sharesdk.tencent.qzone.QZone.ShareParams();
        // The link serves as both the title link and the site link, with the app name from
        // resources as the site label.
        sharedparams.setTitleUrl(shareUrl);
        sharedparams.setTitle(title);
        sharedparams.setText(text);
        sharedparams.setSite(context.getResources().getString(R.string.app_name));
        sharedparams.setSiteUrl(shareUrl);
        doShare(sharedparams, QZone.NAME);
    }

    private void shareToQq()
    {
        cn.sharesdk.tencent.qq.QQ.ShareParams sharedparams = new cn.sharesdk.tencent.qq.QQ.ShareParams();
        sharedparams.setTitleUrl(shareUrl);
        sharedparams.setTitle(title);
        sharedparams.setText(text);
        doShare(sharedparams, QQ.NAME);
    }

    private void shareToSinaWeibo()
    {
        cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sharedparams = new cn.sharesdk.sina.weibo.SinaWeibo.ShareParams();
        // In any mode other than the three known ones, this logs and returns without sharing;
        // dispatchShare still calls notifyDismiss afterwards.
        if(shareMode == MODE_PLAIN)
            sharedparams.setText((new StringBuilder()).append(title).append(shareUrl).toString());
        else if(shareMode == MODE_FINANCER || shareMode == MODE_DIRECT)
            sharedparams.setText((new StringBuilder()).append(title).append(text).append(shareUrl).toString());
        else {
            Logger.d(logTag, "==evenBus解绑不及时==");
            return;
        }
        doShare(sharedparams, SinaWeibo.NAME);
        Logger.d(logTag, (new StringBuilder()).append("分享到新浪。。。sp：").append(sharedparams).toString());
    }

    private void openQrCode()
    {
        // Opens an app screen with the stored context; no share content or link is passed.
        QRCodeActivity.start(context);
    }

    private void openContacts()
    {
        ContactPicker.start(context);
    }

    private void finishShareActivity()
    {
        // Only closes a live ShareDialogActivity; the isDestroyed check needs API 17, so older
        // devices never finish it from here.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()
                    && activity instanceof ShareDialogActivity)
                activity.finish();
        }
    }

    private void showLoading()
    {
        // Created once with the request's context and reused. It is cancelable, so the user may
        // close it while waiting; hideLoading then finds it already hidden.
        if(loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(context, context.getResources().getString(R.string.loading_acquire));
            loadingDialog.setCancelable(true);
        }
        if(!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void hideLoading()
    {
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void register()
    {
        // Must be paired with unregister; ShareDialog registers in onCreate and unregisters in
        // dismissIfNeeded.
        EventBus.getDefault().register(this);
    }

    public void unregister()
    {
        EventBus.getDefault().unregister(this);
    }

    public void share(Context fromContext, int platform, String contentId, String image, String shareTitle, String shareText, String url, int mode)
    {
        // Stores the request, then picks a path. DIRECT with a non-null url dispatches at once.
        // FINANCER always asks the server for per-platform links. In any other case, a null or
        // empty url requests the current user's QR code link, and a present url dispatches at
        // once. For example, DIRECT with a null url falls through to the QR request.
        context = fromContext;
        platformType = platform;
        imageUrl = image;
        title = shareTitle;
        text = shareText;
        shareMode = mode;
        // Built on the application's main looper, so posts from SDK or background threads land on
        // the UI thread.
        mainHandler = new Handler(BaseApplicationProxy.getApplicationContext().getMainLooper());
        if(shareMode == MODE_DIRECT && url != null)
        {
            shareUrl = url;
            dispatchShare();
            return;
        }
        if(shareMode == MODE_FINANCER)
        {
            showLoading();
            // The platform code rides along as the event data, so the response handler knows which
            // server entry to pick even if platformType has changed since.
            UserApi.queryFinancerShare(contentId, (new ResponseEventDispatcher(new BankCardEvents.BankCall122())).setData(Integer.valueOf(platformType)));
            return;
        }
        if(TextUtils.isEmpty(url))
        {
            Logger.d(logTag, "url为空。。。。。。");
            showLoading();
            BankCardEvents.BankCall123 shareEvent = new BankCardEvents.BankCall123();
            // The tag shows up in the response log line.
            shareEvent.tag = logTag;
            ApiClient2.requestUserQrCode(AccountManager.getInstance().getUserName(), contentId, new ResponseEventDispatcher(shareEvent));
            return;
        } else
        {
            shareUrl = url;
            dispatchShare();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFinancerShareResponse(BankCardEvents.BankCall122 financerShareEvent)
    {
        // Runs on the main thread. An empty formatted message from CommonUtils counts as success.
        // A non-empty one is shown as a toast, and the hosting ShareDialogActivity is closed.
        Logger.d(logTag, (new StringBuilder()).append("processFinancerShareResponse: ").append(financerShareEvent.url).toString());
        hideLoading();
        int state = financerShareEvent.state;
        Object result = financerShareEvent.result;
        // Reads back the code set with setData in share.
        int platform = ((Integer)financerShareEvent.data).intValue();
        String message = CommonUtils.getFormattedText(context, state, result);
        if(TextUtils.isEmpty(message))
        {
            boolean found = false;
            Iterator iterator = ((FinancerShareResponse)((Response)result).data).list.iterator();
            // Stops at the first entry whose type equals the platform's key; e.g. for wechat, the
            // list [moments, weixin] yields the second entry. If no entry matches, dispatch runs
            // with whatever shareUrl already held.
            do
            {
                if(!iterator.hasNext() || found)
                    break;
                FinancerShareResponse.FinancerShareBean shareBean = (FinancerShareResponse.FinancerShareBean)iterator.next();
                if(shareBean.type.equals(platformName(platform)))
                {
                    shareUrl = shareBean.shareUrl;
                    // text becomes the link as well, so in FINANCER mode the SMS and email bodies
                    // (title, text, link) carry the link twice.
                    text = shareBean.shareUrl;
                    found = true;
                }
            } while(true);
            dispatchShare();
            return;
        }
        ToastUtil.showToast(message, context);
        finishShareActivity();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void processSMSEvent(SmsShareEvent smsShareEvent)
    {
        // Runs on an event bus background thread. If an image url is set, the image is downloaded
        // to a local file and that file's path is set as the SMS image. Any failure in this block
        // is printed, and the SMS is still sent, without the image.
        if(imageUrl != null && !imageUrl.equals("")) {
            try {
                String imagePath = com.mob.tools.utils.BitmapHelper.downloadBitmap(context, imageUrl);
                if (imagePath != null) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        String filePath = file.getAbsolutePath();
                        // Drop the charset suffix from the downloaded image's file name
                        if (filePath.contains(";charset=UTF-8")) {
                            // The downloaded file's name may carry this suffix; the file is
                            // renamed without it before its path is used.
                            filePath = filePath.replace(";charset=UTF-8", "");
                            file.renameTo(new File(filePath));
                        }
                        smsShareEvent.shareParams.setImagePath(filePath);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        smsShareEvent.platform.share(smsShareEvent.shareParams);
        // Posted to the main handler so that the dismiss listener, which may finish an activity,
        // runs on the main thread rather than here.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processShareResponse(BankCardEvents.BankCall123 shareEvent)
    {
        Logger.d(logTag, (new StringBuilder()).append("processShareResponse: ").append(shareEvent.url).toString());
        hideLoading();
        int state = shareEvent.state;
        Object result = shareEvent.result;
        String message = CommonUtils.getFormattedText(context, state, result);
        // A non-empty message means failure: it is shown as a toast and the share activity is
        // closed.
        if(!TextUtils.isEmpty(message))
        {
            ToastUtil.showToast(message, context);
            finishShareActivity();
        } else
        {
            // On success, the link in the response's Share data becomes shareUrl and the request
            // dispatches. Success with null data only hides the loading dialog.
            if(((Response)result).data != null)
            {
                shareUrl = ((Share)((Response)result).data).shareUrl;
                Logger.d(logTag, (new StringBuilder()).append("Share.tostring: ").append(((Response)result).data).toString());
                dispatchShare();
            }
        }
    }
}
