package com.quatatec.finance.ui;

import android.app.Activity;
import android.os.Bundle;


/**
 * Base of the screens built from an IBaseViewCallback: XNBaseActivity under the names these
 * screens use (createBaseViewCallback, isNeedLogin, verifyIntentData, getBaseViewContainer,
 * getTitleBackground), and registered on the EventBus while it lives when isUseEventBus says so.
 */
public abstract class BaseActivity extends XNBaseActivity {

    /** a page url from a push, opened over the next activity that starts */
    public static String sPushUrl;

    public final String TAG = getClass().getSimpleName();

    public Activity mActivity;

    /** whether the gesture lock may show when the app comes back to this screen */
    public boolean mIsNeedGestureLock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything that runs from inside it already sees the field.
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    public IBaseViewCallback createBaseViewCallback() {
        return null;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return createBaseViewCallback();
    }

    protected abstract boolean isNeedLogin();

    @Override
    protected boolean requiresLogin() {
        return isNeedLogin();
    }

    protected boolean verifyIntentData(Bundle bundle) {
        return true;
    }

    @Override
    protected boolean checkArguments(Bundle arguments) {
        return verifyIntentData(arguments);
    }

    /**
     * Off by default. A screen that wants EventBus registration overrides this to return true.
     */
    @Override
    protected boolean isUseEventBus() {
        return false;
    }

    public BaseViewContainer getBaseViewContainer() {
        return getContentDelegate();
    }

    /**
     * This calls super rather than this.getStatusBarColor, because the override below calls back
     * here; without super it would recurse until the stack overflows. Overriding this method sets
     * the status bar color.
     */
    public int getTitleBackground() {
        return super.getStatusBarColor();
    }

    @Override
    public int getStatusBarColor() {
        return getTitleBackground();
    }
}
