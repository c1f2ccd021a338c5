/*
 * Rank tab that supplies default range "3" and list number "1" to the shared rank page.
 */
package com.quatatec.finance.ui.home.rank;

public class CardRankFragment extends FundRankFragment {

    @Override
    public String getDefaultRange() {
        return "3";
    }

    @Override
    public String getListNumber() {
        return "1";
    }

}
