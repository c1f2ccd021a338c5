/*
 * Shows or hides a one-line tip above a list by growing or shrinking its container between 0 and
 * 35 dp. On Lollipop and later, setTipShown runs an 80 ms height animation whose frames
 * TipHeightUpdater applies, while TipAnimationListener keeps the shared animationDone flag and
 * hides the container when a collapse ends; older releases only toggle visibility. An empty tip
 * text hides the container and disables setTipShown.
 */
package com.quatatec.finance.ui.financial;

import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;

/**
 * 针对listView上方提示语控制
 */
public class HeaderTipController {

    public TextView tipView;
    private View tipContainer;

    private String tipText;
    private int tipHeight;

    /**
     * False while an animation runs; animateHeight ignores new requests until it turns true again.
     */
    boolean animationDone = true;

    public HeaderTipController(View tipContainer) {
        super();
        this.tipContainer = tipContainer;
        this.tipView = (TextView) this.tipContainer
                .findViewById(R.id.financial_header_tip_layout);
        tipHeight = DisplayUtils.dp2pxWithContext(tipView.getContext(), 35f);
    }

    private void animateHeight(View view, int from, int to,
            final boolean showing) {
        // Also skipped when the container already has the requested state, so repeated show or
        // hide requests do nothing.
        if (!animationDone
                || (showing && tipContainer.getVisibility() == View.VISIBLE)
                || (!showing && tipContainer.getVisibility() != View.VISIBLE)) {
            return;
        }

        // Made visible first so an expansion from height 0 can be seen; for a collapse it is
        // already visible.
        tipContainer.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final View target = view;

        TipHeightUpdater listener = new TipHeightUpdater(this, params, target);
        animator.addUpdateListener(listener);

        animator.addListener(new TipAnimationListener(
                this, showing, target));

        animator.setDuration(80l);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutBounce));
        animator.start();
    }

    public int measureTipHeight() {
        return DisplayUtils.dp2pxWithContext(tipView.getContext(), 35f);
    }

    public void setTipText(String text) {
        // Clearing tipText here also makes later setTipShown calls do nothing until a non-empty
        // text is set.
        if (TextUtils.isEmpty(text)) {
            this.tipView.setText("");
            tipText = "";
            tipContainer.setVisibility(View.GONE);
        } else {
            this.tipText = text;
            this.tipView.setText(text);
        }
    }

    public void setTipShown(boolean showing) {
        if (!TextUtils.isEmpty(tipText)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tipContainer.setVisibility(showing ? View.VISIBLE : View.GONE);
            } else {
                if (showing) {
                    animateHeight(tipContainer, 0, tipHeight, showing);
                } else {
                    animateHeight(tipContainer, tipHeight, 0, showing);
                }
            }
        }
    }

    /**
     * @return the tipHeight
     */
    public int getTipHeight() {
        return tipHeight;
    }
}
