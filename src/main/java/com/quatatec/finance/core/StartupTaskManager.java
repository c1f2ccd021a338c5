/*
 * Eager singleton for app startup work. start submits directory creation to executor 0, then on
 * the calling thread loads, registers and runs the retry handlers before launching the update
 * check. refreshConfig submits a settings fetch to the same executor. Directory creation runs
 * asynchronously, so nothing makes the later startup steps wait for it.
 */
package com.quatatec.finance.core;

import com.quatatec.finance.core.api.XNRequestRetryApi;
import com.quatatec.finance.core.support.UpdateManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

public class StartupTaskManager {

    private static StartupTaskManager instance = new StartupTaskManager();

    private static final String TAG = StartupTaskManager.class.getSimpleName();

    private StartupTaskManager() {
    }

    public static StartupTaskManager getInstance() {
        return instance;
    }

    /***
     * 重试发送失败的请求
     */
    private void runRetryRequests() {
        //load all retry request api to be retry
        RetryRequestManagerWrapper.INSTANCE.add(XNRequestRetryApi.INSTANCE.getRequestRetry());
        // Handlers must be registered with RequestRetryManager before execute, since execute runs
        // through RequestRetryManager rather than the wrapper's own map.
        RetryRequestManagerWrapper.INSTANCE.regist();
        RetryRequestManagerWrapper.INSTANCE.execute();
    }

    /***
     * 程序启动/第一次执行是的初始化
     */
    public void start() {
        // 先跑配置 在跑版本与升级IO
        // 这里把部分IO丢到子线程去
        TaskExecutorManager.getExecutor(0).execute(new SettingInitRunnable(this));
        // 失败重试
        runRetryRequests();
        // update check
        new UpdateManager().runCheck(BaseApplicationProxy.getApplicationContext());
    }

    /***
     * 刷新缓存
     */
    public void refreshConfig() {
        // Queued on the same executor as directory creation, and the call returns without waiting
        // for the fetch.
        TaskExecutorManager.getExecutor(0).execute(new ApiRefreshRunnable(this));
    }


}
