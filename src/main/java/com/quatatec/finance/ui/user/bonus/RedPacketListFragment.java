/*
 * Lists the user's red packets page by page and exchanges a chosen one. Page requests go through
 * UserApi with a RedPacketListEvent and return to processUserRedPacketResponseEvent, which passes
 * them to the base list handling. exchange sends one request at a time, guarded by requesting and
 * a blocking loading dialog, and onProcessExchangeResponse clears both. It then either toasts an
 * error or picks a dialog from the bonus type and result code. A success marks the item and
 * reloads page 1. Some failures add an action button that opens another page through an
 * ExchangeDialogListener.
 */
package com.quatatec.finance.ui.user.bonus;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.BonusExchangeResponse;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.type.response.BonusExchangeEvent;
import com.quatatec.finance.core.event.type.response.RedPacketListEvent;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.redpacket.RedPacketListAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketListFragment extends BaseListFragment {
    private static final int PAGE_SIZE = 10;
    RedPacketListAdapter adapter;
    /**
     * Built on the first exchange and reused afterwards; because it is not cancelable, the back
     * key cannot close it while an exchange waits.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set when an exchange is sent and cleared when its response event arrives; exchange calls
     * made in between are dropped.
     */
    private boolean requesting;
    // dialogs cached by title so each one is built only once
    private Map<String, Dialog> dialogs = new HashMap<>();

    public RedPacketListFragment() {
    }


    /**
     * Shows the blocking loading dialog for an exchange, building it on first use and skipping
     * show while it is already visible.
     */
    private void addFooterView() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(mActivity, this.mActivity.getResources().getString(R.string.xn_loading));
            this.loadingDialog.setCancelable(false);
        }

        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

    }

    private String getStringById(int resId) {
        return this.mActivity.getString(resId);
    }

    private void cancelRequest() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Finds the first adapter row equal to item, sets its bonusState to the success code and
     * redraws the list. It then reloads page 1 whether or not a row matched.
     */
    private void markExchanged(RedPacketListBean.RedPacketItem item) {
        List<RedPacketListBean.RedPacketItem> datas = this.adapter.getDatas();

        for (int index = 0; index < datas.size(); ++index) {
            RedPacketListBean.RedPacketItem current = datas.get(index);
            if (current.equals(item)) {
                current.bonusState = KeyConstants.ReturnCode.codeOne;
                this.adapter.notifyDataSetChanged();
                break;
            }
        }

        this.loadData(1);
    }

    protected void updatePageIndex(int page) {
        UserApi.queryRedPacketList(page, 10, new ResponseEventDispatcher(new RedPacketListEvent()));
    }

    @Override
    protected void doRequest(int type, int page) {
        super.doRequest(type, page);
        // The full loading view is used only while the list is empty, so pull refresh and paging
        // keep the current rows on screen.
        if (this.adapter.getCount() == 0) {
            this.showLoading();
        }

        this.updatePageIndex(page);
    }

    /**
     * A second call while a response is pending is ignored. The item is attached to the
     * dispatcher, and the response handler later casts event.data back to a RedPacketItem to know
     * which row it concerns.
     */
    public void exchange(RedPacketListBean.RedPacketItem item) {
        if (!this.requesting) {
            this.requesting = true;
            this.addFooterView();
            BonusExchangeEvent event = new BonusExchangeEvent();
            ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(event);
            dispatcher.setData(item);
            UserApi.exchangeBonus(item.redBagId, String.valueOf(item.bonusType), dispatcher);
        }
    }

    @Override
    public void showErrorTip(String message) {
        super.showErrorTip(message);
    }

    /**
     * Shows an information dialog that has only the acknowledge button and no action.
     */
    public void showDialog(String title, String message) {
        this.showDialog(title, message, null, null);
    }

    /**
     * Because dialogs are keyed by title, a title seen before reshows the stored dialog with its
     * first message, action and listener, and the new arguments are ignored. For example, two
     * failures titled exchange_fail share one dialog.
     */
    public void showDialog(String title, String message, String actionText, RedPacketListFragment.ExchangeDialogListener listener) {
        Dialog dialog = this.dialogs.get(title);
        if (dialog == null) {
            // Button 1 gets id 1, which DialogButtonClickListener ignores apart from closing the
            // dialog.
            DialogHelper.Builder builder = (new DialogHelper.Builder())
                    .setBtn1(this.getStringById(R.string.i_know))
                    .setBtnId1(1)
                    .setAutoDismiss(false)
                    .setCancelable(true)
                    .setMsg(message)
                    .setTitle(title)
                    .setMsgGravity(Gravity.CENTER)
                    .setOnClickListener(new DialogButtonClickListener(this, listener));
            // the second button is only added when an action is offered
            if (!TextUtils.isEmpty(actionText)) {
                builder.setBtn2(actionText);
                // Id 2 is the value DialogButtonClickListener checks before calling the listener.
                builder.setBtnId2(2);
            }

            Dialog created = builder.show(this.mActivity);
            this.dialogs.put(title, created);
        } else {
            dialog.show();
        }

    }

    @Override
    public void showErrorView(boolean show, String message) {
        // Always passes false, so this fragment never shows the base error view; the message is
        // still handed on.
        super.showErrorView(false, message);
    }

    @Override
    protected boolean onResponseSuccess(int type, String message, int code, Object result, int page, Request request,
                                        Map<String, String> headers) {
        // result must be a Response whose data is a RedPacketListBean; a null list leaves the
        // adapter as it is, and success is still returned.
        ArrayList<RedPacketListBean.RedPacketItem> list = ((RedPacketListBean) ((Response) result).data).list;
        if (list != null) {
            // Type 2 appends the next page and keeps the scroll position; any other type replaces
            // the rows and scrolls back to the first one.
            if (type == 2) {
                this.adapter.addMore(list);
            } else {
                this.adapter.setDataList(list);
            }

            this.adapter.notifyDataSetChanged();
            if (type != 2) {
                this.listView.setSelection(0);
            }
        }

        return true;
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        // RedPacketPageCallback handles page refresh and page showing, and loads page 1 in both
        // cases.
        return new RedPacketPageCallback(this);
    }

    @Override
    public void showLoading() {
        // Shows the loading view without covering the top and bottom areas.
        this.getBaseViewContainer().showLoadingState(false);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateContentView(inflater, group, bundle);
        this.getBaseViewContainer().setPullRefreshEnabled(true);
        this.listView.setDivider(null);
        this.adapter = new RedPacketListAdapter(this.mActivity);
        this.adapter.setListener(this);
        this.setAdapter(this.adapter);
        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup group,
                                           Bundle bundle) {
        if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            // Inflated without attaching, then added to group by hand at full width and wrapped
            // height; the method returns group, not the inflated view.
            View view = inflater.inflate(R.layout.bottom_redpacket_view, group, false);
            Button button = (Button) view.findViewById(R.id.btn_use);
            button.setText(this.getString(R.string.use_redpacket_coupon_immediatel));
            // The use button gets its text but stays hidden.
            button.setVisibility(View.GONE);
            group.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return group;
        } else {
            return null;
        }
    }

    @Override
    public void onInit(View view) {
    }

    @Override
    public View onCreateTitle(ViewGroup group) {
        return new ViewStub(this.getActivity());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onProcessExchangeResponse(BonusExchangeEvent event) {
        this.cancelRequest();
        this.requesting = false;
        String error = CommonUtils.getFormattedText(this.mActivity, event.state, event.result);
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        } else {
            RedPacketListBean.RedPacketItem item = (RedPacketListBean.RedPacketItem) event.data;
            BonusExchangeResponse response = (BonusExchangeResponse) ((Response) event.result).data;
            // For type 2: code 1 is success, codes 2 and 3 offer an "AXN" action, and code 9 asks
            // to try later. For type 1: code 1 is success, code 4 offers card binding, code 5
            // reports a prior exchange, and code 9 asks to try later. Any other code shows the
            // unknown error dialog, and bonus types other than 1 and 2 show nothing.
            if (item.bonusType == 2) {
                switch (response.result) {
                    case 1:
                        this.showDialog(this.getStringById(R.string.exchange_success), this.getStringById(R.string.exchange_success_tip));
                        // Only the success code calls markExchanged, which also reloads page 1.
                        this.markExchanged(item);
                        break;
                    case 2:
                        this.showDialog(this.getStringById(R.string.not_renewal_tip), this.getStringById(R.string.to_renewal_next_exchange), this
                                .getStringById(R.string.to_renewal), new OpenAxnPageListener(this));
                        break;
                    case 3:
                        this.showDialog(this.getStringById(R.string.renewal_exchange_conditions_fail), this.getStringById(R.string
                                        .renewal_your_setting_tip),
                                this.getStringById(R.string.modify_renewal),
                                new OpenAxnRenewalListener(this));
                        break;
                    case 9:
                        this.showDialog(this.getStringById(R.string.exchange_fail), this.getStringById(R.string.please_try_late));
                        break;
                    default:
                        // The empty title makes every unknown error share one cached dialog.
                        this.showDialog("", this.getStringById(R.string.unknown_error_tip));
                }
            } else if (item.bonusType == 1) {
                switch (response.result) {
                    case 1:
                        this.showDialog(this.getStringById(R.string.exchange_success), this.getStringById(R.string.exchange_success_tip));
                        this.markExchanged(item);
                        break;
                    case 4:
                        this.showDialog(this.getStringById(R.string.exchange_condition_fail), this.getStringById(R.string
                                        .bind_card_first_then_exchange),
                                this.getString(R.string.bind_card),
                                new OpenXnPayListener(this));
                        break;
                    case 5:
                        this.showDialog(this.getStringById(R.string.u_have_exchanged), this.getStringById(R.string.bind_reward_only_one_chance));
                        break;
                    case 9:
                        this.showDialog(this.getStringById(R.string.exchange_fail), this.getStringById(R.string.please_try_late));
                        break;
                    default:
                        this.showDialog("", this.getStringById(R.string.unknown_error_tip));
                }
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void processUserRedPacketResponseEvent(RedPacketListEvent event) {
        // List responses go to the base class's response handling on the main thread.
        super.onResponse(event);
    }

    /**
     * Run when the second button of an exchange dialog is tapped.
     */
    public interface ExchangeDialogListener {
        void onAction();
    }
}
