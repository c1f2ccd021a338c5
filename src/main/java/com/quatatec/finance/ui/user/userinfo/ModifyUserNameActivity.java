/*
 * Shows the user name and id number passed to start as two read-only gray rows. onCreate reads
 * both extras, binds the views, sets the title and fills the rows. The rows can only be filled
 * after binding, because the fields are null until then.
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

public class ModifyUserNameActivity extends XNBaseActivity {

    @BindView(R.id.rl_username)
    DualIconTxtView dName;    // 用户名
    @BindView(R.id.rl_idno)
    DualIconTxtView dIdNo;    // 证件号

    private String userName;
    private String userIdNo;
    /**
     * Keys shared by start and onCreate; changing one side alone leaves the rows empty.
     */
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_USER_ID_NO = "useridno";

    /**
     * 启动入口
     */
    public static void start(Context context, String userName, String userIdNo) {
        Intent intent = new Intent(context, ModifyUserNameActivity.class);
        intent.putExtra(EXTRA_USERNAME, userName);
        intent.putExtra(EXTRA_USER_ID_NO, userIdNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_username);
        // getStringExtra returns null for a missing key, so either row may show no text.
        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        userIdNo = getIntent().getStringExtra(EXTRA_USER_ID_NO);
        ButterKnife.bind(this);
        setTitle(getString(R.string.userinfo_name));
        showUserInfo();
    }

    private void showUserInfo() {
        // Writes into the first right-hand title view of each row, index 0.
        dName.getRightTitleView(0).setText(userName);
        dIdNo.getRightTitleView(0).setText(userIdNo);
        dName.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
        dIdNo.getRightTitleView(0).setTextColor(getResources().getColor(R.color.app_text_gray));
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
