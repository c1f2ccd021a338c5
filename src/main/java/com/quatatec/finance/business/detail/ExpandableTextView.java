/*
 * A TextView that animates between its original max line count and its full text height. expand()
 * measures the collapsed height, removes the line limit, measures again, and animates between the
 * two heights with the Expand* listeners. collapse() animates back to the saved collapsed height
 * with the Collapse* listeners, which restore the line limit at the end. The package-visible flags
 * expanded and expanding are shared with those listeners, and expanding makes any second request
 * fail while an animation runs. Registered ExpandListeners are told only when an animation starts.
 */
package com.quatatec.finance.business.detail;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpandableTextView extends TextView {
    /**
     * Read once after the superclass has applied the XML attributes. A negative value makes
     * expand() and collapse() always return false. A value of 0 hides the view entirely while it
     * is collapsed.
     */
    final int maxLinesOriginal;
    /**
     * Set when either animation starts and cleared by that animation's end listener.
     */
    boolean expanding;
    boolean expanded;
    /**
     * Measured in expand() and used as collapse()'s target. Because expanded starts false,
     * collapse() cannot run before an expand has stored it.
     */
    private int collapsedHeight;
    /**
     * Duration in milliseconds, used for both directions.
     */
    private long animationDuration = 750L;
    private final List<ExpandListener> listeners = new ArrayList();
    private TimeInterpolator expandInterpolator;
    private TimeInterpolator collapseInterpolator;

    public ExpandableTextView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expandInterpolator = new AccelerateDecelerateInterpolator();
        this.collapseInterpolator = new AccelerateDecelerateInterpolator();
        this.maxLinesOriginal = TextViewCompat.getMaxLines(this);
    }

    private void notifyCollapseStart() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ExpandableTextView.ExpandListener listener = (ExpandableTextView.ExpandListener) iterator.next();
            listener.onCollapseStart(this);
        }

    }

    private void notifyExpandStart() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            ExpandableTextView.ExpandListener listener = (ExpandableTextView.ExpandListener) iterator.next();
            listener.onExpandStart(this);
        }

    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.expandInterpolator = interpolator;
        this.collapseInterpolator = interpolator;
    }

    public void addExpandListener(ExpandableTextView.ExpandListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Returns false without changing state while an animation is running.
     */
    public boolean toggle() {
        return this.expanded ? this.collapse() : this.expand();
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        this.expandInterpolator = interpolator;
    }

    public void removeExpandListener(ExpandableTextView.ExpandListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Listeners are told before measuring. Each measure uses an exact width and an unbounded
     * height, so it reports the natural height under the current line limit. For example, if three
     * lines measure 60 px and all ten lines measure 200 px, the animator runs from 60 to 200.
     */
    public boolean expand() {
        if (!this.expanded && !this.expanding && this.maxLinesOriginal >= 0) {
            this.notifyExpandStart();
            int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            this.measure(widthSpec, heightSpec);
            this.collapsedHeight = this.getMeasuredHeight();
            // Set before the second measure so that onMeasure's zero-height rule for an original
            // max of 0 no longer applies. That measure then returns the full height.
            this.expanding = true;
            this.setMaxLines(Integer.MAX_VALUE);
            widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            this.measure(widthSpec, heightSpec);
            int expandedHeight = this.getMeasuredHeight();
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.collapsedHeight, expandedHeight});
            animator.addUpdateListener(new ExpandHeightListener(this));
            animator.addListener(new ExpandAnimationListener(this));
            animator.setInterpolator(this.expandInterpolator);
            animator.setDuration(this.animationDuration).start();
            return true;
        } else {
            return false;
        }
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        this.collapseInterpolator = interpolator;
    }

    /**
     * Starts from the last measured height without measuring again, and animates to the height
     * saved by the most recent expand().
     */
    public boolean collapse() {
        if (this.expanded && !this.expanding && this.maxLinesOriginal >= 0) {
            this.notifyCollapseStart();
            int currentHeight = this.getMeasuredHeight();
            this.expanding = true;
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{currentHeight, this.collapsedHeight});
            animator.addUpdateListener(new CollapseHeightListener(this));
            animator.addListener(new CollapseAnimationListener(this));
            animator.setInterpolator(this.collapseInterpolator);
            animator.setDuration(this.animationDuration).start();
            return true;
        } else {
            return false;
        }
    }

    public TimeInterpolator getExpandInterpolator() {
        return this.expandInterpolator;
    }

    public TimeInterpolator getCollapseInterpolator() {
        return this.collapseInterpolator;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * While collapsed and idle with an original max of 0 lines, forces an exact height of zero.
     * Once expanding or expanded, measurement is normal.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxLinesOriginal == 0 && !this.expanded && !this.expanding) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Has no end callbacks. The isExpanded() state changes only when each animation finishes.
     */
    public interface ExpandListener {
        void onExpandStart(@NonNull ExpandableTextView view);

        void onCollapseStart(@NonNull ExpandableTextView view);
    }

    /**
     * No-op implementation, so callers can override just one of the two callbacks.
     */
    public static class EmptyExpandListener implements ExpandableTextView.ExpandListener {
        public EmptyExpandListener() {
        }

        @Override
        public void onExpandStart(@NonNull ExpandableTextView view) {
        }

        @Override
        public void onCollapseStart(@NonNull ExpandableTextView view) {
        }
    }
}
