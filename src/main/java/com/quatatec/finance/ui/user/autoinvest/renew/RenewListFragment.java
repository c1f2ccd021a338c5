/*
 * Lists renewable auto-invest items and offers a bottom button to apply the setting to all of
 * them. List loading follows the request/event pattern: computePageIndex queries AutoInvestApi,
 * proccessListResponse receives the AutoInvestRenewListResponseEvent, and extractListData also
 * stores the renew switch and reason, dropping the data and rewriting the empty view when the
 * switch is off. The set-all reply arrives separately as an AutoInvestSetAllResponseEvent in
 * processPreDataResponse, which hides the loading dialog and, by status, opens the success screen
 * or shows a dialog, tracking in retryPending whether a retry is expected.
 */
package com.quatatec.finance.ui.user.autoinvest.renew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.AutoInvestListBean;
import com.quatatec.finance.core.api.model.AutoInvestSetAllResponse;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.user.autoinvest.AutoInvestSettingSucActivity;
import com.quatatec.finance.ui.user.continueinvest.adapter.AutoInvestAdapter;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RenewListFragment extends XNListFragment {
    public static final String TAG = RenewListFragment.class.getSimpleName();

	private static final int PAGE_SIZE=20;
    private static final int REFRESH_TYPE = 1;
    private static final int LOAD_MORE_TYPE = 2;

    /**
     * Copied from the latest list response; false makes the list show the empty view with the
     * server's reason.
     */
    private boolean renewEnabled;

    private String reason;
    /**
     * Created by createEmptyView; updateEmptyView reads it, so the empty view must exist before a
     * disabled response is parsed.
     */
    private View emptyView;

	AutoInvestAdapter adapter;
	private Context activity;
    private LoadingDialog loadingDialog;
    private com.rey.material.widget.Button confirmButton;
    /**
     * Set true after a status-1 reply and false after status 0; status 2 leaves it unchanged.
     */
    boolean retryPending;
	
	@Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
		View mainView = super.onCreateContentView(inflater, container, savedInstanceState);
		activity = getActivity();
		getBaseViewContainer().setPullRefreshEnabled(true);
		cancelPendingRequest();
		return mainView;
	}

	/**
	 * The header is added before ButterKnife binds against the list, so the know-more click
	 * handler can find its view inside that header.
	 */
	private void cancelPendingRequest() {

		listView.setDivider(getResources().getDrawable(R.drawable.transparent));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_section_padding));

        View knowMoreView = View.inflate(activity, R.layout.view_auto_invest_knowmore, null);

        listView.addHeaderView(knowMoreView);

		adapter = new AutoInvestAdapter(activity,"RENEW");

		setAdapter(adapter);

        // 绑定资源到listView
        ButterKnife.bind(this, listView);
	}

    /**
     * The know-more view is in the header layout and in the empty view, both bound here.
     */
    @OnClick(R.id.ll_auto_invest_know_more)
    protected void onClickKnowMore() {
        // Logs the click statistic first, then opens the know-more page in WebActivity.
        ClickStatistics.recordClick("70034");
        WebActivity.startMe(activity, ApiEndpoints.AUTO_INVEST_KNOW_MORE_URL);
    }
	
	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater inflater, ViewGroup bottomViewContainer, Bundle savedInstanceState) {
		// Reuses the bottom_redpacket_view layout, hides its tip text and relabels its button for
		// the set-all action, whose listener is given this fragment.
		if (viewType == IBaseViewCallback.ContentViewType.contentBottomView) {
			View bottomView = inflater.inflate(R.layout.bottom_redpacket_view, bottomViewContainer, false);
            View tips = bottomView.findViewById(R.id.txt_tips);

            tips.setVisibility(View.GONE);

			confirmButton = (com.rey.material.widget.Button) bottomView.findViewById(R.id.btn_use);
            confirmButton.setText(getString(R.string.auto_invest_setAll));

			bottomViewContainer.addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            confirmButton.setOnClickListener(new RenewButtonClickListener(this));
			return bottomViewContainer;
		}
		return null;
	}

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void processListRefreshResponse(ListRefreshEvents.PageTypeEvent event) {
        onRefreshData(REFRESH_TYPE);
    }

    final void showRetryDialog(String tips, String ok, final boolean retry) {
        // Cancel button gets id 2 and the caller's label gets id 1; the retry flag is handed to
        // RenewDialogCallback with this fragment.
        DialogHelper.showDialog(mActivity, new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel)).setBtnId1(2)
                .setBtn2(ok).setBtnId2(1).setMsg(tips)
                .setMsgGravity(Gravity.CENTER).setOnClickListener(new RenewDialogCallback(this, retry)));
    }

    final void showLoading() {
        // Created once and reused, non-cancelable; the isShowing check keeps repeated calls from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getResources().getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Safe to call before showLoading has ever run, since both null and hidden dialogs are
     * skipped.
     */
    private final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

	@Override
	public View onCreateTitle(ViewGroup placeholderContainer) {
		return new ViewStub(getActivity());
	}
	@Override
	public void onInit(View placeholderView) {
	}
	
	@Override
    protected void doRequest(int type, int number) {
        super.doRequest(type, number);
        // When nothing is loaded yet the content state is shown before the request goes out.
        if (adapter.getCount() == 0) {
            showContent();
        }
        computePageIndex(number);
    }
	
	protected void computePageIndex(int pageNumber) {
		MessageEvent.AutoInvestRenewListResponseEvent event =  new MessageEvent.AutoInvestRenewListResponseEvent();
		AutoInvestApi.queryAutoInvestList(new EventCallback(event), pageNumber, PAGE_SIZE);

	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(MessageEvent.AutoInvestSetAllResponseEvent response) {
        // Dismissed before any branch so the dialog also closes on the error path.
        hideLoading();
        final String errorMessage = ErrorMessageUtils.buildErrorMessage(mActivity, response.state, response.result, true);

        // A non-empty error message puts the container into its error state and stops; the data
        // cast below only runs when there is none.
        if (!TextUtils.isEmpty(errorMessage)) {
            this.getBaseViewContainer().showError(errorMessage);
            return;
        }

        AutoInvestSetAllResponse autoInvestSetAllResponse = (AutoInvestSetAllResponse)((Response) response.result).data;
        // Status 1 and 2 both show the dialog with the retry label, differing only in the retry
        // flag; any other status does nothing.
        switch (autoInvestSetAllResponse.status) {
            case 0:
                //成功
                retryPending = false;
                // Opens the success screen with request code 1001.
                AutoInvestSettingSucActivity.start(mActivity, 1001);
                break;
            case 1:
                //显示提示框,需要重试
                String error = autoInvestSetAllResponse.tips;
                retryPending = true;
                showRetryDialog(error, getString(R.string.common_retry), true);
                break;
            case 2:
                //显示提示框
                String msg = autoInvestSetAllResponse.tips;
                this.showRetryDialog(msg, getString(R.string.common_retry), false);
                break;
        }

    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(MessageEvent.AutoInvestRenewListResponseEvent event) {
		super.onListResponse(event);
	}

	@Override
	protected ListResponeData extractListData(Response response) {
        // Besides returning the bean, this stores renewSwitch and reason in fields; with the
        // switch off it updates the empty view and returns null instead of the list.
        if (response != null && response.data != null && (response.data instanceof ListResponeData)) {
            AutoInvestListBean bean = (AutoInvestListBean) response.data;
            renewEnabled = bean.renewSwitch;
            reason = bean.reason;
            if (!renewEnabled) {
                updateEmptyView();
                return null;
            }
            return bean;

        }
        return null;
	}

	@Override
	protected boolean handleListResponse(int type, String url, int state,
			Object result, int flag, Request httpRequest,
			Map<String, String> headerMap) {

		// A null list returns false. LOAD_MORE_TYPE appends the page; any other type replaces the
		// data and scrolls back to the first row.
		ArrayList<AutoInvestBean> list = ((AutoInvestListBean)((Response) result).data).list;
		if (list == null) {
			return false;
		} else {
			if (type == LOAD_MORE_TYPE) {
				adapter.addMore(list);
			} else {
				adapter.setDataList(list);
			}
			adapter.notifyDataSetChanged();
			if (type != LOAD_MORE_TYPE) {
				listView.setSelection(0);
			}
			return true;
		}

	}

    @Override
    public View createEmptyView(ViewGroup placeholderContainer) {
        // Kept in a field so updateEmptyView can later change its button and tip text.
        emptyView = buildEmptyView();
        return emptyView;
    }

    private View buildEmptyView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View emptyView = inflater.inflate(R.layout.fragment_auto_invest_empty, null);
        View btnSetting = emptyView.findViewById(R.id.btn_setting);
        // The setting button's listener is given this fragment; the binding below lets the
        // know-more view inside the empty view reach onClickKnowMore too.
        btnSetting.setOnClickListener(new RenewListClickListener(this));

        // 绑定资源到空视图
        ButterKnife.bind(this, emptyView);
        return emptyView;
    }

    private void updateEmptyView() {
        // Hides the setting button and replaces the tip text with the server's reason.
        if (!renewEnabled) {
            View btn = emptyView.findViewById(R.id.btn_setting);
            btn.setVisibility(View.GONE);

            TextView reasonTipsText = (TextView)emptyView.findViewById(R.id.txt_auto_invest_empty_view_tips);
            reasonTipsText.setText(reason);
        }
    }

    @Override
    public void showEmptyView(boolean show, String text) {
        // The show argument is ignored and true is always passed on, so the base class is always
        // told to show the empty view.
        super.showEmptyView(true, text);
    }

    @Override
	public FragmentPresenter createFrame() {
		return new RenewListPresenter(this);
	}
}
