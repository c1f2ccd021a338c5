/*
 * Caps the detail address at a weighted length of 100 after each change, where chars above 255
 * count double.
 */
package com.quatatec.finance.ui.address;

import android.text.Editable;

class DetailAddressWatcher extends AddressEditActivity.SimpleTextWatcher {
	final AddressEditActivity host;

	DetailAddressWatcher(AddressEditActivity host) {
		this.host = host;
	}

	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Text of 50 chars or fewer weighs at most 100, so it is never truncated.
		if (text.length() > 50) {
			char[] chars = text.toCharArray();
			char[] truncated = host.truncateToLength(chars, 100);
			if (chars != truncated) {
				host.detailEdit.setText(new String(truncated));
				host.detailEdit.setSelection(host.detailEdit.getText()
						.length());
			}
		}
	}
}
