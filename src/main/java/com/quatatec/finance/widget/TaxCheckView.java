/*
 * A clickable row with a text label and a check icon, where "checked" simply means the icon is
 * visible. Construction inflates fund_tax_check_view into this view before looking up the label
 * and icon, so those lookups must come after the inflate. A click flips the state through
 * isChecked and setChecked, then reports the new state to the listener from
 * setCheckChangeListener, if one is set. Calling setChecked directly never notifies the listener.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.fund.R;

public class TaxCheckView extends LinearLayout {

        /**
         * Stays null until setCheckChangeListener is called; the click handler checks for null
         * before calling it.
         */
        OnCheckedChangeListener mOnCheckedChangeListener;
        private TextView mContentTextView;
        private ImageView mCheckbox;

    public interface OnCheckedChangeListener {
        public void onCheckedChange(TaxCheckView taxTextCheckView, boolean isCheck);
    }

    public TaxCheckView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TaxCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TaxCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fund_tax_check_view, this, true);
        initView();
        onInit(attrs);
    }

    private void initView() {
        mContentTextView = (TextView) findViewById(R.id.text_content);
        mCheckbox = (ImageView) findViewById(R.id.checkbox);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state is read back from the icon's visibility, so any earlier
                // setChecked call is respected by the toggle.
                boolean newState = !isChecked();
                setChecked(newState);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChange(TaxCheckView.this, newState);
                }
            }
        });
    }

    private void onInit(AttributeSet attrs) {

    }

    public String getText() {
        return mContentTextView.getText().toString();
    }

    public boolean isChecked() {
        // Only VISIBLE counts as checked. Both GONE, which setChecked(false) uses, and INVISIBLE
        // read as unchecked.
        return mCheckbox.getVisibility() == VISIBLE;
    }

    protected void setCheckChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            mCheckbox.setVisibility(VISIBLE);
        } else {
            mCheckbox.setVisibility(GONE);
        }
    }

    public void setText(@StringRes int resourceId) {
        mContentTextView.setText(resourceId);
    }

    public void setText(CharSequence text) {
        mContentTextView.setText(text);
    }
}
