/*
 * Screen for setting, checking or modifying a gesture password, chosen by a type extra that
 * defaults to TYPE_SETUP. onCreate reads the type and sets the layout, and in setup mode it turns
 * the gesture lock off in AccountManager. initViews then binds the views and applies the shared
 * background drawable if one was captured. It also puts the lock view in edit mode and adjusts the
 * title, skip view and texts to the type. Gesture events go to a GestureSetListener.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.ImageUtils;
import com.quatatec.finance.widget.gestureLock.GestureLockView;
import com.quatatec.finance.widget.gestureLock.GestureThumbnailView;

/**
 * 手势密码设置界面
 */
public class GestureKeySettingActivity extends XNBaseActivity {
    public static final int TYPE_SETUP = 0;     // 设置手势密码
    public static final int TYPE_CHECK = 1;     // 校验手势密码
    public static final int TYPE_MODIFY = 2;    // 修改手势密码
    // 根布局背景
    private static Drawable sBackground;
    protected static final String TAG = "GestureKeySettingActivity";
    private static final String KEY_TYPE = "key_type";
    @BindView(R.id.gksInfoTv)
    TextView mGreetTv;
    @BindView(R.id.ll_root)
    View mRootView;
    @BindView(R.id.gksGestureLockView)
    GestureLockView mGestureLockView;
    @BindView(R.id.gksGestureResultTv)
    TextView mResultTv;
    @BindView(R.id.gksThumbnail)
    GestureThumbnailView mThumbnailView;
    @BindView(R.id.glSkipSet)
    View mSkipView;

    int mType = TYPE_SETUP;

    int mErrorColor;
    int mNormalColor;

    public static void start(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, GestureKeySettingActivity.class);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    static void loadBackground(Activity activity) {
        sBackground = ImageUtils.captureBackground(activity, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type must be known before the layout and title bar are set up, since createTitleBar
        // reads mType.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_SETUP);

        setContentView(R.layout.activity_gesture_key_setting);
        // Setup mode switches the gesture lock off before any gesture is drawn.
        if (mType == TYPE_SETUP) {
            // 设置，取消手势密码状态
            AccountManager.getInstance().setGestureLockEnabled(false);
        }
        initViews();
    }

    private void initViews() {
        // Views are bound here, before any of them is touched below.
        ButterKnife.bind(this);
        if (sBackground != null) {
            mRootView.setBackgroundDrawable(sBackground);
        }
        // 设置手势密码锁
        setupGestureLock();

        // Only setup mode shows the skip view; TYPE_CHECK and any other value fall to the last
        // branch and get the set title.
        if (mType == TYPE_SETUP) {
            mSkipView.setVisibility(View.VISIBLE);
        } else if (mType == TYPE_MODIFY) {
            mResultTv.setText(getString(R.string.gesture_set_new));
            setTitle(R.string.gesture_modify_title);
        } else {
            setTitle(R.string.gesture_set_title);
        }

        mGreetTv.setText(getString(R.string.gesture_greet1) + AccountManager.getInstance().getUserName());

        mErrorColor = getResources().getColor(R.color.gesture_item_error);
        mNormalColor = getResources().getColor(R.color.ui_C);

        mThumbnailView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean allowsSwipeBack() {
        return false;
    }

    @Override
    protected View createTitleBar() {
        // Setup mode gets no title bar, while the other types use the base one.
        return mType == TYPE_SETUP ? null : super.createTitleBar();
    }

    private void setupGestureLock() {
        // 设置绘制类型
        mGestureLockView.setMode(GestureLockView.MODE_EDIT);

        mGestureLockView.setOnGestureEventListener(mGestureListener);
        // Registered on the view tree so GestureSetupPreDrawListener runs before the lock view
        // draws.
        mGestureLockView.getViewTreeObserver().addOnPreDrawListener(new GestureSetupPreDrawListener(this));
    }

    /**
     * 手势密码回调接口
     */
    GestureLockView.OnGestureEventListener mGestureListener = new GestureSetListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.glSkipSet)
    protected void onClickSkip() {
        // Skipping leaves the lock disabled and finishes without setting a result, so the caller
        // sees RESULT_CANCELED.
        AccountManager.getInstance().setGestureLockEnabled(false);
        finish();
    }
}
