/*
 * Two-tap dismissal of a guide overlay. The first tap, while fragment.hasLoaded is false, sets the
 * flag and swaps the bottom mask image; the next tap detaches the overlay through progressHelper.
 */
package com.quatatec.finance.ui.user;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class TipClickListener implements View.OnClickListener{
    final View itemView;
    final View maskView;
    final TipMaskViewFactory owner;

    TipClickListener(TipMaskViewFactory factory, View overlay, View bottomMask)
    {
        owner = factory;
        itemView = overlay;
        maskView = bottomMask;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // hasLoaded lives on the fragment, so if it is already true the first tap detaches the
        // overlay at once.
        if (owner.fragment.hasLoaded) {
            owner.fragment.progressHelper.detachOverlay(itemView);
        } else {
            owner.fragment.hasLoaded = true;
            maskView.setBackgroundResource(R.drawable.account_tip_bottom_right);
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
