/*
 * Button that disables itself and counts down in one-second steps, then re-enables and restores
 * its text. While counting it shows either the remaining seconds with a suffix or a counting text
 * with the number in brackets. startCountdown and cancelCountdown both feed a single Handler
 * message loop that does the ticking. Each message either shows the current value and schedules
 * the next one, or, at zero, ends the countdown and notifies listeners. Client click listeners are
 * stored and called from an internal listener wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quatatec.finance.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 倒计时按钮
 * <p>
 * 可设置属性:
 * 1. countdown: 是否在初始化时开始
 * 2. time: 倒计时时间
 * 3. countingText: 倒计时文本
 * 4. suffix: 倒计时后缀
 * 5. nextText: 倒计时完成后的文本
 * <p>
 * 可获取设置:
 * 1. setCountdownTime: 设置倒计时时长
 * 2. startCountdown: 开始倒计时
 * 3. cancelCountdown: 取消倒计时
 * 4. ICountdownStateListener: 获取状态
 */
public class CountdownButton extends Button {
    private static final int What_Countdown = 1;

    View.OnClickListener mClientClickListener;
    ICountdownStateListener mStateListener;
    ICountdownEndListener mEndListener;

    /**
     * Starting value in seconds for each startCountdown; it is 60 unless the time attribute or
     * setCountdownTime changes it.
     */
    private int mCountdownTime = 60;

    /**
     * 剩余倒计时秒数
     */
    int mCurrentTime = 0;
    /**
     * 倒计时时，前面显示
     */
    CharSequence mCountingText;
    /**
     * 倒计时时，后面显示
     */
    CharSequence mSuffix;
    /**
     * 倒计时完成后显示,默认为原来的text
     */
    CharSequence mNextText;

    /**
     * 默认text
     */
    CharSequence mOrgText;

    public CountdownButton(Context context) {
        super(context);
        initButton(null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton(attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton(attrs);
    }

    private void initButton(AttributeSet attrs) {
        // The inner listener is set on the superclass directly. Field initializers run before this
        // constructor body, so mInnerClickListener is already non-null here.
        super.setOnClickListener(mInnerClickListener);
        mCountingText = getResources().getString(R.string.regetSmsCode);
        // Captured once at construction and restored at the end when nextText is empty.
        mOrgText = getText();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownButton);
            mCountdownTime = a.getInt(R.styleable.CountdownButton_time, mCountdownTime);
            String countingTxt = a.getString(R.styleable.CountdownButton_countingText);
            mSuffix = a.getString(R.styleable.CountdownButton_suffix);
            mNextText = a.getString(R.styleable.CountdownButton_nextText);

            if (!TextUtils.isEmpty(countingTxt)) {
                mCountingText = countingTxt;
            }
            boolean startNow = a.getBoolean(R.styleable.CountdownButton_countdown, false);
            a.recycle();

            // Starting from the constructor happens before any state listener can be set, so the
            // BEGIN event goes unheard.
            if (startNow) {
                startCountdown();
            }
        }
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overridden so callers never replace the inner tracing listener; their listener is kept
        // and invoked from it.
        mClientClickListener = l;
    }


    private OnClickListener mInnerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (mClientClickListener != null) {
                mClientClickListener.onClick(v);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the button.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case What_Countdown: {
                    // Zero ends the countdown. E.g. a time of 3 shows 3, 2 and 1 one second apart,
                    // and the fourth message, about 3 s after start, restores the text and
                    // re-enables the button.
                    if (mCurrentTime == 0) {
                        if (TextUtils.isEmpty(
                                mNextText)) {
                            setText(mOrgText);
                        } else {
                            setText(mNextText);
                        }
                        setEnabled(true);
                        if (mEndListener != null) {
                            mEndListener.onCountdownEnd(CountdownButton.this);
                        }
                        if (mStateListener != null) {
                            mStateListener.onCountdownChange(CountdownButton.this,
                                    ICountdownStateListener.STATE_END);
                        }
                    } else {
                        if (mStateListener != null) {
                            mStateListener.onCountdownChange(CountdownButton.this,
                                    ICountdownStateListener.STATE_PROGRESS);
                        }
                        // A non-empty suffix shows e.g. "3s"; otherwise the counting text gets the
                        // number in brackets.
                        if (!TextUtils.isEmpty(mSuffix)) {
                            setText(mCurrentTime + mSuffix.toString());
                        } else {
                            setText(mCountingText + "(" + mCurrentTime + ")");
                        }
                        mCurrentTime--;
                        sendEmptyMessageDelayed(What_Countdown, 1000);
                    }
                    break;
                }
            }
        }

        ;
    };

    public void setCountdownStateListener(ICountdownStateListener onCountdownStateListener) {
        this.mStateListener = onCountdownStateListener;
    }

    public void setCountDownEndListener(ICountdownEndListener endListener) {
        this.mEndListener = endListener;
    }

    public int getCountdownTime() {
        return mCountdownTime;
    }

    public void setCountdownTime(int requestTime) {
        this.mCountdownTime = requestTime;
    }

    /**
     * 以文字样式显示: drops the button background so the countdown shows as plain text.
     */
    public void enableTextStyle() {
        setBackgroundResource(0);
    }

    public void startCountdown() {
        mCurrentTime = mCountdownTime;
        setEnabled(false);
        if (mStateListener != null) {
            mStateListener.onCountdownChange(CountdownButton.this, ICountdownStateListener.STATE_BEGIN);
        }
        // Removing pending messages first keeps a restart from running two tick chains at once.
        mHandler.removeMessages(What_Countdown);
        mHandler.sendEmptyMessage(What_Countdown);
    }

    public void cancelCountdown() {
        // Setting zero and sending at once runs the end branch immediately, so the end and
        // STATE_END callbacks fire even if no countdown was running.
        mCurrentTime = 0;
        mHandler.removeMessages(What_Countdown);
        mHandler.sendEmptyMessage(What_Countdown);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks. A countdown cut off here is not resumed, and the button keeps its
        // disabled state and text until startCountdown or cancelCountdown runs.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 结束倒计时处理
     */
    public interface ICountdownEndListener {
        void onCountdownEnd(View countdownButton);
    }

    public interface ICountdownStateListener {
        int STATE_BEGIN = 1;
        int STATE_PROGRESS = 2;
        int STATE_END = 3;

        /**
         * With SOURCE retention the IntDef only lets lint check arguments to onCountdownChange and
         * leaves nothing at run time.
         */
        @IntDef({
                STATE_BEGIN, STATE_PROGRESS, STATE_END
        })
        @Retention(RetentionPolicy.SOURCE)
        @interface State {
        }

        void onCountdownChange(View countdownButton, @State int state);
    }
}
