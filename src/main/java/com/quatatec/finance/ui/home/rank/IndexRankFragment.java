package com.quatatec.finance.ui.home.rank;

public class IndexRankFragment extends FundRankFragment {

    /**
     * Same value as every other rank tab; see getListNumber for the category.
     */
    @Override
    public String getDefaultRange() {
        return "3";
    }

    @Override
    public String getListNumber() {
        return "5";
    }
}
