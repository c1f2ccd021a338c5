/*
 * Row view that inflates a text label and a checkbox into itself. Clicking anywhere on the row
 * flips the checkbox and reports the new state to an optional listener. setChecked changes the box
 * without notifying, so callers can update rows from inside the listener without recursion. Text
 * can come from the first attribute of the TextCheckView styleable when the view is inflated from
 * XML, or from setText.
 */
package com.quatatec.finance.widget.popupwindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.R;

/**
 * 多选择项目
 *
 */
public class TextCheckView extends LinearLayout {
    /**
     * Called only from the row click, never from setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(TextCheckView view, boolean isChecked);
    }

    private TextView mContentTextView;
    CheckBox mCheckbox;
    OnCheckedChangeListener mOnCheckedChangeListener;

    public TextCheckView(Context context) {
        super(context);

        init(context, null, 0);
    }

    public TextCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public TextCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // With attachToRoot true, the inflated children become children of this LinearLayout,
        // which is what lets initView find them by id.
        LayoutInflater.from(context).inflate(R.layout.onekey_window_adapter, this, true);

        initView();

        onInit(attrs);
    }

    private void initView() {
        mContentTextView = (TextView) findViewById(R.id.text_content);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);

        // The whole row handles the click, not only the checkbox.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // New state is the inverse of the box's current state.
                boolean isChecked = !mCheckbox.isChecked();
                mCheckbox.setChecked(isChecked);

                if (null != mOnCheckedChangeListener) {
                    mOnCheckedChangeListener.onCheckedChange(TextCheckView.this, isChecked);
                }
            }
        });
    }

    private void onInit(AttributeSet attrs) {
        if (null != attrs) {
            // Read only when XML attributes are present; index 0 is the first attribute of the
            // TextCheckView styleable.
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TextCheckView);
            mContentTextView.setText(attr.getText(0));
            // The TypedArray must be recycled after its values are read.
            attr.recycle();
        }
    }

    public String getText() {
        return mContentTextView.getText().toString();
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    /**
     * Protected and package-visible, so XNListPopupWindow in the same package sets it when
     * creating rows.
     */
    protected void setCheckChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setChecked(boolean state) {
        mCheckbox.setChecked(state);
    }

    public void setText(CharSequence text) {
        mContentTextView.setText(text);
    }

    public void setText(int textId) {
        mContentTextView.setText(textId);
    }
}
