/*
 * Fills a CommonPopupLayout popup with one TaxCheckView row per TaxTextCheck, and closes the popup
 * once a row is tapped. getLayoutId and initView override the base hooks; initView finds the items
 * container that setItemData fills. setItemData builds a view per item, sets its checked state and
 * text, and tags the view with its item. A tap toggles the row, is forwarded to the listener from
 * setOnCheckedChangeListener, and dismisses mPopupWindow.
 */
package com.quatatec.finance.widget;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatatec.finance.fund.R;

import java.util.ArrayList;
import java.util.List;

public class TaxPopupLayout extends CommonPopupLayout {

    protected LinearLayout mItemsLayout;
    /**
     * Plain data for one row. Of its fields, only textId and isChecked affect how a row is shown
     * by this class.
     */
    public static class TaxTextCheck {
        public static final int TAX_CHINA_FLAG = 1; // 1:中国税收居民
        public static final int TAX_IN_CHINA_AND_OTHER_FLAG = 3; // 3:以上都是

        public boolean isChecked = false;
        @StringRes
        public int textId;
        public int index;
        @StringRes
        public int textTipId;

        public TaxTextCheck() {

        }

        public TaxTextCheck(@StringRes int textId, boolean isChecked, int index) {
            this.isChecked = isChecked;
            this.textId = textId;
            this.index = index;
        }

        public TaxTextCheck(@StringRes int textId, boolean isChecked, int index, @StringRes int textTip) {
            this.isChecked = isChecked;
            this.textId = textId;
            this.index = index;
            this.textTipId = textTip;
        }
    }

    public List<TaxCheckView> getTextCheckViewList() {
        return mTextCheckViewList;
    }

    /**
     * setItemData replaces this with a new list on every call. A list obtained earlier from
     * getTextCheckViewList then no longer tracks the rows on screen.
     */
    protected List<TaxCheckView> mTextCheckViewList = new ArrayList<>();
    protected List<TaxTextCheck> mItemList = new ArrayList<>();
    TaxCheckView.OnCheckedChangeListener mOnCheckedChangeListener;

    public TaxPopupLayout(Activity context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fund_tax_popupwindow_layout;
    }

    protected TaxCheckView initTextCheckView(TaxTextCheck textCheck) {
        TaxCheckView taxTextCheckView = initTextCheckViewShow(newTextCheckView(), textCheck);
        // The tag lets a listener map the TaxCheckView it receives back to the TaxTextCheck it was
        // built from.
        taxTextCheckView.setTag(textCheck);
        return taxTextCheckView;
    }

    protected TaxCheckView initTextCheckViewShow(TaxCheckView taxTextCheckView, TaxTextCheck textCheck) {
        taxTextCheckView.setChecked(textCheck.isChecked);
        taxTextCheckView.setText(textCheck.textId);
        return taxTextCheckView;
    }

    @Override
    protected void initView(View view) {
        mItemsLayout = (LinearLayout) view.findViewById(R.id.items_layout);
    }

    protected TaxCheckView newTextCheckView() {
        TaxCheckView taxTextCheckView = new TaxCheckView(mContext);
        // setOnCheckedChangeListener must be called before any row is tapped, because this
        // callback forwards to mOnCheckedChangeListener without a null check. By the time the
        // callback arrives here, the row has already toggled its own icon.
        taxTextCheckView.setCheckChangeListener(new TaxCheckView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(TaxCheckView taxTextCheckView, boolean isCheck) {
                // 回调
                mOnCheckedChangeListener.onCheckedChange(taxTextCheckView, isCheck);
                // 收起Popup
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        return taxTextCheckView;
    }

    public void setItemData(List<TaxTextCheck> list) {

        // 拷贝数据
        for (TaxTextCheck textCheck : list) {
            // Items are appended and never cleared. Calling setItemData with two items and then
            // with three leaves five in mItemList, while only the three new rows are shown.
            mItemList.add(textCheck);
        }

        // 初始化list
        mTextCheckViewList = new ArrayList<>();
        mItemsLayout.removeAllViews();
        for (TaxTextCheck taxTextCheck : list) {
            // 初始化View
            TaxCheckView taxTextCheckView = initTextCheckView(taxTextCheck);
            mTextCheckViewList.add(taxTextCheckView);
            mItemsLayout.addView(taxTextCheckView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnCheckedChangeListener(TaxCheckView.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }
}
