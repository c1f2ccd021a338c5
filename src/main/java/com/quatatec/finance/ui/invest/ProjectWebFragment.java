/*
 * Hosts a web page in a TouchProcessWebView and, on a local broadcast with one fixed action, opens
 * a native product detail screen for the project held in the fragment's data tag. The receiver is
 * registered while the view is being created and unregistered in onDestroy. The broadcast is not
 * handled inside onReceive: a ReceiverPostRunnable is posted to mHandler instead.
 * openProductDetail sends COUPON products to the coupon detail activity and every other type to
 * the general detail activity.
 */
package com.quatatec.finance.ui.invest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.widget.TouchProcessWebView;

/**
 * 网页与项目混合的fragment，收到广播后跳转到项目详情
 */
public class ProjectWebFragment extends WebFragment {

    /**
     * The receiver now registered with LocalBroadcastManager, or null before the first view
     * creation; it is kept so the same instance can be unregistered later.
     */
    private OriginalInfoReceiver originalInfoReceiver;


    @Override
    protected WebView onCreateWebView() {
        // Supplies a TouchProcessWebView where WebFragment would otherwise build its default
        // WebView.
        return new TouchProcessWebView(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens before super builds the view, and it repeats each time the view is
        // recreated.
        registerInfoReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    private void registerInfoReceiver() {
        // Drops any earlier receiver first, so recreating the view leaves only the new receiver
        // registered.
        unregisterInfoReceiver();
        originalInfoReceiver = new OriginalInfoReceiver();
        IntentFilter intentFilter = new IntentFilter("com.quatatec.finance.webview.originalinfo");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(originalInfoReceiver,
                intentFilter);
    }

    /**
     * Does nothing until a receiver has been created.
     */
    public void unregisterInfoReceiver() {
        if (originalInfoReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(originalInfoReceiver);
        }
    }

    class OriginalInfoReceiver extends BroadcastReceiver {
        // fragment that opens the native detail
        final ProjectWebFragment owner = ProjectWebFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action again, although the filter admits only this one action.
            if ("com.quatatec.finance.webview.originalinfo".equals(action)) {
                // Posts the work to mHandler rather than doing it inside onReceive; the runnable
                // gets this receiver and the current activity.
                mHandler.post(new ReceiverPostRunnable(this, getActivity()));
            }
        }
    }

    /**
     * 跳转到原生产品详情
     */
    final void openProductDetail() {
        // Precondition: the data tag must already hold a non-null InvestProjectDetail, because its
        // fields are read right away.
        InvestProjectDetail projectDetail = (InvestProjectDetail) getDataTag();

        String productId = projectDetail.originalProductId;
        String productType = projectDetail.originalProductType;
        String productName = projectDetail.typeName;

        // Without both an id and a type there is nothing to open, so a null or empty value for
        // either one returns silently; a null name is still passed on.
        if (productId == null || "".equals(productId) || productType == null || "".equals(productType)) {
            return;
        }
        // The match is exact and case-sensitive: "COUPON" opens the coupon detail, while "coupon"
        // or any other type opens the general detail.
        if ("COUPON".equals(productType)) {
            CupponProjectDetailActivity.start(getActivity(), productId, productType, productName, 0);
        } else {
            GeneralProjectDetailActivity.start(getActivity(), productId, productType, productName, 0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no later broadcast reaches a destroyed
        // fragment.
        unregisterInfoReceiver();

    }

}
