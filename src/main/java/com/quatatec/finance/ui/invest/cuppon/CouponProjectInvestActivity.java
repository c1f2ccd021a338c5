/*
 * Lets a logged-in user invest in one project using a coupon ticket. The project arrives in the
 * intent as a Serializable under EXTRA_DETAIL_INFO. hasDetailInfo must store it before tickets
 * load or confirm is pressed, because both read its remaining amount. loadTickets fetches the
 * usable tickets, showTickets turns them into CouponTicketSelectAdapter rows, and picking a row
 * copies its amount and id into the input and selectedTicketId. Confirm checks real name, network
 * and selection, caps the amount and submits one request at a time. Success opens
 * SubmitResultActivity with request code 101, and its result is passed back to this screen's
 * caller.
 */
package com.quatatec.finance.ui.invest.cuppon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.core.api.ApiRequestHelper;
import com.quatatec.finance.core.api.model.CouponAddTicket;
import com.quatatec.finance.core.api.model.CouponUserableTicket;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.core.api.model.MultiSubmitProjectResp;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.SubmitResultActivity;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.invest.cuppon.adapter.CouponTicketSelectAdapter;
import com.quatatec.finance.ui.invest.general.RealNameGuide;
import com.quatatec.finance.ui.user.invest.UserInvestRecordActivity;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用投资券购买项目的页面
 *
 */
public class CouponProjectInvestActivity extends XNBaseActivity {
    private static final String TAG = CouponProjectInvestActivity.class.getSimpleName();
    public static final String EXTRA_DETAIL_INFO = "detailInfo";
    @BindView(R.id.dual_buy_remain)
    DualIconTxtView mDualBuyRemain;
    @BindView(R.id.edit_input_amount)
    XNInputRelativeLayout mInputAmount;
    @BindView(R.id.tv_empty_ticket_tip)
    View mEmptyTicketView;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Set only by hasDetailInfo and null until then.
     */
    InvestProjectDetail projectDetail;
    private CouponTicketSelectAdapter ticketAdapter;
    /**
     * Kept in the same order as the adapter rows, so a row position indexes straight into this
     * list.
     */
    List<CouponUserableTicket.TicketInfo> tickets;
    /**
     * A null or blank value means no ticket is chosen.
     */
    public String selectedTicketId;
    Handler handler;
    LoadingDialog loadingDialog;
    /**
     * Blocks a second submission while one is in progress. It is cleared on success, on error and
     * whenever the loading dialog is dismissed.
     */
    boolean submitting;

    /**
     * Does nothing if no dialog has been created yet.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Request code matched in onActivityResult to receive a newly added ticket.
     */
    private final int REQUEST_ADD_TICKET = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initViews() {

    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    IBaseViewCallback viewCallback = new CouponInvestViewCallback(this);

    /**
     * Retries as a first load, so the full loading state is shown again.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadTickets(true);
        }
    };

    /**
     * Returns whether the intent carries the project and stores it in projectDetail as it goes.
     * The cast assumes the extra is an InvestProjectDetail, which is what start puts there.
     */
    final boolean hasDetailInfo() {
        Serializable object = getIntent().getSerializableExtra(EXTRA_DETAIL_INFO);
        if (object == null) {
            return false;
        } else {
            projectDetail = (InvestProjectDetail) object;
            return true;
        }
    }

    /**
     * firstLoad decides how the result is shown. A first load covers the page with a loading view
     * and, on failure, an error view; a later load leaves the page as it is and only disables
     * confirm on failure.
     */
    void loadTickets(final boolean firstLoad) {
        if (!isFinishing()) {
            if (firstLoad) {
                getContentDelegate().showLoading();
            }
            // The selection is dropped before the request because the list that comes back
            // replaces the rows it pointed to.
            selectedTicketId = null;
            ApiClient2.requestUsableTickets(new ApiClient2.RequestCallback() {
                @Override
                public void onFailed(Object error) {
                    // A callback can arrive after the user has left, so views are touched only
                    // while the activity is not finishing.
                    if (!isFinishing()) {
                        if (firstLoad) {
                            // The cast assumes the failure value is a String.
                            getContentDelegate().showError((String) error);
                        } else {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    if (!isFinishing()) {
                        onTicketsLoaded(response);
                    }
                }
            });
        }
    }

    /**
     * Fills in the remaining amount, then the ticket list, then switches from the loading view to
     * the content. projectDetail must already be set.
     */
    private void onTicketsLoaded(Object response) {
        String remainAmountTxt = FormatUtils.formatMoney(projectDetail.remainingAmount);
        Logger.e(TAG, "initViewData remainAmountTxt: " + remainAmountTxt);
        mDualBuyRemain.getRightTitleView(0).setText(remainAmountTxt);

        CouponUserableTicket ticket = (CouponUserableTicket) response;
        // A null or empty list is shown by showTickets as the empty state.
        tickets = ticket.list;
        showTickets(tickets);
        getContentDelegate().showContent();
    }

    private void showTickets(List<CouponUserableTicket.TicketInfo> tickets) {
        // With no tickets, the empty tip replaces the list and confirm is disabled. Otherwise
        // confirm is enabled even before a ticket is picked, and onClickConfirm checks the
        // selection itself.
        if (tickets == null || tickets.size() == 0) {
            mEmptyTicketView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mBtnConfirm.setEnabled(false);
        } else {
            mEmptyTicketView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            List<CouponTicketSelectAdapter.CouponTicket> items = new ArrayList<>();
            for (int i = 0; i < tickets.size(); i++) {
                CouponUserableTicket.TicketInfo info = tickets.get(i);
                CouponTicketSelectAdapter.CouponTicket item = new CouponTicketSelectAdapter.CouponTicket();
                item.amount = getString(R.string.invest_coupon_ticket_amount, FormatUtils.formatCurrency(true, info.couponAmount));
                item.date = getString(R.string.invest_coupon_ticket_use_time, "" + FormatUtils.formatDateString(info.effectEndDate));
                items.add(item);
            }

            // A new adapter is built on every call and replaces the earlier one together with its
            // state.
            ticketAdapter = new CouponTicketSelectAdapter(this);
            ticketAdapter.setTickets(items);
            ticketAdapter.setItemCheckListener(ticketSelectListener);
            mListView.setAdapter(ticketAdapter);
            mBtnConfirm.setEnabled(true);
        }
    }

    protected boolean allowsBackNavigation() {
        return true;
    }

    CouponTicketSelectAdapter.OnTicketCheckListener ticketSelectListener = new CouponTicketSelectAdapter.OnTicketCheckListener() {
        @Override
        public void onItemChecked(int position, boolean isChecked) {
            // A tap on the checked ticket keeps it selected; any other tap selects that ticket
            // alone.
            ticketAdapter.setCheckedPosition(position);
            CouponUserableTicket.TicketInfo selectInfo = tickets.get(position);
            // The long cast cuts the coupon amount to whole units, so 50.8 becomes "50"; that text
            // is what onClickConfirm parses.
            mInputAmount.setText(String.valueOf((long) selectInfo.couponAmount));
            selectedTicketId = selectInfo.couponId;
        }
    };

    @OnClick(R.id.btn_confirm)
    public void onClickConfirm(View view) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // Missing user info does not block; only a known user without a real name is sent to the
        // real-name guide.
        if (userInfo != null && !userInfo.hasRealName) {
            RealNameGuide.show(this);
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showToast(R.string.err_net_tip);
            return;
        }
        String inputAmountText = mInputAmount.getInputValue().toString();
        // Both the amount text and a ticket id are needed, and if either is blank the method stops
        // with the select-ticket toast.
        if (StringUtils.isBlank(inputAmountText) || StringUtils.isBlank(selectedTicketId)) {
            Toast.makeText(this, getString(R.string.invest_coupon_need_select_ticket), Toast.LENGTH_SHORT).show();
            return;
        }
        double amount = Double.parseDouble(inputAmountText);
        // Caps the amount at the project's remaining amount, so a 500 ticket on a project with 300
        // left submits 300.
        if (amount > projectDetail.remainingAmount) {
            amount = projectDetail.remainingAmount;
        }

        if (!submitting) {
            submitting = true;
            showLoadingDialog();
            // Copied to a final local so the callback can show the amount that was actually sent.
            final double finalAmount = amount;
            ApiRequestHelper.investWithCoupon(projectDetail.id, selectedTicketId, amount, new ApiRequestHelper.InvestRequestListener() {
                @Override
                public void onSuccess(MultiSubmitProjectResp req) {
                    submitting = false;
                    dismissLoadingDialog();
                    showInvestSuccess(finalAmount);
                }

                @Override
                public void onError(String error) {
                    dismissLoadingDialog();
                    submitting = false;
                    showErrorDialog(error);
                }
            });
        }
    }

    /**
     * Builds the two result-page buttons and opens SubmitResultActivity with request code 101,
     * whose result onActivityResult then handles.
     */
    private void showInvestSuccess(double finalAmount) {
        ArrayList<ButtonInfoBean> showBtnList = new ArrayList<ButtonInfoBean>();
        ButtonInfoBean platfromInvest = new ButtonInfoBean();
        platfromInvest.buttonName = getString(R.string.account_myinvest);
        platfromInvest.redirectClassName = UserInvestRecordActivity.class.getName();
        platfromInvest.redirectShowMainModule = 300;
        platfromInvest.intentFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        platfromInvest.clearAllActivity = true;
        showBtnList.add(platfromInvest);

        ButtonInfoBean otherProj = new ButtonInfoBean();
        otherProj.buttonName = getString(R.string.current_result_other_project);
        otherProj.redirectShowMainModule = 200;
        otherProj.clearAllActivity = true;
        showBtnList.add(otherProj);

        SubmitResultActivity.start(this, getString(R.string.current_invest_result_title),
                getString(R.string.invest_coupon_suc_tip, FormatUtils.formatCurrency(true, finalAmount)), null, 0, null, null, showBtnList,
                null, null, 0, 101);
    }

    /**
     * Shows a cancelable dialog with one button and the error text from the request.
     */
    private void showErrorDialog(String error) {
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setCancelable(true).setTitle(getString(R.string.common_dialog_title))
                .setBtn1(getString(R.string.common_kown)).setMsg(error);
        DialogHelper.showDialog(this, builder);
    }

    /**
     * The dialog is created once and reused. Its dismiss listener also clears submitting, so
     * closing the dialog in any way unlocks confirm. Cancelling is turned off after show.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading_comit));
        }
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                submitting = false;
            }
        });
        loadingDialog.show();
        loadingDialog.setCancelable(false);
    }

    @OnClick(R.id.view_click_tip)
    public void onClickInputAmount() {
        // Reacts only while nothing is selected, and picks its message by whether there are any
        // tickets to choose from.
        if (selectedTicketId == null) {
            if (tickets != null && tickets.size() != 0) {
                ToastUtil.showToast(getString(R.string.invest_coupon_need_select_ticket));
            } else {
                ToastUtil.showToast(getString(R.string.invest_coupon_no_abailable_ticket));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 is passed on unchanged, and any other result from the result page is
        // reported as RESULT_OK. In both cases this screen closes.
        if (requestCode == 101) {//结果回调
            if (resultCode == 1001) {
                this.setResult(resultCode);
                finish();
            } else {
                this.setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        } else if (requestCode == REQUEST_ADD_TICKET && resultCode == Activity.RESULT_OK && data != null) {
            CouponAddTicket couponAddTicket = (CouponAddTicket) data.getSerializableExtra("AddCouponTicketInfo");
            if (couponAddTicket != null) {
                CouponUserableTicket.TicketInfo info = new CouponUserableTicket.TicketInfo();
                info.couponAmount = couponAddTicket.couponAmount;
                info.couponId = couponAddTicket.couponId;
                info.effectEndDate = couponAddTicket.effectEndDate;
                if (tickets == null) {
                    tickets = new ArrayList<>();
                }
                // The added ticket goes to the front, and showTickets rebuilds all rows from this
                // same list, so row positions still match ticket indices.
                tickets.add(0, info);
                showTickets(tickets);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(userInfoListener);
    }

    AccountManager.UserInfoListener userInfoListener = new AccountManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged(UserInfo userInfo) {
        }
    };

    /**
     * Puts the project detail in the intent for hasDetailInfo to read, then starts this screen for
     * a result with the caller's request code.
     */
    public static void start(Activity activity, InvestProjectDetail detailInfo, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DETAIL_INFO, detailInfo);
        intent.setClass(activity, CouponProjectInvestActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
