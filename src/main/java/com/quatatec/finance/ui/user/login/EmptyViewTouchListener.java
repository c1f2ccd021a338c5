/*
 * Hides the soft keyboard when the user presses on an empty area of the login screen, first
 * logging the view that last gained focus as stored by FocusChangeListener.
 */
package com.quatatec.finance.ui.user.login;

import android.view.MotionEvent;
import android.view.View;

import com.quatatec.finance.utils.Logger;

class EmptyViewTouchListener implements View.OnTouchListener
{
	final LoginActivity activity;
	
	EmptyViewTouchListener( LoginActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Logger.e("LoginActivity", "onTouchEmptyView focusView:" + activity.focusView);
			if (activity.softInputVisible)
			{
			}
			// Focus is cleared whatever softInputVisible holds.
			activity.hideSoftInput();
			// Consumes only the down event; later events of the same gesture return false.
			return true;
		}

		return false;
	}
}
