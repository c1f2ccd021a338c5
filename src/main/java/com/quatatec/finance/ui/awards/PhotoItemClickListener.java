/*
 * Opens the photo-source popup when the last cell of the share screen's photo grid is tapped. A
 * tap on any other cell only passes through the trace engine's enter and exit calls.
 */
package com.quatatec.finance.ui.awards;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.widget.SelectPicPopupWindow;

@NBSInstrumented
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final ShareOrderActivity activity;

    PhotoItemClickListener(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The last position is where ImageUpdateTask keeps the add placeholder while fewer than
        // four photos are shown.
        if (position == activity.photoAdapter.getCount() - 1) {
            // A new popup is built on each tap and stored on the activity, where
            // PhotoSourceClickListener later dismisses it.
            activity.photoPopupWindow = new SelectPicPopupWindow(activity.mActivity, activity.photoSourceListener, activity.createPopupItemsListener());
            // 显示窗口
            activity.photoPopupWindow.showAtLocation((View) activity.mActivity.findViewById(R.id.shaidan_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
