/*
 * Hands out one TaskThreadPool per type from 0 to 3, created on first request from that type's
 * poolConfigs row and cached so later calls return the same pool. RunnerTask splits one unit of
 * work between the pool thread and the main thread.
 */
package com.quatatec.finance.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class TaskExecutorManager {

    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;

    private static HashMap<Integer, TaskThreadPool> executors = new HashMap<Integer, TaskThreadPool>();

    private static final int CORE_SIZE_INDEX = 0;
    private static final int MAX_SIZE_INDEX = 1;
    private static final int KEEP_ALIVE_INDEX = 2;

    // 每种类型的线程池配置：{核心线程数, 最大线程数, 空闲回收时间(毫秒)}
    private static final int[][] poolConfigs = new int[4][];

    static {
        // For example, type 3 keeps no core threads and at most one thread, so its pool runs tasks
        // one at a time and pruning may remove every idle thread.
        poolConfigs[0] = new int[] {3, 10, 10000};
        poolConfigs[1] = new int[] {2, 7, 20000};
        poolConfigs[2] = new int[] {1, 10, 30000};
        poolConfigs[3] = new int[] {0, 1, 5000};
    }

    /**
     * Synchronized so two threads asking for the same type at once cannot both create a pool; a
     * type outside 0..3 throws before the map is read.
     */
    public synchronized static TaskThreadPool getExecutor(int type) {
        if (type < TYPE_FIRST || type > TYPE_FOURTH) {
            throw new RuntimeException("不支持该类型的TaskExecutorManager type:" + type);
        }
        TaskThreadPool mThreadExecutor = executors.get(type);
        if (mThreadExecutor == null) {
            int coreSize = poolConfigs[type][CORE_SIZE_INDEX];
            int maxSize = poolConfigs[type][MAX_SIZE_INDEX];
            int idleTime = poolConfigs[type][KEEP_ALIVE_INDEX];
            mThreadExecutor = new TaskThreadPool();
            mThreadExecutor.configure(coreSize, maxSize, idleTime);
            executors.put(type, mThreadExecutor);
        }

        return mThreadExecutor;
    }

    /**
     * A task in three steps: onPreExecute and doInBackground run on the pool thread, then
     * onPostExecute runs on the main thread.
     */
    public static abstract class RunnerTask extends PriorityTask {
        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

        protected abstract void onPreExecute();

        protected abstract void doInBackground();

        protected abstract void onPostExecute();

        @Override
        public void run() {
            onPreExecute();
            doInBackground();
            // onPostExecute is posted, so it runs on the main thread after run has returned; if
            // either earlier step throws, nothing is posted.
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute();
                }
            });
        }
    }
}
