/*
 * Shows a paged list of auto-invest items and lets the user switch all of them on at once. List
 * pages are requested through AutoInvestApi with a ResponseEventDispatcher. They come back as
 * AutoInvestListEvent on the main thread and are handed to the base list fragment, with
 * getListData and onResponseSuccess overriding how a page is read and shown. When a response
 * reports renewal off, the list is dropped and the empty view shows the server's reason instead.
 * The bottom set-all button opens a confirm dialog whose DialogResultListener shows the loading
 * dialog and sends the set-all request, which processPreDataResponse answers. That handler's
 * dialogs can post sticky KeyedTag events that reload the list, and it shares retryPending with
 * the listener.
 */
package com.quatatec.finance.ui.user.autoinvest2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.AutoInvestApi;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.core.api.model.AutoInvestListBean;
import com.quatatec.finance.core.api.model.AutoInvestSetAllResponse;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.event.response.autoinvest.AutoInvestListEvent;
import com.quatatec.finance.core.event.response.autoinvest.AutoInvestSetAllEvent;
import com.quatatec.finance.core.http.HttpTypes.KeyedTag;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.frame.ModulePageCallback;
import com.quatatec.finance.ui.user.autoinvest.AutoInvestSuccessActivity;
import com.quatatec.finance.ui.user.continueinvest.adapter.AutoInvestAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoInvestFragment extends BaseListFragment {

    /**
     * Log tag, also used by AutoInvestPageCallback when it logs the requesting state.
     */
    public static final String TAG = AutoInvestFragment.class.getSimpleName();

    /**
     * Created by addFooterView during onCreateContentView. It is package-private because
     * AutoInvestPageCallback checks it for null before the first load. doRequest reads its count,
     * so it must exist before any request.
     */
    AutoInvestAdapter adapter;
    /**
     * The hosting activity, stored in onCreateContentView and read by addFooterView, the loading
     * dialog and KnowMoreClickListener.
     */
    Context context;
    /**
     * Rows asked for per request; updatePageIndex sends it with the page index.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Button ids handed to DialogHelper; DialogResultListener compares the clicked result with
     * these values, where 1 sends the set-all request and 2 takes the cancel path.
     */
    private static final int BTN_CONFIRM = 1;
    private static final int BTN_CANCEL = 2;

    private LoadingDialog loadingDialog;
    private Button setAllButton;

    /**
     * Runs from onCreateContentView after context is set. It makes the dividers transparent with
     * section-padding height, adds the know-more layout as a list header before the adapter is
     * attached, and creates the adapter in RENEW mode.
     */
    private void addFooterView() {
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.margin_section_padding));
        View footerView = View.inflate(context, R.layout.view_auto_invest_knowmore, null);
        listView.addHeaderView(footerView);
        adapter = new AutoInvestAdapter(context, "RENEW");
        setAdapter(adapter);
    }

    /**
     * Overwritten by every list response; when false the rows are dropped and emptyReason is shown
     * in the empty view.
     */
    private boolean renewEnabled;
    private String emptyReason;
    private View emptyView;

    /**
     * Builds a two-button dialog: cancel with id BTN_CANCEL and okBtn with id BTN_CONFIRM.
     * recordInvest decides what cancel posts in DialogResultListener: a sticky RECORD tag when
     * true, otherwise a refresh tag only if retryPending is set.
     */
    final void showConfirmDialog(String message, String okBtn, boolean recordInvest) {
        DialogHelper.Builder builder = new DialogHelper.Builder()
                .setBtn1(getString(R.string.common_cancel))
                .setBtnId1(BTN_CANCEL)
                .setBtn2(okBtn)
                .setBtnId2(BTN_CONFIRM)
                .setMsg(message)
                .setMsgGravity(Gravity.CENTER)
                .setOnClickListener(new DialogResultListener(this, recordInvest));
        DialogHelper.showDialog(mActivity, builder);
    }

    /**
     * Shows a loading dialog that is created lazily once and then reused. It is made
     * non-cancelable so back cannot hide it while set-all is in flight, and it is shown only if
     * not already visible so repeated confirms don't stack it. processPreDataResponse closes it
     * through dismissLoading.
     */
    final void cancelRequest() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context, getResources().getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Inflates the empty-state layout, wiring its setting button to SettingClickListener and its
     * know-more row to KnowMoreClickListener.
     */
    private View inflateEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_auto_invest_empty, null);
        emptyView.findViewById(R.id.btn_setting).setOnClickListener(new SettingClickListener(this));
        emptyView.findViewById(R.id.ll_auto_invest_know_more).setOnClickListener(new KnowMoreClickListener(this));
        return emptyView;
    }

    /**
     * Set true when set-all answers status 1. Cleared on status 0, or when DialogResultListener
     * consumes it on cancel to post a refresh tag. Package-private so the listener can read and
     * write it.
     */
    boolean retryPending;

    /**
     * Relies on createEmptyView having already assigned emptyView. With renewal off it hides the
     * setting button and puts the server's reason in the tips text; with renewal on it changes
     * nothing.
     */
    private void updateEmptyView() {
        if (!renewEnabled) {
            emptyView.findViewById(R.id.btn_setting).setVisibility(View.GONE);
            ((TextView) emptyView.findViewById(R.id.txt_auto_invest_empty_view_tips)).setText(emptyReason);
        }
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // Keeps the inflated view so updateEmptyView can later change its button and text.
        emptyView = inflateEmptyView();
        return emptyView;
    }

    @Override
    protected ListResponeData getListData(Response response) {
        // A missing response, missing data or a non-list payload returns null.
        if (null == response || null == response.data
                || !(response.data instanceof ListResponeData))
            return null;
        // The renewal switch and reason are recorded on every response, so the empty view follows
        // the latest page.
        AutoInvestListBean data = (AutoInvestListBean) response.data;
        renewEnabled = data.renewSwitch;
        emptyReason = data.reason;
        // 续投关闭时不显示列表，改为在空页面显示原因
        if (!renewEnabled) {
            updateEmptyView();
            data = null;
        }
        return data;
    }

    /**
     * Sends the list query for page curPageIndex with PAGE_SIZE rows. The answer arrives as the
     * AutoInvestListEvent that proccessListResponse receives.
     */
    protected void updatePageIndex(int curPageIndex) {
        AutoInvestListEvent listEvent = new AutoInvestListEvent();
        AutoInvestApi.queryAutoInvestList(new ResponseEventDispatcher(listEvent), curPageIndex, PAGE_SIZE);
    }

    @Override
    protected void doRequest(int loadMode, int curPageIndex) {
        // The base call runs first. The spinner appears only when the adapter has no rows, so a
        // pull refresh over existing rows keeps them on screen instead of covering them.
        super.doRequest(loadMode, curPageIndex);
        if (adapter.getCount() == 0) {
            showLoading();
        }
        updatePageIndex(curPageIndex);
    }

    @Override
    protected boolean onResponseSuccess(int type, String message, int errorCode, Object httpResponse, int operationCode, Request request, Map<String, String> headers) {
        ArrayList<AutoInvestBean> list = ((AutoInvestListBean) ((Response) httpResponse).data).list;
        // A null list returns false and leaves the adapter unchanged.
        if (list == null) {
            return false;
        }
        // Type 2 appends with addMore; any other type replaces the rows and then scrolls back to
        // the first one. For example, appending 20 rows to 20 shown gives 40, while a replace
        // leaves only the new 20.
        if (type == 2) {
            adapter.addMore(list);
        } else {
            adapter.setDataList(list);
        }
        adapter.notifyDataSetChanged();
        if (type != 2) {
            listView.setSelection(0);
        }
        return true;
    }

    @Override
    public void showEmptyView(boolean show, String tips) {
        // Passes true whatever show is, so every call asks the base class to display the empty
        // view with tips.
        super.showEmptyView(true, tips);
    }

    @Override
    public ModulePageCallback createModulePageCallback() {
        // Page show and refresh events go to AutoInvestPageCallback, which loads page 1.
        return new AutoInvestPageCallback(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // context must be set before addFooterView, because that method inflates the header and
        // builds the adapter with it.
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        addFooterView();
        return view;
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType,
                                           LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot gets content. The bottom bar layout is reused with its tips hidden,
        // its button relabelled for set-all and its width stretched to the parent. Any other slot
        // returns null.
        if (contentViewType == IBaseViewCallback.ContentViewType.contentBottomView) {
            View rootView = inflater.inflate(R.layout.bottom_redpacket_view, container, false);
            rootView.findViewById(R.id.txt_tips).setVisibility(View.GONE);
            setAllButton = (Button) rootView.findViewById(R.id.btn_use);
            setAllButton.setText(getString(R.string.auto_invest_setAll));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(rootView, params);
            setAllButton.setOnClickListener(new SetAllClickListener(this));
            return container;
        }
        return null;
    }

    /**
     * Receives list pages on the main thread and hands them to the base class response handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(AutoInvestListEvent listEvent) {
        super.onResponse(listEvent);
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty ViewStub stands in for the title, so no title content is drawn.
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View fragmentRootView) {

    }

    /**
     * Any KeyedTag, whatever its key, reloads page 1, and both tags DialogResultListener posts
     * land here. Because the subscription is sticky, a tag posted while this fragment is not
     * registered is still delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void processListRefreshResponse(KeyedTag keyedTag) {
        onRefreshData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processPreDataResponse(AutoInvestSetAllEvent setAllEvent) {
        // The loading dialog opened by cancelRequest is closed first, so it also goes away on
        // errors.
        dismissLoading();
        // A non-empty tips string marks the state or result as an error; it is shown and the
        // payload is never read.
        String tips = CommonUtils.getFormattedTextWithFlag(mActivity, setAllEvent.state, setAllEvent.result, true);
        if (!TextUtils.isEmpty(tips)) {
            getBaseViewContainer().showError(tips);
            return;
        }
        AutoInvestSetAllResponse setAllResponse = (AutoInvestSetAllResponse) ((Response) setAllEvent.result).data;
        // Status 0 clears retryPending and opens the success screen with 1001. Status 1 sets
        // retryPending and offers retry with recordInvest true, so cancelling posts a RECORD tag.
        // Status 2 offers retry without touching retryPending, and any other value does nothing.
        switch (setAllResponse.status) {
            case 0:
                retryPending = false;
                AutoInvestSuccessActivity.start(mActivity, 1001);
                break;
            case 1:
                tips = setAllResponse.tips;
                retryPending = true;
                showConfirmDialog(tips, getString(R.string.common_retry), true);
                break;
            case 2:
                showConfirmDialog(setAllResponse.tips, getString(R.string.common_retry), false);
                break;
            default:
                break;
        }

    }

}
