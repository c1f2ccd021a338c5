/*
 * Callbacks a keyboard page raises to its host, each carrying the keyboard type.
 * CharKeyBoardHunter uses onSwitch and onTouch.
 */
package com.quatatec.finance.widget.keyboard;

import android.view.MotionEvent;
import android.view.View;

public interface  KeyBoardHunterListener{
    void onClick(int keyBoardType, View view);

    void onKeyDownCallBack(int keyboardType, int keyCode);

    void onKeyDownCallBack(int keyBoardType, String value);

    void onSwitch(int keyBoardType, View view);

    boolean onTouch(int keyboardType, View view, MotionEvent event);
}
