/*
 * Handles the add-coupon input dialog buttons, which are identified by string resource ids. On the
 * sure button an empty code shows a hint toast and leaves the dialog open; otherwise the dialog
 * closes and the code is requested. Any other button finishes the activity and dismisses the
 * dialog.
 */
package com.quatatec.finance.ui.user.coupon;

import com.quatatec.finance.ui.user.couponAmount.AddCouponActivity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ToastUtil;

public class CouponAddDialogListener implements DialogInterface.OnClickListener {
    final AddCouponActivity activity;

    public CouponAddDialogListener(AddCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int chosenButton) {
        if (chosenButton == R.string.common_sure) {
            String couponCode = this.activity.couponCodeInput.getText().toString();
            if (TextUtils.isEmpty(couponCode)) {
                ToastUtil.showToast(this.activity, R.string.coupon_add_dialog_hint);
                return;
            }
            dialogInterface.dismiss();
            this.activity.requestCoupon(couponCode);
            return;
        }
        this.activity.finish();
        dialogInterface.dismiss();
    }
}
