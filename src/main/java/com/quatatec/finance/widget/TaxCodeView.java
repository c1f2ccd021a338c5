/*
 * Shows an input field beside an icon and reports taps on the icon as an onOpt(isAdd) call. The
 * only public constructor stores the icon drawable before inflating fund_tax_code_view, because
 * initView sets the icon from mOptSrc. isAdd is true exactly when that drawable is
 * R.drawable.fund_tax_jia. getText returns whatever the input layout's getInputValue gives.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class TaxCodeView extends LinearLayout {

    private ImageView mOpt;
    private XNInputRelativeLayout mInput;

    @DrawableRes
    int mOptSrc;
    OnOptListener mOnOptListener;

    public interface OnOptListener {
        public void onOpt(boolean isAdd);
    }

    private TaxCodeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TaxCodeView(Context context, @DrawableRes int src) {
        super(context);
        mOptSrc = src;
        init(context, null, 0);
    }

    private TaxCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private TaxCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fund_tax_code_view, this, true);
        initView();
        onInit(attrs);
    }

    private void initView() {
        // Children are fetched by position, not by id. The layout's first child must be the
        // XNInputRelativeLayout and its second the ImageView.
        mInput = (XNInputRelativeLayout) getChildAt(0);
        mOpt = (ImageView) getChildAt(1);
        mOpt.setImageDrawable(ContextCompat.getDrawable(getContext(), mOptSrc));
        mOpt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnOptListener has to be called before the icon can be tapped, because this
                // handler calls the listener without a null check.
                if (mOptSrc == R.drawable.fund_tax_jia) {
                    mOnOptListener.onOpt(true);
                } else {
                    mOnOptListener.onOpt(false);
                }
            }
        });
    }

    private void onInit(AttributeSet attrs) {

    }

    public String getText() {
        return mInput.getInputValue();
    }

    public void setOnOptListener(OnOptListener onOptListener) {
        mOnOptListener = onOptListener;
    }

}
