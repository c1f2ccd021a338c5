/*
 * Opens the investment page of a project's original product when a local broadcast asks for it. A
 * receiver for the "com.quatatec.finance.webview.originalinfo" action is registered when the view
 * is created and unregistered in onDestroy. On each matching broadcast the receiver posts a
 * RefreshPostTask through mHandler, and that task calls requestTipConfig. requestTipConfig reads
 * the InvestProjectDetail held as the fragment's data tag and picks which activity to start. The
 * web view is a TouchProcessWebView.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.invest.coupon.ProjectInvestActivity;
import com.quatatec.finance.ui.invest.detail2.InvestDetailActivity;
import com.quatatec.finance.widget.TouchProcessWebView;

/**
 * 项目详情页,收到原始项目信息的广播后跳转到原有项目的投资界面
 */
public class InvestDetailWebFragment extends WebFragment {

    /**
     * The receiver that is registered right now. Each registration replaces it with a new
     * instance.
     */
    private OriginalInfoReceiver originalInfoReceiver;

    private void registerOriginalInfoReceiver() {
        unregisterOriginalInfoReceiver();
        originalInfoReceiver = new OriginalInfoReceiver();
        // This action must match the one checked in OriginalInfoReceiver.onReceive, or no
        // broadcast reaches the fragment.
        IntentFilter filter = new IntentFilter("com.quatatec.finance.webview.originalinfo");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(originalInfoReceiver, filter);
    }

    /**
     * Does nothing unless the data tag is an InvestProjectDetail whose originalProductId and
     * originalProductType are both non-empty. For example, type "COUPON" opens
     * ProjectInvestActivity and any other type, such as "COMMON", opens InvestDetailActivity. Both
     * calls pass typeName and a final 0.
     */
    final void requestTipConfig() {
        Object data = this.getDataTag();
        if (data != null && data instanceof InvestProjectDetail) {
            InvestProjectDetail detail = (InvestProjectDetail) data;
            String originalProductId = detail.originalProductId;
            String originalProductType = detail.originalProductType;
            String typeName = detail.typeName;
            if (!TextUtils.isEmpty(originalProductId) && !TextUtils.isEmpty(originalProductType)) {
                if ("COUPON".equals(originalProductType)) {
                    ProjectInvestActivity.start(getActivity(), originalProductId, originalProductType, typeName, 0);
                } else {
                    InvestDetailActivity.start(getActivity(), originalProductId, originalProductType, typeName, 0);
                }
            }
        }
    }

    /**
     * Unregisters the original-info receiver.
     */
    public void unregisterOriginalInfoReceiver() {
        if (originalInfoReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(originalInfoReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation; any earlier receiver is unregistered first.
        registerOriginalInfoReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected WebView onCreateWebView() {
        // The web view is built on the host activity.
        return new TouchProcessWebView(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterOriginalInfoReceiver();
    }

    class OriginalInfoReceiver extends BroadcastReceiver {

        /**
         * Holds the outer fragment so RefreshPostTask can reach requestTipConfig through the
         * receiver.
         */
        final InvestDetailWebFragment fragment = InvestDetailWebFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quatatec.finance.webview.originalinfo".equals(intent.getAction())) {
                // The work is deferred to mHandler instead of running inside onReceive. The task
                // gets the host activity as its context.
                mHandler.post(new RefreshPostTask(this, getActivity()));
            }
        }
    }
}
