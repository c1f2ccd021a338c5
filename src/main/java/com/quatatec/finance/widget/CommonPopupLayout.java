/*
 * Abstract base for popups anchored to the bottom of the screen. A subclass supplies a layout id,
 * binds views in initView and may take constructor arguments in initData. The constructor runs
 * initData, then inflates the layout and wraps it in a focusable PopupWindow. showPopup dims the
 * activity window to alpha 0.4 and shows the popup full width at the bottom. Any dismissal,
 * including by the back key, restores alpha 1.
 */
package com.quatatec.finance.widget;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quatatec.finance.fund.R;

public abstract class CommonPopupLayout {

    protected PopupWindow mPopupWindow;
    protected Activity mContext;

    public CommonPopupLayout(final Activity activity, Object... objects) {
        mContext = activity;
        // initData runs before inflation so initView can use its results; because this runs inside
        // the superclass constructor, subclass fields with initializers are assigned afterwards
        // and would overwrite values set here.
        initData(objects);
        newPopupWindow(activity);

    }

    private void newPopupWindow(final Activity activity) {
        View layoutView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        initView(layoutView);
        mPopupWindow = new PopupWindow(activity, null, R.style.tax_popup_dialog);
        // Touches outside do not dismiss the popup, and being focusable lets its content receive
        // key events such as back.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.tax_popup_style);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                // Setting alpha back to 1 undoes the dimming applied in showPopup.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
        layoutView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                // Returning false leaves the back event unconsumed after dismissing.
                return false;
            }
        });
        layoutView.setFocusable(true);
        // Lets the content view take focus in touch mode so its key listener can see the back key.
        layoutView.setFocusableInTouchMode(true);
        mPopupWindow.setContentView(layoutView);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initData(Object... objects) {
    }

    protected abstract void initView(View view);

    private void setBackgroundColor() {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Window alpha 0.4 dims the whole activity window while the popup is showing.
        params.alpha = 0.4f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(params);
    }

    public void showPopup(View parent) {
        setBackgroundColor();
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown at the bottom of the parent's window with no offset, after the width and height
        // above are applied.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
