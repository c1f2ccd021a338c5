/*
 * After each edit of the account field, shows the avatar when the typed account is a key in
 * avatarMap and hides it otherwise.
 */
package com.quatatec.finance.ui.user.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher
{
	final LoginNavigator activity;
	
	InputTextWatcher( LoginNavigator activity )
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged( Editable s )
	{
		String key = activity.accountInput.getInputValue();
		// An empty account skips both branches, so the avatar keeps whatever visibility it had.
		if (!TextUtils.isEmpty(key))
		{
			if (activity.avatarMap.containsKey(key))
			{
				activity.setAvatarVisible(View.VISIBLE);
			}
			else {
				activity.setAvatarVisible(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after )
	{
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count )
	{
	}
}
