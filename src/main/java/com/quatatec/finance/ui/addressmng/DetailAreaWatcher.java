package com.quatatec.finance.ui.addressmng;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the detail address within 100 widths (a Chinese character counts 2) once it passes 50
 * characters.
 */
class DetailAreaWatcher implements TextWatcher {
    final AddOrEditAddressActivity host;

    DetailAreaWatcher(AddOrEditAddressActivity host) {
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
        // At 50 characters or fewer the text cannot pass 100 widths, so trimming is skipped.
        if (s.length() > 50) {
            char[] chars = s.toString().toCharArray();
            char[] trimmed = host.trimToLength(chars, 100);
            // The same array back means nothing was cut; setText runs only after a cut, since it
            // fires this watcher again.
            if (trimmed != chars) {
                host.mEdtReceiverDetailarea.setText(new String(trimmed));
                host.mEdtReceiverDetailarea.setSelection(host.mEdtReceiverDetailarea.getText().length());
            }
        }
    }
}
