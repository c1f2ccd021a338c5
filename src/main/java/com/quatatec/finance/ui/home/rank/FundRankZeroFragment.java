/*
 * Ranking list number "0", loading further pages with range key "3".
 */
package com.quatatec.finance.ui.home.rank;

public class FundRankZeroFragment extends FundRankFragment {
    @Override
    public String getDefaultRange() {
        return "3";
    }

    @Override
    public String getListNumber() {
        return "0";
    }
}
