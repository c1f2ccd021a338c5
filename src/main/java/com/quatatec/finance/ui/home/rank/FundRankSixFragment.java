package com.quatatec.finance.ui.home.rank;

public class FundRankSixFragment extends FundRankFragment {
    @Override
    public String addFooterView() {
        return "3";
    }

    @Override
    public String cancelRequest() {
        return "6";
    }
}
