/*
 * Binds the verification fragment's countdown button, code input and text container from the
 * inflated view, and sends clicks on the button to countDown(); reset clears the same three
 * fields.
 */
package com.quatatec.finance.ui.user.register.verifycode;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.CountdownButton;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

public class VerifyCodeFragment$$ViewInjector<T extends com.quatatec.finance.ui.user.register.verifycode.VerifyCodeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent, so each of these
        // ids must exist in whichever layout the fragment inflates.
        view = finder.findRequiredView(source, R.id.btn_countdown, "field 'mCountDownBtn' and method 'countDown'");
        target.mCountDownBtn = finder.castView(view, R.id.btn_countdown, "field 'mCountDownBtn'");
        // The listener captures the final target, so a click always reaches the fragment this
        // injection ran for.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.countDown();
                    }
                });
        target.mXNInput = finder.castView((View) finder.findRequiredView(source, R.id.verify_code, "field 'mXNInput'"), R.id.verify_code, "field 'mXNInput'");
        target.mTextContentLinear = finder.castView((View) finder.findRequiredView(source, R.id.text_content_linear, "field 'mTextContentLinear'"), R.id.text_content_linear, "field 'mTextContentLinear'");
    }

    /**
     * Nulling the three references leaves the fragment holding no views once its view is torn
     * down.
     */
    @Override public void reset(T target) {
        target.mCountDownBtn = null;
        target.mXNInput = null;
        target.mTextContentLinear = null;
    }
}
