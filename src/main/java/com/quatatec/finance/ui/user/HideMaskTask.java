/*
 * Posted by HideMaskReceiver, this task hides the fragment's message red dot and stops the
 * rotation of its message icon through TitleBarController.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;
import android.view.View;

import com.quatatec.finance.ui.home.TitleBarController;
import com.quatatec.finance.utils.ContextRunnable;

class HideMaskTask extends ContextRunnable {
	/** 容器 **/
	final HideMaskReceiver receiver;
	
	HideMaskTask(HideMaskReceiver receiver,Context context) {
		super(context);
		this.receiver = receiver;
	}
	
    @Override
    public void postRun() {
	    receiver.fragment.msgDotIcon.setVisibility(View.GONE);// 去掉消息红点
	    TitleBarController.setRotating(receiver.fragment.msgIcon, false);// 停止消息图标的动画
	}
}
