package com.quatatec.finance.utils;

/**
 * 在线客服（七鱼）相关的缓存值，退出登录时清空
 */
public class CustomerStore {

    /**
     * Clears the cached values, so the next login fetches the customer group again.
     */
    public static void logout() {
        QiyuSdk.unreadCount = 0;
        QiyuSdk.lastActiveTime = 0;
    }

    /**
     * The fields are volatile, so a reset made by logout is seen by threads reading them.
     */
    public static class QiyuSdk {
        public static volatile long unreadCount;
        public static volatile long lastActiveTime;
    }
}
