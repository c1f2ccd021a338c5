package com.quatatec.finance.ui.user.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.PageController;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.ui.user.bonus.BonusInfoRunnable;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

public class UserRedPacketActivity extends BaseFrameActivity {
    static final String logTag = UserRedPacketActivity.class.getSimpleName();
    public Handler handler = new Handler();

    public static void start(Context context) {
        Intent intent = new Intent(context, UserRedPacketActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.user_red_packet));
        // The explain text is set once at creation.
        setTitleBarText(getString(R.string.user_red_packet_cash_explain));
    }

    /**
     * Loads the base data and then starts the bonus task on the executor returned by
     * TaskExecutorManager.getExecutor(0), off the UI thread.
     */
    @Override
    protected void onClickRightTitleBtn() {
        super.onClickRightTitleBtn();
        loadBonusList();
    }


    private void loadBonusList() {
        TaskExecutorManager.getExecutor(0).execute(new BonusInfoRunnable(this));
    }

    /**
     * The list's use button: the red packets are spent on products, so the product tab is shown.
     */
    public void proccessEvent() {
        PageController.selectTabAnimated(200, false);
        finish();
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    public Fragment createFragment() {
        return new UserRedPacketFragment();
    }
}
