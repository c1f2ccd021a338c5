/*
 * Hosts AddressSelectFragment in a login-protected frame activity with no title bar. Callers
 * either start it for a result, with an id under PARAM_TZDBID and a "position" extra, or start it
 * plainly with a default address id under DEFAULTADDRESSID. Back presses go to the fragment's
 * returnCheckedAddress instead of closing the activity directly.
 */
package com.quatatec.finance.ui.addressmng;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatatec.finance.ui.address.fragment.AddressSelectFragment;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

/**
 * <p> Activity for 选择收货地址
 */
public class AddressSelectActivity extends BaseFrameActivity {

    /**
     * 启动选择界面
     *
     * @param fragment
     * @param requestCode 请求码
     * @param tzdbId
     * @param position
     */
    public static void launchForResult(Fragment fragment, int requestCode, String tzdbId, int position) {
        // Both values are put on the intent as extras for the hosted fragment's screen; the
        // position is stored as an int.
        Intent xnIntent = new Intent(fragment.getActivity(), AddressSelectActivity.class);
        xnIntent.putExtra(PARAM_TZDBID_KEY, tzdbId);
        xnIntent.putExtra("position", position);

        fragment.startActivityForResult(xnIntent, requestCode);
    }

    /**
     * Started with startActivity, so no result comes back to the caller; the id is stored as a
     * long extra.
     */
    public static void launch(Activity activity, long defaultAddressId) {
        Intent intent = new Intent(activity, AddressSelectActivity.class);
        intent.putExtra(DEFAULT_ADDRESS_ID_KEY, defaultAddressId);
        activity.startActivity(intent);
    }

    /**
     * Extra keys shared by the two launchers.
     */
    public static final String PARAM_TZDBID_KEY = "PARAM_TZDBID";
    public static final String DEFAULT_ADDRESS_ID_KEY = "DEFAULTADDRESSID";

    AddressSelectFragment fragment;

    @Override
    public Fragment createFragment() {
        // Kept so onBackPressed can forward to the same fragment instance that was created here.
        fragment = new AddressSelectFragment();
        return fragment;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected View createTitleBar() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super: the activity does not close here, and leaving depends on
        // what returnCheckedAddress does.
        fragment.returnCheckedAddress();
    }

}
