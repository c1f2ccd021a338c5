package com.quatatec.finance.ui.address;

import android.text.Editable;

/**
 * Detail addresses over 50 chars are cut to width 100, with CJK chars counting 2.
 */
class DetailAddressWatcher extends AddressEditActivity.SimpleTextWatcher {
	final AddressEditActivity host;

	DetailAddressWatcher(AddressEditActivity host) {
		this.host = host;
	}

	public void afterTextChanged(Editable s) {
		String contentText1 = s.toString();
		if (contentText1.length() > 50) {
			char[] newName2 = contentText1.toCharArray();
			char[] newName2Arr = host.truncateToLength(newName2, 100);
			if (newName2 != newName2Arr) {
				String resultStr1 = new String(newName2Arr);
				host.detailEdit.setText(resultStr1);
				host.detailEdit.setSelection(host.detailEdit.getText()
						.length());
			}
		}
	}
}
