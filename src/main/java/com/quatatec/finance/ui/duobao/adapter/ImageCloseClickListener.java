/*
 * Handles a tap on a grid cell's close icon by passing the cell's position to the adapter's close
 * listener. Nothing happens when the cell is the trailing add-button slot or no listener is set.
 * The adapter's fields are read at tap time, so the check uses the current bitmap list.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片关闭的监听器
 */
@NBSInstrumented
class ImageCloseClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (adapter.hasAddButton && position == adapter.bitmaps.size() - 1) {
            // 添加按钮点击
        } else {
            // 关闭
            if (adapter.closeListener != null) {
                adapter.closeListener.onClose(position);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    ImageCloseClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
