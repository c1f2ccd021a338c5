/*
 * Validator that reads the input view's current value and returns the verdict of
 * PasswordActivity.checkPassword for it, passing the activity along.
 */
package com.quatatec.finance.ui.user.password;

import com.quatatec.finance.ui.user.input.ValidatedInput;

class PwdInputValidator implements ValidatedInput.Validator {
    final PasswordActivity owner;

    PwdInputValidator(PasswordActivity activity) {
        this.owner = activity;
    }

    @Override
    public boolean validateInput() {
        String inputValue = owner.inputView.getInputValue();
        return PasswordActivity.checkPassword(this.owner, inputValue);
    }
}
