package com.quatatec.finance.ui.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.utils.DeviceManager;

/**
 * Builds the more page: no title of its own (the host screen has one), the rows bound through
 * ButterKnife, the installed version, and the push switch set from its stored state.
 */
class MoreViewCallback extends AbstractViewCallback {
    final MorePageFragment owner;

    MoreViewCallback(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub takes the title's place, so the page draws no title bar of its own.
        return new ViewStub(owner.getActivity());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_page, null);
    }

    @Override
    public void onInit(View view) {
        // Fills the fields used below, so it must come first.
        ButterKnife.bind(owner, view);
        // The installed version name goes into the version tip.
        owner.mVersionTip.setText(owner.getString(R.string.about_version_tip,
                DeviceManager.getVersionName(owner.getActivity())));
        owner.showVersionInfo();

        // The push switch defaults to on; setting the stored state does not fire the listener.
        boolean isChecked = new CommonPrefs().getBoolean3(owner.getActivity(), CommonPrefs.KEY_ID_PUSH_SWITCH, true);
        owner.mSitPushView.getSwitchButton().setChecked(isChecked, false);
        // The listener is attached after the stored state is set, so startup neither writes the
        // state back nor registers push again.
        owner.mSitPushView.getSwitchButton().setOnCheckedChangeListener(owner.checkedChangeListener);
    }
}
