package com.quatatec.finance.core.bus.event;

/**
 * 用户取消了授权（关闭授权提示）
 */
public class AuthCancelEvent {
}
