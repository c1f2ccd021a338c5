/*
 * Shows one fixed-term product's details and lets the user enter an amount to lend in a bottom
 * popup. refreshDetail sends the detail query, and the result comes back as a FactoringDetailEvent
 * on the main thread. processFactoringProduceDetailRequest either reports an error according to
 * requestMode or passes the data to bindDetail. bindDetail fills the page and then calls
 * updateActionState, which opens the popup and chooses the bottom area by login and product
 * status. Typed amounts go through AmountTextWatcher to updateAmount, and the buy button goes
 * through checkAndSubmit and submitBuy. The popup views must be bound by initPopupView, and
 * detailResponse set by bindDetail, before these paths run.
 */
package com.quatatec.finance.ui.factoring;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.api.model.factoring.FixedFactoringDetailResponse;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.types.ApiRequestTypes;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.pay.FactoringPayConfirmActivity;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.ExpressionUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.RateTextView;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 定期出借详情页面
*/
@NBSInstrumented
public class FixedFactoringDetailActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface{

	/**请求码：登录*/
	private static final int REQUEST_CODE_LOGIN = 1;
	/**请求码：支付确认*/
	private static final int REQUEST_CODE_PAY = 2;

	/**requestMode，初始模式*/
	private final int MODE_INIT = 0;
	/**requestMode，加载模式：页面容器显示加载状态*/
	private final int MODE_LOAD = 1;
	/**requestMode，刷新模式：显示加载对话框*/
	private final int MODE_RETRY = 2;
	
	/**详情页详情*/
	private FixedFactoringDetailResponse detailResponse;
	
	/**传入参数：产品详情id*/
	private String productId;
	/**传入参数：产品名称*/
	String productName;
	/**顶层控件 */
	LinearLayout rootLayout;

	/**
	 * Holds the mode of the latest refreshDetail call: MODE_INIT, MODE_LOAD or MODE_RETRY. The
	 * response handler reads it to decide whether to close the loading dialog and how to show an
	 * error. It stays 0, which is MODE_INIT, until refreshDetail first runs.
	 */
	private int requestMode;
	
	/**
	 * Label above the reward earnings in the popup. resetInput fills it from extraAnnualRateDay
	 * when the extra rate is non-zero.
	 */
	private TextView rewardEarningsNameText;
	
	/**
	 * Reward-earnings row inside the popup. resetInput shows it only when extraAnnualRate is
	 * non-zero. It is separate from extraRateRow on the page itself.
	 */
	private RelativeLayout extraRateLayout;
	
	/**额外加息布局*/
	RelativeLayout extraRateRow;
	/**额外加息*/
	TextView extraRateText;
	
	/**底部按钮布局 head*/
	LinearLayout bottomSubmitHeadLayout;
    /**TAGS额外布局*/
    RelativeLayout extensionsLayout;
    /**TAGS额外信息*/
    LinearLayout extensionsTagLayout;
    
    /**预期年化值*/
    RateTextView annualRateView;
    /**提现天数*/
    RateTextView cashDayView;
    
    
    /**到期日期*/
    TextView expireDateText;
    /**剩余可投*/
    TextView remainingAmountText;
    /**还款方式*/
    TextView paymentTypeText;
    
    /**收益时间轴node*/
    TextView[] earningNodeViews;
    /**收益时间轴desc*/
    TextView[] earningDescViews;
    
    /**产品描述*/
    TextView productDescriptionText;
    /**购买限制*/
    TextView buyLimitText;
    /**计息时间*/
    TextView interestDateText;
    /**提前退出限制*/
    TextView advanceQuitLimitText;
    /**提前退出服务费*/
    TableLayout feeTable;
    /**提前退出服务费第一条 name*/
    TextView firstFeeNameText;
    /**提前退出服务费第一条 value*/
    TextView firstFeeValueText;
    /**资产来源方*/
    TextView assetsSourceText;
    /**资产托管方*/
    TextView assetsCustodianText;
    /**资金托管方*/
    TextView bankCustodianText;
    
    /**链接布局*/
    LinearLayout linksLayout;
    /**资产来源行布局*/
    LinearLayout assetsSourceLayout;
    
    /**加载loading*/
    LoadingDialog loadingDialog;
    
    /**金额输入popwindow布局*/
	View popupView;
	/**金额输入popwindow*/
	PopupWindow popupWindow;
	
	/**出借根布局*/
	private LinearLayout bottomSubmitLayout;
	/**出借按钮*/
	private CommonButton submitButton;
	/**文字输入框*/
	XNKeyBoardEditText amountInput;
	/**全投按钮*/
	CommonButton allMadeButton;
	/**预期收益名字*/
	private TextView expectedEarningsNameText;
	/**预期收益*/
	private TextView expectedEarningsText;
	/**奖励收益*/
	private TextView rewardEarningsText;
	/**投资账户余额*/
	private TextView balanceText;
	
	/**清除输入图标*/
	private ImageView clearImage;
	

	/**底部提示布局*/
	private RelativeLayout bottomToastLayout;
	/**底部提示*/
	private TextView bottomToastText;
	
	public NBSTraceUnit traceUnit;
	
	/**
	 * Any callbacks or messages posted to this handler are removed in onDestroy.
	 */
	protected Handler handler = new Handler();
	
	/**
	 * Created once with this activity when the instance is built, and returned unchanged by
	 * createBaseViewCallback.
	 */
	private IBaseViewCallback baseViewCallback = new FactoringDetailPage(this);
	  
	@Override
    public IBaseViewCallback createBaseViewCallback() {
        return this.baseViewCallback;
    }

	/**刷新详情*/
	void refreshDetail(int mode) {
		// Once the activity is finishing, no request is sent, so no result is bound to a closing
		// page.
		if (isFinishing()) {
			return;
		}
		// The mode is stored before the request so the event handler knows which loading state to
		// undo.
		requestMode = mode;
		// MODE_LOAD puts the page container into its loading state. MODE_RETRY keeps the page and
		// shows a blocking dialog. MODE_INIT shows neither.
		if (requestMode == MODE_LOAD) {
			getBaseViewContainer().showLoading();
			dismissPopup();
		} else if (requestMode == MODE_RETRY) {
			showLoading();
		}
		// Nothing is returned here. The result is posted as a FactoringDetailEvent to
		// processFactoringProduceDetailRequest, which receives it only because isUseEventBus
		// returns true.
		OrderCashApi.queryFixedFactoringDetail(productId, new ResponseEventDispatcher(new ApiRequestTypes.FactoringDetailEvent()));
	}
	
	  @Override
	    protected boolean isNeedLogin() {
	        // The page can be opened while logged out. In that case the submit path sends the user
	        // to LoginActivity instead of buying.
	        return false;
	    }

	    @Override
	    protected boolean isUseEventBus() {
	        // Needed so the @Subscribe handler at the end of this class receives
	        // FactoringDetailEvent.
	        return true;
	    }

	    @Override
	    protected boolean verifyIntentData(Bundle bundle) {
	        // Reads the extras put by start; the productType extra is not read here. Missing
	        // extras leave the fields null, and the method still returns true.
	        productId = bundle.getString("productId");
	        productName = bundle.getString("productName");
	        return true;
	    }
	    
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // A result of 1001 from the pay request closes this page. RESULT_OK after login or pay
	        // reloads the detail with the dialog, so login state and remaining amount are bound
	        // again.
	        if (resultCode == 1001 && requestCode == REQUEST_CODE_PAY) {
	        	finish();
	        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_PAY)) {
	        	refreshDetail(MODE_RETRY);
	        }
	    }

	/**
	 * Opens the page for a result, so the caller's onActivityResult receives it. The type argument
	 * travels as the productType extra.
	 */
	public static void start(Activity activity, String productId, String type, String productName,
	                             int requestCode) {
		Intent intent = new Intent(activity, FixedFactoringDetailActivity.class);
	        intent.putExtra("productId", productId);
	        intent.putExtra("productType", type);
	        intent.putExtra("productName", productName);
	        activity.startActivityForResult(intent, requestCode);
	}
	    

	    
	    /**
	     * 绑定布局
	     */
	    void initPopupView(View view) {
	        // Binds the popup's views from the given view. This must run before bindDetail,
	        // because bindDetail, resetInput and updateAmount use these fields without null
	        // checks.
	        allMadeButton = (CommonButton) view.findViewById(R.id.factoring_input_submit_lay_all_made);
	        clearImage = (ImageView) view.findViewById(R.id.factoring_iv_clear);
	        bottomToastLayout = (RelativeLayout) view.findViewById(R.id.factoring_bottom_toast_lay);
	        bottomToastText = (TextView) view.findViewById(R.id.factoring_toast_lay_submit_toast);
	        bottomSubmitLayout = (LinearLayout) view.findViewById(R.id.factoring_bottom_input_submit_lay);
	        bottomSubmitHeadLayout = (LinearLayout) view.findViewById(R.id.factoring_bottom_input_submit_lay_head);
	        amountInput = (XNKeyBoardEditText) view.findViewById(R.id.factoring_input_submit_lay_input);
	        // The watcher is registered here and removed in onDestroy.
	        amountInput.addTextChangedListener(amountTextWatcher);
	        submitButton = (CommonButton) view.findViewById(R.id.factoring_input_submit_lay_submit);
	        expectedEarningsNameText = (TextView) view.findViewById(R.id.factoring_expected_earnings_name);
	        expectedEarningsText = (TextView) view.findViewById(R.id.factoring_expected_earnings);
	        rewardEarningsText = (TextView) view.findViewById(R.id.factoring_reward_earnings);
	        balanceText = (TextView) view.findViewById(R.id.factoring_financial_account_balances);
	        rewardEarningsNameText = (TextView) view.findViewById(R.id.factoring_reward_earnings_name);
	        extraRateLayout = (RelativeLayout) view.findViewById(R.id.ll_factoring_extra_rate);
	        
	        // The clear icon starts hidden. updateAmount shows it only while the input has text.
	        clearImage.setVisibility(View.GONE);
	        
	        // The all-in button fills the largest allowed amount through fillAllAmount, and the
	        // submit button goes through checkAndSubmit.
	        allMadeButton.setOnClickListener(new HelpClickListener(this));
	        submitButton.setOnClickListener(new CloseClickListener(this));
	        clearImage.setOnClickListener(new ClearInputClickListener(this));
	        
	        amountInput.setRootView(rootLayout);
	        amountInput.setAdjustPan(false);
	        amountInput.setOnKeyBoardStateListener(new KeyBoardStateListener(this));
	    }
	    
	    /**
	     * Records click "91029", then runs fillAllAmount. Like the other nested listeners, it
	     * holds the activity weakly and does nothing once the activity has been collected.
	     */
	    static class HelpClickListener implements View.OnClickListener {
	        WeakReference<FixedFactoringDetailActivity> activityRef;

	        public HelpClickListener(FixedFactoringDetailActivity activity) {
	            this.activityRef = new WeakReference<>(activity);
	        }

	        @Override
	            public void onClick(View v) {
	                FixedFactoringDetailActivity activity = activityRef.get();
	                if (activity == null) {
	                    return;
	                }
	                ClickStatistics.recordClick("91029");
	                
	                activity.fillAllAmount();
	            }
	    }
	    
	    /**
	     * Forwards a tap on the submit button to checkAndSubmit.
	     */
	    static class CloseClickListener implements View.OnClickListener {
	        WeakReference<FixedFactoringDetailActivity> activityRef;

	        public CloseClickListener(FixedFactoringDetailActivity activity) {
	            this.activityRef = new WeakReference<>(activity);
	        }

	        @Override
	        public void onClick(View v) {
	        	FixedFactoringDetailActivity activity = activityRef.get();
	            if (activity == null) {
	                return;
	            }
	            activity.checkAndSubmit();
	        }
	    }
	    /**
	     * 清除输入框图标点击监听
	     */
	    static class ClearInputClickListener implements View.OnClickListener {
	        WeakReference<FixedFactoringDetailActivity> activityRef;

	        public ClearInputClickListener(FixedFactoringDetailActivity activity) {
	            this.activityRef = new WeakReference<>(activity);
	        }

	        @Override
	        public void onClick(View v) {
	        	FixedFactoringDetailActivity activity = activityRef.get();
	            if (activity == null) {
	                return;
	            }
	            // Clearing the text fires AmountTextWatcher, so updateAmount("") resets both
	            // earnings to 0.00 and hides this icon.
	            ClickStatistics.recordClick("91004");
	            
	            // 清除金额
	            activity.amountInput.setText("");
	        }
	    }

	    /**
	     * Sets the title and the right-hand text only when each is non-empty, so the layout's
	     * defaults stay otherwise. A click listener is attached only when the URL is non-empty. A
	     * null link leaves the item as inflated.
	     */
	    private void bindLink(FixedFactoringDetailResponse.DetailList link, final DualIconTxtView detailLink) {
	        if (link != null) {
	        	if (!TextUtils.isEmpty(link.name)) {
	        		detailLink.getTitleView().setText(link.name);
	        	}
	            
	        	if (!TextUtils.isEmpty(link.desc)) {
	        		detailLink.getRightTitleView().setText(link.desc);
	        	}
	        	
	            if (!TextUtils.isEmpty(link.link)) {
	            	detailLink.setOnClickListener(new DetailLinkClickListener(this, link));
	            }
	        }
	    }
	    
	    /**
	     * Keeps the link entry and checks its URL again on each tap before opening WebActivity.
	     */
	    static class DetailLinkClickListener implements View.OnClickListener {
	        WeakReference<FixedFactoringDetailActivity> activityRef;
	        FixedFactoringDetailResponse.DetailList link;
	        
	        public DetailLinkClickListener(FixedFactoringDetailActivity activity, FixedFactoringDetailResponse.DetailList link) {
	            this.activityRef = new WeakReference<>(activity);
	            this.link = link;
	        }

	        @Override
	        public void onClick(View v) {
	        	FixedFactoringDetailActivity activity = activityRef.get();
	            if (activity == null) {
	                return;
	            }
	            if (link != null && !TextUtils.isEmpty(link.link)) {
	            	WebActivity.startMe(activity, link.link);
	            }
	        }
	    }
	    
	/**
	 * A null response is ignored and the previous detail stays bound. The response is stored first
	 * because resetInput, updateAmount, submitBuy and fillAllAmount all read detailResponse.
	 */
	private void bindDetail(FixedFactoringDetailResponse responseData) {
		if (responseData != null) {
			detailResponse = responseData;
			
			if (!TextUtils.isEmpty(detailResponse.name)) {
				getBaseViewContainer().setCenterTitle(detailResponse.name);
			}
			// The minimum and the step amount are cut to int for the hint; for example, 100.0 and
			// 50.0 become 100 and 50.
			String hint = getString(R.string.fixed_factoring_input_submit_lay_input_hint, (int)detailResponse.minBuyAmount, (int)detailResponse.divisorAmount);
			amountInput.setHint(hint);
			// 最小最大预期年化
			annualRateView.setPrefix(StringUtils.formatPercent(detailResponse.minAnnualRate)).setSplit("~").setSuffix(StringUtils.formatPercent(detailResponse.maxAnnualRate)).apply(true);
			
			// 奖励年化
			if (detailResponse.extraAnnualRate != 0.0) {
				// The extra-rate row is shown only for a non-zero extra rate.
				extraRateText.setText(getString(R.string.fixed_factoring_detail_extra_rate, FormatUtils.formatCurrency(true, detailResponse.extraAnnualRate)));
                extraRateRow.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so the row keeps its space in the layout.
				extraRateRow.setVisibility(View.INVISIBLE);
			}
			
            // 提现天数
			cashDayView.setPrefix(detailResponse.cashDay + "").setSplit(getString(R.string.fixed_factoring_unit_day)).setSuffix(" ").apply(true);

			// 到期日期
			expireDateText.setText(detailResponse.expireDate);
			
			// 剩余可投
			remainingAmountText.setText(getString(R.string.yuan_unit, StringUtils.formatDecimal(detailResponse.remainingAmount, 2)));
			
			// 还款方式
			if (detailResponse.paymentType >= 0 && detailResponse.paymentType < 6) {
				// Only codes 0 to 5 index the pay-way array. Any other code leaves the previous
				// text in place.
				paymentTypeText.setText(getResources().getStringArray(R.array.fixed_factoring_pay_way)[detailResponse.paymentType]);
			}
			
			// Tags
			bindExtensions(detailResponse.extensions);
			
			// 收益时间轴
			if (detailResponse.earningTimeLine != null && detailResponse.earningTimeLine.detail != null &&
					detailResponse.earningTimeLine.detail.length == earningDescViews.length) {
				// The timeline is filled only when the server sends exactly as many entries as
				// there are description views; otherwise the old texts stay.
				for (int i = 0; i < detailResponse.earningTimeLine.detail.length; i++) {
					FixedFactoringDetailResponse.EarningTimeLineDetail detail = detailResponse.earningTimeLine.detail[i];
					earningNodeViews[i].setText(detail.node);
					earningDescViews[i].setText(detail.desc);
				}
			}
			
			// 产品描述
			if (detailResponse.productDescription != null &&
					!TextUtils.isEmpty(detailResponse.productDescription.preffix)) {
				// The preffix text is parsed as HTML.
				productDescriptionText.setText(Html.fromHtml(detailResponse.productDescription.preffix));
			}
			
			// 购买限制
			if (!TextUtils.isEmpty(detailResponse.buyLimitText)) {
				buyLimitText.setText(Html.fromHtml(detailResponse.buyLimitText));
			}
			
			// 计息时间
			if (!TextUtils.isEmpty(detailResponse.interestDate)) {
				interestDateText.setText(Html.fromHtml(detailResponse.interestDate));
			}
			
			// 提前退出限制
			// 逐行展示
			if (detailResponse.advanceQuitLimitText != null) {
				// Joins the lines with <br/> so each shows on its own line. For example, ["A","B"]
				// becomes "A<br/>B". An empty array clears the text.
				StringBuffer content = new StringBuffer();
				for (int i = 0; i < detailResponse.advanceQuitLimitText.length; i++) {
					content.append(detailResponse.advanceQuitLimitText[i]);
					if (i != detailResponse.advanceQuitLimitText.length - 1) {
						content.append("<br/>");
					}
				}
				advanceQuitLimitText.setText(Html.fromHtml(content.toString()));
			}
			
			// 资产来源方
			if (!TextUtils.isEmpty(detailResponse.assetsSource)) {
				assetsSourceText.setText(detailResponse.assetsSource);
				assetsSourceLayout.setVisibility(View.VISIBLE);
			} else {
				assetsSourceLayout.setVisibility(View.GONE);
			}
			// 资产托管方
			if (detailResponse.assetsCustodian != null) {
				// A null value keeps the previous text, while an empty string clears it.
				assetsCustodianText.setText(detailResponse.assetsCustodian);
			}
			// 资金托管方
			if (detailResponse.bankCustodian != null) {
				bankCustodianText.setText(detailResponse.bankCustodian);
			}
			
			// 退出规则
			if (detailResponse.advanceQuitFee != null) {
				// Each fee entry is split at its first '#': "a#b#c" gives the name "a" and the
				// value "b#c". An entry with no '#' becomes a row with blank name and value.
				int count = detailResponse.advanceQuitFee.length;
				String[] names = new String[count];
				String[] values = new String[count];
				for (int i = 0; i < count; i++) {
					String fee = detailResponse.advanceQuitFee[i];
					int index = fee.indexOf("#");
					if (index >= 0) {
						names[i] = fee.substring(0, index);
						values[i] = fee.substring(index + 1);
					} else {
						names[i] = "";
						values[i] = "";
					}
				}
				
				// The table's first row is a fixed row from the layout, kept and rewritten in
				// place. Every other row is removed and inflated again, so repeated refreshes
				// don't pile up rows. With an empty fee array, the first row is shown empty.
				int childCount = feeTable.getChildCount();
				// 修改第一条
				if (childCount > 0) {
					// These two texts belong to the fixed first row. With no fee entries, both are
					// blanked.
					firstFeeNameText.setText(names.length > 0 ? names[0] : "");
					firstFeeValueText.setText(values.length > 0 ? values[0] : "");
				}
				// 删除后面的多余控件
				for (int i = childCount - 1; i > 0; i--) {
					feeTable.removeViewAt(i);
				}
				// 重新添加到最后
				for (int i = 1; i < names.length; i++) {
					// Inflated with a null parent, so the row gets the default layout params that
					// feeTable.addView supplies.
					View feeRow = LayoutInflater.from(this).inflate(R.layout.fixed_item_factoring_exit_rules_table_row, null);
					TextView nameText = (TextView) feeRow.findViewById(R.id.factoring_row_name);
					TextView valueText = (TextView) feeRow.findViewById(R.id.factoring_row_value);
					
					nameText.setText(names[i]);
					valueText.setText(values[i]);
					
					feeTable.addView(feeRow);
				}
				
				// The table is shown even for an empty fee array. It is hidden only when the array
				// is null.
				feeTable.setVisibility(View.VISIBLE);
			} else {
				feeTable.setVisibility(View.GONE);
			}
			
			// 对应文档
			if (detailResponse.links != null) {
				// Clears the old items so a refresh does not add them twice. A null links array
				// leaves the previous links in place.
				linksLayout.removeAllViews();
				for (int i = 0; i < detailResponse.links.length; i++) {
					View item = getLayoutInflater().inflate(R.layout.fixed_item_factoring_detail_link, null);
					linksLayout.addView(item);
					
					DualIconTxtView link = (DualIconTxtView) item.findViewById(R.id.factoring_link_detail);
					bindLink(detailResponse.links[i], link);
					
					// The divider under the last link is hidden.
					if (i == detailResponse.links.length - 1) {
						View line = item.findViewById(R.id.factoring_link_line);
						line.setVisibility(View.GONE);
					}
				}
			}
			

			// Runs after every bind. It reopens the popup and resets the input, which clears any
			// amount the user had typed.
			updateActionState();
		}
	}

	private void updateAmount(String amount) {
		// The AmountTextWatcher calls this on every edit, and resetInput calls it with "". Empty
		// text shows 0.00 for both earnings and hides the clear icon.
		if (TextUtils.isEmpty(amount)) {
			clearImage.setVisibility(View.GONE);
			amountInput.setSelection(0);
			expectedEarningsText.setText(getString(R.string.yuan_unit, StringUtils.formatDecimal(0.0, 2)));
			rewardEarningsText.setText(getString(R.string.yuan_unit, StringUtils.formatDecimal(0.0, 2)));
		} else {
			clearImage.setVisibility(View.VISIBLE);
			// Keeps the cursor at the end of the typed amount.
			amountInput.setSelection(amount.length());
			double money = NumberParser.parseDouble(amount);
			
			// RoundingMode.DOWN cuts instead of rounding, so 12.349 shows as "12.34". The "#0.00"
			// pattern keeps the leading zero, so 0.5 shows as "0.50".
			DecimalFormat df = new DecimalFormat("#0.00");   
			df.setRoundingMode(RoundingMode.DOWN);
			// Expected earnings come from formula and reward earnings from formula2, each
			// evaluated with the parsed amount. Both read detailResponse, so this can only run
			// after bindDetail.
			double expectedEarnings = ExpressionUtils.evaluateForBuyMoney(money, detailResponse.formula);
			expectedEarningsText.setText(getString(R.string.yuan_unit, df.format(expectedEarnings)));
			
			double rewardEarnings = ExpressionUtils.evaluateBuyMoney(money, detailResponse.formula2);
			rewardEarningsText.setText(getString(R.string.yuan_unit, df.format(rewardEarnings)));
		}
	}

	/**
	 * 设置输入框是否可编辑
	 */
	private void setInputEnabled(boolean enabled) {
		// Does nothing when the input has not been bound yet.
		if (amountInput != null) {
			amountInput.setFocusable(enabled);
			amountInput.setFocusableInTouchMode(enabled);
			
			amountInput.restoreLayout(enabled);
		}
	}
    
    /**
     * 填充TAGS，超出宽度时换行
     */
    private void bindExtensions(FixedFactoringDetailResponse.Extension[] extensions) {
    	// Lays the tags out in horizontal rows, starting a new row when the next tag would
    	// overflow. A null or empty array hides the whole tag section.
    	if (extensions == null || extensions.length == 0) {
    		extensionsLayout.setVisibility(View.GONE);
    		return;
    	}
    	
    	extensionsLayout.setVisibility(View.VISIBLE);
    	// Old rows are removed so a refresh does not duplicate the tags.
    	extensionsTagLayout.removeAllViews();
    	extensionsTagLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	LinearLayout lineLayout = new LinearLayout(this);
    	lineLayout.setOrientation(LinearLayout.HORIZONTAL);
    	extensionsTagLayout.addView(lineLayout);
    	
    	// The measured width is 0 before the first layout pass, so the cached screen width is used
    	// instead.
    	int totalWidth = extensionsTagLayout.getMeasuredWidth();
    	if (totalWidth <= 0) {
    		totalWidth = DisplayUtils.getCachedScreenWidth();
    	}
    	// Reserves 15dp on each side of the available width.
    	totalWidth -= DisplayUtils.dp2px(15 * 2);
    	int sumWidth = 0;
    	
		for (int i = 0; i < extensions.length; i++) {
			TextView text = new TextView(this);
			text.setText(extensions[i].name);
			text.setTextAppearance(this, R.style.fixed_factoring_detail_tag);
			text.setBackgroundResource(R.drawable.fixed_factoring_detail_tag_bg);
			text.setPadding(DisplayUtils.dp2px(10), DisplayUtils.dp2px(2), DisplayUtils.dp2px(10), DisplayUtils.dp2px(2));
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.setMargins(DisplayUtils.dp2px(10), DisplayUtils.dp2px(5), 0, DisplayUtils.dp2px(5));
			text.setLayoutParams(param);
			
			lineLayout.addView(text);
			// measure(0, 0) uses UNSPECIFIED specs, so each tag reports its natural width. For
			// example, with 300px available and tags 120, 120 and 100 px wide, the running sum
			// reaches 340 on the third tag. That tag moves to a new row, and the sum restarts at
			// 100.
			text.measure(0, 0);
			int width = text.getMeasuredWidth();
			sumWidth += width;
			
			// A tag wider than the whole space still gets a row of its own. If it is the first
			// tag, the initial row stays empty.
			if (sumWidth > totalWidth) {
				lineLayout.removeView(text);
				
				lineLayout = new LinearLayout(this);
		    	lineLayout.setOrientation(LinearLayout.HORIZONTAL);
		    	extensionsTagLayout.addView(lineLayout);
		    	
				lineLayout.addView(text);
				text.measure(0, 0);
				width = text.getMeasuredWidth();
				sumWidth = width;
			}
		}
	}

    /**
     * 是否有有效的交易资金卡
     */
    private boolean hasVerifiedExchangeCard(UserInfo userInfo) {
        // Checks only the first card whose accountType is "EXCHANGE", which counts only when its
        // cardStatus is 5. Later EXCHANGE cards are ignored. A null user or a null card list gives
        // false.
        boolean hasExchange = false;
        if (userInfo != null && userInfo.bankAccounts != null) {
            for (int i = 0; i < userInfo.bankAccounts.size(); i++) {
                UserInfo.UserBankInfo card = userInfo.bankAccounts.get(i);
                if ("EXCHANGE".equals(card.accountType)) {
                	// 5 表示有效
                	if (card.cardStatus == 5) {
                		hasExchange = true;
                	} else {
                		hasExchange = false;
                	}
                    break;
                }
            }
        }
        return hasExchange;
    }
    
    /**
     * 重置操作
     */
	private void resetInput(boolean isLogin) {
		// Clears the typed amount and re-enables the input. It reads detailResponse.expireDate and
		// extraAnnualRate, so bindDetail must have set the response first. When isLogin is true,
		// the user info must be non-null, because its balance is read directly.
		amountInput.setText("");
		setInputEnabled(true);
		
		// 账户余额不为0，可以全投
		allMadeButton.setEnabled(isLogin && AccountManager.getInstance().getUserInfo2().exchangeBalance > 0);
		
		// When logged out, the balance line shows this placeholder instead of a number.
		String none = getString(R.string.fixed_factoring_show_none);
		String balance = isLogin ? StringUtils.formatDecimal(AccountManager.getInstance().getUserInfo2().exchangeBalance, 2) : none;
		// 预期收益名称
		expectedEarningsNameText.setText(getString(R.string.fixed_factoring_expected_earnings, detailResponse.expireDate));
		// 默认显示0.00
		expectedEarningsText.setText(getString(R.string.yuan_unit, "0.00"));
		// 默认显示0.00
		rewardEarningsText.setText(getString(R.string.yuan_unit, "0.00"));
		// 显示投资账户余额
		balanceText.setText(getString(R.string.yuan_unit, balance));
		
		if (detailResponse.extraAnnualRate != 0.0) {
			// The reward label is HTML built from extraAnnualRateDay.
			rewardEarningsNameText.setText(Html.fromHtml(getString(R.string.fixed_factoring_reward_earnings, detailResponse.extraAnnualRateDay + "")));
			extraRateLayout.setVisibility(View.VISIBLE);
		} else {
			extraRateLayout.setVisibility(View.GONE);
		}
		
		// Puts the earnings and the clear icon straight into the empty-amount state.
		updateAmount("");
	}
	
	/**
	 * 显示金额输入popup
	 */
	private void showPopup() {
        // The popup is created once. Later calls only show it again if it is hidden.
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
            	popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            return;
        }
		
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        
        // Sets the popup's window layout type through reflection. Any failure is printed, and the
        // popup is still shown with its default type.
        try {
        	Method setWindowLayoutType = PopupWindow.class.getMethod(
                    "setWindowLayoutType", new Class[] { int.class });
        	setWindowLayoutType.setAccessible(true);
        	setWindowLayoutType.invoke(popupWindow, 1003);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Halves the window's alpha and dims what lies behind it by half.
     */
    final void dimWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        layoutParams.dimAmount = 0.5f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Restores full alpha and sets the dim to zero. FLAG_DIM_BEHIND stays set.
     */
    final void restoreWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 0.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

	/**
	 * 根据登录状态和产品状态更新底部操作区
	 */
	private void updateActionState() {
		// Always opens the popup, hides the all-in button and the input head, and then picks one
		// of three states. Logged out: the login button shows and the input resets as logged out.
		// Logged in with status other than 2: the submit area is hidden and a notice shows, with
		// fixed texts for 3 and 4 and statusText for any other status. Status 2: the buy button
		// shows.
		showPopup();
		
		allMadeButton.setVisibility(View.GONE);
		bottomSubmitHeadLayout.setVisibility(View.GONE);
		
		if (!AccountManager.getInstance().isLogin()) {
			bottomToastLayout.setVisibility(View.GONE);
			bottomSubmitLayout.setVisibility(View.VISIBLE);
			submitButton.setText(getString(R.string.fixed_factoring_submit_login));
			resetInput(false);
		} else if (detailResponse.status != 2) {
			bottomToastLayout.setVisibility(View.VISIBLE);
			bottomSubmitLayout.setVisibility(View.GONE);
			
			if (detailResponse.status == 3) {
				bottomToastText.setText(getString(R.string.fixed_factoring_status_quota_full));
			} else if (detailResponse.status == 4) {
				bottomToastText.setText(getString(R.string.fixed_factoring_status_earnings));
			} else {
				bottomToastText.setText(detailResponse.statusText);
			}
		} else {
			UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
			boolean hasVerifyExchangeCard = hasVerifiedExchangeCard(userInfo);
			// Both branches show the same buy button. This check only decides whether resetInput
			// treats the user as logged in (null user info counts as not). The real-name dialog
			// comes later, from checkAndSubmit.
			if (userInfo == null || (userInfo.hasRealName && hasVerifyExchangeCard)) {
				bottomToastLayout.setVisibility(View.GONE);
				bottomSubmitLayout.setVisibility(View.VISIBLE);
				submitButton.setText(getString(R.string.fixed_factoring_submit_buy));

				resetInput(AccountManager.getInstance().getUserInfo2() == null ? false : true);
			} else {
				bottomToastLayout.setVisibility(View.GONE);
				bottomSubmitLayout.setVisibility(View.VISIBLE);
				submitButton.setText(getString(R.string.fixed_factoring_submit_buy));
				
				resetInput(true);
			}
		}
	}
	
	/**
	 * 显示加载动画
	 */
    private void showLoading() {
		// The dialog is created once and reused. Its dismiss listener is replaced on each call. It
		// is not cancelable, so only hideLoading closes it, and the response handler calls
		// hideLoading in MODE_RETRY.
		if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getString(R.string.xn_loading));
        }
        loadingDialog.setOnDismissListener(new OnDialogDismissListener(this));
        loadingDialog.show();
        loadingDialog.setCancelable(false);
	}

    /**
     * 隐藏加载动画
     */
	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 隐藏金额输入popup
	 */
	private void dismissPopup() {
		// While the container's loading view is visible, the popup is left open.
		if (getBaseViewContainer().isLoadingVisible()) {
			return;
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	  @Override
	public void onClick(View v) {
	    // The click is wrapped in trace enter and exit calls. Views with other ids are ignored.
	    NBSEventTraceEngine.onClickEventEnter(v, this);
	    if(v.getId() == R.id.factoring_notice_tag_full_lay) {
            openExtensionPage();
        }else if(v.getId() == R.id.factoring_expected_annual_yield_toast){
            onExpectedYieldClick();
        }else if(v.getId() == R.id.factoring_cash_day_toast){

            onCashDayClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Created when the instance is built, so it already exists when initPopupView registers it and
     * when onDestroy removes it.
     */
    private TextWatcher amountTextWatcher = new AmountTextWatcher(this);
    
    /**
     * Only afterTextChanged acts; it sends the full current text to updateAmount.
     */
    static class AmountTextWatcher implements TextWatcher {

        WeakReference<FixedFactoringDetailActivity> activityRef;

        public AmountTextWatcher(FixedFactoringDetailActivity detailActivity) {
            activityRef = new WeakReference<FixedFactoringDetailActivity>(detailActivity);
        }

        @Override
        public void afterTextChanged(Editable s) {
        	FixedFactoringDetailActivity detailActivity = activityRef.get();
            if (null == detailActivity) {
                return;
            }
            detailActivity.updateAmount(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }


	  @Override
	public void onDestroy() {
		// Unregisters the watcher and drops pending handler work before the base class tears down.
		if (amountInput != null) {
			amountInput.removeTextChangedListener(amountTextWatcher);
		}
		
		if (handler != null) {
            handler.removeCallbacksAndMessages(null);
		}
        super.onDestroy();
    }

	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 收起输入
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomSubmitHeadLayout != null && bottomSubmitHeadLayout.getVisibility() == View.VISIBLE) {
			// Consumes the Back press so the page stays open; the keyboard is hidden instead.
			amountInput.hideKeyBoard();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// This hook and the three below report the lifecycle to the trace library and then call
		// super.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	/**
	 * 打开Tags额外信息页面
	 */
	void openExtensionPage() {
		// Opens the tag page only when a detail is bound and it has a non-empty extensionLink.
		if (detailResponse != null && !TextUtils.isEmpty(detailResponse.extensionLink)) {
			WebActivity.startMe(this, detailResponse.extensionLink);
		}
	}
	
	/**
	 * 校验用户是否登录实名等
	 * 进行提交购买操作
	 */
	void checkAndSubmit() {
		// A logged-out user goes to login. A RESULT_OK from login makes onActivityResult reload
		// the detail. A logged-in user buys when the user info is null, or has a real name and a
		// valid exchange card; otherwise the auth dialog shows.
		if (!AccountManager.getInstance().isLogin()) {
			LoginActivity.start(this, REQUEST_CODE_LOGIN);
			if (amountInput != null) {
				amountInput.hideKeyBoard();
			}
		} else {
			UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
			boolean hasVerifyExchangeCard = hasVerifiedExchangeCard(userInfo);
			if (userInfo == null || (userInfo.hasRealName && hasVerifyExchangeCard)) {
				submitBuy();
			} else {
				showAuthDialog();
			}
		}
	}

	/**
	 * 显示实名验证框
	 */
	void showAuthDialog() {
		// Two buttons with ids 1 and 2 are handled by PayDialogClickListener.
		DialogHelper.Builder builder = new DialogHelper.Builder()
		.setBtn1(getString(R.string.fixed_factoring_look_again)).setBtnId1(1)
		.setBtn2(getString(R.string.fixed_factoring_to_auth)).setBtnId2(2)
		.setMsg(getString(R.string.fixed_factoring_to_auth_toast)).setMsgGravity(Gravity.CENTER)
		.setOnClickListener(new PayDialogClickListener(this));
		Dialog dialog = DialogHelper.showDialog(mActivity, builder);
		
		// Recolors the right-hand button after the dialog is shown, looking it up by
		// DialogHelper.BUTTON_RIGHT_ID.
		TextView right = (TextView) dialog.findViewById(DialogHelper.BUTTON_RIGHT_ID);
		right.setTextColor(ContextCompat.getColor(mActivity, R.color.fixed_factoring_btn_toast));
	}
	
	/**
	 * 显示预期年化的弹框
	 */
	void showRateTips() {
		// Joins the tips with newlines into one message. A null or empty array shows nothing.
		// detailResponse is read without a null check, so this must run only after bindDetail.
		if (detailResponse.rateTips != null && detailResponse.rateTips.length > 0) {
			StringBuffer msg = new StringBuffer();
			for (int i = 0; i < detailResponse.rateTips.length; i++) {
				msg.append(detailResponse.rateTips[i]);
				if (i != detailResponse.rateTips.length - 1) {
					msg.append("\n");
				}
			}
			
			DialogHelper.Builder builder = new DialogHelper.Builder()
			.setBtn1(getString(R.string.common_kown)).setBtnId1(1)
			.setMsg(msg.toString()).setMsgGravity(Gravity.CENTER)
			.setOnClickListener(new CancelDialogClickListener(this));
			DialogHelper.showDialog(mActivity, builder);
		}
	}
	
	/**
	 * 显示提现天数的弹框
	 */
	void showCashDayTips() {
		// Same joining as showRateTips, applied to cashDayTips.
		if (detailResponse.cashDayTips != null && detailResponse.cashDayTips.length > 0) {
			StringBuffer msg = new StringBuffer();
			for (int i = 0; i < detailResponse.cashDayTips.length; i++) {
				msg.append(detailResponse.cashDayTips[i]);
				if (i != detailResponse.cashDayTips.length - 1) {
					msg.append("\n");
				}
			}
			
			DialogHelper.Builder builder = new DialogHelper.Builder()
			.setBtn1(getString(R.string.common_kown)).setBtnId1(1)
			.setMsg(msg.toString()).setMsgGravity(Gravity.CENTER)
			.setOnClickListener(new ConfirmDialogClickListener(this));
			DialogHelper.showDialog(mActivity, builder);
		}
	}
	

    
    

	
	/**
	 * 预期年化点击事件
	 */
    void onExpectedYieldClick() {
        showRateTips();
	}
	
	
    /**
     * 提现天数点击事件
     */
    void onCashDayClick() {
        showCashDayTips();
	}
    
    /**
     * 购买前校验金额，通过后进入支付确认页
     */
	private void submitBuy() {
		// All amounts are cut to int, and the checks run in order; the first one that fails shows
		// its message. For example, take min 100, step 50, remaining 1000 and personal max 500. An
		// amount of 120 fails the step check, since 120 % 50 = 20. An amount of 450 passes every
		// check and opens pay confirmation.
		ClickStatistics.recordClick("91001");
		
		int money = NumberParser.parseInt(amountInput.getText().toString());
		int minBuyAmount = (int)detailResponse.minBuyAmount;
		int divisorAmount = (int)detailResponse.divisorAmount;
		int personalMaxBuyAmount = (int)detailResponse.personalMaxBuyAmount;
		int remaining = (int)detailResponse.remainingAmount;
		// 剩余可投的最小值
		int remainingMinBuyAmount = (int)detailResponse.minBuyAmount;
		if (money < minBuyAmount) {
			ToastUtils.showToast(getString(R.string.fixed_factoring_min_buy_amount_toast, minBuyAmount), this);
		} else if (divisorAmount > 0 && money % divisorAmount > 0) {
			ToastUtils.showToast(getString(R.string.fixed_factoring_no_divisor_amount_toast, divisorAmount), this);
		} else if (money > remaining) {
			ToastUtils.showToast(getString(R.string.fixed_factoring_no_enough_remanent_amount_toast), this);
		} else if (personalMaxBuyAmount > 0 && money > personalMaxBuyAmount) {
			DialogHelper.Builder builder = new DialogHelper.Builder()
			.setBtn1(getString(R.string.common_kown_i)).setBtnId1(1)
			.setMsg(getString(R.string.fixed_factoring_quota_amount_toast, personalMaxBuyAmount)).setMsgGravity(Gravity.CENTER)
			.setOnClickListener(new NegativeDialogClickListener(this));
			DialogHelper.showDialog(mActivity, builder);
		} else if ((remaining != money) && (remaining - money) < minBuyAmount) {
			DialogHelper.Builder builder = new DialogHelper.Builder()
			.setBtn1(getString(R.string.common_kown_i)).setBtnId1(1)
			.setMsg(getString(R.string.fixed_factoring_quota_amount_fornext_toast, minBuyAmount, remaining - remainingMinBuyAmount, (int)detailResponse.remainingAmount)).setMsgGravity(Gravity.CENTER)
			.setOnClickListener(new PositiveDialogClickListener(this));
			DialogHelper.showDialog(mActivity, builder);
		} else {
			// The amount is passed as a string, and the result comes back to onActivityResult
			// under REQUEST_CODE_PAY.
			FactoringPayConfirmActivity.launch(this, detailResponse, money + "", REQUEST_CODE_PAY);

			// hide keyboard
			if (amountInput != null) {
				amountInput.hideKeyBoard();
			}
		}
	}
	
	/**
	 * 点击全投
	 */
	void fillAllAmount() {
		// Fills the input from the exchange balance; null user info counts as 0. Any personal max
		// below the minimum, including 0, stops with the quota toast. Example: min 100, step 50,
		// remaining 1000, max 500. A balance of 80 fills 100 with a toast. A balance of 330 fills
		// 300. A balance of 600 fills 500 with a toast.
		int divisorAmount = (int)detailResponse.divisorAmount;
		int personalMaxBuyAmount = (int)detailResponse.personalMaxBuyAmount;
		int remaining = (int)detailResponse.remainingAmount;
		int minBuyAmount = (int)detailResponse.minBuyAmount;
		if (personalMaxBuyAmount < minBuyAmount) {
			ToastUtils.showToast(getString(R.string.fixed_factoring_all_made_quota_toast), this);
		} else {
			double totalAmount = AccountManager.getInstance().getUserInfo2() == null ? 0 : AccountManager.getInstance().getUserInfo2().exchangeBalance;
			// A balance of 0 matches none of the branches and leaves the input unchanged.
			if (totalAmount > 0 && totalAmount < minBuyAmount) {
				amountInput.setText("" + minBuyAmount);
				ToastUtils.showToast(getString(R.string.fixed_factoring_all_made_noenough_toast), this);
			} else if (totalAmount >= minBuyAmount && totalAmount <= remaining) {
				if (personalMaxBuyAmount >= minBuyAmount && personalMaxBuyAmount < totalAmount) {
					amountInput.setText("" + personalMaxBuyAmount);
					ToastUtils.showToast(getString(R.string.fixed_factoring_all_made_noenough_quota_toast), this);
				} else if (divisorAmount <= 0) {
					// With no step, the balance is written as a double string; for example, 330
					// becomes "330.0".
					amountInput.setText(String.valueOf(totalAmount));
				} else {
					// Rounds down to the minimum plus whole steps: (330 - 100) / 50 = 4, and 4 ×
					// 50 + 100 = 300.
					amountInput.setText(String.valueOf(((int) ((totalAmount - minBuyAmount)/divisorAmount)) * divisorAmount + minBuyAmount ));
				}
			} else if (totalAmount > remaining && totalAmount <= personalMaxBuyAmount) {
				amountInput.setText("" + remaining);
			} else if (personalMaxBuyAmount < remaining && totalAmount > remaining) {
				amountInput.setText("" + personalMaxBuyAmount);
				ToastUtils.showToast(getString(R.string.fixed_factoring_all_made_noenough_quota_toast), this);
			} else if (personalMaxBuyAmount < totalAmount && personalMaxBuyAmount >= remaining) {
				amountInput.setText("" + remaining);
			}
		}
	}
	
	
	/**
	 * Set by showLoading. Its onDismiss does nothing.
	 */
	static class OnDialogDismissListener implements DialogInterface.OnDismissListener {
        WeakReference<FixedFactoringDetailActivity> activityRef;

        public OnDialogDismissListener(FixedFactoringDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
        }
    }

	/**
     * 处理详情请求返回
     */
	  @Subscribe(threadMode = ThreadMode.MAIN)
    public void processFactoringProduceDetailRequest(ApiRequestTypes.FactoringDetailEvent event) {
        // Runs on the main thread. In MODE_RETRY the loading dialog closes first, whatever the
        // outcome.
        int status = event.state;
        Object data = event.result;
        
        if (requestMode == MODE_RETRY) {
			hideLoading();
		}
        String msg = ErrorMessageUtils.getErrorMessage(this, status, data);
        // A non-empty message means failure. MODE_INIT shows the error view without text plus a
        // toast. MODE_LOAD shows the message in the error view. MODE_RETRY keeps the current
        // content and shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            if (requestMode == MODE_INIT) {
                getBaseViewContainer().showError(null);
                ToastUtils.showToast(msg, this);
            } else if (requestMode == MODE_LOAD) {
                getBaseViewContainer().showError(msg);
            }
        } else {
            getBaseViewContainer().showContent();
            // On success, the result must be a Response whose data is a
            // FixedFactoringDetailResponse.
            Response response = (Response) data;
            bindDetail((FixedFactoringDetailResponse) response.data);
        }
    }
}
