/*
 * Base class for bottom popups that list CheckItem rows with cancel and confirm buttons. The
 * constructor inflates the layout, wires both buttons and configures the PopupWindow. Subclasses
 * register a row check listener before loading items, decide how each row is shown, and handle
 * confirm and cancel. setItemData rebuilds the row views and tags each one with its item.
 * showPopup dims the activity window and shows the popup full width at the bottom of the screen;
 * dismissal restores the window alpha.
 */
package com.quatatec.finance.widget.popupwindow;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.CheckItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择窗口
 *
 */
@SuppressWarnings("rawtypes")
public abstract class XNListPopupWindow<T extends CheckItem> {
    /**
     * Each row copies this when it is created in newTextCheckView, so changing it later does not
     * affect existing rows.
     */
    private TextCheckView.OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * Replaced by a new list on every setItemData, so always read it through the field or getter.
     */
    protected List<TextCheckView> mTextCheckViewList = new ArrayList<>();

    /**
     * Items are appended on each setItemData and never cleared, so this keeps the items from every
     * call.
     */
    protected List<T> mItemList = new ArrayList<>();

    protected TextView mTextViewCancel;
    protected TextView mTextViewSure;
    protected LinearLayout mItemsLayout;
    PopupWindow mPopupWindow;
    protected Activity mContext;

    public XNListPopupWindow(Activity context) {
        mContext = context;
        View mContentView = LayoutInflater.from(context).inflate(
                R.layout.onekey_popupwindow_layout, null);

        mTextViewCancel = (TextView) mContentView.findViewById(R.id.tv_left);
        mTextViewSure = (TextView) mContentView.findViewById(R.id.tv_right);
        mItemsLayout = (LinearLayout) mContentView.findViewById(R.id.items_layout);

        mTextViewCancel.setOnClickListener(onClickListener);
        mTextViewSure.setOnClickListener(onClickListener);

        mPopupWindow = new PopupWindow(context, null, R.style.Transparent_Dialog);
        mPopupWindow.setOutsideTouchable(false);//防止点击黑色区域，窗口自动关闭
        // Focusable, so the content view can receive key events such as back.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopwindowStyle);

        // Undoes the 0.4 alpha set in setBackgroundColor whenever the popup closes, whatever
        // closed it; the dim flag is added again rather than cleared.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // 恢复背景亮度
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });

        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                return false;
            }
        });

        // The content view must be focusable to receive the key events handled above.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);

        //popupWinodw添加内容视图
        mPopupWindow.setContentView(mContentView);
    }

    private View.OnClickListener onClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The subclass hook runs before dismiss, so it still sees the open window and
                    // the current row states.
                    switch (v.getId()) {
                        case R.id.tv_left:
                            onCancelClicked();
                            mPopupWindow.dismiss();
                            break;
                        case R.id.tv_right:
                            onSureClicked();
                            mPopupWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * 设置列表项
     */
    @SuppressWarnings("unchecked")
    public void setItemData(List<T> items) {
        for (T item : items) {
            mItemList.add(item);
        }

        // A fresh list and a cleared layout drop the rows from any earlier call; subclasses may
        // add extra views after this.
        mTextCheckViewList = new ArrayList<>();
        mItemsLayout.removeAllViews();

        for (T item : items) {
            TextCheckView checkView = initTextCheckView(item);

            mTextCheckViewList.add(checkView);
            mItemsLayout.addView(checkView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected List<TextCheckView> getTextCheckViewList() {
        return mTextCheckViewList;
    }

    /**
     * Order matters: create the row with the current listener, let the subclass fill it, then set
     * the tag last. This overwrites any tag the subclass set, and the listeners read the item back
     * from that tag.
     */
    protected TextCheckView initTextCheckView(T item) {
        TextCheckView checkView = newTextCheckView();
        checkView = initTextCheckViewShow(checkView, item);
        checkView.setTag(item);
        return checkView;
    }

    /**
     * 子类实现自定义显示
     */
    protected abstract TextCheckView initTextCheckViewShow(TextCheckView checkView, T item);

    protected TextCheckView newTextCheckView() {
        TextCheckView checkView = new TextCheckView(mContext);
        checkView.setCheckChangeListener(mOnCheckedChangeListener);
        return checkView;
    }

    protected void setOnCheckedChangeListener(TextCheckView.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * The clickable state and the text color are switched together.
     */
    protected void setEnable(TextView textView, boolean enable) {
        textView.setClickable(enable);

        Resources resource = mContext.getResources();
        if (enable) {
            textView.setTextColor(resource.getColor(R.color.ui_I));
        } else {
            textView.setTextColor(resource.getColor(R.color.disable_color2));
        }
    }

    /**
     * 显示在指定的anchor上
     */
    public void showPopup(View anchor) {
        // Dims the activity before the popup appears.
        setBackgroundColor();

        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The anchor only supplies the window to attach to; the popup is placed at the bottom of
        // the screen with no offset.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundColor(){
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Sets the activity window to 0.4 alpha while the popup is open.
        lp.alpha = 0.4f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 点击了“确定”
     */
    protected abstract void onSureClicked();

    /**
     * 点击了“取消”
     */
    protected abstract void onCancelClicked();
}
