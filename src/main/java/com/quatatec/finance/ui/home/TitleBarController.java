/*
 * Overlays a title bar on a list and fades it with the scroll position; it also wiggles the
 * message icon while its dot is shown. init must run first: it stores the context, container and
 * list, registers TitleScrollListener, and inflates the bar. Each list scroll calls onScrolled,
 * which gets an offset from computeScrollOffset. onScrolled then reports shown (0) or hidden (8)
 * to the optional ScrollCallback and passes an alpha from 0 to 255 to updateAlpha. The wiggle is a
 * RotateAnimation tracked by a RepeatAnimationListener stored as a tag on the icon view.
 */
package com.quatatec.finance.ui.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.widget.PullListView;

/**
 * 透明标题行的创建
 */
public class TitleBarController {
    Context context;

    /**
     * Acts only on 0 or below, or on SCROLL_THRESHOLD and above; values 1 to 29 leave the previous
     * state unchanged. Any positive value shows the line and icon. Only exactly 255 shows the
     * message area and gives the icon a listener. mutate keeps the alpha change from reaching
     * drawables shared with other views.
     */
    private void updateAlpha(int distance) {
        if (distance <= 0 || distance >= SCROLL_THRESHOLD) {

            if (distance > 0) {
                titleLine.setVisibility(View.VISIBLE);
                titleIcon.setVisibility(View.VISIBLE);

            } else {
                titleLine.setVisibility(View.GONE);
                titleIcon.setVisibility(View.GONE);
            }
            if (distance == ALPHA_MAX) {
                msgLayout.setVisibility(View.VISIBLE);
                titleIcon.setOnClickListener(msgClickListener);
            } else {
                msgLayout.setVisibility(View.GONE);
                titleIcon.setOnClickListener(null);
            }
            titleBar.getBackground().mutate().setAlpha(distance);

            titleIcon.getBackground().mutate().setAlpha(distance);
            titleBar.getBackground().mutate().setAlpha(distance);
        }
    }

    /**
     * The no-op listener is attached to the title icon only while the alpha is exactly ALPHA_MAX.
     */
    View.OnClickListener msgClickListener = new NoopClickListener(this);

    /**
     * Positive alphas below this are ignored by updateAlpha, which avoids flicker near the top of
     * the list.
     */
    private static final int SCROLL_THRESHOLD = 30;
    private static final int ALPHA_MAX = 255;


    private PullListView listView;
    private RelativeLayout titleBar;
    private ImageView titleIcon;
    private ImageView msgIcon;

    private ImageView msgDot;
    private View msgLayout;
    private View titleLine;
    /**
     * 260 dp in pixels. The fade spans maxOffset minus titleBarHeight pixels of scroll.
     */
    private int maxOffset;
    private int titleBarHeight;
    private ViewGroup container;
    private boolean hidden;
    private Animation translateAnim;
    private ScrollCallback scrollCallback;

    public Handler handler;
    /**
     * setTag with an int key needs an application resource ID, and a drawable ID meets that.
     */
    public static final int TAG_KEY = R.drawable.app_icon;

    /**
     * The values 0 and 8 equal View.VISIBLE and View.GONE.
     */
    interface ScrollCallback {
        /**
         * 滚动时标题栏的状态，0：显示 8：隐藏
         */
        void onAlphaChanged(int distance);
    }

    private View.OnClickListener titleBackClickListener = new TitleBackClickListener(this);

    private void initScrollListener() {
        listView.setOnScrollerListener(new TitleScrollListener(this));
    }


    /**
     * After each full animation run, waits 800 ms on its handler and starts the animation again
     * until cancel is called. With repeat count 2 in reverse mode, one run is three 180 ms swings
     * (540 ms).
     */
    public static class RepeatAnimationListener implements Animation.AnimationListener {
        View view;
        boolean cancelled;
        private int count;

        public RepeatAnimationListener(View view, Handler handler) {
            this.handler = handler;
            this.view = view;
        }

        private Handler handler;


        /**
         * The handler is created for this listener alone in setRotating, so removing all its
         * callbacks drops only this listener's pending restarts.
         */
        public void cancel() {
            count = 0;
            cancelled = true;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Counts completed runs; cancel resets the count to 0.
            Log.e("jdoe", "计数：" + ++count);
            if (!cancelled) {
                handler.postDelayed(new RestartAnimationTask(this, animation), 800);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The tag makes this idempotent: a second true call finds the stored listener and does
     * nothing. A false call cancels the listener, clears the animation and removes the tag, so the
     * next true call builds a fresh listener.
     */
    public static void setRotating(View view, boolean rotating) {
        RepeatAnimationListener listener = (RepeatAnimationListener) view.getTag(TAG_KEY);
        if (rotating) {
            if (listener == null) {
                // Uses the main looper so the delayed restart calls startAnimation on the UI
                // thread.
                Handler handler = new Handler(Looper.getMainLooper());
                // Swings from -30 to 30 degrees around the view's center, then back, then out
                // again, then returns to rest because fillAfter is false.
                Animation animation = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(180);
                animation.setFillAfter(false);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(2);
                listener = new TitleBarController.RepeatAnimationListener(view, handler);
                animation.setAnimationListener(listener);
                view.setTag(TAG_KEY, listener);
                view.startAnimation(animation);
            }
        } else {
            if (listener != null) {
                listener.cancel();
            }
            view.clearAnimation();
            view.setTag(TAG_KEY, null);
        }
    }

    /**
     * Depends on init having set context and container.
     */
    private void initTitleBar() {
        maxOffset = DisplayUtils.dp2pxWithContext(context, 260f);
        translateAnim = AnimationUtils.loadAnimation(context, R.anim.home_category_translate);
        // Inflated with no parent, so the layout's root params are dropped and explicit params
        // with the title-bar height are supplied below.
        titleBar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_home_title, null);
        titleIcon = (ImageView) titleBar.findViewById(R.id.iv_title);
        msgIcon = (ImageView) titleBar.findViewById(R.id.iv_msg);
        msgDot = (ImageView) titleBar.findViewById(R.id.iv_msg_dot);
        msgLayout = titleBar.findViewById(R.id.layout_msg);
        msgLayout.setOnClickListener(new MessageClickListener(this));
        titleLine = titleBar.findViewById(R.id.titleLine);
        titleBarHeight = context.getResources().getDimensionPixelSize(R.dimen.xn_titlebar_height);
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
        // Starts fully transparent, with the line, icon and message area hidden, before the bar is
        // added.
        updateAlpha(0);
        container.addView(titleBar, ps);

    }

    /**
     * msgDot is set in initTitleBar, so this must be called after init.
     */
    public void setMsgDotVisible(boolean visible) {
        msgDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            setRotating(msgIcon, true);
        } else {
            setRotating(msgIcon, false);
        }
    }


    void init(Context context, ViewGroup container, PullListView listView) {
        this.context = context;
        this.container = container;
        this.listView = listView;
        initScrollListener();
        initTitleBar();
    }


    /**
     * Example: maxOffset 780 px and titleBarHeight 144 px give a range of 636. An offset of 318
     * gives 0.5 × 255, which truncates to 127. Offsets up to 74 give alphas below 30, which
     * updateAlpha ignores. From 636 px on, the bar is opaque.
     */
    void onScrolled() {
        int offset = computeScrollOffset();
        if (offset == 0) {
            showTitleBar();
            updateAlpha(0);
        } else if (offset == -1) {
            if (titleBar.getAlpha() != ALPHA_MAX) {
                hideTitleBar();
                updateAlpha(ALPHA_MAX);
            }
        } else if (offset < maxOffset - titleBarHeight) {
            showTitleBar();
            updateAlpha((int) (((float) offset / (float) (maxOffset - titleBarHeight)) * ALPHA_MAX));
        } else {
            hideTitleBar();
            updateAlpha(ALPHA_MAX);
        }

    }

    /**
     * Returns 0 for an empty list and -1 once any row other than the first is the first visible
     * one. Otherwise it returns how many pixels the first child's top sits above the list's top.
     */
    private int computeScrollOffset() {
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (firstVisiblePosition > 0) {
            return -1;
        }
        int offset = -firstChild.getTop();
        offset += firstVisiblePosition * firstChild.getHeight();
        // A first child whose top is below the list's top would give a negative offset; that is
        // clamped to 0 and treated as the top.
        return offset < 0 ? 0 : offset;
    }

    private void showTitleBar() {
        if ((scrollCallback != null)) {
            scrollCallback.onAlphaChanged(0);
        }
        hidden = false;
    }

    private void hideTitleBar() {
        // The callback receives 8 on every hide call, even when the bar is already hidden.
        if ((scrollCallback != null)) {
            scrollCallback.onAlphaChanged(8);
        }
        if (!hidden) {
            hidden = true;
        }
    }

    void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    View.OnClickListener getTitleBackClickListener() {
        return titleBackClickListener;
    }

    final void onTitleBackClick() {
        // 目前无操作
    }

}
