package com.quatatec.finance.ui.addressmng;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the receiver's name within 40 widths (a Chinese character counts 2) once it passes 20
 * characters.
 */
class ReceiverNameWatcher implements TextWatcher {
    final AddOrEditAddressActivity host;

    ReceiverNameWatcher(AddOrEditAddressActivity host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // At 20 characters or fewer the name cannot pass 40 widths, so trimming is skipped.
        if (s.length() > 20) {
            char[] chars = s.toString().toCharArray();
            char[] trimmed = host.trimToLength(chars, 40);
            // The same array back means nothing was cut; setText runs only after a cut, since it
            // fires this watcher again.
            if (trimmed != chars) {
                host.mEdtReceiverName.setText(new String(trimmed));
                host.mEdtReceiverName.setSelection(host.mEdtReceiverName.getText().length());
            }
        }
    }
}
