/*
 * Base for the app's FragmentActivity screens. It keeps an arguments bundle that survives
 * recreation and wraps content in a template with a title bar. It sets status bar translucency and
 * color, and finishes on a local shutdown broadcast or, on login-only screens, a logout broadcast.
 * It registers with EventBus when a subclass declares @Subscribe methods and drops touch-downs
 * that follow another within 200 ms. onCreate runs in a fixed order: translucency, arguments,
 * shutdown receiver, checkArguments, then EventBus, content, logout receiver and status bar color.
 * Content comes either from a view callback through BaseViewContainer or from setContentView
 * through the template, and title bar calls use whichever bar exists.
 */
package com.quatatec.finance.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quatatec.finance.XNApplication;
import com.quatatec.finance.core.R;
import com.quatatec.finance.core.other.StatusBarHelper;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.PostInitHelper;
import com.quatatec.finance.widget.XNTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class XNBaseActivity extends FragmentActivity {

    private static final int REQUEST_CODE = 3001;
    /**
     * Window in which an ACTION_DOWN after the last accepted one is dropped; see isTouchDebounced.
     */
    private static final long CLICK_INTERVAL_MS = 200L;

    /**
     * Key under which onSaveInstanceState stores the arguments bundle and initArguments reads it
     * back.
     */
    private static final String SAVED_BUNDLE_KEY = "savedBundle";

    public static String DEFAULT_TAG;

    public Activity activity;
    public final String simpleName = getClass().getSimpleName();
    public boolean enabled = true;
    TextView leftTextView;
    TextView centerTextView;
    XNTitleBar titleBar;

    private BroadcastReceiver logoutReceiver;
    private ShutdownReceiver shutdownReceiver;

    /**
     * Last title shown through setTitle, read by getTitleText.
     */
    private CharSequence title;

    /**
     * Time of the last accepted ACTION_DOWN; it starts at 0, so the first touch passes.
     */
    private long lastTouchTime;
    private Bundle arguments;
    private BaseViewContainer contentDelegate;

    private StatusBarHelper statusBarHelper;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Translucency is set before super.onCreate, and this call also obtains the status bar
        // helper that is attached below.
        setStatusBarTranslucent(this.isStatusBarTransparent());
        // Passing null keeps the superclass from restoring saved state such as fragments; the
        // saved bundle is still handed to initArguments for the arguments.
        super.onCreate(null);

        this.initArguments(savedInstanceState);
        this.activity = this;

        if (this.statusBarHelper != null) {
            this.statusBarHelper.attach(this);
        }

        // Registered on every screen before checkArguments, so onDestroy unregisters it even when
        // the screen finishes at once.
        final IntentFilter filter = new IntentFilter(
                "com.quatatec.finance.shutdown");
        this.shutdownReceiver = new ShutdownReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.shutdownReceiver, filter);

        final Bundle intent = this.getArguments();
        // A screen that rejects its arguments finishes here and skips EventBus, content, the
        // logout receiver and the status bar color.
        if (!this.checkArguments(intent)) {
            this.finish();
        } else {
            // Registered before the content is built: its views ask for data (the tip config)
            // whose answer is posted from another thread as soon as it is read.
            if (this.isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Must come before getStatusBarColor below, which reads the title bar that building
            // the content creates.
            this.initContentView(savedInstanceState);
            // Only login-only screens get the logout receiver; LogoutReceiver checks requiresLogin
            // again when it fires.
            if (this.requiresLogin()) {
                this.registerLogoutReceiver();
            }
            PostInitHelper.setStatusBarColor(getWindow(),
                    getStatusBarColor());
        }
    }

    /**
     * Hook for subclasses; returning false finishes the screen in onCreate. The bundle passed in
     * is never null.
     */
    protected boolean checkArguments(final Bundle arguments) {
        return true;
    }

    /**
     * A first creation takes the intent extras and a recreation takes the bundle saved by
     * onSaveInstanceState; either way arguments ends up non-null, so changes a screen makes
     * through getArguments survive recreation.
     */
    private void initArguments(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            this.arguments = this.getIntent().getExtras();
        } else {
            this.arguments = savedInstanceState
                    .getBundle(XNBaseActivity.SAVED_BUNDLE_KEY);
        }
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putBundle(XNBaseActivity.SAVED_BUNDLE_KEY, this.arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Creates an empty bundle if called before onCreate has set one, so callers never get null.
     */
    protected Bundle getArguments() {
        if (this.arguments == null) {
            this.arguments = new Bundle();
        }
        return this.arguments;
    }

    protected abstract boolean requiresLogin();

    protected boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs only when createViewCallback returns a callback. The container's view goes straight to
     * super.setContentView, skipping the template, so titleBar stays null and the title bar calls
     * use the container's bar.
     */
    private void initContentView(final Bundle savedInstanceState) {
        final IBaseViewCallback viewCallback = this.createViewCallback();
        if (viewCallback != null) {
            this.contentDelegate = new BaseViewContainer(this,
                    viewCallback);
            final View contentView = this.contentDelegate.createView(
                    this.getLayoutInflater(), null, savedInstanceState);
            if (contentView != null) {
                super.setContentView(contentView);
            }
        }
    }

    public void setRawContentView(final int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(final int layoutResID) {
        // The layout's root must be a ViewGroup or this cast throws; the view then goes through
        // setContentView(View) to get the template.
        final ViewGroup v = (ViewGroup) this.getLayoutInflater().inflate(
                layoutResID, null);
        this.setContentView(v);
    }

    /**
     * Every view passed here is placed inside the template and gets the title bar from
     * createTitleBar, if shouldShowActionBar allows one and createTitleBar returns one.
     */
    @Override
    public void setContentView(final View view) {
        final ViewGroup contentView = (ViewGroup) this.getLayoutInflater()
                .inflate(R.layout.activity_base_template2, null, false);
        contentView.addView(view, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final ViewGroup layoutTitle = (ViewGroup) contentView
                .findViewById(R.id.layout_title);
        final View titlebarView = this.shouldShowActionBar() ? this.createTitleBar() : null;
        if (titlebarView != null) {
            // If the bar has no views with these ids the fields stay null; setTitle then goes
            // through the title bar object and adjustTitleWidth returns at once.
            this.leftTextView = (TextView) titlebarView
                    .findViewById(R.id.titlebar_tv_left);
            this.centerTextView = (TextView) titlebarView
                    .findViewById(R.id.titlebar_tv_center);
            if (this.leftTextView != null) {
                this.leftTextView
                        .setOnClickListener(new TitleBackClickListener(this));
            }

            final View rightView = titlebarView
                    .findViewById(R.id.titlebar_tv_right);
            if (rightView != null) {
                rightView.setOnClickListener(new RightTitleClickListener(this));
            }

            layoutTitle
                    .addView(titlebarView, new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(contentView);
    }

    protected void onClickTitleBack() {
        finish();
    }

    /**
     * Screens without a title bar return false; setContentView then adds none.
     */
    protected boolean shouldShowActionBar() {
        return true;
    }

    protected void onClickRightTitleBtn() {
    }

    protected void onInitComplete() {
    }

    /**
     * The default bar is kept in titleBar for currentTitleBar and getStatusBarColor; an override
     * that does not set titleBar makes those fall back to the container's bar or to white.
     */
    protected View createTitleBar() {
        this.titleBar = new XNTitleBar(this);
        return this.titleBar;
    }

    protected View getLeftTextView() {
        return this.leftTextView;
    }

    @Override
    public void setTitle(final int titleId) {
        this.setTitle(this.getString(titleId));
    }

    @Override
    public void setTitle(final CharSequence title) {
        // A null title, or a call made before the title bar exists, is ignored and the stored
        // title is not updated. Screens built from a view callback show it in their container's bar.
        if (title != null && this.centerTextView == null && this.currentTitleBar() != null) {
            this.title = title;
            this.currentTitleBar().setTitle(title);
        }
        if (title == null || this.centerTextView == null) {
            return;
        }

        // Reached only with a non-null title and a center view; the title's max width is
        // recomputed on each change.
        this.title = title;
        this.centerTextView.setText(title);

        this.adjustTitleWidth();
    }

    public String getTitleText() {
        return this.title == null ? null : this.title.toString();
    }

    public void setTitleBarText(final CharSequence text) {
        // Each of these title bar setters does nothing when no bar exists.
        if (this.currentTitleBar() != null) {
            this.currentTitleBar().setRightText(text);
        }
    }

    public void setTitleBarTextRes(final int id) {
        if (this.currentTitleBar() != null) {
            this.currentTitleBar().setRightTextRes(id);
        }
    }

    public void setRightClickListener(final View.OnClickListener listener) {
        if (this.currentTitleBar() != null) {
            this.currentTitleBar().setRightClickListener(listener);
        }
    }

    /**
     * The template's title bar or, for screens built from a view callback, their container's (as
     * getStatusBarColor falls back to it).
     */
    private XNTitleBar currentTitleBar() {
        return this.titleBar == null && this.contentDelegate != null ? this.contentDelegate.getTitleBar() : this.titleBar;
    }

    public void adjustTitleWidth() {
        if (this.leftTextView == null || this.centerTextView == null) {
            return;
        }

        // measure(0, 0) uses UNSPECIFIED specs, which gives the left text its natural width. On a
        // 1080 px screen with a 150 px left view, the title may be at most 1080 − 2 × 150 = 780 px
        // wide.
        this.leftTextView.measure(0, 0);
        final float leftViewWidth = this.leftTextView.getMeasuredWidth();
        // keep the centered title clear of the left and right views
        final float maxWidth = DisplayUtils.getCachedScreenWidth() - 2 * leftViewWidth;
        this.centerTextView.setMaxWidth((int) maxWidth);
    }

    public void setLeftText(final CharSequence text) {
        if (text != null && this.leftTextView != null) {
            this.leftTextView.setText(text);
        }
    }

    public IBaseViewCallback createViewCallback() {
        return null;
    }

    public BaseViewContainer getContentDelegate() {
        return this.contentDelegate;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each teardown step first checks that its setup happened, since a screen finished in
        // checkArguments never registered EventBus or the logout receiver.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (this.shutdownReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    this.shutdownReceiver);
        }
        this.unregisterLogoutReceiver();
        if (this.statusBarHelper != null) {
            this.statusBarHelper.detach(this);
        }
    }

    /**
     * Screens that declare @Subscribe methods get their responses on the default bus.
     */
    protected boolean isUseEventBus() {
        // Walks from the runtime class up to, but not including, this class and checks the
        // declared methods at each level. One @Subscribe method anywhere in between is enough. The
        // reflection runs on each onCreate.
        for (Class<?> c = getClass(); c != XNBaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void onShutdown() {
        // no-op
    }

    private String getActivityClassName() {
        return this.getClass().getName();
    }

    private void registerLogoutReceiver() {
        this.logoutReceiver = new LogoutReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatatec.finance.logout");
        LocalBroadcastManager.getInstance(
                this.getApplicationContext()).registerReceiver(
                this.logoutReceiver, filter);
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    private void unregisterLogoutReceiver() {
        if (this.logoutReceiver != null) {
            LocalBroadcastManager
                    .getInstance(this.getApplicationContext())
                    .unregisterReceiver(this.logoutReceiver);
            this.logoutReceiver = null;
        }
    }

    protected boolean isLogoutHandled() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Only ACTION_DOWN is filtered. A dropped down event is consumed, but later move and up
        // events of that gesture still go to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.isTouchDebounced()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Accepted downs update lastTouchTime and dropped ones do not, so the window counts from the
     * last accepted touch. With downs at 0, 150 and 250 ms, the one at 150 is dropped (interval
     * 150) and the one at 250 is accepted (interval 250). A negative interval, from a clock
     * change, counts as accepted. Since the method is public, any outside call also moves the
     * window.
     */
    public boolean isTouchDebounced() {
        final long now = System.currentTimeMillis();
        final long interval = now - this.lastTouchTime;
        if (interval >= 0 && interval <= XNBaseActivity.CLICK_INTERVAL_MS) {
            return true;
        }

        this.lastTouchTime = now;
        return false;
    }

    private void setStatusBarTranslucent(final boolean translucent) {
        if (this.statusBarHelper == null) {
            this.statusBarHelper = StatusBarHelper.getInstance();
        }
        this.statusBarHelper.setTranslucent(translucent);
    }

    public int getStatusBarColor() {
        // Uses the same fallback as currentTitleBar. White is returned when there is no bar, no
        // background, or a background that is not a ColorDrawable.
        XNTitleBar titleBar = this.titleBar;
        if (titleBar == null && this.contentDelegate != null) {
            titleBar = this.contentDelegate.getTitleBar();
        }
        if (titleBar == null) {
            return Color.WHITE;
        }
        final Drawable drawable = titleBar.getTitleBackground();
        if (drawable == null) {
            return Color.WHITE;
        } else if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        } else {
            return Color.WHITE;
        }

    }

    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A screen that reports isLogoutHandled stays open.
            if (!XNBaseActivity.this.isLogoutHandled() && XNBaseActivity.this.requiresLogin()) {
                XNBaseActivity.this.finish();
            }
        }

    }

    class ShutdownReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("com.quatatec.finance.shutdown".equals(action)) {
                // A null class name targets every open screen; otherwise only the screen whose
                // fully qualified class name matches is targeted.
                final String clsName = intent
                        .getStringExtra("shutdownClassName");
                // Screens listed here by simple class name stay open even when targeted. Both
                // extra keys must match the sender's strings exactly as written.
                final ArrayList<String> remainNames = intent
                        .getStringArrayListExtra("shtdownRemainClassName");
                // isFinishing keeps a screen that is already closing from running onShutdown.
                if ((clsName == null
                        || XNBaseActivity.this.getActivityClassName().equals(
                        clsName)) && !XNBaseActivity.this.isFinishing()) {
                    boolean isRemain = false;
                    if (remainNames == null || remainNames.isEmpty()) {

                    } else {
                        for (String name : remainNames) {
                            if (name.equals(simpleName)) {
                                isRemain = true;
                                break;
                            }
                        }
                    }

                    if (isRemain) {

                    } else {
                        // The application-wide exit flag is set before onShutdown and finish run.
                        XNApplication.getInstance().setIsNeedExit(true);
                        XNBaseActivity.this.onShutdown();
                        XNBaseActivity.this.finish();
                    }


                }
            }
        }
    }

}
