/*
 * Keyboard page contract: create the view, then initialize that view.
 */
package com.quatatec.finance.widget.keyboard;

import android.view.View;

public interface KeyBoardHunter {

    View onCreateContentView();

    void onInitContentView(View view);
}
