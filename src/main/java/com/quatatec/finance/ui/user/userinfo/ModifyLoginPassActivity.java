/*
 * Shows a login-password screen that only displays a fixed tip text. start opens it with no
 * extras. onCreate sets the layout and title, binds tvTip through ButterKnife, and then fills that
 * view. The binding has to come before showTip, because tvTip is not set until then.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;

public class ModifyLoginPassActivity extends XNBaseActivity {

    @BindView(R.id.modify_pass_tip)
    TextView tvTip;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyLoginPassActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android throws if a window feature is
        // requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_userpass);
        setTitle(getString(R.string.userinfo_loginpass));

        ButterKnife.bind(this);

        showTip();
    }

    private void showTip() {
        // Reads the tip from string resources, so the text only changes with the resources and
        // never from caller input.
        tvTip.setText(getResources().getString(R.string.tip_modify_loginpass));
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
