package com.quatatec.finance.ui.home.rank;

/**
 * 货币基金排行
 */
public class MoneyRankFragment extends FundRankFragment {

    @Override
    public String addFooterView() {
        // Every rank tab returns "3" here, so tabs are told apart only by the value of
        // cancelRequest().
        return "3";
    }

    @Override
    public String cancelRequest() {
        return "2";
    }

    @Override
    public boolean isSevenDayRank() {
        return true;
    }
}
