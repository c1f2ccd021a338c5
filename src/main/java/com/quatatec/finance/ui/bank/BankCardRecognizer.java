/*
 * Entry point for card-to-bank lookup: an empty number is answered at once with an empty
 * FormBuilder, and any other number is matched by BankCardMatchTask on executor 0.
 */
package com.quatatec.finance.ui.bank;

import android.text.TextUtils;

import com.quatatec.finance.core.types.ApiFormTypes;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import org.greenrobot.eventbus.EventBus;

public class BankCardRecognizer {

    public static void recognize(String cardNumber) {
        // The empty case posts on the caller's thread; non-empty input answers later from the
        // worker.
        if (TextUtils.isEmpty(cardNumber)) {
            postResult(ApiFormTypes.FormBuilder.create());
        } else {
            TaskExecutorManager.getExecutor(0).execute(new BankCardMatchTask(cardNumber));
        }
    }

    static void postResult(ApiFormTypes.FormBuilder data) {
        // Results go to the default EventBus, so subscribers choose their own delivery thread.
        EventBus.getDefault().post(data);
    }
}
