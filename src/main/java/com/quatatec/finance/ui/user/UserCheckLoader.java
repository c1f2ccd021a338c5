/*
 * Reads whether money display is on for the user's name and posts the result through the
 * fragment's handler to set hideAmountCheckBox.
 */
package com.quatatec.finance.ui.user;

import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.utils.MoneyDisplayStore;

class UserCheckLoader implements Runnable{
    final AccountPageFragment fragment;
    final UserInfo userInfo;
    UserCheckLoader(AccountPageFragment fragment, UserInfo userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        fragment.handler.post(new UserCheckPoster(this, fragment.getActivity(), MoneyDisplayStore.isDisplayed(userInfo.userName)));
    }
}
