/*
 * Starts a bank card lookup: a null or empty number posts an empty CardEvent at once on the
 * caller's thread, while any other number is matched by BankCardMatchRunnable on executor 0, with
 * results delivered on the default EventBus.
 */
package com.quatatec.finance.core.support;

import android.text.TextUtils;

import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询银行卡信息
 */
public class BankCardMatcher {
    private static final String TAG = BankCardMatcher.class.getSimpleName();

    public static void queryBankCardInfo(final String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            postEvent(CardEvents.CardEvent.create());
            return;
        }
        TaskExecutorManager.getExecutor(0).execute(new BankCardMatchRunnable(cardNumber));
    }


    static void postEvent(CardEvents.CardEvent errorEvent) {
        EventBus.getDefault().post(errorEvent);
    }
}
