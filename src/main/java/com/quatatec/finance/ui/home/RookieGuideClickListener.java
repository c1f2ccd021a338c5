/*
 * Runs the rookie guide's action when its ad image is tapped, choosing the target screen by the
 * guide's type. It reads the guide from its RookieGuideHolder on each tap, so the action matches
 * the latest refreshGuide and a null guide makes the tap do nothing.
 */
package com.quatatec.finance.ui.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.pay.auth.BankCardAuthActivity;
import com.quatatec.finance.ui.user.register.SetPhoneNumActivity;

@NBSInstrumented
class RookieGuideClickListener implements View.OnClickListener {
    final RookieGuideHolder owner;

    RookieGuideClickListener(RookieGuideHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole handler, the no-guide case included.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        if(owner.rookieGuide !=null){
            // 1 opens registration with 0, 2 opens bank card auth with "XN", and 3 opens
            // rookieDetailUrl. Any other type does nothing.
            switch (owner.rookieGuide.type) {
                case 1:
                    SetPhoneNumActivity.start(owner.activity, 0);
                    break;
                case 2:
                    BankCardAuthActivity.start(owner.activity, "XN");
                    break;
                case 3:
                    WebActivity.startMe(owner.activity, null, owner.rookieGuide.rookieDetailUrl);
                    break;
            }
        }
       NBSEventTraceEngine.onClickEventExit();
    }
}
