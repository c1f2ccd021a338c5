/*
 * Reads the bonus information link from the app tip configuration and posts a
 * CouponInstructionTask on the red packet page's handler, which opens that link in a web page
 * started from the page.
 */
package com.quatatec.finance.ui.user.bonus;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.ui.user.redpacket.UserRedPacketActivity;

public class BonusInfoRunnable implements Runnable {

    final UserRedPacketActivity owner;

    public BonusInfoRunnable(UserRedPacketActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final String bonusInfoUrl = ((XNAppTipConfigBean) ConfigStore.findByType(
                ConfigCache.APP_TIP_TYPE
        ).load()).bonusInfoUrl;

        owner.handler.post(new CouponInstructionTask(this, owner, bonusInfoUrl));
    }
}
