/*
 * Shows the detail page of a monthly product: remaining amount, annual rate, withdrawal note, a
 * monthly rate bar chart, a tip line, activity text and an invest button whose state depends on
 * login and quota. Project data enters through showProjectInfo, and if it arrives before
 * onCreateView has found the views, it is queued and replayed once they exist. A tap on the invest
 * button opens login, starts a risk assessment switch request, or opens the invest activity. The
 * request's answer comes back as an event-bus event matched by TAG, and a config event matched the
 * same way supplies the assessment question URL.
 */
package com.quatatec.finance.ui.invest.detail3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.MonthlyProjectDetailInfo;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.RiskAssessmentSwitchBean;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.http.call.impl.RiskAssessmentSwitchCall;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.ui.frame.RunnableQueue;
import com.quatatec.finance.ui.other.AssessWebActivity;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.widget.BarChartView;
import com.quatatec.finance.widget.CommonButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthlyProjectDetailFragment extends BaseFragment {
   private String productId;
   private String productName;
   private String productType;
   private MonthlyProjectDetailInfo projectInfo;
   CommonButton activityFlagButton;
   View activityLayout;
   TextView activityText;
   String assessQuestionUrl;
   BarChartView barChart;
   TextView chartInfoText;
   TextView detailInfoText;
   /**
    * False until onCreateView has bound the views; showProjectInfo checks it to decide between
    * queueing and binding at once.
    */
   private boolean dataLoaded = false;
   private Handler handler = new Handler();
   Button investButton;
   private View.OnClickListener investClickListener = new InvestClickListener(this);
   private LoadingHelper loadingDialog;
   TextView rateText;
   TextView remainAmountView;
   /**
    * Holds DetailUpdateTasks that arrive before the views exist; onCreateView drains it with
    * runAll.
    */
   private RunnableQueue taskRunner = new RunnableQueue();
   TextView topTipText;

   /**
    * Returns the smallest mmnRates by a linear scan, or 0 for a null or empty list; for rates 5.2,
    * 4.8, 5.0 it keeps 5.2, then 4.8, and returns 4.8.
    */
   private double findMinMmnRate(List<MonthlyProjectDetailInfo.RateInfo> rates) {
      double candidate = 0.0D;
      double minRate = candidate;
      if(rates != null) {
         if(!rates.isEmpty()) {
            minRate = rates.get(0).mmnRates;

            for(int index = 1; index < rates.size(); ++index) {
               candidate = minRate;
               if(minRate > rates.get(index).mmnRates) {
                  candidate = rates.get(index).mmnRates;
               }

               minRate = candidate;
            }
         }
      }

      return minRate;
   }

   /**
    * Uses the single-rate template when the min and max annual rates are exactly equal, otherwise
    * the range template; both values go through formatTwoDecimals and the HTML result is set on
    * the rate text, so projectInfo must already be stored.
    */
   private void showAnnualRate() {
      if(this.projectInfo.minAnnualRate == this.projectInfo.maxAnnualRate) {
         this.rateText.setText(Html.fromHtml(this.getString(R.string.detail_single_rate_html, new Object[]{StringUtils.formatTwoDecimals(this.projectInfo.minAnnualRate)})));
      } else {
         this.rateText.setText(Html.fromHtml(this.getString(R.string.detail_multi_rate_html, new Object[]{StringUtils.formatTwoDecimals(this.projectInfo.minAnnualRate), StringUtils.formatTwoDecimals(this.projectInfo.maxAnnualRate)})));
      }
   }

   private void applyAssessQuestionUrl(XNAppTipConfigBean bean) {
      this.assessQuestionUrl = bean.assessQuestionUrl;
   }

   /**
    * Fills the bound views from the project data, so the views must already exist, which is why
    * showProjectInfo defers it until onCreateView has run; the object is kept in projectInfo and
    * later handed to the invest activity.
    */
   private void bindProjectInfo(Object data) {
      MonthlyProjectDetailInfo info = (MonthlyProjectDetailInfo)data;
      // typeName is overwritten with the monthly title before the object is stored and passed on.
      info.typeName = this.getString(R.string.monthly_title);
      this.projectInfo = info;
      this.remainAmountView.setText(String.format(this.getString(R.string.detail_remain_amount), new Object[]{FormatUtils.formatCurrency(true, info.remainingAmount)}));
      this.showAnnualRate();
      this.detailInfoText.setText(Html.fromHtml(this.getString(R.string.monthly_detail_tip2, new Object[]{info.ableWithdrawDate})));
      // The button is disabled when the product has no investable amount left, or when a logged-in
      // user has no buyable amount; both amounts are cast to int before comparing, and a full
      // product shows the full text even to a logged-out user.
      if((int)info.maxInvestAmount <= 0 || AccountManager.getInstance().isLogin() && (int)info.ableBuyAmount <= 0) {
         this.investButton.setEnabled(false);
         if((int)info.maxInvestAmount <= 0) {
            this.investButton.setText(R.string.full_tatus);
         } else {
            this.investButton.setText(R.string.current_project_user_full_amount_tip);
         }
      } else if(AccountManager.getInstance().isLogin()) {
         // A logged-in user with quota can still be blocked by ifInvest; the button is then
         // disabled and shows the remark as a second line under the invest label.
         if(info.ifInvest) {
            if(TextUtils.isEmpty(info.investButtonRemark)) {
               this.investButton.setText(R.string.current_invest_immediately);
            } else {
               this.investButton.setText(Html.fromHtml(this.getString(R.string.current_invest_btn_two_line, new Object[]{this.getString(R.string.current_invest_immediately), info.investButtonRemark})));
            }

            this.investButton.setEnabled(true);
         } else {
            this.investButton.setEnabled(false);
            this.investButton.setText(Html.fromHtml(this.getString(R.string.current_invest_btn_two_line, new Object[]{this.getString(R.string.current_invest_immediately), info.investButtonRemark})));
         }
      } else {
         // Logged-out users get an enabled login-to-invest button; onInvestClick sends them to
         // login.
         this.investButton.setText(R.string.detail_login_invest);
         this.investButton.setEnabled(true);
      }

      if(info.rateList != null) {
         int size = info.rateList.size();
         List<String> months = new ArrayList<>(size);
         List<BarChartView.BarChartEntry> entries = new ArrayList<>(size);
         List<Double> rookieRate = info.rookieRate;

         // Each month gets one bar; when rookieRate has a non-null value at the same index, the
         // bar carries two values, the monthly rate and the rookie rate, otherwise only the
         // monthly rate, so a shorter rookieRate list leaves later months single.
         for(int index = 0; index < size; ++index) {
            months.add(info.rateList.get(index).month);
            if(rookieRate != null && rookieRate.size() > index && rookieRate.get(index) != null) {
               entries.add(new BarChartView.BarChartEntry(new double[]{info.rateList.get(index).mmnRates, rookieRate.get(index).doubleValue()}));
            } else {
               entries.add(new BarChartView.BarChartEntry(info.rateList.get(index).mmnRates));
            }
         }

         // The chart's baseline sits one point below the lowest monthly rate, e.g. rates from 4.8
         // to 5.2 give a start of 3.8.
         this.barChart.setStartChart(this.findMinMmnRate(info.rateList) - 1.0D);
         this.barChart.setXData(months);
         this.barChart.setBarData(entries);
         // The animation is posted on the handler after 300 ms, once the axis and bar data have
         // been set.
         this.handler.postDelayed(new ChartAnimationTask(this), 300L);
         this.chartInfoText.setVisibility(View.VISIBLE);
      } else {
         this.chartInfoText.setVisibility(View.GONE);
      }

      // The top tip appears only when specialArea is 2 and a rookie remark is present; otherwise
      // it is hidden.
      if(info.specialArea == 2 && !TextUtils.isEmpty(info.rookieRemark)) {
         this.topTipText.setText(info.rookieRemark);
         this.topTipText.setVisibility(View.VISIBLE);
      } else {
         this.topTipText.setVisibility(View.GONE);
      }

      this.showActivities(info);
   }

   private void trackPageView() {
      AppTipEvents.postTagUpdate(this.TAG);
   }

   /**
    * Looks up the views in the inflated layout and attaches the invest listener; this must run
    * before bindProjectInfo, which writes to these fields.
    */
   private void bindViews(View view) {
      this.activityText = (TextView)view.findViewById(R.id.activity_text);
      this.activityFlagButton = (CommonButton)view.findViewById(R.id.act_img_flag);
      this.activityLayout = view.findViewById(R.id.ll_activity);
      this.barChart = (BarChartView)view.findViewById(R.id.barChart);
      this.topTipText = (TextView)view.findViewById(R.id.tv_project_top_tip);
      this.chartInfoText = (TextView)view.findViewById(R.id.tv_chart_info1);
      this.investButton = (Button)view.findViewById(R.id.btn_invest);
      this.detailInfoText = (TextView)view.findViewById(R.id.project_detail_info);
      this.rateText = (TextView)view.findViewById(R.id.tv_item_rate);
      this.remainAmountView = (TextView)view.findViewById(R.id.project_remain_amout);
      this.investButton.setOnClickListener(this.investClickListener);
   }

   /**
    * Joins the activity strings as lines ending in a semicolon, with no newline after the last, so
    * A and B give "A;\nB;"; an empty activity colour falls back to the fixed default fill, and a
    * null or empty list hides the whole block.
    */
   private void showActivities(MonthlyProjectDetailInfo info) {
      if(info != null && info.activities != null && !info.activities.isEmpty()) {
         StringBuilder builder = new StringBuilder();
         int index = 0;

         for(Iterator<String> iterator = info.activities.iterator(); iterator.hasNext(); ++index) {
            String activity = iterator.next();
            builder.append(activity);
            builder.append(";");
            if(index < info.activities.size() - 1) {
               builder.append("\n");
            }
         }

         this.activityText.setText(builder.toString());
         this.activityLayout.setVisibility(View.VISIBLE);
         String colour = info.activityColour;
         String fillColor = colour;
         if(TextUtils.isEmpty(colour)) {
            fillColor = "#FF8C00";
         }

         this.activityFlagButton.setButtonFillColor(fillColor);
         this.activityLayout.setVisibility(View.VISIBLE);
      } else {
         this.activityLayout.setVisibility(View.GONE);
      }

   }

   /**
    * Logged-out users go to login with request code 110. A logged-in user without a risk
    * assessment, once an assessment URL has been received, triggers a switch query under a loading
    * dialog, and the decision then waits for proccessListResponse. Any other logged-in user opens
    * the invest activity directly with request code 101, and a null user info does nothing.
    */
   void onInvestClick(View view) {
      ClickStatistics.recordClick("90003");
      if(!AccountManager.getInstance().isLogin()) {
         LoginActivity.start(this.getActivity(), 110);
      } else {
         UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
         Logger.d(this.TAG, "userInfo: " + userInfo);
         if(userInfo != null) {
            if(!userInfo.hasRiskAssessment && !TextUtils.isEmpty(this.assessQuestionUrl)) {
               this.loadingDialog.showDialog(this.mActivity, false, this.getString(R.string.xn_loading));
               HttpCall call = new RiskAssessmentSwitchCall();
               // Tagging the call with TAG lets proccessListResponse ignore responses meant for
               // other screens.
               call.tag = this.TAG;
               UserApi.queryRiskAssessmentSwitch(new ResponseEventDispatcher(call));
            } else {
               MonthlyProjectInvestActivity.start(this.getActivity(), true, this.productType, this.projectInfo, 101);
            }
         }
      }

   }

   /**
    * Before onCreateView has bound the views, data is queued as a DetailUpdateTask and replayed by
    * runAll; afterwards it is bound at once.
    */
   public void showProjectInfo(MonthlyProjectDetailInfo info) {
      if(!this.dataLoaded) {
         this.taskRunner.enqueue(new DetailUpdateTask(this, info));
      } else {
         this.bindProjectInfo((Object)info);
      }

   }

   @Override
   protected boolean isUseEventBus() {
      return true;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The loading helper is created here so an invest tap can show and dismiss it.
      this.loadingDialog = new LoadingHelper();
      this.registerEventBus();
      Intent intent = this.getActivity().getIntent();
      // productType is fixed to MMN rather than read from the intent; it is the type passed to the
      // invest activity.
      this.productType = "MMN";
      this.productId = intent.getStringExtra("productId");
      this.productName = intent.getStringExtra("productName");
      ViewGroup root = (ViewGroup)inflater.inflate(R.layout.activity_monthly_project_home, null);
      this.bindViews(root);
      // dataLoaded is set before runAll so the replayed showProjectInfo calls bind directly
      // instead of queueing themselves again.
      this.dataLoaded = true;
      this.taskRunner.runAll();
      // Posts this fragment's TAG through AppTipEvents; processConfig filters config beans against
      // the same TAG.
      this.trackPageView();
      return root;
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void proccessListResponse(RiskAssessmentSwitchCall event) {
      if(!this.TAG.equals(event.tag)) {
         Logger.d(this.TAG, "消息误入responseEvent.tag:" + event.tag);
      } else {
         this.loadingDialog.dismissDialog();
         // When getFormattedText yields text, it is shown as a toast and the flow stops; only an
         // empty result goes on to read the switch bean.
         String errorText = CommonUtils.getFormattedText(this.mActivity, event.state, event.result);
         if(!TextUtils.isEmpty(errorText)) {
            ToastUtil.showToast(errorText);
         } else {
            RiskAssessmentSwitchBean switchBean = (RiskAssessmentSwitchBean)((Response)event.result).data;
            // An open switch sends the user to the assessment page at assessQuestionUrl; a closed
            // one opens the invest activity with the same arguments as onInvestClick.
            if(switchBean.open) {
               AssessWebActivity.start(this.mActivity, null, this.assessQuestionUrl);
            } else {
               MonthlyProjectInvestActivity.start(this.getActivity(), true, this.productType, this.projectInfo, 101);
            }
         }
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void processConfig(XNAppTipConfigBean bean) {
      if(AppTipEvents.isTagMatch(this.TAG, bean)) {
         this.applyAssessQuestionUrl(bean);
      }

   }
}
