/*
 * Supplies the result fragment's content to the base container: it inflates the result layout,
 * then in onInit wires the go-invest button and sets up the title bar.
 */
package com.quatatec.finance.ui.invest.onekey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

class ResultViewCallback extends AbstractViewCallback {
    final OnekeyInvestResultFragment host;

    ResultViewCallback(OnekeyInvestResultFragment host) {
        this.host = host;
    }

    @Override
    public boolean needParentPullScrollView() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // With a null parent, inflate returns an unattached view and does not apply the root's
        // layout params from XML.
        return inflater.inflate(R.layout.fragment_onekey_invest_loot, null);
    }

    @Override
    public void onInit(View view) {
        // The button must exist in the inflated view before the title bar is set up; both happen
        // once per onInit.
        view.findViewById(R.id.btn_go_invest).setOnClickListener(new GoInvestClickListener(this));
        host.setupTitleBar();
    }
}
