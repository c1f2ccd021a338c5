/*
 * Shows a toast-like message view inside an activity's content frame instead of a system toast,
 * keeping one shared instance in a static field. The static show methods call bindActivity, which
 * reuses the current instance for the same activity or dismisses it and inflates a new one, then
 * set text, duration and a bottom position; the caller must then call display to make it appear.
 * display notifies callbacks, fades the view in and posts a DismissTask that starts the fade-out
 * after FADE_DURATION plus the duration. The fade listeners update isShowing and visibility, and
 * detaching the content frame dismisses the current toast.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.finance.core.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityToast {

    private static final String TAG = "XnToast";
    /**
     * Durations in milliseconds; any durationMode other than LONG_DURATION falls back to
     * SHORT_DURATION.
     */
    public static final int    SHORT_DURATION = 1500;
    public static final int    LONG_DURATION  = 2500;

    /**
     * Display time in ms, set by the show methods; display waits FADE_DURATION plus this before
     * fading out.
     */
    private long   duration;

    private static final String PROPERTY_ALPHA               = "alpha";

    private static final int    FADE_DURATION                = 300;

             /**
              * Created lazily by initFadeOut; left package-private so DismissTask can start it
              * from the posted runnable.
              */
             com.nineoldandroids.animation.Animator fadeOutAnimator;
    private          com.nineoldandroids.animation.Animator fadeInAnimator;

    /**
     * Weak so the static current instance does not keep an activity alive; bindActivity compares
     * its referent to decide whether to rebuild.
     */
    private WeakReference<Activity>         activityRef;
    /**
     * Bound to the thread that builds the toast; holds the pending DismissTask so display, hide
     * and dismiss can cancel it.
     */
    private final    Handler                handler;

    /**
     * Package-private because the listener classes change its visibility.
     */
    final            View                   toastView;
    private final    TextView               messageView;

    private CopyOnWriteArrayList<ToastCallback>listeners = new CopyOnWriteArrayList<ActivityToast.ToastCallback>();

    /**
     * True from the start of a fade-in until a fade-out starts, ends or is cancelled; display
     * skips restarting the fade-in while it is set.
     */
    boolean isShowing ;

    /**
     * Inflates the toast layout directly into android.R.id.content, so the toast sits over the
     * activity's views, and starts it hidden. The attach listener on the content frame dismisses
     * the current toast when that frame leaves the window.
     */
    private ActivityToast( Activity activity ) {
        activityRef = new WeakReference<Activity>(activity);
        handler = new Handler();

        FrameLayout mContentView = (FrameLayout) activity
                .findViewById(android.R.id.content);

        // With a non-null root, inflate attaches the layout and returns the root, so the lookups
        // below search the whole content frame.
        View layout = View.inflate(activity.getApplicationContext(),R.layout.view_toast,
                mContentView);
        messageView = (TextView) layout.findViewById(R.id.message);
        toastView = layout.findViewById(R.id.ll_toast);
        toastView.setVisibility(View.GONE);
        mContentView.addOnAttachStateChangeListener(new ToastAttachListener(ActivityToast.this));
    }

    /**
     * The single shared toast; null until the first show and after dismiss.
     */
    private static ActivityToast current;

    /**
     * Resolves the string resource and delegates to the text overload with SHORT_DURATION.
     */
    public static ActivityToast show( Activity activity, @StringRes int stringResId ) {
        return show(activity, activity.getString(stringResId));
    }

    public static ActivityToast show( Activity activity, @StringRes int stringResId,
            int durationMode ) {
        return show(activity, activity.getString(stringResId), durationMode);
    }

    public static ActivityToast show( Activity activity, String text ) {
        return show(activity, text, SHORT_DURATION);
    }

    /**
     * Sets up the shared toast but does not show it; the caller must call display on the returned
     * instance.
     */
    public static ActivityToast show( Activity activity, String text, int durationMode ) {
        bindActivity(activity);
        current.duration = (durationMode == LONG_DURATION ? LONG_DURATION : SHORT_DURATION);
        current.messageView.setText(text);
        // 64 dp above the bottom edge, converted to pixels for the current density; at a density
        // of 2.0 this gives 128 px.
        int dps = 64;
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, activity
                .getResources().getDisplayMetrics());
        current.setPosition(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, px);
        return current;
    }

    /**
     * Joins the strings with newlines and colours each piece, colors[i] going to string[i]. With
     * {"ab","cd"} the text is "ab\ncd", the starts are 0 and 3, so the spans cover 0–2 and 3–5 and
     * the newline stays uncoloured. If string is null or empty the previous text is kept.
     */
    public static ActivityToast showColored( Activity activity, String[]string, int[]colors,
            int durationMode ) {
        bindActivity(activity);
        current.duration = (durationMode == LONG_DURATION ? LONG_DURATION : SHORT_DURATION);
        if(string!=null&&string.length>0) {
            int start[] = new int[string.length];
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<string.length;i++) {
                // Record where each piece starts before appending it, so the span offsets skip the
                // separators.
                start[i] = builder.length();
                builder.append(string[i]);
                if(i!=string.length-1) {
                    builder.append("\n");
                }
            }
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(builder.toString());
            for(int i= 0;colors!=null&&i<colors.length;i++) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colors[i]);
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of a piece take its
                // colour, but not text inserted at its start.
                strBuilder.setSpan(foregroundColorSpan, start[i], start[i]+string[i].length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            current.messageView.setText(strBuilder);
        }

        int dps = 64;
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, activity
                .getResources().getDisplayMetrics());
        current.setPosition(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, px);
        return current;
    }
    
    /**
     * 隐藏Toast
     */
    public static void hide(){
        // Hides the view and cancels the pending DismissTask but keeps the instance and its view
        // attached, so a later show for the same activity reuses it.
        if( current!=null ){
            current.toastView.setVisibility(View.GONE);
            current.isShowing=false;
            current.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebuilds the shared toast only when there is none or it belongs to another activity, which
     * includes a collected activity since get() then returns null. The old one is dismissed first
     * so its view leaves its frame.
     */
    private static void bindActivity( Activity activity ) {
        if ( (current == null) || (current.activityRef.get() != activity) ) {
            if ( current != null ) {
                current.dismiss();
            }
            current = new ActivityToast(activity);
        }
    }

    /**
     * Works on the static current instance, not on this: hides it, cancels pending tasks, detaches
     * its view, clears the weak reference and nulls current so the next show inflates a fresh
     * view.
     */
    final void dismiss() {
        if ( current != null ) {
            current.toastView.setVisibility(View.GONE);
            current.isShowing=false;
            current.handler.removeCallbacksAndMessages(null);
            ViewGroup parent = (ViewGroup) current.toastView.getParent();
            if(parent != null){
                parent.removeView(current.toastView);
            }
            if ( current.activityRef != null ) {
                current.activityRef.clear();
            }
            current = null;
        }
    }

    
    /**
     * Built once per instance and reused; its listener hides the view when the alpha reaches 0.
     */
    private void initFadeOut() {
        if ( fadeOutAnimator == null ) {
            com.nineoldandroids.animation.PropertyValuesHolder fadeOff = com.nineoldandroids.animation.PropertyValuesHolder.ofFloat(PROPERTY_ALPHA, 1.0f, 0f);
            fadeOutAnimator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(toastView, fadeOff);
            fadeOutAnimator.setDuration(FADE_DURATION);
            fadeOutAnimator.addListener(new FadeOutListener(ActivityToast.this));
        }
    }

    private void initFadeIn() {
        if ( fadeInAnimator == null ) {
            fadeInAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(toastView, PROPERTY_ALPHA, 0, 1.0f);
            fadeInAnimator.setDuration(FADE_DURATION);
            fadeInAnimator.addListener(new FadeInListener(ActivityToast.this));
        }
    }

    public ActivityToast setGravity( int gravity ) {
        return setPosition(gravity, 0, 0);
    }

    /**
     * The bottom value is also used as the top margin and left as the right margin, so the offset
     * applies whichever edge gravity picks. bringToFront moves the toast above its current
     * siblings in the frame.
     */
    public ActivityToast setPosition( int gravity, int left, int bottom ) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toastView.getLayoutParams();
        params.gravity = gravity;
        params.bottomMargin = bottom;
        params.topMargin = bottom;
        params.leftMargin = left;
        params.rightMargin = left;
        toastView.setLayoutParams(params);
        toastView.bringToFront();
        return this;
    }
    
    /**
     * Null and duplicates are ignored; the list is copy-on-write, so a callback may add listeners
     * while display iterates.
     */
    public ActivityToast addListener(ToastCallback listener){
        if(listener!=null&&!listeners.contains(listener)){
            listeners.add(listener);
        }
        
        return this;
    }

    /**
     * Callbacks run before the view becomes visible. If a fade-in already started (isShowing), the
     * view stays up and only the dismiss timer restarts, so repeated calls extend the display;
     * otherwise a running fade-out is cancelled and the fade-in starts. With SHORT_DURATION the
     * fade-out begins after 300 + 1500 = 1800 ms.
     */
    public void display() {
        
        if( listeners!=null&&listeners.size()>0 ){
            for( ToastCallback callback : listeners ){
                callback.onShow(this);
            }
        }
        
        toastView.setVisibility(View.VISIBLE);
        initFadeIn();
        initFadeOut();
        if ( !isShowing ) {
            fadeOutAnimator.cancel();
            fadeInAnimator.start();
        }
        // Drop any earlier DismissTask so only the latest timer fades the toast out.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DismissTask(ActivityToast.this, activityRef.get()), FADE_DURATION
                + duration);
    }

    /**
     * Notified from display before the toast becomes visible.
     */
    public interface ToastCallback {

        void onShow( ActivityToast toast);
    }
}
