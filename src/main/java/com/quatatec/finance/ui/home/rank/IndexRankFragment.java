package com.quatatec.finance.ui.home.rank;

public class IndexRankFragment extends FundRankFragment {

    /**
     * Same value as every other rank tab; see cancelRequest for the category.
     */
    @Override
    public String addFooterView() {
        return "3";
    }

    @Override
    public String cancelRequest() {
        return "5";
    }
}
