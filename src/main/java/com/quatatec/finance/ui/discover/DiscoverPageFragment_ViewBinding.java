package com.quatatec.finance.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * Binding of DiscoverPageFragment, made by its _ViewBinder: finds the views of its bound fields and wires its click handlers.
 */
public class DiscoverPageFragment_ViewBinding<T extends DiscoverPageFragment> implements Unbinder {
    private T target;
    /**
     * The clicked views are kept so unbind can take their listeners off; each listener holds the
     * target.
     */
    private View viewDItemRedpackage;
    private View viewTvUnloginState;
    private View viewBtnInvest;
    private View viewMSignOn;
    private View viewMPointMarket;
    private View viewDDiscoverNews;
    private View viewDItemFriend;
    private View viewItemFriendStatistics;
    private View viewItemAppraiseAll;
    private View viewItemAppraiseYesterday;
    private View viewIvQuestion;
    private View viewDProjectForecast;

    public DiscoverPageFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The description names both the field and the method, for the error when the id is
        // missing.
        view = finder.findRequiredView(source, R.id.d_item_redpackage, "field 'dItemRedpackage' and method 'onClickRedpackageItem'");
        target.dItemRedpackage = finder.castView(view, R.id.d_item_redpackage, "field 'dItemRedpackage'", DiscoverMenuItem.class);
        viewDItemRedpackage = view;
        // ButterKnife debounces all of these listeners together: after one tap, a tap on any bound
        // view is dropped until the main thread has run once more.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRedpackageItem();
            }
        });
        // Field-only views get no listener and need only nulling in unbind.
        target.invisteAllfriendNum = finder.findRequiredViewAsType(source, R.id.inviste_allfriend_num, "field 'invisteAllfriendNum'", TextView.class);
        target.allApraiseValue = finder.findRequiredViewAsType(source, R.id.amount_allapraise_value, "field 'allApraiseValue'", TextView.class);
        target.yerstedAppraiseValue = finder.findRequiredViewAsType(source, R.id.amount_yesterday_value, "field 'yerstedAppraiseValue'", TextView.class);
        target.llLoginState = finder.findRequiredViewAsType(source, R.id.ll_fainancer_logined, "field 'llLoginState'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.tv_unlogined, "field 'tvUnloginState' and method 'onClickLogin'");
        target.tvUnloginState = finder.castView(view, R.id.tv_unlogined, "field 'tvUnloginState'", TextView.class);
        viewTvUnloginState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogin();
            }
        });
        target.ivGrade = finder.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
        target.rlLimitInfo = finder.findRequiredViewAsType(source, R.id.rl_limit_info, "field 'rlLimitInfo'", RelativeLayout.class);
        target.tvGrade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.tvInvistTip = finder.findRequiredViewAsType(source, R.id.tv_invist_tip, "field 'tvInvistTip'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_invest, "field 'btnInvest' and method 'onClickBtnInvest'");
        target.btnInvest = finder.castView(view, R.id.btn_invest, "field 'btnInvest'", TextView.class);
        viewBtnInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnInvest();
            }
        });
        target.rlProgress = finder.findRequiredViewAsType(source, R.id.progress, "field 'rlProgress'", RelativeLayout.class);
        target.mInvestProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar_investment, "field 'mInvestProgressBar'", ProgressBar.class);
        target.mTvInvestmentProgress = finder.findRequiredViewAsType(source, R.id.tv_progress_investment, "field 'mTvInvestmentProgress'", TextView.class);
        view = finder.findRequiredView(source, R.id.img_sign_on, "field 'mSignOn' and method 'onSignOn'");
        target.mSignOn = finder.castView(view, R.id.img_sign_on, "field 'mSignOn'", ImageView.class);
        viewMSignOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOn();
            }
        });
        view = finder.findRequiredView(source, R.id.discover_point_market, "field 'mPointMarket' and method 'onClickPointMarket'");
        target.mPointMarket = finder.castView(view, R.id.discover_point_market, "field 'mPointMarket'", DualIconTxtView.class);
        viewMPointMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPointMarket();
            }
        });
        // Method-only view: no field is set, so unbind only removes its listener.
        view = finder.findRequiredView(source, R.id.d_discover_news, "method 'onclickByNews'");
        viewDDiscoverNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The only handler that is given the clicked view.
                target.onclickByNews(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.d_item_friend, "method 'onClickInvistFriend'");
        viewDItemFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInvistFriend();
            }
        });
        view = finder.findRequiredView(source, R.id.item_friend_statistics, "method 'onClickFriendStatistics'");
        viewItemFriendStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFriendStatistics();
            }
        });
        // Both appraise items lead to the same handler.
        view = finder.findRequiredView(source, R.id.item_appraise_all, "method 'onClickAppraise'");
        viewItemAppraiseAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAppraise();
            }
        });
        view = finder.findRequiredView(source, R.id.item_appraise_yesterday, "method 'onClickAppraise'");
        viewItemAppraiseYesterday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAppraise();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_question, "method 'onClickFinancerRule'");
        viewIvQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinancerRule();
            }
        });
        view = finder.findRequiredView(source, R.id.d_project_forecast, "method 'onClickForecast'");
        viewDProjectForecast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForecast();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dItemRedpackage = null;
        target.invisteAllfriendNum = null;
        target.allApraiseValue = null;
        target.yerstedAppraiseValue = null;
        target.llLoginState = null;
        target.tvUnloginState = null;
        target.ivGrade = null;
        target.rlLimitInfo = null;
        target.tvGrade = null;
        target.tvInvistTip = null;
        target.btnInvest = null;
        target.rlProgress = null;
        target.mInvestProgressBar = null;
        target.mTvInvestmentProgress = null;
        target.mSignOn = null;
        target.mPointMarket = null;

        // Removing the listeners lets the target be freed even if these views live on.
        viewDItemRedpackage.setOnClickListener(null);
        viewDItemRedpackage = null;
        viewTvUnloginState.setOnClickListener(null);
        viewTvUnloginState = null;
        viewBtnInvest.setOnClickListener(null);
        viewBtnInvest = null;
        viewMSignOn.setOnClickListener(null);
        viewMSignOn = null;
        viewMPointMarket.setOnClickListener(null);
        viewMPointMarket = null;
        viewDDiscoverNews.setOnClickListener(null);
        viewDDiscoverNews = null;
        viewDItemFriend.setOnClickListener(null);
        viewDItemFriend = null;
        viewItemFriendStatistics.setOnClickListener(null);
        viewItemFriendStatistics = null;
        viewItemAppraiseAll.setOnClickListener(null);
        viewItemAppraiseAll = null;
        viewItemAppraiseYesterday.setOnClickListener(null);
        viewItemAppraiseYesterday = null;
        viewIvQuestion.setOnClickListener(null);
        viewIvQuestion = null;
        viewDProjectForecast.setOnClickListener(null);
        viewDProjectForecast = null;
    }
}
