package com.quatatec.finance.ui.user.userinfo;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.DeviceManager;

/**
 * Builds the About page: binds its rows, shows the installed and newest known version and listens
 * for version updates.
 */
class ActivityViewCallback extends AbstractViewCallback {
    final AboutActivity page;

    ActivityViewCallback(AboutActivity page) {
        this.page = page;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_abount, container, false);
    }

    @Override
    public void onInit(View contentView) {
        ButterKnife.bind(page, contentView);
        page.getContentDelegate().setCenterTitle(page.getString(R.string.about));

        page.localBroadcastManager = LocalBroadcastManager.getInstance(page.activity.getApplicationContext());
        page.updateReceiver = page.new UpdateReceiver();
        page.localBroadcastManager.registerReceiver(page.updateReceiver,
                new IntentFilter("com.quatatec.finance.updateVersion"));

        page.mVersion.setOnClickListener(page);
        page.mVrate.setOnClickListener(page);
        page.mVabountUs.setOnClickListener(page);
        page.mWelcomPage.setOnClickListener(page);

        page.mVersionTip.setText(page.getString(R.string.about_version_tip, DeviceManager.getVersionName(page.activity)));
        page.showVersionText();
    }
}
