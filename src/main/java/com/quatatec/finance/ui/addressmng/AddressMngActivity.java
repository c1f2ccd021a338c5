/*
 * Hosts AddressMngFragment in a login-protected frame activity with no title bar, started either
 * plainly or for a result. On back, the fragment's addressChanged flag decides whether the
 * activity finishes with RESULT_OK and an "isModify" extra or takes the normal back path.
 */
package com.quatatec.finance.ui.addressmng;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.addressmng.fragment.AddressMngFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * 地址管理
 */
public class AddressMngActivity extends BaseFrameActivity {

    /**
     * 启动地址管理界面
     */
    public static void launch(Context cxt) {
        Intent intent = new Intent(cxt, AddressMngActivity.class);
        // Started without a result, so the change flag never reaches this caller.
        cxt.startActivity(intent);
    }

    /**
     * 启动地址管理界面以获取结果
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent i = new Intent(fragment.getActivity(), AddressMngActivity.class);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    private AddressMngFragment fragment;

    @Override
    public Fragment createFragment() {
        // The fragment is kept so onBackPressed can read its addressChanged flag.
        fragment = new AddressMngFragment();
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // 修改过 地址时，回传结果
        if (fragment.addressChanged) {
            // The launch intent is sent back with "isModify" set to true, since this branch runs
            // only when the flag is set.
            Intent intent = getIntent();
            intent.putExtra(
                    "isModify", fragment.addressChanged
                            );
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
