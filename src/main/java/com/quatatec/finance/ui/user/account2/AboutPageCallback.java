/*
 * Builds the about screen's content for AboutUsActivity. onCreateContentView inflates the layout.
 * onInit stores the found views in the page's fields, registers the page as click listener and as
 * a local broadcast receiver, and fills in the version text. All resulting state lives on the page
 * object; this callback only keeps a reference to it.
 */
package com.quatatec.finance.ui.user.account2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

class AboutPageCallback extends AbstractViewCallback {

    final AboutUsActivity page;

    AboutPageCallback(AboutUsActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // parent here; the host container attaches the returned view.
        return inflater.inflate(R.layout.activity_abount, null);
    }

    @Override
    public void onInit(View contentView) {
        page.titleView = (TextView)contentView.findViewById(R.id.tv_version_tip);
        page.aboutUsView = (DualIconTxtView)  contentView.findViewById(R.id.v_about_us);
        page.rateView = (DualIconTxtView) contentView.findViewById(R.id.v_rate);
        page.welcomePageView = (DualIconTxtView) contentView.findViewById(R.id.v_welcom_page);
        page.versionUpdateView = (DualIconTxtView) contentView.findViewById(R.id.v_version_update);
        page.verifyLogin();
        page.getBaseViewContainer().setCenterTitle(page.getString(R.string.about));

        // The manager comes from the application context. Both the manager and the receiver are
        // kept on the page, so the same instance can later be handed to unregisterReceiver. Only
        // broadcasts with exactly the updateVersion action reach the receiver.
        page.localBroadcastManager = LocalBroadcastManager.getInstance(page.mActivity.getApplicationContext());
        page.updateReceiver = page.new UpdateReceiver();
        IntentFilter filter = new IntentFilter("com.quatatec.finance.updateVersion");
        page.localBroadcastManager.registerReceiver(page.updateReceiver, filter);

        // The views are looked up again by id rather than through the fields bound above; either
        // way, the page's onClick receives clicks from all four items.
        contentView.findViewById(R.id.v_about_us).setOnClickListener(page);
        contentView.findViewById(R.id.v_rate).setOnClickListener(page);
        contentView.findViewById(R.id.v_welcom_page).setOnClickListener(page);
        contentView.findViewById(R.id.v_version_update).setOnClickListener(page);

        // 显示当前的版本号
        String versionName = DeviceManager.getVersionName(page.mActivity);
        // The version name read by DeviceManager is formatted into the about_version_tip string
        // resource.
        page.titleView.setText(page.getString(R.string.about_version_tip, versionName));
    }
}
