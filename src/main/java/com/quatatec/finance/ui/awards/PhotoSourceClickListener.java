/*
 * Reacts to a choice in the photo-source popup. The popup is dismissed first, then the tapped
 * button's id decides between taking a new photo and picking an existing one.
 */
package com.quatatec.finance.ui.awards;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;

@NBSInstrumented
class PhotoSourceClickListener implements View.OnClickListener {

    final ShareOrderActivity activity;

    PhotoSourceClickListener(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Relies on PhotoItemClickListener having stored the popup on the activity before any of
        // its buttons can be tapped.
        activity.photoPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.btn_take_photo:
                activity.takePhoto();
                break;
            case R.id.btn_pick_photo:
                activity.pickPhoto();
                break;
            // Any other view id only closes the popup.
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
