/*
 * Shows the reward screen after a sign-on. launch passes the points just earned and the new total
 * as intent extras, and showPoints writes them into the two text views. After a 200 ms delay a
 * posted task receives the activity; startAnimations makes the artwork visible, scales it in and
 * hands a looping rotation and a looping star set to further posted tasks. Every exit goes through
 * finish, which plays scale_out.
 */
package com.quatatec.finance.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * 签到成功后的展示界面
 */
public class SignOnTipActivity extends XNBaseActivity {
    private static final String TAG = SignOnTipActivity.class.getSimpleName();
    /**
     * Extra keys shared by launch and showPoints; if the names differ, the values fall back to 0.
     */
    private static final String POINT_KEY = "point";
    private static final String CURRENT_POINT_KEY = "current_point";

    @BindView(R.id.img_gold_shader)
    ImageView mGolodShader;
    @BindView(R.id.img_money)
    ImageView mIconMoney;
    @BindView(R.id.text_sign_on)
    ImageView mSignOnText;
    @BindView(R.id.icon_start1)
    ImageView mStart1;
    @BindView(R.id.icon_start2)
    ImageView mStart2;
    @BindView(R.id.icon_start3)
    ImageView mStart3;
    @BindView(R.id.text_add_point)
    TextView mAddPoint;
    @BindView(R.id.text_current_point)
    TextView mCurPoint;
    /**
     * One callback, built with this activity, is returned by every createViewCallback call.
     */
    private IBaseViewCallback viewCallback = new SignOnTipViewCallback(this);

    /**
     * Needs an Activity because the result comes back to that caller's onActivityResult under
     * requestCode; the override right after starting plays scale_in on entry and no exit animation
     * on the caller.
     */
    public static void launch(Activity context, int point, int currentPoint, int requestCode) {
        Intent intent = new Intent(context, SignOnTipActivity.class);
        intent.putExtra(POINT_KEY, point);
        intent.putExtra(CURRENT_POINT_KEY, currentPoint);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.scale_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    /**
     * Without an intent the screen closes at once. A missing extra shows as 0, e.g. launch(ctx, 5,
     * 120, rc) displays 5 added and 120 current points through the two format strings.
     */
    final void showPoints() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        int point = intent.getIntExtra(POINT_KEY, 0);
        int currentPoint = intent.getIntExtra(CURRENT_POINT_KEY, 0);
        mAddPoint.setText(getString(R.string.sign_on_point, point));
        mCurPoint.setText(getString(R.string.sign_on_current_point, currentPoint));
        // Posting on the view runs the task on the UI thread 200 ms later, after the filled-in
        // texts are shown.
        mAddPoint.postDelayed(new StartAnimationTask(this, this), 200);
    }

    final void startAnimations() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        // Pivots at the view's centre and turns once every 4500 ms with a linear interpolator,
        // restarting without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.7f, 1, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(true);

        // The 600 ms on the set applies to both children, so each star fades from full to 0.3
        // alpha and shrinks to 70% around its centre in 600 ms, repeatedly.
        AnimationSet starAnimationSet = new AnimationSet(true);
        starAnimationSet.setDuration(600);
        starAnimationSet.addAnimation(alphaAnimation);
        starAnimationSet.addAnimation(scaleAnimation);

        mGolodShader.setVisibility(View.VISIBLE);
        mIconMoney.setVisibility(View.VISIBLE);
        mSignOnText.setVisibility(View.VISIBLE);
        mStart1.setVisibility(View.VISIBLE);
        mStart2.setVisibility(View.VISIBLE);
        mStart3.setVisibility(View.VISIBLE);
        mIconMoney.startAnimation(animation);
        mSignOnText.startAnimation(animation);
        mStart1.startAnimation(animation);
        mStart2.startAnimation(animation);
        mStart3.startAnimation(animation);
        // The rotation and the one star set shared by three tasks are not started here but handed
        // to posted tasks, which run after the current UI-thread message.
        mGolodShader.post(new GoldShaderAnimationTask(this, this, rotateAnimation));
        mStart1.post(new Start1AnimationTask(this, this, starAnimationSet));
        mStart2.post(new Start2AnimationTask(this, this, starAnimationSet));
        mStart3.post(new Start3AnimationTask(this, this, starAnimationSet));
    }

    @OnClick(R.id.btn_know)
    protected void onClickBtnKnow() {
        finish();
    }

    /**
     * Every close path, including the missing-intent case and the button, plays scale_out as this
     * screen leaves.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.scale_out);
    }

}
