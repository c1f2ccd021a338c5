/*
 * Builds the tip view shown with the payment SMS code input from the pay_sms_code_tip layout. With
 * no user info the main tip is hidden. Otherwise tip type 1 shows a fixed tip and a second line
 * that takes the given click listener, and any other type shows a tip formatted with the user's
 * mobile number and makes the main tip non-clickable.
 */
package com.quatatec.finance.ui.pay;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.verify.VerifyTipContainer;
import com.quatatec.finance.widget.verifycode.IVerifyCode;

public class SmsTipView extends VerifyTipContainer {
    public static final int TYPE_FULL = 2;
    /**
     * Only the value 1 is compared with tipType; TYPE_FULL and any other value fall through to the
     * tip with the mobile number.
     */
    public static final int TYPE_SIMPLE = 1;
    private View.OnClickListener tipClickListener;
    private int tipType;
    boolean showVoiceOption;

    SmsTipView(boolean showOption, int type, View.OnClickListener clickListener) {
        this.showVoiceOption = showOption;
        this.tipType = type;
        this.tipClickListener = clickListener;
    }

    /**
     * With this constructor tipClickListener stays null, so the second tip line of type 1 gets no
     * click handler.
     */
    SmsTipView(boolean showOption, int type) {
        this.showVoiceOption = showOption;
        this.tipType = type;
    }

    @Override
    public View onCreateSmsTipView(LayoutInflater inflater, IVerifyCode verifyCodeView) {
        View layout = inflater.inflate(R.layout.pay_sms_code_tip, null);
        TextView view = (TextView) layout.findViewById(R.id.verify_code_text_tip);
        TextView tip2View = (TextView) layout.findViewById(R.id.verify_code_text_tip2);
        // the voice code option is always turned off here
        this.showVoiceOption = false;
        // The later getUserInfo2().mobile reads depend on this null check having passed.
        if (AccountManager.getInstance().getUserInfo2() == null) {
            view.setVisibility(View.GONE);
        } else if (this.showVoiceOption) {
            view.setOnClickListener(new VoiceCodeClickListener(this, verifyCodeView));
            view.setText(Html.fromHtml(String.format(view.getContext().getResources().getString(R.string.pay_sms_send_tip), new Object[]{AccountManager.getInstance().getUserInfo2().mobile}) + view.getContext().getResources().getString(R.string.pay_voice_verfiy_code)));
        } else {
            if (this.tipType == 1) {
                // Formatted with an empty argument array, so the resource text is used as it is
                // apart from format escapes.
                view.setText(Html.fromHtml(String.format(view.getContext().getResources().getString(R.string.pay_sms_send_tip4), new Object[0])));
                tip2View.setText(R.string.pay_sms_send_tip5);
                if (this.tipClickListener != null) {
                    tip2View.setOnClickListener(this.tipClickListener);
                }
            } else {
                view.setText(Html.fromHtml(String.format(view.getContext().getResources().getString(R.string.pay_sms_send_tip3), new Object[]{AccountManager.getInstance().getUserInfo2().mobile})));
            }
            // Reached for every tip type once user info exists; tip2View keeps its layout defaults
            // for types other than 1.
            view.setClickable(false);
        }
        return layout;
    }
}
