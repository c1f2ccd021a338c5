/*
 * Manages a dialog for picking the taxpayer identity type. The constructor builds the content
 * view, sets the initial selection and prepares a DialogHelper builder; show() displays it.
 * Clicking the title opens a TaxPopupLayout whose items come from the current selection, and
 * PopupCheckChangeListener feeds picks back through updateSelection. On confirm,
 * DialogConfirmListener gives selectedCheck to the listener set by setListener.
 */
package com.quatatec.finance.ui.bank;

import android.app.Activity;
import android.view.View;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.callback.Consumer;
import com.quatatec.finance.widget.TaxPopupLayout;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.ThreeIconTxtView;

import java.util.ArrayList;
import java.util.List;

public class TaxPopupController {
    private Activity activity;
    private DialogHelper.Builder dialogBuilder;
    TaxPopupLayout popupLayout;
    TaxPopupLayout.TaxTextCheck selectedCheck;
    private ThreeIconTxtView titleView;
    Consumer<TaxPopupLayout.TaxTextCheck> listener;

    public TaxPopupController(Activity activity) {
        this.activity = activity;

        // The content view is built before the builder, which takes it; building it also sets
        // titleView and the first selection.
        View dialogContentView = createContentView();

        dialogBuilder = new DialogHelper.Builder()
                .setTitle(null)
                .setBtn1(this.activity.getString(R.string.common_sure))
                .setBtnId1(1)
                .setContentView(dialogContentView)
                .setOnClickListener(new DialogConfirmListener(this));
    }

    /**
     * Stores the pick and shows its text in the title; callers only pass checks, so titleView must
     * already be set.
     */
    void updateSelection(TaxPopupLayout.TaxTextCheck check) {
        this.selectedCheck = check;
        titleView.getMidTitleView(0).setText(activity.getString(check.textId));
        titleView.getMidTitleView().setSelected(true);
    }

    private View createContentView() {
        View result = activity.getLayoutInflater().inflate(R.layout.fund_auth_tax_popwindow, null);

        // titleView is set before setupPopup, since updateSelection writes into it.
        titleView = (ThreeIconTxtView) result.findViewById(R.id.dual_bank_tax_pop);
        setupPopup();
        return result;
    }

    private void setupPopup() {
        popupLayout = new TaxPopupLayout(activity);

        // The initial selection is index 1, marked checked.
        TaxPopupLayout.TaxTextCheck firstCheck = new TaxPopupLayout.TaxTextCheck(R.string.fund_bind_bank_id_china, true, 1);
        updateSelection(firstCheck);

        titleView.setOnClickListener(new PopupOpenClickListener(this));
    }

    /**
     * The item list is rebuilt from selectedCheck on every opening, so the popup shows the latest
     * pick.
     */
    final void showPopup() {
        popupLayout.setItemData(buildCheckItems());
        popupLayout.showPopup(activity.findViewById(android.R.id.content));
        // A fresh listener is attached on every opening.
        popupLayout.setOnCheckedChangeListener(new PopupCheckChangeListener(this));
    }

    /**
     * Always gives two options, index 1 and index 3; each is marked checked only if it matches
     * selectedCheck.index, so index 3 selected gives first unchecked, second checked.
     */
    private List<TaxPopupLayout.TaxTextCheck> buildCheckItems() {
        List<TaxPopupLayout.TaxTextCheck> result = new ArrayList<>(2);

        TaxPopupLayout.TaxTextCheck firstCheck = new TaxPopupLayout.TaxTextCheck();
        firstCheck.textId = R.string.fund_bind_bank_id_china;
        firstCheck.index = 1;
        firstCheck.isChecked = selectedCheck.index == firstCheck.index;
        result.add(firstCheck);


        TaxPopupLayout.TaxTextCheck secondCheck = new TaxPopupLayout.TaxTextCheck();
        secondCheck.textId = R.string.fund_bind_bank_id_not_china;
        secondCheck.index = 3;
        secondCheck.isChecked = selectedCheck.index == secondCheck.index;
        result.add(secondCheck);

        return result;
    }

    /**
     * Returns this so it can be chained on construction; a null listener makes confirm just close
     * the dialog.
     */
    public TaxPopupController setListener(Consumer<TaxPopupLayout.TaxTextCheck> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The same builder and content view serve every showing, so the last selection carries over.
     */
    public void show() {
        DialogHelper.showDialog(activity, dialogBuilder);
    }
}
