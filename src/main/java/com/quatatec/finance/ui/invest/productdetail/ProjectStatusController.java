/*
 * Tracks one project's sale status and sets a bottom buy panel to match it. bindProject stores the
 * project and its status, and refreshView then shows a join button, the project's status text, or
 * a countdown to its start time. When the countdown ends, or the start time has already passed,
 * the status becomes BID and the panel is redrawn as joinable. stopCountdown cancels every timer
 * task and is meant to run before rebinding and on teardown.
 */
package com.quatatec.finance.ui.invest.productdetail;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;

import com.quatatec.finance.R;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.core.api.model.NormProject;
import com.quatatec.finance.core.common.CountdownTimer;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.utils.CommonUtils;

public class ProjectStatusController {
    /**
     * Null until bindProject maps a known index; an unknown index leaves the previous value in
     * place.
     */
    private KeyConstants.NormProjectStatus status;
    private Activity activity;
    private CountdownTimer countdownTimer;
    private BottomInputPopup buyPanel;
    private NormProject project;

    public ProjectStatusController(Activity activity, BottomInputPopup buyPanel) {
        this.activity = activity;
        this.buyPanel = buyPanel;
    }

    private void setStatus(int index) {
        // Failures from valueOf are swallowed, so an unrecognised index keeps the old status.
        try {
            this.status = KeyConstants.NormProjectStatus.valueOf(index);
        } catch (Exception e) {
        }
    }

    private void startCountdown(String startInvestTime) {
        // A start time already reached gives 0 or less, which switches to BID at once.
        long remainingSeconds = CommonUtils.getRemainingSeconds(startInvestTime);
        if (remainingSeconds <= 0) {
            resetToBid();
            return;
        }
        if (this.countdownTimer == null) {
            this.countdownTimer = new CountdownTimer(this.activity);
            this.countdownTimer.setListener(new BidCountdownListener());
        }
        // Times are in elapsedRealtime milliseconds: with 90 seconds left, the end is now plus
        // 90000. Task 0 is cancelled first, so a restart replaces the running countdown instead of
        // adding a second one.
        long realtimeElapsed = SystemClock.elapsedRealtime();
        this.countdownTimer.cancel(0);
        this.countdownTimer.start(0, realtimeElapsed, (1000 * remainingSeconds) + realtimeElapsed);
    }

    private void resetToBid() {
        stopCountdown();
        // refreshView then takes the BID branch, so this call from the countdown path cannot loop
        // back into startCountdown.
        setStatus(KeyConstants.NormProjectStatus.BID.getIndex());
        refreshView();
    }

    private class BidCountdownListener implements CountdownTimer.CountdownListener {
        private BidCountdownListener() {
        }

        @Override
        public void onFinish(int taskId) {
            ProjectStatusController.this.resetToBid();
        }

        @Override
        public void onTick(int taskId, long leftDay, long leftHour, long leftMinute, long leftSecond) {
            Spanned countdown;
            if (!ProjectStatusController.this.activity.isFinishing()) {
                // Leading zero units are dropped: 0 days, 0 hours, 5 minutes and 3 seconds use the
                // third resource with (5, 3). The result is turned into plain text and a fixed
                // suffix is appended.
                if (leftDay != 0) {
                    countdown = Html.fromHtml(ProjectStatusController.this.activity.getString(R.string.detail_project_countdown_color_tip, new Object[]{Long.valueOf(leftDay), Long.valueOf(leftHour), Long.valueOf(leftMinute), Long.valueOf(leftSecond)}));
                } else if (leftHour != 0) {
                    countdown = Html.fromHtml(ProjectStatusController.this.activity.getString(R.string.detail_project_countdown_color_tip2, new Object[]{Long.valueOf(leftHour), Long.valueOf(leftMinute), Long.valueOf(leftSecond)}));
                } else if (leftMinute != 0) {
                    countdown = Html.fromHtml(ProjectStatusController.this.activity.getString(R.string.detail_project_countdown_color_tip3, new Object[]{Long.valueOf(leftMinute), Long.valueOf(leftSecond)}));
                } else {
                    countdown = Html.fromHtml(ProjectStatusController.this.activity.getString(R.string.detail_project_countdown_color_tip4, new Object[]{Long.valueOf(leftSecond)}));
                }
                ProjectStatusController.this.buyPanel.setStatusText(countdown.toString() + "后可加入");
            }
        }
    }

    public void refreshView() {
        // Does nothing until a project is bound and a panel was supplied.
        if (this.project != null && this.buyPanel != null) {
            if (this.status == KeyConstants.NormProjectStatus.COUNT) {
                this.buyPanel.showNotBuyState();
                startCountdown(this.project.startInvestingTime);
                return;
            }
            if (this.status != KeyConstants.NormProjectStatus.BID) {
                this.buyPanel.showNotBuyState();
                this.buyPanel.setStatusText(this.project.statusText);
            } else if (AccountManager.getInstance().isLogin()) {
                this.buyPanel.showJoinState();
                this.buyPanel.setBuyText(this.activity.getString(R.string.detail_immediately_join));
            } else {
                this.buyPanel.showJoinState();
                this.buyPanel.setBuyText(this.activity.getString(R.string.deposit_but_product_login));
            }
        }
    }

    public void bindProject(NormProject project) {
        // Does not redraw the panel; callers call refreshView afterwards, as the activity does
        // through showBuyInfo.
        this.project = project;
        setStatus(project.status);
    }

    public void stopCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancelAll();
        }
    }

    public KeyConstants.NormProjectStatus getStatus() {
        return this.status;
    }
}
