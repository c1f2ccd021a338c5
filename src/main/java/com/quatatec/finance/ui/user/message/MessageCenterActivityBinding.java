package com.quatatec.finance.ui.user.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding of MessageCenterActivity, made by MessageCenterActivity_ViewBinder. The activity looks
 * its views up itself, so there is nothing to bind; unbind only marks the binding cleared.
 */
public class MessageCenterActivityBinding<T extends MessageCenterActivity> implements Unbinder {
    private T target;

    public MessageCenterActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null target marks a binding already cleared, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
