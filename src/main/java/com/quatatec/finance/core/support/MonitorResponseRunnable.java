/*
 * Runs on the main thread after the HTTP monitor sees another API succeed, and starts a
 * non-automatic version check unless one is already running.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.utils.Logger;

class MonitorResponseRunnable implements Runnable {
    final UpdateManager.HttpMonitor monitor;
    /**
     * HttpMonitor fills this with the request URL, which is what the log lines print.
     */
    final String responseBody;

    MonitorResponseRunnable(UpdateManager.HttpMonitor m, String body) {
        this.monitor = m;
        this.responseBody = body;
    }

    @Override
    public void run() {
        if (monitor.manager.requestInProgress) {
            Logger.e(UpdateManager.TAG, "onMonitorResponse 检查更新接口正在请求中... 监听到请求：" + responseBody);
            return;
        }
        Logger.e(UpdateManager.TAG, "onMonitorResponse 重试更新请求,  监听到请求：" + responseBody);
        monitor.manager.doRequestCheck(false);
    }
}
