/*
 * Applies the result of a user-info request on the account page. It ends any pending balance
 * refresh, then either shows an error toast or hands the returned user info to the fragment.
 */
package com.quatatec.finance.ui.user;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.ToastUtil;

class AccountErrorTask extends ContextRunnable{

    final BankCardEvents.BankCall128 result;
    final AccountPageFragment fragment;
    AccountErrorTask(AccountPageFragment fragment, Context context, BankCardEvents.BankCall128 userInfoEvent) {
        super(context);
        this.fragment = fragment;
        result = userInfoEvent;
    }

    @Override
    public void postRun() {
        if (fragment.balanceRequested) {
            fragment.getBaseViewContainer().refresh();
            // Posting the scroll reset queues it behind the refresh, so the pull view returns to
            // the top afterwards.
            fragment.getBaseViewContainer().getPullScrollView().post(new ScrollResetTask(this, fragment.getActivity()));
        }
        fragment.balanceRequested = false;
        String errorTip = CommonUtils.getFormattedText(fragment.getActivity(), result.state, result.result);
        // The cast runs before the tip check, so result.result must be a Response or null even
        // when a toast is shown.
        Response response = (Response) result.result;
        if (!TextUtils.isEmpty(errorTip)) {
            ToastUtil.showToast(errorTip, fragment.getActivity());
        } else {
            Logger.d(AccountPageFragment.TAG, (new StringBuilder()).append("===errorTip: ").append(errorTip).toString());
            // A null response or the code MF9998 leaves the displayed info unchanged.
            if (response != null && !"MF9998".equals(response.code))
                fragment.onInfoLoaded((UserInfo) response.data);
        }
    }
}
