/*
 * Lists the orders that can be cashed out early, lets the user check some of them, shows running
 * totals and prepares the data for confirmation. onInit builds the page bean, title bar, list
 * header, adapter and top bar. loadData asks OrderCashApi for data, and the reply comes back as an
 * OrderCashInfoEvent on the main thread. The base class handles it from there, through getListData
 * and onResponseSuccess, which wrap every item as checked with its possible cash-out dates. Check
 * changes come back through SelectionListener, which recomputes the select-all icon and the
 * totals. The confirm button calls collectCheckedItems to fill pageBean.list.
 */
package com.quatatec.finance.ui.ordercash;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.ConfirmOrderCashPageBean;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.OrderCashInfo;
import com.quatatec.finance.core.api.model.OrderCashInfoItemWrap;
import com.quatatec.finance.core.api.model.OrderCashTime;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.bus.event.OrderCashInfoEvent;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.ordercash.adapter.OrderCashAdapter2;
import com.quatatec.finance.utils.DateUtils;
import com.quatatec.finance.utils.DecimalMath;
import com.quatatec.finance.utils.ExpressionUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.XNTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCashFragment extends BaseListFragment
{
  private static final int MAX_COUNT = 255;
  private static final int MAX_DAYS = 15;
  private OrderCashAdapter2 adapter;
  private FrameLayout contentLayout;
  /**
   * Cached by getListData from the response and read by OrderCashClickListener before it opens the
   * help page.
   */
  String helpLink;
  /**
   * Shared with the adapter, SelectionListener and collectCheckedItems. The check flag on each
   * wrap is the single record of what is selected.
   */
  final List<OrderCashInfoItemWrap> items = new ArrayList();
  private final OrderCashAdapter2.OrderCashChangeListener itemCheckListener = new SelectionListener(this);
  private final View.OnClickListener clickListener = new OrderCashClickListener(this);
  private OrderCashInfo.Protocol protocol;
  private TextView amountText;
  private TextView totalCashText;
  private TextView totalCashableText;
  private TextView totalExtraEarningText;
  private View extraEarningLayout;
  private TextView totalFeeText;
  private TextView titleText;
  private TextView yuanText;
  /**
   * The tag on this view holds a Boolean select-all state that OrderCashClickListener flips.
   */
  TextView selectAllText;
  /**
   * Created in onInit, then filled in by bindOrderCashInfo, updateTotals and collectCheckedItems
   * before it is handed to the explanation screen.
   */
  ConfirmOrderCashPageBean pageBean;
  LinearLayout topOperaLayout;
  private List<OrderCashInfo.Purpose> purposes;
  
  private View createBottomView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    // Inflates the bottom bar. Its select-all tag starts as true, because every item wrap is
    // created checked.
    View localView = paramLayoutInflater.inflate(R.layout.fixed_fragment_order_cash_bottom_opera, paramViewGroup);
    this.selectAllText = ((TextView)localView.findViewById(R.id.tv_select_all));
    this.selectAllText.setTag(Boolean.valueOf(true));
    this.selectAllText.setOnClickListener(this.clickListener);
    ((Button)localView.findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(this));
    return localView;
  }
  
  // Creates a new instance of this fragment.
  public static OrderCashFragment newInstance()
  {
    return new OrderCashFragment();
  }
  
  /**
   * Stores the net amount in pageBean.expectedCashAmount, writes it to both the header and the top
   * bar, and formats the other three values into the yuan strings, with the fee using the minus
   * string. The extra-earning row is hidden unless the value is above zero.
   */
  private void updateTotals(double netCashAmount, double cashableAmount, double extraEarning, double fee)
  {
    this.pageBean.expectedCashAmount = netCashAmount;
    this.totalCashText.setText(FormatUtils.formatCurrency(true, netCashAmount));
    this.totalCashableText.setText(getResources().getString(R.string.amount_yuan, new Object[] { FormatUtils.formatCurrency(true, cashableAmount) }));
    this.totalExtraEarningText.setText(getResources().getString(R.string.amount_yuan, new Object[] { FormatUtils.formatCurrency(true, extraEarning) }));
    if (extraEarning > 0.0D) {
      this.extraEarningLayout.setVisibility(View.VISIBLE);
    } else {
      this.extraEarningLayout.setVisibility(View.GONE);
    }
    this.totalFeeText.setText(getResources().getString(R.string.minus_amount_yuan, new Object[] { FormatUtils.formatCurrency(true, fee) }));
    this.amountText.setText(FormatUtils.formatCurrency(true, netCashAmount));
  }
  
  private void setCheckIcon(TextView textView, boolean checked)
  {
    // setCompoundDrawables draws nothing until the drawable has bounds, so each branch sets them
    // from the intrinsic minimum size first.
    if (checked)
    {
      Drawable localDrawable = android.support.v4.content.ContextCompat.getDrawable(this.mActivity, R.drawable.fixed_ic_green_radiobutton_checked);
      localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
      textView.setCompoundDrawables(localDrawable, null, null, null);
      return;
    }
    Drawable localDrawable = ContextCompat.getDrawable(this.mActivity, R.drawable.fixed_ic_green_radiobutton_normal);
    localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
    textView.setCompoundDrawables(localDrawable, null, null, null);
  }
  
  private void bindOrderCashInfo(@NonNull OrderCashInfo paramOrderCashInfo)
  {
    // Copies the page-level fields from the response into the page bean, and keeps protocol and
    // purposes for collectCheckedItems.
    this.pageBean.cashHelpLink = paramOrderCashInfo.cashHelpLink;
    this.pageBean.expectedTime = paramOrderCashInfo.expectedTime;
    this.pageBean.paymentDesc = paramOrderCashInfo.paymentDesc;
    this.pageBean.cashHelpContent = paramOrderCashInfo.cashHelpContent;
    this.pageBean.protocol = paramOrderCashInfo.protocol;
    this.protocol = paramOrderCashInfo.protocol;
    this.purposes = paramOrderCashInfo.purpose;
    // Clears the previous wraps so that a refresh rebuilds the list and does not append
    // duplicates. The icon is reset to checked to match the new wraps.
    this.items.clear();
    setCheckIcon(this.selectAllText, true);
  }
  
  void calculateTotals(@NonNull List<OrderCashInfoItemWrap> paramList)
  {
    // Sums only the checked wraps, using add3 for each amount.
    double cashableAmount = 0.0D;
    double extraEarning = 0.0D;
    double fee = 0.0D;
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      OrderCashInfoItemWrap localOrderCashInfoItemWrap = (OrderCashInfoItemWrap)localIterator.next();
      if (localOrderCashInfoItemWrap.isChecked)
      {
        cashableAmount = DecimalMath.add3(cashableAmount, localOrderCashInfoItemWrap.orderCashItem.cashableAmount);
        extraEarning = DecimalMath.add3(extraEarning, localOrderCashInfoItemWrap.orderCashItem.extraEarning);
        fee = DecimalMath.add3(fee, localOrderCashInfoItemWrap.orderCashItem.cashedFee);
        DecimalMath.add3(fee, localOrderCashInfoItemWrap.orderCashItem.extraEarningRate);
      }
    }
    // Net equals cashable plus extra earning minus fee. For example, 1000 + 12.5 - 3 gives 1009.5.
    updateTotals(DecimalMath.subtract3(DecimalMath.add3(cashableAmount, extraEarning), fee), cashableAmount, extraEarning, fee);
  }
  
  void selectAll(boolean checked)
  {
    // Sets every wrap to the same state, records a different statistics code for checking and for
    // clearing, and then asks the adapter to redraw.
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext()) {
      ((OrderCashInfoItemWrap)localIterator.next()).isChecked = checked;
    }
    if (checked) {
      ClickStatistics.recordClick("91018");
    } else {
      ClickStatistics.recordClick("91019");
    }
    setCheckIcon(this.selectAllText, checked);
    this.adapter.onDataChanged();
  }
  
  // Shows the select-all icon as checked only when every item is checked.
  final void updateSelectAllIcon()
  {
    // With no items the loop never runs, so an empty list shows the icon as checked.
    boolean allChecked = true;
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      if (!((OrderCashInfoItemWrap)localIterator.next()).isChecked)
      {
        allChecked = false;
        break;
      }
    }
    setCheckIcon(this.selectAllText, allChecked);
  }
  
  private void setupTitleBar()
  {
    getBaseViewContainer().setCenterTitle(getString(R.string.order_cash_name));
    XNTitleBar localXNTitleBar = getBaseViewContainer().getTitleBar();
    // Both title-bar actions share one listener, which tells them apart by view id.
    localXNTitleBar.findViewById(R.id.titlebar_tv_right).setOnClickListener(this.clickListener);
    localXNTitleBar.findViewById(R.id.titlebar_tv_right_left).setOnClickListener(this.clickListener);
  }
  
  private void setupListHeader()
  {
    // The header holds the total views that updateTotals writes to, so this must run before any
    // response is bound.
    View localView = LayoutInflater.from(this.mActivity).inflate(R.layout.fixed_head_item_order_cash, this.listView, false);
    this.totalCashText = ((TextView)localView.findViewById(R.id.tv_total_cash_amount));
    this.totalCashableText = ((TextView)localView.findViewById(R.id.tv_total_cashable_amount));
    this.totalFeeText = ((TextView)localView.findViewById(R.id.tv_total_fee));
    this.totalExtraEarningText = ((TextView)localView.findViewById(R.id.tv_total_extra_earning));
    this.extraEarningLayout = localView.findViewById(R.id.order_cash_total_extra_earning_layout);
    this.listView.addHeaderView(localView);
    this.adapter = new OrderCashAdapter2(this.mActivity, R.layout.fixed_item_order_cash);
    this.adapter.setChangeListener(this.itemCheckListener);
    // Converts 10dp to pixels for the divider, which gives 30px at a density of 3.
    int dividerHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, getResources().getDisplayMetrics());
    this.listView.setBackgroundColor(ContextCompat.getColor(this.mActivity, R.color.white));
    this.listView.setDivider(ContextCompat.getDrawable(this.mActivity, R.color.ui_margin));
    this.listView.setDividerHeight(dividerHeight);
    this.listView.setVerticalScrollBarEnabled(false);
    setAdapter(this.adapter);
    this.listView.setOnScrollListener(new OrderCashScrollListener(this));
  }
  
  final void collectCheckedItems()
  {
    // Builds a fresh list on each call and replaces pageBean.list at the end, so any earlier
    // selection is dropped. It relies on protocol and purposes set by bindOrderCashInfo.
    ArrayList<ConfirmOrderCashPageBean.OrderCashItem> localArrayList = new ArrayList<ConfirmOrderCashPageBean.OrderCashItem>();
    Iterator localIterator = this.items.iterator();
    while (localIterator.hasNext())
    {
      OrderCashInfoItemWrap localOrderCashInfoItemWrap = (OrderCashInfoItemWrap)localIterator.next();
      if (localOrderCashInfoItemWrap.isChecked)
      {
        OrderCashInfo.OrderCashItem cashItem = localOrderCashInfoItemWrap.orderCashItem;
        ConfirmOrderCashPageBean.OrderCashItem localOrderCashItem = new ConfirmOrderCashPageBean.OrderCashItem();
        localOrderCashItem.productId = cashItem.productId;
        localOrderCashItem.advanceDay = cashItem.subscribeDay;
        localOrderCashItem.agreementName = this.protocol.agreementName;
        localOrderCashItem.agreementUrl = this.protocol.link;
        localOrderCashItem.cashFee = cashItem.cashedFee;
        localOrderCashItem.extraAmount = cashItem.extraEarning;
        localOrderCashItem.loanAmount = cashItem.cashableAmount;
        localOrderCashItem.serviceFeeDays = cashItem.serviceFeeDays;
        localOrderCashItem.exitFeeDays = cashItem.exitFeeDays;
        // The loan term is the whole number of days from the wrap's cash date to the item's expire
        // date.
        int loanTerm = (int)DateUtils.daysBetween(localOrderCashInfoItemWrap.cashDate, cashItem.expireDate);
        localOrderCashItem.loanTerm = loanTerm;
        // A rate is computed only for a positive term with a borrow-rate formula. Otherwise the
        // rate is the plain string "0", with no percent sign.
        if ((loanTerm > 0) && (!TextUtils.isEmpty(localOrderCashInfoItemWrap.orderCashItem.borrowRateFormula)))
        {
          List<org.wltea.expression.datameta.Variable> earningVariables = new ArrayList<org.wltea.expression.datameta.Variable>();
          double investAmount = 0.0D;
          // Sums the item's invest amounts and evaluates its earning formula with investAmount,
          // subscribeDay and annualRate.
          Iterator localIterator1 = localOrderCashInfoItemWrap.orderCashItem.investAmounts.iterator();
          while (localIterator1.hasNext()) {
            investAmount = DecimalMath.add3(investAmount, ((OrderCashInfo.InvestAmountObj)localIterator1.next()).investAmount);
          }
          earningVariables.add(org.wltea.expression.datameta.Variable.createVariable("investAmount", Double.valueOf(investAmount)));
          earningVariables.add(org.wltea.expression.datameta.Variable.createVariable("subscribeDay", Integer.valueOf(cashItem.subscribeDay)));
          earningVariables.add(org.wltea.expression.datameta.Variable.createVariable("annualRate", Double.valueOf(localOrderCashInfoItemWrap.orderCashItem.annualRate)));
          double localEarning = ExpressionUtils.evaluate(localOrderCashInfoItemWrap.orderCashItem.earningFormula, earningVariables);
          List rateVariables = new ArrayList();
          // The earning result feeds the borrow-rate formula under the name earningFormula,
          // together with investAmount and loanTerm. The result is multiplied by 100, so 0.0523
          // becomes 5.23 before it is formatted and given a % suffix.
          rateVariables.add(org.wltea.expression.datameta.Variable.createVariable("earningFormula", Double.valueOf(localEarning)));
          rateVariables.add(org.wltea.expression.datameta.Variable.createVariable("investAmount", Double.valueOf(investAmount)));
          rateVariables.add(org.wltea.expression.datameta.Variable.createVariable("loanTerm", Integer.valueOf(loanTerm)));
          localOrderCashItem.loanRate = (StringUtils.formatDecimalRounding(ExpressionUtils.toDouble(org.wltea.expression.ExpressionEvaluator.evaluate(localOrderCashInfoItemWrap.orderCashItem.borrowRateFormula, rateVariables)) * 100.0D, 2, false) + "%");
        }
        else
        {
          localOrderCashItem.loanRate = "0";
        }
        localOrderCashItem.name = cashItem.name;
        localOrderCashItem.preffix = this.protocol.preffix;
        // Every checked item gets its own copy of all purposes as usage entries.
        ArrayList<ConfirmOrderCashPageBean.OrderCashItem.Usage> localUsages = new ArrayList<ConfirmOrderCashPageBean.OrderCashItem.Usage>();
        Iterator localIterator2 = this.purposes.iterator();
        while (localIterator2.hasNext())
        {
          OrderCashInfo.Purpose localPurpose = (OrderCashInfo.Purpose)localIterator2.next();
          ConfirmOrderCashPageBean.OrderCashItem.Usage localUsage = new ConfirmOrderCashPageBean.OrderCashItem.Usage();
          localUsage.description = localPurpose.description;
          localUsage.code = localPurpose.code;
          localUsages.add(localUsage);
        }
        localOrderCashItem.usage = localUsages;
        localArrayList.add(localOrderCashItem);
      }
    }
    this.pageBean.list = localArrayList;
  }
  
  private void setupTopOpera()
  {
    // Because attachToRoot is true, inflate returns contentLayout itself, so the bar's root is
    // found by its id.
    this.topOperaLayout = ((LinearLayout)LayoutInflater.from(this.mActivity).inflate(R.layout.fixed_fragment_order_cash_top_opera, this.contentLayout, true).findViewById(R.id.root_view));
    this.titleText = ((TextView)this.topOperaLayout.findViewById(R.id.tv_title));
    this.yuanText = ((TextView)this.topOperaLayout.findViewById(R.id.tv_yuan));
    this.amountText = ((TextView)this.topOperaLayout.findViewById(R.id.tv_amount));
  }
  
  @Override
  protected ListResponeData getListData(Response paramResponse)
  {
    // Returns null when the response or its data is missing. As a side effect, it caches the help
    // link that the click listener needs.
    OrderCashInfo localOrderCashInfo = null;
    if ((paramResponse != null) && (paramResponse.data != null) && ((paramResponse.data instanceof ListResponeData)))
    {
      localOrderCashInfo = (OrderCashInfo)paramResponse.data;
      this.helpLink = localOrderCashInfo.cashHelpLink;
    }
    return localOrderCashInfo;
  }
  
  @Override
  public void showErrorTip(String paramString)
  {
    // The message is ignored, and a fixed empty-state text is shown in its place.
    showEmptyView(true, getString(R.string.order_cash_empty_text));
  }
  
  @Override
  protected boolean onResponseSuccess(int requestType, String paramString, int paramInt2, Object paramObject, int paramInt3, Request paramRequest, Map<String, String> paramMap)
  {
    // The server's totals are shown first. Later check changes recompute them locally through
    // calculateTotals. If the list is null, nothing is bound, yet the method still returns true.
    OrderCashInfo localOrderCashInfo = (OrderCashInfo)((Response)paramObject).data;
    ArrayList<OrderCashInfo.OrderCashItem> localList = localOrderCashInfo.list;
    if (localList != null)
    {
      updateTotals(localOrderCashInfo.totalCashAmount, localOrderCashInfo.totalCashableAmount, localOrderCashInfo.totalExtraEarning, localOrderCashInfo.totalFee);
      bindOrderCashInfo(localOrderCashInfo);
      // For request type 2, bindOrderCashInfo has already cleared the wraps, and they are not
      // rebuilt here.
      if (requestType != 2)
      {
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
          OrderCashInfo.OrderCashItem localItem = (OrderCashInfo.OrderCashItem)localIterator.next();
          // Each wrap starts checked, which matches the select-all tag's starting value of true.
          OrderCashInfoItemWrap localWrap = new OrderCashInfoItemWrap(localItem, true);
          List<OrderCashTime> localTimes = new ArrayList<OrderCashTime>();
          int subscribeDay = localItem.subscribeDay;
          // Offer up to 15 consecutive cash-out days, stopping at the expire date.
          for (int i = 0; i < 15; i++)
          {
            int day = subscribeDay + i;
            // Day n maps to the value date plus n-1 days. With subscribeDay 3 and value date D,
            // the options run from day 3 at D+2 to day 17 at D+16. They stop early at the first
            // date past the expire date. A null date is skipped without stopping the loop.
            String cashDate = DateUtils.addDays(localItem.valueDate, day - 1);
            if (cashDate != null)
            {
              if (DateUtils.millisBetween(cashDate, localItem.expireDate) < 0L) {
                break;
              }
              localTimes.add(new OrderCashTime(day, getString(R.string.fixed_day_number, new Object[] { Integer.valueOf(day) }), cashDate));
            }
          }
          // The first option is the default cash time. If no date fits, it is null.
          localWrap.currentCashTime = (localTimes.size() > 0 ? localTimes.get(0) : null);
          localWrap.orderCashTimes = localTimes;
          // Uses the same formula as the first option, so cashDate is set even when there are no
          // options.
          localWrap.cashDate = DateUtils.addDays(localItem.valueDate, subscribeDay - 1);
          Iterator localIterator1 = localItem.investAmounts.iterator();
          while (localIterator1.hasNext()) {
            localWrap.investAmount = DecimalMath.add3(localWrap.investAmount, ((OrderCashInfo.InvestAmountObj)localIterator1.next()).investAmount);
          }
          this.items.add(localWrap);
        }
        // Hands the rebuilt list to the adapter, refreshes it and scrolls back to the top.
        this.adapter.setDataList(this.items);
        this.adapter.notifyDataSetChanged();
        this.listView.setSelection(0);
      }
    }
    return true;
  }
  
  @Override
  public void loadData(int paramInt)
  {
    super.loadData(paramInt);
    // The reply is posted as an OrderCashInfoEvent and handled by proccessListResponse.
    OrderCashApi.queryOrderCashInfo(new ResponseEventDispatcher(new OrderCashInfoEvent()));
  }
  
  @Override
  public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType paramContentViewType, LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Only the bottom slot gets a view, which is the bar with select-all and confirm.
    if (paramContentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
      return createBottomView(paramLayoutInflater, paramViewGroup);
    }
    return null;
  }
  
  @Override
  public View onCreateTitle(ViewGroup paramViewGroup)
  {
    // Uses a custom title-bar layout, which provides the two right-side views that setupTitleBar
    // wires.
    return new XNTitleBar(this.mActivity, R.layout.fixed_xn_titlebar_order_cash);
  }
  
  @Override
  public void onInit(View paramView)
  {
    // The page bean must exist before any response is bound. contentLayout must be found before
    // setupTopOpera inflates into it. The top bar stays hidden until the scroll listener shows it,
    // and the base init runs last, once all of this is ready.
    this.pageBean = new ConfirmOrderCashPageBean();
    getBaseViewContainer().setPullRefreshEnabled(true);
    setupTitleBar();
    setupListHeader();
    this.contentLayout = ((FrameLayout)paramView.findViewById(R.id.layout_content));
    setupTopOpera();
    this.topOperaLayout.setVisibility(View.GONE);
    super.onInit(paramView);
  }
  
  /**
   * EventBus delivers the event on the main thread, so the views can be updated directly.
   */
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void proccessListResponse(OrderCashInfoEvent paramEvent)
  {
    super.onResponse(paramEvent);
  }
}
