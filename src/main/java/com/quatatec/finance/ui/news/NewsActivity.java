/*
 * Hosts a NewsListFragment under a title and a right title-bar button, and listens on the event
 * bus for app tip configuration. Pressing the right button posts a tag update. When an
 * XNAppTipConfigBean whose tag matches this activity arrives, its share reward text is shown in a
 * dialog with a single acknowledgement button.
 */
package com.quatatec.finance.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.widget.dialog.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻列表Activity
 */
@Deprecated
public class NewsActivity extends BaseFrameActivity {
    private static final int BUTTON_ID = 1;
    private NewsListFragment newsFragment;

    private Handler handler = new Handler();

    public static void start(Context context) {
        Intent it = new Intent(context, NewsActivity.class);
        context.startActivity(it);
    }

    @Override
    protected boolean isNeedLogin() {
        // The screen can be opened without a signed-in user.
        return false;
    }

    @Override
    public boolean isStatisticsData() {
        // Returns the opposite of whatever the base class reports about statistics collection.
        return !super.isStatisticsData();
    }

    @Override
    protected boolean isUseEventBus() {
        // Must stay true so that processConfig receives XNAppTipConfigBean events.
        return true;
    }

    @Override
    protected void onClickRightTitleBtn() {
        super.onClickRightTitleBtn();
        // Posts an update keyed by this activity's TAG, and processConfig filters incoming beans
        // by the same TAG.
        AppTipEvents.postTagUpdate(TAG);
    }

    @Override
    public Fragment createFragment() {
        // Keeps a reference to the fragment that it hands to the frame.
        newsFragment = new NewsListFragment();
        return newsFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.news_index));
        setTitleBarText(getResources().getString(R.string.share_praise));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean bean) {
        // Beans whose tag does not match this activity are ignored.
        if (AppTipEvents.isTagMatch(TAG, bean)) {
            handleTipConfig(bean);
        }
    }

    private String shareText;

    private void handleTipConfig(XNAppTipConfigBean bean) {
        shareText = bean.shareRewards;
        // No dialog is shown when the config carries no share reward text.
        if (shareText != null) {
            showShareDialog(shareText);
        }
    }

    private void showShareDialog(String txt) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        // The dialog dismisses itself and has one button, identified by BUTTON_ID.
        DialogHelper.Builder simpBuilder = builder.setAutoDismiss(true)
                .setTitle(getString(R.string.share_newstitle_tip)).setBtnId1(BUTTON_ID).setBtn1(getString
                        (R.string.common_kown));
        simpBuilder.setMsg(txt);
        DialogHelper.showDialog(this, builder);
    }
}
