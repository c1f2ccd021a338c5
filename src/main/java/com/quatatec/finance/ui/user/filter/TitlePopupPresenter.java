/*
 * Presents a popup with one list built from TitleParams.items. init creates the popup, fills it
 * and selects the first entry. bindView then shows it anchored to a view, and dismiss hides it if
 * it is open. Taps and dismissal are wired to options.listener only when one is set, so without a
 * listener taps go unreported.
 */
package com.quatatec.finance.ui.user.filter;

import android.content.Context;
import android.view.View;

import com.quatatec.finance.ui.user.popup.BasePopup;
import com.quatatec.finance.ui.user.popup.PopupCallback;
import com.quatatec.finance.ui.user.popup.PopupOptions;
import com.quatatec.finance.widget.ActionItem;
import com.quatatec.finance.widget.XNTitlePopup;

import java.util.List;

public class TitlePopupPresenter extends BasePopup<TitleParams> {
    private XNTitlePopup popup;

    protected TitlePopupPresenter(Context context, TitleParams options) {
        super(context, options);
    }

    private XNTitlePopup.OnItemOnClickListener createItemClickListener() {
        return new TitleItemClickListener(this);
    }

    @Override
    public void init() {
        // 初始化
        popup = new XNTitlePopup(context, -1, -1, options.touchable);
        popup.addChildItem(options.items);
        // 设置默认项
        popup.setSelectIndex(0);

        if (options.listener != null) {
            popup.setItemOnClickListener(createItemClickListener());
            popup.setOnDismissListener(options.listener);
        }
    }

    @Override
    public void bindView(View popJartTo) throws Exception {
        // init must already have run, because the popup is created there. A second show while the
        // popup is open throws an exception.
        if (popup != null && popup.isShowing()) {
            throw new Exception("PopupWindow is already opened!");
        }
        popup.show(popJartTo);
    }

    @Override
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static class Factory extends BasePopup.PopupBuilder<TitleParams, PopupCallback> {
        @Override
        public BasePopup build(Context context) {
            return new TitlePopupPresenter(context, options);
        }

        @Override
        public Class<? extends PopupOptions> getOptionsClass() {
            return TitleParams.class;
        }

        /**
         * Stores the items in the builder's options, so that build hands them to the presenter and
         * init adds them to the popup.
         */
        public Factory setItems(List<ActionItem> items) {
            this.options.items = items;
            return this;
        }
    }
}
