/*
 * Shows a user's account figures on one layout that holds two pages: an asset breakdown and an
 * income breakdown. onCreateView inflates the layout and binds the annotated fields, and
 * showAmountOrIncome then picks one page and fills its rows from a UserAccount, formatting every
 * amount through FormatUtils.formatMoney. Both pages write their headline into the same dAllAmount
 * view, as total assets on one and total earnings on the other. Binding must happen before any
 * show method, since those methods dereference the bound views and the account without null
 * checks.
 */
package com.quatatec.finance.ui.user.accountAmount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.UserAccount;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * 我的账户详情
 */
public class AccountAmountItemFragment extends XNBaseFragment {
    @BindView(R.id.amount_rl_available)
    DualIconTxtView dAvailable;
    @BindView(R.id.amount_rl_frozen)
    DualIconTxtView dFrozen;
    @BindView(R.id.amount_rl_principal)
    DualIconTxtView dPrincipal;
    @BindView(R.id.amount_rl_profit)
    DualIconTxtView dProfit;
    /**
     * Shared headline: showAmount puts totalAssets here and showIncome puts totalEarningsAmount,
     * so it reflects whichever page was filled last.
     */
    @BindView(R.id.AAIF_Tv_Total)
    TextView dAllAmount;
    @BindView(R.id.amount_rl_hqn)
    DualIconTxtView mDitHqn;
    @BindView(R.id.amount_rl_lcj)
    DualIconTxtView mDitLcj;
    /**
     * Container of the asset rows, made visible by showAmount.
     */
    @BindView(R.id.AAIF_Amount)
    View mPage1;
    /**
     * Container of the income rows, made visible by showIncome.
     */
    @BindView(R.id.AAIF_Income)
    View mPage2;

    @BindView(R.id.amount_rl_income_friend)
    DualIconTxtView mDitFriend;
    @BindView(R.id.amount_rl_income_game)
    DualIconTxtView mDitGame;
    @BindView(R.id.amount_rl_income_receive)
    DualIconTxtView mDitReceive;
    @BindView(R.id.amount_rl_income_will)
    DualIconTxtView mDitWill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and bind then fills every @BindView field from
        // this view.
        View v = inflater.inflate(R.layout.activity_account_amount, null);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * true fills the income page and false fills the asset page; userAccount must not be null
     * because both paths read its fields directly.
     */
    public void showAmountOrIncome(boolean isIncome, UserAccount userAccount){
        if(isIncome){
            showIncome(userAccount);
        }else{
            showAmount(userAccount);
        }
    }

    public void showAmount(UserAccount userInfo) {
        mPage1.setVisibility(View.VISIBLE);
        dAllAmount.setText(FormatUtils.formatMoney(userInfo.totalAssets));
        dAvailable.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.availableBalance));
        dFrozen.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.freezedAmount));
        dPrincipal.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.collectionPrincipalAmount));
        dProfit.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.collectionEarningsAmount));
        //活期牛
        mDitHqn.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.currentInvestAmount));
        // Example: couponAmount 50 shows the coupon row with the formatted 50 and moves the
        // current-invest row's icon from the left slot to the right one. A value of 0 or less
        // hides the coupon row and restores the left icon. Both branches set all three
        // visibilities, so calling again after the amount changes leaves no stale state.
        if (userInfo.couponAmount>0){
            //理财金
            mDitLcj.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.couponAmount));
            mDitHqn.getIconView().setVisibility(View.GONE);
            mDitHqn.getRightIconView().setVisibility(View.VISIBLE);
            mDitLcj.setVisibility(View.VISIBLE);
        } else {
            mDitHqn.getIconView().setVisibility(View.VISIBLE);
            mDitHqn.getRightIconView().setVisibility(View.GONE);
            mDitLcj.setVisibility(View.GONE);
        }

    }

    /**
     * Fills four income rows and the shared headline. The last row uses collectionEarningsAmount,
     * the same field the asset page shows in dProfit.
     */
    public void showIncome(UserAccount userInfo) {
        mPage2.setVisibility(View.VISIBLE);
        // 累计收益
        dAllAmount.setText(FormatUtils.formatMoney(userInfo.totalEarningsAmount));
        // 好友赠送收益
        mDitFriend.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.fpEarningAmount));
        // 活动福利
        mDitGame.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.actRewardsAmount));
        // 产品应收利息金额
        mDitReceive.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.dueEarningsAmount));
        // 回款中利息金额
        mDitWill.getRightTitleView().setText(FormatUtils.formatMoney(userInfo.collectionEarningsAmount));
    }

    /**
     * Supplies the presenter for this screen, constructed with this fragment.
     */
    @Override
    public FragmentPresenter createFrame() {
        return new AccountAmountPresenter(this);
    }
}
