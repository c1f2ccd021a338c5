/*
 * Binds the views of DiscoverPageFragment's layout to its fields and wires its click handlers.
 * inject looks up each view by id in source through the finder, casts it to the field's declared
 * type and stores it on the target. For clickable views it also sets a listener built from this
 * injector and the target. reset clears the same sixteen view fields, so inject must run before
 * the fragment touches any of them, and reset only after it stops using them.
 */
package com.quatatec.finance.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

/**
 * The type bound lets one binder serve DiscoverPageFragment and any subclass, since it only writes
 * fields declared on DiscoverPageFragment.
 */
public class DiscoverPageFragment$$ViewInjector<T extends DiscoverPageFragment> implements ButterKnife.Injector<T> {
    public DiscoverPageFragment$$ViewInjector() {
    }

    /**
     * Every lookup is required: findRequiredView fails on a missing id, and the description string
     * names the field and method for its error message. castView fails when the view is not of the
     * field's type. A view that is both a field and a click target is looked up once into the
     * shared local view, cast and stored, and then given its listener. The local must therefore be
     * reassigned before each such pair.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.d_item_redpackage, "field \'dItemRedpackage\' and method \'onClickRedpackageItem\'");
        target.dItemRedpackage = (DiscoverMenuItem)finder.castView(view, R.id.d_item_redpackage, "field \'dItemRedpackage\'");
        // The listener is built with the target being bound in this call, so clicks reach this
        // fragment instance.
        view.setOnClickListener(new RedpackageItemClickListener(this, target));
        target.invisteAllfriendNum = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.inviste_allfriend_num, "field \'invisteAllfriendNum\'"), R.id.inviste_allfriend_num, "field \'invisteAllfriendNum\'");
        target.allApraiseValue = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.amount_allapraise_value, "field \'allApraiseValue\'"), R.id.amount_allapraise_value, "field \'allApraiseValue\'");
        target.yerstedAppraiseValue = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.amount_yesterday_value, "field \'yerstedAppraiseValue\'"), R.id.amount_yesterday_value, "field \'yerstedAppraiseValue\'");
        target.llLoginState = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_fainancer_logined, "field \'llLoginState\'"), R.id.ll_fainancer_logined, "field \'llLoginState\'");
        view = (View)finder.findRequiredView(source, R.id.tv_unlogined, "field \'tvUnloginState\' and method \'onClickLogin\'");
        target.tvUnloginState = (TextView)finder.castView(view, R.id.tv_unlogined, "field \'tvUnloginState\'");
        view.setOnClickListener(new LoginClickListener(this, target));
        target.ivGrade = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_grade, "field \'ivGrade\'"), R.id.iv_grade, "field \'ivGrade\'");
        target.rlLimitInfo = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_limit_info, "field \'rlLimitInfo\'"), R.id.rl_limit_info, "field \'rlLimitInfo\'");
        target.tvGrade = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_grade, "field \'tvGrade\'"), R.id.tv_grade, "field \'tvGrade\'");
        target.tvInvistTip = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_invist_tip, "field \'tvInvistTip\'"), R.id.tv_invist_tip, "field \'tvInvistTip\'");
        view = (View)finder.findRequiredView(source, R.id.btn_invest, "field \'btnInvest\' and method \'onClickBtnInvest\'");
        target.btnInvest = (TextView)finder.castView(view, R.id.btn_invest, "field \'btnInvest\'");
        view.setOnClickListener(new InvestClickListener(this, target));
        target.rlProgress = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.progress, "field \'rlProgress\'"), R.id.progress, "field \'rlProgress\'");
        target.mInvestProgressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progressbar_investment, "field \'mInvestProgressBar\'"), R.id.progressbar_investment, "field \'mInvestProgressBar\'");
        target.mTvInvestmentProgress = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_progress_investment, "field \'mTvInvestmentProgress\'"), R.id.tv_progress_investment, "field \'mTvInvestmentProgress\'");
        view = (View)finder.findRequiredView(source, R.id.img_sign_on, "field \'mSignOn\' and method \'onSignOn\'");
        target.mSignOn = (ImageView)finder.castView(view, R.id.img_sign_on, "field \'mSignOn\'");
        view.setOnClickListener(new SignOnClickListener(this, target));
        view = (View)finder.findRequiredView(source, R.id.discover_point_market, "field \'mPointMarket\' and method \'onClickPointMarket\'");
        target.mPointMarket = (DualIconTxtView)finder.castView(view, R.id.discover_point_market, "field \'mPointMarket\'");
        // This is the last view kept in a field. The lookups after it only attach listeners. The
        // two appraise items each get their own listener class, although both descriptions name
        // onClickAppraise.
        view.setOnClickListener(new PointMarketClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.d_discover_news, "method \'onclickByNews\'")).setOnClickListener(new NewsClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.d_item_friend, "method \'onClickInvistFriend\'")).setOnClickListener(new InviteFriendClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.item_friend_statistics, "method \'onClickFriendStatistics\'")).setOnClickListener(new FriendStatisticsClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.item_appraise_all, "method \'onClickAppraise\'")).setOnClickListener(new AppraiseAllClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.item_appraise_yesterday, "method \'onClickAppraise\'")).setOnClickListener(new AppraiseYesterdayClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.iv_question, "method \'onClickFinancerRule\'")).setOnClickListener(new FinancerRuleClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.d_project_forecast, "method \'onClickForecast\'")).setOnClickListener(new ForecastClickListener(this, target));
    }

    /**
     * Nulls only the fields that inject set. Click-only views had no field, and the listeners
     * already set on views are left in place. Any view field read after this is null, so methods
     * such as showPlannerInfo or updateSignOn must not run afterwards.
     */
    public void reset(T target) {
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
    }
}
