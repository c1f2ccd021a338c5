/*
 * Supplies the agreement screen's views: it inflates activity_login_auth_agreement, uses an empty
 * ViewStub instead of a title bar, opts out of the parent pull-scroll container, and in onInit
 * binds the activity's public view fields and the submit listener before calling setupViews.
 * Building the content also saves the current auto token again through setAutoToken with false.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;
import com.quatatec.finance.R;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.AbstractViewCallback;

class LoginAuthViewCallback extends AbstractViewCallback {
    final LoginAuthActivity activity;

    LoginAuthViewCallback(LoginAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login_auth_agreement, null);
        // Runs while the content view is built, before onInit; after a successful submit the
        // activity saves the same token again with the one-argument form.
        AccountManager.getInstance().setAutoToken(AccountManager.getInstance().getAutoToken(), false);
        return view;
    }

    @Override
    public View onCreateTitle(ViewGroup parentView) {
        return new ViewStub(activity.mActivity);
    }

    @Override
    public void onInit(View rootView) {
        activity.messageView = (TextView) rootView.findViewById(R.id.txt_dialog_content_message);
        activity.agreementCheckBox = (CheckBox) rootView.findViewById(R.id.check_agreement);
        activity.agreementTextView = (AutofitTextView) rootView.findViewById(R.id.txt_agreement);
        activity.submitButton = (LinearLayout) rootView.findViewById(R.id.btn_submit);
        activity.submitButton.setOnClickListener(activity.clickListener);
        activity.submitTextView = (TextView) rootView.findViewById(R.id.txt_btn);
        // setupViews reads the fields assigned just above, so this call must stay last.
        activity.setupViews();
    }
}
