/*
 * Makes a tap on the keyboard's background area close the keyboard, empty its input and report a
 * cancel through the callback.
 */
package com.quatatec.finance.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackgroundClickListener
    implements View.OnClickListener
{

    final PasswordKeyboard keyboard;

    BackgroundClickListener(PasswordKeyboard passwordkeyboard)
    {
        keyboard = passwordkeyboard;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Closing comes before onCancel. callback is used here without a null check, so
        // setCallback must have run before the user can tap.
        keyboard.dismissAndClear();
        keyboard.callback.onCancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
