/*
 * Shows a win notice as a dialog-style screen that holds either a remote image or a rounded web
 * page, chosen by the win info's dialog type. A static flag allows only one instance to be
 * launched at a time and is cleared again when the screen is destroyed. RaidersWinViewCallback
 * builds the layout, sizes the frame and calls addImageView or addWebFragment. The click and page
 * listeners report statistics and close the screen through dismissDialog or finish. The back key
 * is ignored, so only those paths close it.
 */
package com.quatatec.finance.ui.awards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RaidersWinInfo;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.RoundedWebFragment;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.io.Serializable;

/**
 * Raider 中奖界面
 */
@NBSInstrumented
public class RaidersWinDialogActivity extends BaseActivity implements TraceFieldInterface {

    // log tag
    private static final String TAG = RaidersWinDialogActivity.class.getSimpleName();
    private static final int MAX_WIDTH_DP = 260;
    private static final String WININFO_KEY = "PARAM_WININFO";
    /**
     * Cleared in start and set again in onDestroy. While it is false, further start calls are
     * dropped without launching anything.
     */
    private static boolean sCanStart = true;
    /**
     * Shared by every image load: white is shown while loading and on failure, bitmaps use
     * RGB_565, and files are cached on disk.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.color.white)
            .showImageOnLoading(R.color.white)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .build();
    ImageView       closeButton;
    View            frameView;
    /**
     * Set by verifyIntentData from the WININFO_KEY entry; the layout, the listeners and the
     * statistics all read it.
     */
    RaidersWinInfo winInfo;
    ViewGroup container;
    public NBSTraceUnit _nbs_trace;
    /**
     * Created with the activity and returned from createBaseViewCallback, so the base class builds
     * the layout through it.
     */
    IBaseViewCallback viewCallback = new RaidersWinViewCallback(this);
    private RoundedWebFragment pageFragment;

    /**
     * Example: two quick calls launch a single screen, and the second call is ignored until the
     * first instance's onDestroy runs. The win info travels as a Serializable extra under
     * WININFO_KEY.
     */
    public static void start(Context context, RaidersWinInfo winInfo) {
        if (sCanStart) {
            sCanStart = false;

            // Only the web-page type records a statistic at launch.
            if (winInfo.dialogtype.equals("webview")) {
                ClickStatistics.recordClickContent("10028", winInfo.content);
            }

            Intent intent = new Intent(context, RaidersWinDialogActivity.class);
            intent.putExtra(WININFO_KEY, winInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Inflates the image layout, fills the container with it and loads imgurl through the shared
     * options, sending taps on the image to DetailClickListener. The container must already be set
     * by onInit.
     */
    final void addImageView() {
        View imageView = LayoutInflater.from(this).inflate(R.layout.layout_home_dialog_imgview, null);
        ImageView imgImage = (ImageView) imageView.findViewById(R.id.img_image);
        ImageLoader.getInstance().displayImage(winInfo.imgurl,
                new ImageViewAware(imgImage),
                displayOptions,
                null,
                null);
        container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imgImage.setOnClickListener(new DetailClickListener(this));
    }

    /**
     * Adds a RoundedWebFragment into the container view and attaches a WebPageListener so that a
     * successful page load is recorded.
     */
    final void addWebFragment() {
        pageFragment = new RoundedWebFragment();
        pageFragment.setArguments(buildFragmentArgs());
        pageFragment.addOnPageChangeListener(new WebPageListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.container, pageFragment).commit();
    }

    /**
     * Passes the web access token derived from the stored auto token, the login state, the page
     * URL taken from content, and a corner radius of 8dp converted to pixels.
     */
    private Bundle buildFragmentArgs() {
        Bundle args = new Bundle();
        String token = AccountManager.getInstance().getAutoToken();
        boolean isLogin = AccountManager.getInstance().isLogin();
        args.putString("token", HttpFacade.getWebAccessToken(token));

        args.putBoolean("isLogin", isLogin);
        args.putString("url", winInfo.content);
        args.putInt("PARAM_RADIUS", DisplayUtils.dp2pxWithContext(mActivity, 8.0F));
        return args;
    }

    /**
     * Records a close statistic that depends on the type and then finishes. Web pages send no id,
     * images send the win id, and other types send nothing. CloseClickListener2 calls this.
     */
    void dismissDialog() {
        if (winInfo.dialogtype.equals("webview")) {
            ClickStatistics.recordClick("10026");
        } else if (winInfo.dialogtype.equals("img")) {
            ClickStatistics.recordClickContent("10029", winInfo.id);
        }

        finish();
    }

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * The empty body keeps the back key from dismissing the dialog.
     */
    @Override
    public void onBackPressed() {
        // not allowed
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Allows start again once this instance is gone, including when onInit finishes it for an
        // unknown type.
        sCanStart = true;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override here reports to the trace library before calling the base
        // implementation.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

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
    protected boolean verifyIntentData(Bundle savedInstanceState) {
        // Reads the win info from the given bundle and returns false when the entry is absent.
        Serializable serializable = savedInstanceState.getSerializable(WININFO_KEY);
        winInfo = (RaidersWinInfo) serializable;
        return winInfo != null;
    }
}
