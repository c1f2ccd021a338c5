/*
 * On an edit, the first change to the prefilled phone empties the field if it got shorter and
 * still holds the mask character. Only that first change is checked.
 */
package com.quatatec.finance.ui.address;

import android.text.Editable;

class PhoneWatcher extends AddressEditActivity.SimpleTextWatcher {
	final AddressEditActivity host;

	PhoneWatcher(AddressEditActivity host) {
		this.host = host;
	}

	public void afterTextChanged(Editable s) {
		// type 2: editing an existing address
		if ((host.type == 2)
				&& (host.mobileChecked)) {
			// The flag is cleared before setText, which fires this watcher again.
			host.mobileChecked = false;
			String newMobile = host.phoneEdit.getText().toString();
			if (s.toString().length() < host.address.mobile.length()) {
				if (newMobile.contains(host.mask)) {
					host.phoneEdit.setText("");
				}
			}
		}
	}
}
