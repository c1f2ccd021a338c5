/*
 * A popup used as a key preview that keeps the content view's key_text TextView, so callers can
 * set the pressed key's label, and applies the clipping flag given at construction.
 */
package com.quatatec.finance.widget.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatatec.finance.core.R;

public class KeyView extends PopupWindow {

    private TextView textView;
    private boolean isClippingEnable;

    public KeyView(View contentView, int width, int height, boolean isClippingEnable) {
        super(contentView, width, height);
        this.isClippingEnable = isClippingEnable;
        init();
    }

    private void init() {
        ViewGroup viewGroup = (ViewGroup) getContentView();
        textView = (TextView) viewGroup.findViewById(R.id.key_text);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // inward near the edges.
        setClippingEnabled(isClippingEnable);// 只针对window
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView val) {
        textView = val;
    }

}
