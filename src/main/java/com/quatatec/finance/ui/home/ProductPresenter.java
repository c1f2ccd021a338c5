package com.quatatec.finance.ui.home;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.FragmentPresenter;

/**
 * Page presenter of ProductFragment: its tab title is the product list's name.
 */
class ProductPresenter extends FragmentPresenter {
    final ProductFragment owner;

    ProductPresenter(ProductFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getTitle() {
        // Read on each call; owner must be attached to an activity for getString to work.
        return owner.getString(R.string.ppf_tab_name);
    }
}
