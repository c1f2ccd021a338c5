package com.quatatec.finance.ui.user.autoinvest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Inflates the success screen and binds its "look" button to the activity.
 */
class AutoInvestSettingSucViewCallback extends AbstractViewCallback {
    final AutoInvestSettingSucActivity activity;

    AutoInvestSettingSucViewCallback(AutoInvestSettingSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // With a null parent, the root's own layout attributes are not turned into layout params
        // here.
        return inflater.inflate(R.layout.activity_auto_invest_setting_suc, null);
    }

    @Override
    public void onInit(View contentView) {
        // Binds before the title is set, so the activity's view fields and the look handler are
        // ready from the start.
        ButterKnife.bind(activity, contentView);
        activity.getContentDelegate().setCenterTitle(activity.getString(R.string.set_auto_invest_suc_title));
    }
}
