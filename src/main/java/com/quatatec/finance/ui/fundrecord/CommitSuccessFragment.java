/*
 * Shows a static commit-success page whose title and content come entirely from
 * CommitSuccessViewCallback.
 */
package com.quatatec.finance.ui.fundrecord;

import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.IBaseViewCallback;

public class CommitSuccessFragment extends BaseFragment {
    IBaseViewCallback callback;

    public CommitSuccessFragment() {
        super();
        // Created in the constructor and returned unchanged by createBaseViewCallback.
        this.callback = new CommitSuccessViewCallback(this);
    }

    public IBaseViewCallback createBaseViewCallback() {
        return this.callback;
    }
}
