package com.quatatec.finance.core.other;

import com.quatatec.finance.core.StartupTaskManager;

/**
 * 主界面的核心数据管理：start 时刷新服务器配置缓存，数据变化通过 Listener 通知主界面。
 */
public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private Listener listener;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        StartupTaskManager.getInstance().refreshConfig();
    }

    public interface Listener {
        void onProductUpdated();

        void onAccountSummaryRequested();
    }
}
