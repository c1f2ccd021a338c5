/*
 * A screen that holds a repayment record list and a repayment calendar in one container and
 * toggles between them with the title bar's right button. onCreate adds both fragments and shows
 * only the list. Each accepted click flips which one is shown, updates the title and the button's
 * selected state, and animates the swap.
 */
package com.quatatec.finance.ui.user.repayment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;

public class RepaymentActivity extends XNBaseActivity {

    /**
     * Added to 250 in onClickRightBtn, so clicks are accepted at most once per 500 ms.
     */
    public static final long CLICK_INTERVAL = 250;
    @BindView(R.id.titlebar_tv_right)
    TextView mTvTitleRight;
    private Fragment recordFragment;
    private Fragment calendarFragment;

    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_fragment2);
        ButterKnife.bind(this);

        setTitle(getString(R.string.account_calender));
        // Unselected matches the list being the fragment shown first.
        mTvTitleRight.setSelected(false);
        setTitleRightIcon(R.drawable.ic_calendar_selector);

        recordFragment = new RepaymentRecordListFragment();
        calendarFragment = new RepaymentCalendarFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments stay added in the same container, with the calendar hidden, so a toggle
        // only shows and hides them and never recreates either one.
        transaction.add(R.id.empty_layout_content, recordFragment);
        transaction.add(R.id.empty_layout_content, calendarFragment);
        transaction.show(recordFragment);
        transaction.hide(calendarFragment);
        transaction.commit();
    }

    @OnClick(R.id.titlebar_tv_right)
    public void onClickRightBtn() {
        long clickTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic; with the last accepted click at 1000 ms, a click at 1400
        // is dropped (400 < 500) and one at 1500 is taken.
        if (clickTime - lastClickTime < CLICK_INTERVAL + 250) {
            return;
        }
        lastClickTime = clickTime;
        // Selected becomes true exactly when the list is about to give way to the calendar.
        mTvTitleRight.setSelected(recordFragment.isVisible());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each branch calls setCustomAnimations again before its show and hide, and the values in
        // force when those operations are added are the ones used.
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_out, R.anim.push_right_in);
        // The list's current visibility decides which direction to switch.
        if (recordFragment.isVisible()) {
            setTitle(getString(R.string.calender_title));
            setTitleRightIcon(R.drawable.ic_calendar_selector);
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            transaction.show(calendarFragment);
            transaction.hide(recordFragment);
        } else {
            setTitle(getString(R.string.account_calender));
            setTitleRightIcon(R.drawable.ic_calendar_selector);
            transaction.setCustomAnimations(R.anim.push_right_out, R.anim.push_right_in);
            transaction.show(recordFragment);
            transaction.hide(calendarFragment);
        }
        transaction.commit();
    }

    /**
     * Keeps the title bar, which carries the toggle button.
     */
    protected boolean hideTitleBar() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * Puts the icon at the left of the title bar's right button and shows the button.
     */
    private void setTitleRightIcon(int resId) {
        // setCompoundDrawables draws with the bounds as given, so they are set to the intrinsic
        // size first or the icon would not appear at its natural size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvTitleRight.setVisibility(View.VISIBLE);
        mTvTitleRight.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 启动本Activity
     *
     * @param activity 调起者Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RepaymentActivity.class);
        activity.startActivity(intent);
    }

}
