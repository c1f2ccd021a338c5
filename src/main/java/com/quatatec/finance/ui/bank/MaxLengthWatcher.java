/*
 * Keeps the owner's remark input within a limit of 100, as measured by
 * ProfileFormFragment.countLength, by deleting characters just before the cursor until the text
 * fits, then refreshing the owner's counter. Each pass deletes from one before the selection start
 * to the selection end, then moves both positions back by one. For example, if text in the middle
 * pushes the count over the limit, characters are removed backward from the cursor until it fits
 * again.
 */
package com.quatatec.finance.ui.bank;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthWatcher
    implements TextWatcher
{

    @Override
    public void afterTextChanged(Editable editable)
    {
        selectionStart = owner.remarkInput.getSelectionStart();
        selectionEnd = owner.remarkInput.getSelectionEnd();
        // The watcher removes itself so that its own deletions do not re-enter afterTextChanged,
        // and adds itself back just before returning.
        owner.remarkInput.removeTextChangedListener(owner.maxLengthWatcher);
        do
        {
            if(ProfileFormFragment.countLength(editable.toString()) <= 100L)
            {
                owner.remarkInput.addTextChangedListener(owner.maxLengthWatcher);
                owner.refreshCounter();
                return;
            }
            // Deletes the character before the cursor, together with any selected range, and steps
            // both positions back so the next pass removes the preceding character.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        } while(true);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    private int selectionEnd;
    private int selectionStart;
    final ProfileFormFragment owner;

    MaxLengthWatcher(ProfileFormFragment profileformfragment)
    {
        owner = profileformfragment;
    }

}
