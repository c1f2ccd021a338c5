package com.quatatec.finance.ui.other;

import android.widget.CompoundButton;

import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.push.PushManager;

/**
 * Stores the push switch state, then registers or unregisters push to match it.
 */
class PushCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MorePageFragment owner;

    PushCheckedChangeListener(MorePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored first, so the preference follows the switch before push is changed.
        new CommonPrefs().putBoolean2(owner.getActivity(), CommonPrefs.KEY_ID_PUSH_SWITCH, isChecked);
        if (isChecked) {
            // The application context is used, so push does not keep a reference to the activity.
            PushManager.getInstance().register(owner.getActivity().getApplicationContext());
        } else {
            PushManager.getInstance().unregister(owner.getActivity().getApplicationContext());
        }
    }
}
