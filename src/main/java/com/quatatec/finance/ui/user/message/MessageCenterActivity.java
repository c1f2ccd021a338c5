package com.quatatec.finance.ui.user.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MessageAdBean;
import com.quatatec.finance.core.api.model.MsgPrompt;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.request.response.MessageAdEvent;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.support.MsgPromptManager;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.notice.list.MessageListLauncher;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.AppSchemeRouter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DateTimeUtils;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.FocusedTextView;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
@NBSInstrumented
public class MessageCenterActivity extends BaseActivity implements View.OnTouchListener, TraceFieldInterface {

    /**
     * These keys and values build the launch parameters for openDoorGuide.
     */
    private static final String DEBUG_KEY = "IS_DEBUG";
    private static final int BTN1_ID = 1;
    private static final int BTN2_ID = 2;

    private static final String SERVER_NAME_KEY = "SEVER_NAME";
    private static final String SERVER_API_URL_KEY = "SERVER_API_URL";
    private static final String SERVER_API_SSL_URL_KEY = "SERVER_API_SSL_URL";
    private static final String PUSH_SERVER_KEY = "PUSH_SERVER";
    private static final String APP_VALIDATE_HTTPS_CA_KEY = "APP_VALIDATE_HTTPS_CA";
    CommonPrefs prefs;
    Gson gson;
    LinearLayout notifyTipLayout;
    FocusedTextView hintText;
    ImageView adImage;
    Handler uiHandler = new Handler();
    MessageAdBean adBean;
    /**
     * retryCount and lastTime are not read or written in this class.
     */
    private int retryCount;
    private long lastTime;
    private boolean needNotify;
    private String popHintMsg;
    private String showHintMsg;
    private ArrayList<TextView> itemViews = new ArrayList<TextView>();
    /**
     * It is registered in registerListeners and removed in onDestroy; the two must stay paired so
     * the manager does not keep the activity alive.
     */
    private MsgPromptManager.MsgPromptListener promptListener = new PromptListener(
            this);
    private IBaseViewCallback viewCallback = new MessageCenterContentCallback(
            this);
    View.OnClickListener itemClickListener = new MessageCenterClickListener(
            this);
    /**
     * defaultVisibility is not read in this class.
     */
    private int defaultVisibility = View.INVISIBLE;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    /**
     * The cached prompt is read on executor 0, and the result is posted back through uiHandler
     * because the badges are views.
     */
    final void registerListeners() {
        MsgPromptManager.getInstance().addListener(promptListener);
        TaskExecutorManager.getExecutor(0).execute(new PromptLoadRunnable(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Item type 2 ("我的消息") needs login; other items open even when logged out.
     */
    void handleItemClick(View v) {
        final ItemBean item = (ItemBean) v.getTag();
        if (item.type == 2 && !AccountManager.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
            return;
        }
        // The item is marked read and its dot is hidden before the list opens, so clearReadBadges
        // sees it as GONE when the page closes.
        ContentApi.updateMessageStatus("", item.infoClickType, null);
        v.findViewById(R.id.tv_dots).setVisibility(View.GONE);
        switch (item.infoClickType) {
            case MessageTypes.NOTICE:
                ClickStatistics.recordClick("70012");
                break;
            case MessageTypes.MESSAGE:
                ClickStatistics.recordClick("70013");
                break;
            case MessageTypes.ACTIVITY:
                break;
            case MessageTypes.IMPORTANT:
                break;
        }
        MessageListLauncher.launch(this, item.type, item.title);
    }

    /**
     * The tip shows only when the server config asks for it, system notifications are off and it
     * was not hidden today.
     */
    private void updateNotifyTip() {
        boolean showTip = needNotify && !isNotificationEnabled(mActivity)
                && shouldShowNotifyTip();
        if (showTip) {
            notifyTipLayout.setVisibility(View.VISIBLE);
            hintText.setText(showHintMsg);
        } else {
            notifyTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setting 21 holds a NotifyParam as JSON. Its hide flag counts only when it is dated today; a
     * missing value, null parse or ParseException all show the tip.
     */
    private boolean shouldShowNotifyTip() {
        String pref = prefs.getString2(this, 21, null);
        if (pref != null) {
            // The instanceof check sends Gson instances through the NBS instrumentation wrapper;
            // the other branch runs only when gson is null, and it would then throw.
            NotifyParam param = !(gson instanceof Gson) ? gson.fromJson(pref, NotifyParam.class)
                    : NBSGsonInstrumentation.fromJson(gson, pref, NotifyParam.class);
            if (param != null) {
                String currentDate = param.currentDate;
                try {
                    boolean isToday = DateTimeUtils.isToday(currentDate);
                    if (isToday) {
                        return !param.isHideNofity;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    protected void closePage() {
        clearReadBadges();
        if (!maybeShowNotifyDialog()) {
            finish();
        }
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    protected void openNotificationSettings() {
        DeviceManager.openNotificationSettings(this);
    }

    /**
     * Stores a hide flag with today's date in setting 21, so shouldShowNotifyTip shows the tip
     * again on a later day.
     */
    protected void hideNotifyTipToday() {
        NotifyParam param = new NotifyParam();
        param.isHideNofity = true;
        param.currentDate = DateTimeUtils.formatTodayDate(2);
        String json = !(gson instanceof Gson) ? gson.toJson(param)
                : NBSGsonInstrumentation.toJson(gson, param);
        prefs.putString2(this, 21, json);
        updateNotifyTip();
    }

    private void showNotifyDialog() {
        DialogHelper.Builder b = new DialogHelper.Builder().setBtnId1(BTN1_ID)
                .setBtn1(mActivity.getString(R.string.message_no_allow_dialog))
                .setBtnId2(BTN2_ID)
                .setBtn2(mActivity.getString(R.string.message_allow_dialog))
                .setMsg(popHintMsg).setMsgGravity(Gravity.CENTER)
                .setTitle(mActivity.getString(R.string.message_dialog_title))
                .setOnClickListener(new MessageCenterDialogListener(this));
        DialogHelper.showDialog(mActivity, b);
    }

    private void openDoorGuide() {
        HashMap<String, Object> launchParams = new HashMap<String, Object>();
        launchParams.put(SERVER_NAME_KEY, "生产环境");
        launchParams.put(SERVER_API_URL_KEY, "http://m.finance.example:80");
        launchParams.put(SERVER_API_SSL_URL_KEY, "https://m.finance.example:443");
        launchParams.put(PUSH_SERVER_KEY, "ws://apppush.finance.example:8090/");
        launchParams.put(APP_VALIDATE_HTTPS_CA_KEY, String.valueOf(true));
        launchParams.put(DEBUG_KEY, String.valueOf(false));

        AppSchemeRouter.openSchemeWithParams(mActivity, launchParams,
                "guideapp://guide.example/DoorUserGuideActivity");
    }

    protected void showDoorGuide() {
        openDoorGuide();
    }

    /**
     * The dialog can show at most once while setting 20 is true, because it is set to false before
     * the dialog opens.
     */
    private boolean maybeShowNotifyDialog() {
        boolean showDialog = needNotify && !isNotificationEnabled(this)
                && shouldShowNotifyTip() && prefs.getBoolean3(this, 20, true);
        if (showDialog) {
            prefs.putBoolean2(this, 20, false);
            showNotifyDialog();
        }
        // True means the dialog took over, so the caller must not finish or go back.
        return showDialog;
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    /**
     * Config events are broadcast on the event bus; only those matching this activity's TAG are
     * applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean response) {
        if (!AppTipEvents.isTagMatch(TAG, response)) {
            return;
        }
        applyTipConfig(response);
    }

    private static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void applyTipConfig(XNAppTipConfigBean bean) {
        needNotify = bean.isNeedNotify;
        popHintMsg = bean.popHintMsg;
        showHintMsg = bean.showHintMsg;
        updateNotifyTip();
    }

    /**
     * The item order sets the order of itemViews; the dot views, tagged with their ItemBean, are
     * what updateBadges and clearReadBadges iterate over.
     */
    void populateItems(LinearLayout listRoot) {
        listRoot.removeAllViews();
        itemViews.clear();
        ArrayList<ItemBean> datas = new ArrayList<ItemBean>();
        datas.add(new ItemBean(R.drawable.icon_msg_trumpet, "平台公告",
                "重要通知不错过", 1, "notice"));
        datas.add(new ItemBean(R.drawable.icon_msg_bell, "我的消息",
                "账户动态实时握", 2, "message"));
        datas.add(new ItemBean(R.drawable.icon_msg_gift, "活动专区",
                "红包返现送不停", 3, "activity"));
        datas.add(new ItemBean(R.drawable.icon_msg_content, "重要内容",
                "合规备案先知道", 4, "important"));
        for (int i = 0; i < datas.size(); i++) {
            ItemBean item = datas.get(i);
            View itemView = View.inflate(mActivity, R.layout.item_message_center, null);
            itemView.setTag(item);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            TextView markView = (TextView) itemView.findViewById(R.id.tv_dots);
            iconView.setImageResource(item.resId);
            markView.setTag(item);
            itemViews.add(markView);
            TextView title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView desc = (TextView) itemView.findViewById(R.id.tv_desc);
            title.setText(item.title);
            desc.setText(item.desc);
            listRoot.addView(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * The badges are cleared first, then the back action is deferred if the notification dialog is
     * shown.
     */
    @Override
    public void onBackPressed() {
        clearReadBadges();
        if (!maybeShowNotifyDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * If no dot is visible, a refresh broadcast goes out. Counts for dots hidden in this session
     * are zeroed in the shared prompt object.
     */
    private void clearReadBadges() {
        boolean isAllRead = true;
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i).getVisibility() == View.VISIBLE) {
                isAllRead = false;
                break;
            }
        }
        if (isAllRead) {
            Intent intent = new Intent("com.quatatec.finance.msg.prompt.refresh");
            LocalBroadcastManager.getInstance(BaseApplicationProxy.getApplicationContext()).sendBroadcast(intent);
        }
        MsgPrompt prompt = MsgPromptManager.getInstance().getPrompt();
        if (prompt != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                TextView marker = itemViews.get(i);
                String type = ((ItemBean) marker.getTag()).infoClickType;
                switch (type) {
                    case MessageTypes.NOTICE:
                        if (marker.getVisibility() == View.GONE) {
                            prompt.noticeNum = 0;
                        }
                        break;
                    case MessageTypes.MESSAGE:
                        if (marker.getVisibility() == View.GONE) {
                            prompt.msgNum = 0;
                        }
                        break;
                    case MessageTypes.ACTIVITY:
                        if (marker.getVisibility() == View.GONE) {
                            prompt.activityNum = 0;
                        }
                        break;
                    case MessageTypes.IMPORTANT:
                        if (marker.getVisibility() == View.GONE) {
                            prompt.importantNum = 0;
                        }
                        break;
                }
            }
        }
    }

    /**
     * The listener is removed after super.onDestroy, so a prompt callback can arrive in between;
     * updates are posted through uiHandler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MsgPromptManager.getInstance().removeListener(promptListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateNotifyTip();
    }

    /**
     * Counts above 99 show as "99+"; zero or negative counts hide the dot. For example, 150 shows
     * "99+" and 0 hides it.
     */
    private void setBadgeCount(TextView marker, int count) {
        if (count > 0) {
            marker.setVisibility(View.VISIBLE);
            marker.setText(String.valueOf(count));
            if (count > 99) {
                marker.setText("99+");
            }
        } else {
            marker.setVisibility(View.GONE);
        }
    }

    /**
     * A null prompt leaves every dot unchanged.
     */
    void updateBadges(MsgPrompt prompt) {
        if (prompt != null) {
            for (int i = 0; i < itemViews.size(); i++) {
                TextView marker = itemViews.get(i);
                String type = ((ItemBean) marker.getTag()).infoClickType;
                switch (type) {
                    case MessageTypes.NOTICE:
                        setBadgeCount(marker, prompt.noticeNum);
                        break;
                    case MessageTypes.MESSAGE:
                        setBadgeCount(marker, prompt.msgNum);
                        break;
                    case MessageTypes.ACTIVITY:
                        setBadgeCount(marker, prompt.activityNum);
                        break;
                    case MessageTypes.IMPORTANT:
                        setBadgeCount(marker, prompt.importantNum);
                        break;
                }
            }
        }
    }

    void requestAd(boolean withLoading) {
        if (withLoading) {
            getBaseViewContainer().showLoading();
        }
        MessageAdEvent event = new MessageAdEvent();
        UserApi.queryMessageAds(new ResponseEventDispatcher(event));
    }

    /**
     * A non-empty formatted error means failure, null data included (getFormattedText checks it);
     * otherwise the result is cast to Response and its data is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProcessAdResponse(MessageAdEvent event) {
        getBaseViewContainer().showContent();
        String errorMsg = CommonUtils.getFormattedText(mActivity, event.state,
                event.result);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        } else {
            adBean = (MessageAdBean) ((Response) event.result).data;
            ImageLoader.getInstance().displayImage(adBean.imgURL, adImage, imageOptions);
        }
    }

    /**
     * These strings must match ItemBean.infoClickType for the badge switches to find an item; INFO
     * is not used by any switch here.
     */
    public static class MessageTypes {
        public static final String INFO = "info";
        public static final String NOTICE = "notice";
        public static final String MESSAGE = "message";
        public static final String ACTIVITY = "activity";
        public static final String IMPORTANT = "important";

    }

    public static class ItemBean implements Serializable {
        public int resId;
        public String title;
        public String desc;
        public String infoClickType;
        public int type;

        public ItemBean(int resId, String title, String desc, int type, String typeOfClick) {
            this.resId = resId;
            this.title = title;
            this.desc = desc;
            this.type = type;
            this.infoClickType = typeOfClick;
        }
    }

    /**
     * Kept in memory and on disk; used for the ad image.
     */
    private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static class NotifyParam implements Serializable {
        public boolean isHideNofity;
        public String currentDate;
    }

    /**
     * The NBS monitor calls run before the super call so the timing includes the lifecycle work.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    public NBSTraceUnit _nbs_trace;
}
