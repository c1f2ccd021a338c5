package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Inflates the setting layout, binds its views into the activity and starts the first load.
 */
class AutoInvestSettingViewCallback extends AbstractViewCallback {
    final AutoInvestSettingActivity activity;

    AutoInvestSettingViewCallback(AutoInvestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_autoinvest_setting, null);
    }

    @Override
    public void onInit(View contentView) {
        ButterKnife.bind(activity, contentView);
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.auto_invest_setting_title));
        // The loading state stays up until processProjectDataResponse shows content or an error.
        activity.getContentDelegate().showLoading();
        activity.requestSetting();
    }

    @Override
    public void onRefreshData(int fromType) {
        // Type 0 shows the full loading state; other types reload without it.
        if (fromType == 0) {
            activity.getContentDelegate().showLoading();
        }
        activity.requestSetting();
    }
}
