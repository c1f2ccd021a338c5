/*
 * Handles the cancel label: it closes the keyboard popup, clears the typed characters, then tells
 * the caller the entry was cancelled.
 */
package com.quatatec.finance.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener
    implements View.OnClickListener
{

    final PasswordKeyboard keyboard;

    CancelClickListener(PasswordKeyboard passwordkeyboard)
    {
        keyboard = passwordkeyboard;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The trace engine's enter and exit calls bracket this work. callback is not null-checked
        // here, so it must be set before show.
        keyboard.dismissAndClear();
        keyboard.callback.onCancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
