/*
 * Rank tab that supplies default range "3" and list number "3" to the shared rank page.
 */
package com.quatatec.finance.ui.home.rank;

/**
 * 混合型基金排行榜
 */
public class MixRankFragment extends FundRankFragment {

    @Override
    public String getDefaultRange() {
        return "3";
    }

    @Override
    public String getListNumber() {
        return "3";
    }
}
