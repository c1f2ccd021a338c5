/*
 * Builds a bottom bar inside a PopupWindow anchored to the bottom of a given view. The bar holds
 * an amount input panel, a join button, a not-buy status area and an earnings area. The window is
 * created on the first show(). After that, KeyboardStateHandler responds to each keyboard change
 * from the input's edit text: it dismisses the window, then uses the shared handler to call
 * setInputVisible a moment later. While the keyboard is up, setInputVisible lifts the bar by the
 * keyboard height and dims the activity window. The show*State methods choose which area is
 * visible, and release() dismisses the window and drops pending handler callbacks.
 */
package com.quatatec.finance.business.detail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatatec.finance.business.R;
import com.quatatec.finance.business.api.model.FilterOptions;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.utils.CommonUtils;

import java.lang.reflect.Method;

/**
 * pop
 */
public class BottomInputPopup {
    /**
     * KeyboardStateHandler posts its delayed re-show to this handler, and release() clears its
     * queue.
     */
    Handler handler;
    Activity activity;
    private String tag;
    private boolean showEarnings;
    private View anchorView;
    /**
     * Stays null until the first show(). It is package-visible so the keyboard callbacks can check
     * and dismiss it.
     */
    PopupWindow popupWindow;
    private View contentView;
    private TextView statusText;
    private View divider;
    private ViewGroup inputView;
    private LinearLayout joinLayout;
    private TextView buyText;
    private LinearLayout notBuyLayout;
    private AmountInputController inputPanel;
    private LinearLayout earningsLayout;

    /**
     * initViews runs at once and sets listeners on anchorView, so anchorView must be non-null. new
     * Handler() binds to the calling thread's Looper, so the popup must be built on a thread that
     * has one.
     */
    public BottomInputPopup(Activity activity, String tag, View anchorView, boolean showEarnings) {
        this.handler = new Handler();
        this.activity = activity;
        this.tag = tag;
        this.anchorView = anchorView;
        this.showEarnings = showEarnings;
        this.initViews();
    }

    /**
     * The keyboard handler dismisses the window before this runs, so each call shows it again.
     * With the keyboard up, the y offset equals the keyboard height. Earnings are hidden only when
     * showEarnings is false and the user is logged out. For example, showEarnings false plus
     * logged in still shows them.
     */
    void setInputVisible(boolean isVisible) {
        if (isVisible) {
            this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, this.inputPanel.getEditText().getKeyBoardHeight());
            this.dimWindow();
            // 未要求显示收益且未登录时隐藏收益区域
            if (!this.showEarnings && !AccountManager.getInstance().isLogin()) {
                this.earningsLayout.setVisibility(View.GONE);
            } else {
                this.earningsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
            this.restoreWindowAlpha();
            this.earningsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gates each dismiss(). It is true only when the activity exists and is not finishing and the
     * window is currently showing.
     */
    final boolean isWindowAttachable(Activity activity, PopupWindow popupWindow) {
        return activity != null && !activity.isFinishing() && popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The layout is inflated without a parent because it becomes the popup's content view. The
     * setEarningsView(null) call changes nothing, because that method ignores null.
     */
    private void initViews() {
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.finance_detail_bottom_view, null);
        this.inputView = (ViewGroup) this.contentView.findViewById(R.id.input_view);
        this.inputView.setTag(this.tag);
        this.inputPanel = new AmountInputController(activity);
        this.inputPanel.inflateInto(this.inputView, R.layout.finance_detail_input);
        this.joinLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_join);
        this.buyText = (TextView) this.contentView.findViewById(R.id.tv_buy);
        this.notBuyLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_not_buy);
        this.statusText = (TextView) this.contentView.findViewById(R.id.tv_status);
        this.divider = this.contentView.findViewById(R.id.line);
        this.earningsLayout = (LinearLayout) this.contentView.findViewById(R.id.earnings_layout);
        this.setEarningsView(null);
        this.inputPanel.getEditText().setRootView(this.anchorView);
        this.inputPanel.getEditText().setAdjustPan(false);
        // Routes keyboard show and hide through KeyboardStateHandler, which drives the
        // dismiss-then-re-show cycle.
        this.inputPanel.getEditText().setOnKeyBoardStateListener(new KeyboardStateHandler(this));
        // Any touch on the anchor view hides the keyboard.
        this.anchorView.setOnTouchListener(new PopupTouchListener(this));
    }

    /**
     * FLAG_DIM_BEHIND stays set, but a dim amount of 0 removes the visible dimming. Called from
     * KeyboardStateRunnable when the container content is hidden.
     */
    final void restoreWindowAlpha() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        attributes.dimAmount = 0.0F;
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(attributes);
    }

    /**
     * Makes the activity window half transparent and dims behind it by half while the keyboard is
     * up.
     */
    private void dimWindow() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 0.5F;
        attributes.dimAmount = 0.5F;
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(attributes);
    }

    /**
     * The first call creates the window with match-parent width and wrap-content height. Later
     * calls only re-show a hidden window and reset the earnings area to hidden.
     */
    public void show() {
        if (this.popupWindow != null) {
            if (!this.popupWindow.isShowing()) {
                this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
                if (this.earningsLayout != null) {
                    //初始状态去隐藏
                    this.earningsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            this.popupWindow = new PopupWindow(this.contentView, -1, -2);

            try {
                // Sets the window type through reflection. If the call fails, the exception is
                // caught and the window keeps its default type.
                Method method = PopupWindow.class.getMethod("setWindowLayoutType", new Class[]{Integer.TYPE});
                method.setAccessible(true);
                method.invoke(this.popupWindow, new Object[]{WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG});
            } catch (Exception e) {
            }

            this.popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
        }
    }

    public void setAmount(double balance) {
        if (this.inputPanel != null) {
            this.inputPanel.setBalance(balance);
        }
    }

    /**
     * One listener serves both the join row and the not-buy row. A null argument keeps any
     * listener set earlier.
     */
    public void setJoinClickListener(View.OnClickListener listener) {
        if (listener != null) {
            this.joinLayout.setOnClickListener(listener);
            this.notBuyLayout.setOnClickListener(listener);
        }
    }

    /**
     * Replaces any earlier earnings child with a full-width view. A null argument leaves the
     * current content in place.
     */
    public void setEarningsView(View view) {
        if (view != null) {
            this.earningsLayout.removeAllViews();
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.earningsLayout.addView(view, params);
        }
    }

    /**
     * A null listener is ignored, as it is in the next two setters.
     */
    public void setInputListener(AmountInputController.OnAllInvestListener listener) {
        if (listener != null && this.inputPanel != null) {
            this.inputPanel.setAllInvestListener(listener);
        }
    }

    public void setInputCallback(AmountInputController.InputListener listener) {
        if (listener != null && this.inputPanel != null) {
            this.inputPanel.setInputListener(listener);
        }
    }

    public void setFilterOptions(FilterOptions options) {
        if (options != null && this.inputPanel != null) {
            this.inputPanel.setInvestInfo(options);
        }
    }

    public void setInputText(String text) {
        if (this.inputPanel != null) {
            this.inputPanel.setText(text);
        }
    }

    /**
     * The activity is cast to BaseActivity before any other check, so it must be a non-null
     * BaseActivity. The window is dismissed only while it is showing and the container content is
     * not visible.
     */
    public void dismissIfNeeded() {
        boolean containerVisible = ((BaseActivity) this.activity).getBaseViewContainer().isContentVisible();
        if (this.isWindowAttachable(this.activity, this.popupWindow) && !containerVisible) {
            this.popupWindow.dismiss();
        }

    }

    public void setBuyText(String text) {
        if (text != null) {
            this.buyText.setText(text);
        }
    }

    /**
     * Hides the keyboard first. The window is then dismissed only if the activity is not destroyed
     * and the window is showing.
     */
    public void hideIfNotVisible() {
        this.hideInputPanel();
        if (!CommonUtils.isActivityDestroyed(this.activity) && this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

    }

    public void setStatusText(String tag) {
        if (tag != null) {
            this.statusText.setText(tag);
        }

    }

    /**
     * Returns 0.0 when no input panel exists.
     */
    public double getAmount() {
        return this.inputPanel != null ? this.inputPanel.getAmount() : 0.0D;
    }

    /**
     * Only clears the panel's input. It shows nothing itself.
     */
    public void showInputPanel() {
        if (this.inputPanel != null) {
            this.inputPanel.clearInput();
        }
    }

    public void hideInputPanel() {
        if (this.inputPanel != null) {
            this.inputPanel.hideKeyboard();
        }
    }

    /**
     * Shows the input, the divider and an enabled join row, and hides the not-buy row.
     */
    public void showJoinState() {
        joinLayout.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        notBuyLayout.setVisibility(View.GONE);
        joinLayout.setEnabled(true);
        joinLayout.setClickable(true);
    }

    /**
     * Same layout as showNotBuyState, but the not-buy row is disabled and the status text gets a
     * fixed colour instead of white.
     */
    public void showDisabledState() {
        joinLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        notBuyLayout.setVisibility(View.VISIBLE);
        notBuyLayout.setEnabled(false);
        statusText.setTextColor(0xffff4400);
    }

    public void showNotBuyState() {
        joinLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        notBuyLayout.setVisibility(View.VISIBLE);
        notBuyLayout.setEnabled(true);
        // setOnClickListener makes a view clickable again, so calling setJoinClickListener after
        // this undoes the setting.
        notBuyLayout.setClickable(false);
        statusText.setTextColor(Color.WHITE);
    }

    /**
     * Clearing the handler stops any queued KeyboardStateRunnable from running after release.
     */
    public void release() {
        this.hideIfNotVisible();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
