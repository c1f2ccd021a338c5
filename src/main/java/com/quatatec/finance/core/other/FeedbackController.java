/*
 * Keeps user feedback until it is sent, holding it in an in-memory pending list and in a cached
 * file. New feedback goes out on an executor only when nothing is pending. resendFeedbacks sends
 * the saved entries when the network is up, or registers a loader when it is down. Every request
 * carries TAG and the shared response callback, and a delayed resend travels through a main-looper
 * Handler. removeFeedback keeps the list and the file in step and tears down the loader once
 * nothing is pending.
 */
package com.quatatec.finance.core.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatatec.finance.XNApplicationProxy;
import com.quatatec.finance.core.api.FeedbackApi;
import com.quatatec.finance.core.api.model.FeedbackInfo;
import com.quatatec.finance.setting.AppCacheDirs;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.CacheStore;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackController {

    private static final String TAG = FeedbackController.class.getSimpleName();

    /**
     * Delay before a scheduled resend: 15 * 1000 = 15,000 ms.
     */
    private static final int RESEND_DELAY_MS = 15 * 1000;

    /**
     * Flags passed to FeedbackApi.submitFeedback. The resend handler always uses FLAG_NO_RETRY.
     */
    private static final int FLAG_NO_RETRY = 0;
    private static final int FLAG_RETRY = 1;

    Context context;
    /**
     * Gates startLoader and stopLoader. While this is false, both methods return at once.
     */
    private boolean enabled = false;

    private FeedbackLoader loader;

    /**
     * Feedback awaiting a reply. resendFeedbacks and addFeedback replace this list rather than
     * clearing it.
     */
    List<FeedbackInfo> pendingFeedbacks = new ArrayList<FeedbackInfo>();

    private Handler handler;
    private ResponseCallback responseCallback = new FeedbackCallback(this);
    private FeedbackLoader.LoaderListener loaderListener = new LoaderCallback(this);

    public FeedbackController(Context ctx) {
        this.context = ctx;
        // Resend messages are handled on the context's main looper, so the delayed submit runs on
        // the main thread.
        this.handler = new ResendHandler(ctx.getMainLooper());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void resendFeedbacks() {
        // When offline nothing is sent, and a loader is registered instead if the controller is
        // enabled.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            startLoader();
        } else {
            List<FeedbackInfo> feedbackList = loadSavedFeedbacks();
            if (feedbackList != null && feedbackList.size() != 0) {
                // The saved list becomes the pending list, so removeFeedback works against the
                // same entries.
                pendingFeedbacks = feedbackList;
                sendFeedbacks(feedbackList, false);
            }
        }
    }

    /**
     * @return true for a new fetch schedule
     */
    public boolean addFeedback(FeedbackInfo feedbackInfo) {
        // A send starts only when nothing is pending. Otherwise the feedback is neither stored nor
        // sent, and false is returned.
        boolean fetchFeedbacks = false;
        if (pendingFeedbacks.size() <= 0) {
            fetchFeedbacks = true;
            pendingFeedbacks = new ArrayList<FeedbackInfo>();
            pendingFeedbacks.add(feedbackInfo);

            // The send runs on executor 0, off the calling thread.
            TaskExecutorManager.getExecutor(0).execute(new SendFeedbackTask(this, feedbackInfo));
        }
        return fetchFeedbacks;
    }

    public void sendFeedbacks(List<FeedbackInfo> feedbackInfos, boolean flagForResend) {
        if (feedbackInfos == null || feedbackInfos.isEmpty()) {
            return;
        }

        // Every item gets the same flag and the same TAG, so clearFeedbacks can cancel them
        // together.
        int flag = flagForResend ? FLAG_RETRY : FLAG_NO_RETRY;
        for (FeedbackInfo feedbackInfo : feedbackInfos) {
            FeedbackApi.submitFeedback(feedbackInfo, flag, TAG, responseCallback);
        }
    }

    final void removeFeedback(FeedbackInfo feedbackInfo) {
        pendingFeedbacks.remove(feedbackInfo);
        // This also rewrites the cached file without this item.
        deleteSavedFeedback(feedbackInfo);
        // Once nothing is pending, the loader is unregistered, and the file is deleted if it has
        // no entries left.
        if (pendingFeedbacks.size() == 0) {
            stopLoader();
            hasNoSavedFeedbacks();
        }
    }

    final void scheduleResend(FeedbackInfo feedbackInfo) {
        // msg.obj carries the feedback to the handler, which submits it again after
        // RESEND_DELAY_MS.
        Message message = new Message();
        message.what = ResendHandler.MSG_RESEND;
        message.obj = feedbackInfo;
        handler.sendMessageDelayed(message, RESEND_DELAY_MS);
    }

    private void cancelResend() {
        handler.removeMessages(ResendHandler.MSG_RESEND);
    }

    final void clearFeedbacks() {
        // Cancels requests tagged TAG, then drops the pending list and any queued resend. The
        // saved file is left as it is.
        FeedbackApi.cancelRequests(TAG);
        pendingFeedbacks.clear();
        cancelResend();
    }

    public void saveFeedback(FeedbackInfo feedbackInfo) {
        List<FeedbackInfo> feedbackList = loadSavedFeedbacks();
        // A missing or empty file starts a fresh list. An entry already saved, judged by equals,
        // is not written twice.
        if (feedbackList == null || feedbackList.isEmpty()) {
            feedbackList = new ArrayList<FeedbackInfo>();
        } else if (feedbackList.contains(feedbackInfo)) {
            return;
        }
        feedbackList.add(feedbackInfo);
        // save
        CacheStore.write(feedbackList, AppCacheDirs.getFeedbackFile());
    }

    public boolean hasNoSavedFeedbacks() {
        List<FeedbackInfo> feedbackList = loadSavedFeedbacks();
        // Returns false while saved entries remain. Otherwise it deletes the file and returns
        // whether the delete succeeded.
        return feedbackList != null && feedbackList.size() > 0 ? false
                : FileUtils.deleteFile(AppCacheDirs.getFeedbackFile());
    }

    public boolean deleteSavedFeedback(FeedbackInfo feedbackInfo) {
        List<FeedbackInfo> feedbackList = loadSavedFeedbacks();
        boolean deleted = false;
        if (feedbackList != null && !feedbackList.isEmpty()) {
            // The file is rewritten even when nothing was removed.
            deleted = feedbackList.remove(feedbackInfo);
            CacheStore.write(feedbackList, AppCacheDirs.getFeedbackFile());
        }
        return deleted;
    }

    public boolean isStorageFilePresent() {
        File storageFile = new File(AppCacheDirs.getFeedbackFile());
        return storageFile.exists();
    }

    public List<FeedbackInfo> loadSavedFeedbacks() {
        // Returns null when the cache holds nothing or something other than a List. The cast is
        // unchecked, so element types are not verified here.
        Object obj = CacheStore.read(AppCacheDirs.getFeedbackFile());
        @SuppressWarnings("unchecked")
        List<FeedbackInfo> feedbackList = null;
        if (obj != null && obj instanceof List) {
            try {
                feedbackList = (List<FeedbackInfo>) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return feedbackList;
    }

    final void startLoader() {
        if (!enabled) return;
        // The loader is created once and reused until stopLoader nulls it. register is skipped
        // when the loader is already registered.
        if (loader == null) {
            loader = FeedbackLoader.create(loaderListener);
        }
        if (!loader.isRegistered()) {
            loader.register(XNApplicationProxy.getContext());
        }
    }

    private void stopLoader() {
        if (!enabled) return;
        if (loader != null && loader.isRegistered()) {
            loader.unregister(XNApplicationProxy.getContext());
            // Cleared so that the next startLoader builds a new loader.
            loader = null;
        }
    }

    class ResendHandler extends Handler {

        static final int MSG_RESEND = 1;

        public ResendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESEND:
                    FeedbackInfo feedbackInfo = (FeedbackInfo) msg.obj;
                    // A resent item always goes with FLAG_NO_RETRY.
                    FeedbackApi.submitFeedback(feedbackInfo, FLAG_NO_RETRY, TAG, responseCallback);
                    return;
            }
        }
    }
}
