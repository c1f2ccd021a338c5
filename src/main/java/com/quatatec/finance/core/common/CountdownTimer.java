/*
 * Runs any number of countdowns on the main thread, each keyed by an Integer id in tasks and
 * driven by a CountdownTask that reposts itself every second. Each tick recomputes the time left
 * from SystemClock.elapsedRealtime() and reports it to the one shared listener, which must be set
 * before start. Reaching zero removes the task and fires onFinish. cancel and cancelAll stop tasks
 * without any callback.
 */
package com.quatatec.finance.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CountdownTimer {

    private static final String TAG = CountdownTimer.class.getSimpleName();
    private Handler handler;
    private CountdownListener listener;
    private HashMap<Integer, CountdownTask> tasks = new HashMap<Integer, CountdownTask>();

    /**
     * Unit sizes for the breakdown in tick; e.g. 90061000 ms left gives 1 day, 1 hour, 1 minute
     * and 1 second.
     */
    long dayMillis = 24 * 60 * 60 * 1000;;
    long hourMillis = 60 * 60 * 1000;
    long minuteMillis = 60 * 1000;
    long secondMillis = 1000;

    public CountdownTimer(Context context) {
        // Binding to the main looper makes every run, and so every listener callback, execute on
        // the main thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * A second start with a live id is ignored and the old deadline is kept, so call cancel first
     * to restart. post delays the first tick to the next loop pass.
     */
    public void start(Integer taskId, long startedAt, long totalMillis) {
        CountdownTask task = tasks.get(taskId);
        if (task == null) {
            task = new CountdownTask(taskId, startedAt, totalMillis);
            tasks.put(taskId, task);
            handler.post(task);
        }
    }

    public void cancel(Integer taskId) {
        CountdownTask task = tasks.remove(taskId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void cancelAll() {
        // Removing through the iterator avoids ConcurrentModificationException while the map is
        // walked.
        for (Iterator<Map.Entry<Integer, CountdownTask>> iterator = tasks.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<Integer, CountdownTimer.CountdownTask> next = iterator.next();
            CountdownTask task = next.getValue();
            handler.removeCallbacks(task);
            iterator.remove();
        }
    }

    /**
     * Forces an extra tick without posting anything. If time is up, this path also cancels the
     * task and fires onFinish.
     */
    public void refresh(Integer taskId) {
        CountdownTask task = tasks.get(taskId);
        if (task != null) {
            task.tick();
        }
    }

    class CountdownTask implements Runnable {

        Integer taskId;
        long startedAt;
        long totalMillis;

        CountdownTask(Integer taskId, long startedAt, long totalMillis) {
            this.taskId = taskId;
            this.startedAt = startedAt;
            this.totalMillis = totalMillis;
        }

        @Override
        public void run() {
            if (tick()) {
                // Time is recomputed from the clock, so a late delivery doesn't add drift.
                handler.postDelayed(this, 1000);
            }
        }

        public boolean tick() {
            long now = SystemClock.elapsedRealtime();
            // Reduces to totalMillis - now, so startedAt has no effect. E.g. totalMillis 100000
            // and now 40000 give 60000 left, making totalMillis an elapsedRealtime deadline.
            long millisUntilFinished = totalMillis - startedAt - (now - startedAt);

            if (millisUntilFinished <= 0) {
                // The task leaves the map before onFinish, so starting the same id inside onFinish
                // creates a fresh task.
                cancel(taskId);
                listener.onFinish(taskId);
                return false;
            } else {
                long daysLeft = millisUntilFinished / dayMillis;
                long hoursLeft = millisUntilFinished % dayMillis / hourMillis;
                long minutesLeft = millisUntilFinished % dayMillis % hourMillis / minuteMillis;
                // Truncates: with 999 ms left all four values are 0, yet onTick still fires.
                long secondsLeft = millisUntilFinished % dayMillis % hourMillis % minuteMillis / secondMillis;

                listener.onTick(taskId, daysLeft, hoursLeft, minutesLeft, secondsLeft);
                return true;
            }
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public CountdownListener getListener() {
        return listener;
    }

    public interface CountdownListener {
        public void onTick(int taskId, long daysLeft, long hoursLeft, long minutesLeft, long secondsLeft);

        public void onFinish(int taskId);
    }

}
