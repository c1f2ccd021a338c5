/*
 * Posted once every dot is filled; later, on the input's UI thread, it closes the keyboard and
 * empties the input.
 */
package com.quatatec.finance.utils;

class DismissRunnable
    implements Runnable
{

    final PasswordKeyboard.PasswordDots dots;

    DismissRunnable(PasswordKeyboard.PasswordDots passworddots)
    {
        dots = passworddots;
    }

    @Override
    public void run()
    {
        dots.getKeyboard().dismissAndClear();
    }
}
