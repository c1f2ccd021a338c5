/*
 * Wraps the tapped item and its index in a PopupItem and forwards it to the presenter's listener.
 */
package com.quatatec.finance.ui.user.filter;

import com.quatatec.finance.ui.user.popup.PopupItem;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNTitlePopup;

class TitleItemClickListener implements XNTitlePopup.OnItemOnClickListener {

    final TitlePopupPresenter presenter;

    TitleItemClickListener(TitlePopupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(ActionItem item, int index) {
        PopupItem popupItem = new PopupItem();
        popupItem.item = item;
        popupItem.index = index;
        // TitlePopupPresenter installs this listener only when options.listener is non-null, so no
        // null check is needed here.
        presenter.options.listener.onPopupCreated(popupItem);
    }
}
