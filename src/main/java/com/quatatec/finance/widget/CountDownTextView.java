/*
 * Shows a per-second countdown to an opening time and, once that time is reached, a fixed buy
 * label from resources. setStartInvestingTime records the remaining seconds and a start timestamp,
 * then either posts mTask on the handler or renders once. countDown recomputes the remainder from
 * elapsed real time on each run and reposts itself every second while a handler is set. setHandler
 * must therefore be called before setStartInvestingTime for the text to keep ticking.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.CommonUtils;

public class CountDownTextView extends TextView {
    public static final int STYLE_CHINES_UNIT = 0;
    public static final int STYLE_NO_UNIT = 1;

    private CountDownHandler mHandler;
    private Runnable mTask = new CountDownThread();
    private long mStartTime;
    private long mCountDownTime;
    private int mStyle = STYLE_CHINES_UNIT;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时
     */
    public int countDown() {
        long startTime = this.mStartTime;
        long countDownTime = this.mCountDownTime;
        long currentTime = SystemClock.elapsedRealtime();

        // The remainder is derived from elapsed time rather than decremented, so late callbacks do
        // not drift; e.g. 90 s total with 2500 ms elapsed gives 90 - 2 = 88, because the division
        // truncates.
        long remainderTime = countDownTime - (currentTime - startTime) / 1000;// 秒
        if (remainderTime <= 0 || mCountDownTime <= 0 || SystemClock.elapsedRealtime() - mStartTime > mCountDownTime * 1000) {
            setVisibility(VISIBLE);
            setText(R.string.hot_forestall_buy);
            return 0;
        }
        setVisibility(VISIBLE);
        // splitSeconds returns days, hours, minutes and seconds in that order; mStyle then picks
        // formatDuration for STYLE_CHINES_UNIT and formatTimeOfDay for any other value.
        int[] times = StringUtils.splitSeconds((int) remainderTime);
        int days = times[0];
        int hours = times[1];
        int minutes = times[2];
        int second = times[3];

        String cdTime;
        if (mStyle == STYLE_CHINES_UNIT) {
            cdTime = StringUtils.formatDuration(days, hours, minutes, second);
        } else {
            cdTime = StringUtils.formatTimeOfDay(days, hours, minutes, second);
        }
        setText(cdTime + " 后可抢");
        if (getVisibility() == VISIBLE && mHandler != null) {
            mHandler.postDelayed(mTask, 1000);
        }
        return 0;
    }

    public void setHandler(CountDownHandler handler) {
        this.mHandler = handler;
    }

    /**
     * 设置开始投资时间
     */
    public void setStartInvestingTime(String time) {
        // Stored as seconds but compared against elapsedRealtime milliseconds, hence the * 1000 in
        // the checks.
        mCountDownTime = CommonUtils.getRemainingSeconds(time);
        mStartTime = SystemClock.elapsedRealtime();
        if (mCountDownTime <= 0 || SystemClock.elapsedRealtime() - mStartTime > mCountDownTime * 1000) {
            setVisibility(VISIBLE);
            setText(R.string.hot_forestall_buy);
            return;
        }

        if (mHandler != null) {
            mHandler.postDelayed(mTask, 0);
        } else {
            countDown();
        }
    }

    public void setStyle(int aStyle) {
        this.mStyle = aStyle;
    }

    private class CountDownThread implements Runnable {

        @Override
        public void run() {
            countDown();
        }
    }

    /**
     * Bound to the main looper, so mTask, which updates the view, runs on the UI thread whichever
     * thread creates the handler.
     */
    public static class CountDownHandler extends Handler {
        public CountDownHandler() {
            super(Looper.getMainLooper());
        }
    }
}
