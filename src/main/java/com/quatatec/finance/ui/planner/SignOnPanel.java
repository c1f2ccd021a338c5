package com.quatatec.finance.ui.planner;

import android.app.Activity;
import android.content.Intent;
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

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * 签到成功: the points a sign-on gave and the points now held, with the coin and stars animated;
 * the button closes it.
 */
public class SignOnPanel extends XNBaseActivity implements View.OnClickListener {
    private static final String POINT_KEY = "point";
    private static final String CURRENT_POINT_KEY = "current_point";

    ImageView goldShaderView;
    ImageView moneyView;
    ImageView signOnTextView;
    ImageView iconStart1View;
    ImageView iconStart2View;
    ImageView iconStart3View;
    TextView addPointView;
    TextView currentPointView;

    private final IBaseViewCallback viewCallback = new SignOnTipCallback(this);

    public static void launch(Activity activity, int point, int currentPoint, int requestCode) {
        Intent intent = new Intent(activity, SignOnPanel.class);
        intent.putExtra(POINT_KEY, point);
        intent.putExtra(CURRENT_POINT_KEY, currentPoint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Shows both point texts, then starts the animations 200 ms later from the text's queue.
     */
    final void setupViews() {
        Intent intent = getIntent();
        addPointView.setText(getString(R.string.sign_on_point, intent.getIntExtra(POINT_KEY, 0)));
        currentPointView.setText(getString(R.string.sign_on_current_point, intent.getIntExtra(CURRENT_POINT_KEY, 0)));
        addPointView.postDelayed(new PlannerPostRunTask(this, this), 200);
    }

    /**
     * The coin, text and stars scale in together; then the shader turns and the stars twinkle.
     */
    final void showAnimations() {
        Animation scaleIn = AnimationUtils.loadAnimation(this, R.anim.scale_in);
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
        AnimationSet starAnimation = new AnimationSet(true);
        starAnimation.setDuration(600);
        starAnimation.addAnimation(alphaAnimation);
        starAnimation.addAnimation(scaleAnimation);

        goldShaderView.setVisibility(View.VISIBLE);
        moneyView.setVisibility(View.VISIBLE);
        signOnTextView.setVisibility(View.VISIBLE);
        iconStart1View.setVisibility(View.VISIBLE);
        iconStart2View.setVisibility(View.VISIBLE);
        iconStart3View.setVisibility(View.VISIBLE);
        moneyView.startAnimation(scaleIn);
        signOnTextView.startAnimation(scaleIn);
        iconStart1View.startAnimation(scaleIn);
        iconStart2View.startAnimation(scaleIn);
        iconStart3View.startAnimation(scaleIn);
        goldShaderView.post(new RotateAnimationTask(this, this, rotateAnimation));
        iconStart1View.post(new IconAnimationTask1(this, this, starAnimation));
        iconStart2View.post(new IconAnimationTask2(this, this, starAnimation));
        iconStart3View.post(new IconAnimationTask3(this, this, starAnimation));
    }

    /** The button under the points. */
    @Override
    public void onClick(View v) {
        finish();
    }
}
