package com.quatatec.finance.ui.user.redpacket;

import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Frame of the user's red packet list: loads the first page the first time the list is shown.
 */
class UserRedPacketPresenter extends FragmentPresenter {
    final UserRedPacketFragment fragment;

    UserRedPacketPresenter(UserRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        // A load starts only for an empty list with no request in flight, so resuming neither
        // reloads the list nor doubles a load.
        if (fragment.adapter.getCount() == 0 && !fragment.isRequesting()) {
            fragment.onRefreshData(1);
        }
    }
}
