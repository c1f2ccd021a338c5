/*
 * Runs on a background executor, loads the stored auth-pay-banks config through ConfigStore and
 * posts it to the default EventBus for any subscriber of that type.
 */
package com.quatatec.finance.core.span;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.AuthPayBanks;

import org.greenrobot.eventbus.EventBus;

final class AuthPayBanksTask implements Runnable {
    @Override
    public void run() {
        // The result is posted only when present.
        AuthPayBanks banks = (AuthPayBanks) ConfigStore.findByType(ConfigCache.AUTH_PAY_BANKS_TYPE).load();
        if (banks != null) {
            EventBus.getDefault().post(banks);
        }
    }
}
