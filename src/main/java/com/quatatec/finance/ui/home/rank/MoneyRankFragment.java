package com.quatatec.finance.ui.home.rank;

/**
 * 货币基金排行
 */
public class MoneyRankFragment extends FundRankFragment {

    @Override
    public String getDefaultRange() {
        // Every rank tab returns "3" here, so tabs are told apart only by the value of
        // getListNumber().
        return "3";
    }

    @Override
    public String getListNumber() {
        return "2";
    }

    @Override
    public boolean isSevenDayRank() {
        return true;
    }
}
