/*
 * Stores the last view to gain focus in the activity's focusView; losing focus leaves the stored
 * view unchanged.
 */
package com.quatatec.finance.ui.user.login;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener
{
	final LoginActivity activity;
	
	FocusChangeListener( LoginActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange( View v, boolean hasFocus )
	{
		if (hasFocus)
		{
			activity.focusView = v;
		}
	}
}
