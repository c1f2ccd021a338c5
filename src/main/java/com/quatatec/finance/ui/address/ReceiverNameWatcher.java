/*
 * On an edit, the first change to the prefilled name empties the field if it got shorter and still
 * holds the mask character. Every change then caps the name at a weighted length of 40 through
 * truncateToLength.
 */
package com.quatatec.finance.ui.address;

import android.text.Editable;

class ReceiverNameWatcher extends
		AddressEditActivity.SimpleTextWatcher {
	final AddressEditActivity host;

	ReceiverNameWatcher(AddressEditActivity host) {
		this.host = host;

	}

	@Override
	public void afterTextChanged(Editable s) {
		// type 2: editing an existing address
		if (host.type == 2
				&& host.nameChecked) {
			// The flag is cleared before setText, because setText fires this watcher again.
			host.nameChecked = false;
			String newName = host.nameEdit.getText().toString();

			if (s.toString().length() < host.address.realName
					.length()) {
				if (newName.contains(host.mask)) {
					host.nameEdit.setText("");
				}
			}
		}
		String text = s.toString();
		// A name of 20 chars or fewer weighs at most 40, so only longer names can need truncating.
		if (text.length() > 20) {
			char[] chars = text.toCharArray();
			char[] truncated = host.truncateToLength(chars, 40);
			if (chars != truncated) {
				host.nameEdit.setText(new String(truncated));
				host.nameEdit.setSelection(host.nameEdit
						.getText().length());
			}
		}
	}
}
