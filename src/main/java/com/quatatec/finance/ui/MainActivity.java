/*
 * Hosts the app's root screen, whose fragments share the single frame_root container. onCreate
 * either finishes at once when the application reports it is exiting, or shows the loading
 * fragment or the main fragment depending on whether the application reports it is initialized.
 * The static starters build the launching intents; a push start carries a uri extra that is opened
 * in WebActivity when the main fragment is shown directly or when a new intent arrives. While the
 * activity lives, system connectivity broadcasts are re-sent as local broadcasts. exitRequested,
 * set by the exiting check, by onShutdown or by a second back press, decides whether onDestroy
 * sends the kill-process broadcast.
 */
package com.quatatec.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.quatatec.finance.R;
import com.quatatec.finance.XNApplication;
import com.quatatec.finance.ui.other.LoadingFragment;
import com.quatatec.finance.ui.other.UserGuideFragment;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;

public class MainActivity extends BaseActivity {
    final static String TAG = MainActivity.class.getSimpleName();
    private static final int FRAME_ROOT_ID = R.id.frame_root;
    /**
     * Intent extra key for the uri passed to startMeByPush and read back in showPushGotoActivity.
     */
    private final static String PARAM_URI = "paramUri";
    /**
     * Created in onCreate and unregistered in onDestroy; it stays null when onCreate finishes
     * early, which the null check on unregister covers.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Assigned by addMainFragment or showMainFragment; handleDeepLink uses it without a null
     * check, so one of them must have run first.
     */
    MainFragment mainFragment;
    LoadingFragment loadingFragment;
    UserGuideFragment userGuideFragment;
    /** set when the guide has not been seen yet; the guide then shows over the main screen */
    boolean needShowGuide = false;

    Handler handler;
    boolean initialized = false;
    /**
     * Time of the back press that opened the two-second exit window; it starts at 0, so the first
     * press always only shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Read in onDestroy to decide whether the kill-process broadcast is sent.
     */
    private boolean exitRequested = false;

    /**
     * With clearTop, FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of
     * this screen in its task.
     */
    public static void startMeWithFlags(Context context, boolean clearTop) {
        Intent intent = new Intent(context, MainActivity.class);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void startMe(Context context) {
        Logger.debug(TAG, "startMe");
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets this be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static void startMeByPush(Context context, String uri) {
        Logger.debug(TAG, "startMeByPush");
        Intent intent = new Intent(context, MainActivity.class);
        // The uri is read back either in onNewIntent or, for a newly created instance, from
        // getIntent in showMainFragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PARAM_URI, uri);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null instead of the saved state, so the framework restores no fragments and the
        // fragments below are always added anew.
        super.onCreate(null);
        if (XNApplication.getInstance().isExiting()) {
            // Set before finish so that the following onDestroy sends the kill-process broadcast.
            exitRequested = true;
            this.finish();
        } else {
            getWindow().setFormat(PixelFormat.RGBA_8888);
            initReceivers();
            handler = new Handler();

            // The loading screen is shown only while the application reports it is not
            // initialized; once its view exists the main fragment is added hidden
            // (LoadingShowListener), and its skip callback shows it (LoadingEndTask).
            setRawContentView(R.layout.xn_main_activity);
            // 如果应用还没初始化，先展示LoadingFragment
            if (!XNApplication.getInstance().isInitialized()) {
                // On this path no push uri is opened here; showPushGotoActivity runs only from
                // showMainFragment and onNewIntent.
                showLoadingFragment();
            } else {
                showMainFragment();
            }
            Logger.info(TAG, "onCreate");
        }
    }

    @Override
    protected View createTitleBar() {
        // Supplies no title bar view for this screen.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Uri webData = intent.getData();
        // The deep link is handled before any push uri, and both may act on the same intent.
        handleDeepLink(webData);

        showPushGotoActivity(intent);
    }

    /**
     * Opens the pushed uri in WebActivity with a null first argument; a null intent or an absent
     * or empty extra does nothing.
     */
    void showPushGotoActivity(Intent intent) {
        if (intent != null) {
            String uri = intent.getStringExtra(PARAM_URI);
            Logger.debug(TAG, "showPushGotoActivity uri:" + uri);
            if (!TextUtils.isEmpty(uri)) {
                WebActivity.startMe(this, null, uri);
            }
        }
    }

    private void handleDeepLink(final Uri uri) {
        if (uri != null) {
            Logger.debug(TAG, "onNewIntent webData:" + uri.toString());
            // Only the path is compared, so the scheme and host do not matter; unmatched paths are
            // ignored here, unlike MainFragment.handleDeepLink, which falls back to the home page.
            String host = uri.getPath();
            if ("/HOME".equals(host)) {
                mainFragment.showModulePage(PageRegistry.PAGE_HOME, false);
            } else if ("/INVESTMENT_RECOMMEND".equals(host)) {
                mainFragment.showModulePage(PageRegistry.PAGE_COMBINE_FINANCIAL, false);
            } else if ("/DISCOVERY".equals(host)) {
                mainFragment.showModulePage(PageRegistry.PAGE_SUB, false);
            } else if ("/ACCOUNT".equals(host)) {
                mainFragment.showModulePage(PageRegistry.PAGE_ACCOUNT, false);
            }
        }
    }

    private void showLoadingFragment() {
        // Skipped while finishing; commitAllowingStateLoss lets the transaction run even after the
        // state has been saved, at the cost of it not surviving a restore.
        if (!isFinishing()) {
            loadingFragment = new LoadingFragment();
            loadingFragment.setSkipRunnable(new LoadingEndTask(this));
            loadingFragment.setOnFragmentLifeCycleListener(new LoadingShowListener(this));
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(FRAME_ROOT_ID, loadingFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Adds the guide hidden; the end of loading shows it over the main fragment, and its
     * begin-use button removes it again (GuideFinishCallback).
     */
    final void showUserGuideFragment() {
        Logger.error(TAG, "showUserGuideFragment");
        if (!isFinishing()) {
            userGuideFragment = new UserGuideFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(FRAME_ROOT_ID, userGuideFragment);
            ft.hide(userGuideFragment);
            ft.commitAllowingStateLoss();
            // The listener is set after commit; commitAllowingStateLoss only schedules the
            // transaction, so the fragment is not attached yet at this point.
            userGuideFragment.setListener(new GuideFinishCallback(this));
        }
    }

    /**
     * Adds the MainFragment hidden.
     */
    final void addMainFragment() {
        Logger.error(TAG, "addMainFragment");
        // Each call creates and adds a new MainFragment and replaces the stored reference.
        mainFragment = new MainFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(FRAME_ROOT_ID, mainFragment);
        // Added after the loading fragment in the same frame, so it would draw on top; hiding it
        // keeps the loading screen visible.
        ft.hide(mainFragment);
        ft.commitAllowingStateLoss();
    }

    private void showMainFragment() {
        Logger.error(TAG, "showMainFragment");
        mainFragment = new MainFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(FRAME_ROOT_ID, mainFragment);
        ft.show(mainFragment);
        ft.commitAllowingStateLoss();
        // Opens any push uri on the launching intent, because onNewIntent does not run for the
        // intent that created the activity.
        showPushGotoActivity(getIntent());
    }

    private void initReceivers() {
        registerConnectivityReceiver();
    }

    private void registerConnectivityReceiver() {
        // Registered on this activity for CONNECTIVITY_ACTION; LocalForwardReceiver passes each
        // such broadcast on locally.
        connectivityReceiver = new LocalForwardReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected boolean isNeedLogin() {
        return false;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    private void unregisterConnectivityReceiver() {
        try {
            // Any exception is swallowed, for example unregisterReceiver's
            // IllegalArgumentException for a receiver that is not registered.
            if (connectivityReceiver != null)
                unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean needsLoadingScreen() {
        // True while the application reports it is not initialized, the same test onCreate uses to
        // choose the loading screen.
        return !XNApplication.getInstance().isInitialized();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    class LocalForwardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-sends the received intent unchanged through LocalBroadcastManager, so in-app
            // local receivers of CONNECTIVITY_ACTION get it.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the early-finish path, where the receiver is still
        // null.
        unregisterConnectivityReceiver();
        // The kill-process broadcast is sent on explicit exit only.
        if (exitRequested) {
            // Sent system-wide but delivered only to receivers that hold the permission named by
            // R.string.permission.
            sendBroadcast(new Intent("com.quatatec.finance.killprocess"), getString(R.string.permission));
        }
    }

    /**
     * mark exiting
     */
    @Override
    protected void onShutdown() {
        super.onShutdown();
        // The following onDestroy then sends the kill-process broadcast.
        this.exitRequested = true;
    }

    /**
     * Returns false in every case; on the account page it first switches to the home page through
     * TransitionHelper.
     */
    protected boolean handleBackPressed() {
        // from the account page go back to the home page
        if (TransitionHelper.getCurrentModuleId() == PageRegistry.PAGE_ACCOUNT) {
            TransitionHelper.showModulePage(PageRegistry.PAGE_HOME, false);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit: a first press at t=10000 shows the toast and stores
            // 10000; a press at 11500 gives 1500, which is not above 2000, so the activity
            // finishes; a press at 12500 instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                ToastUtil.showToast(getResources().getString(R.string.press_key_again));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // finish only schedules the destroy, so onDestroy still sees this flag set
                // afterwards.
                exitRequested = true;
            }
            // Consumes every back key press, so the default back handling never runs for this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
