/*
 * Shows the phone number passed to start in a single read-only gray row. onCreate reads the extra,
 * binds dPhone, sets the title and then fills the row. Binding must come before showUserPhone, or
 * dPhone is still null.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

public class ModifyUserPhoneActivity extends XNBaseActivity {

    @BindView(R.id.rl_userphone)
    DualIconTxtView dPhone;    // 手机号

    private String userPhone;
    /**
     * Key used by both start and onCreate for the phone number.
     */
    public static final String EXTRA_USER_PHONE = "userphone";

    /**
     * 启动入口
     */
    public static void start(Context context, String userphone) {
        Intent intent = new Intent(context, ModifyUserPhoneActivity.class);
        intent.putExtra(EXTRA_USER_PHONE, userphone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_userphone);
        // A missing extra yields null, which leaves the row blank.
        userPhone = getIntent().getStringExtra(EXTRA_USER_PHONE);
        ButterKnife.bind(this);
        setTitle(getString(R.string.userinfo_phone));
        showUserPhone();
    }

    private void showUserPhone() {
        // Writes into the row's first right-hand title view, index 0, and colors it app_text_gray.
        dPhone.getRightTitleView(0).setText(userPhone);
        dPhone.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
