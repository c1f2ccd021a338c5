/*
 * Shows a product detail list with two tabs, underway (tab 0) and receivable (tab 1), over one
 * shared list view; a subclass supplies each tab's adapter and page loader. The same tab labels
 * and indicators appear in four places: the header inside the list, a floating strip over the
 * content, the empty view and the error view. Switching tabs therefore has to update all four.
 * currentTab decides which adapter receives page results, which hook loads a page and which
 * indicator is lit. The loading flag is set when a request starts and cleared on success, null
 * list, empty or error, and tab clicks are ignored while it is set.
 */
package com.quatatec.finance.business.detail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.finance.business.R;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.dialog.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

/**
 * UnderwayBean is the tab-0 response payload passed to bindSummary; P and X are the row types of
 * the underway and receivable adapters.
 */
public abstract class BaseProductDetailFragment<UnderwayBean extends ListResponeData, RetiredBean extends ListResponeData, P extends Serializable, X extends Serializable>
        extends BaseListFragment {

    protected View emptyView, headerView, errorView;
    private LinearLayout tabContainer;
    View headerUnderwayIndicator, headerReceivableIndicator;
    private TextView headerUnderwayTab, headerReceivableTab;

    /**
     * Overlays the content and stays hidden until ListScrollListener finds that the header's own
     * tabs have scrolled off screen.
     */
    LinearLayout floatLayout;
    View floatUnderwayIndicator, floatReceivableIndicator;
    private TextView floatUnderwayTab, floatReceivableTab;
    private FrameLayout contentLayout;

    View emptyUnderwayIndicator, emptyReceivableIndicator;
    View errorUnderwayIndicator, errorReceivableIndicator;

    /**
     * Built on the first showHelpDialog call and reused afterwards; DismissClickListener closes
     * it.
     */
    Dialog helpDialog;
    private LoadingDialog loadingDialog;
    protected LinearLayout promptLayout;
    protected AutofitTextView promptView;

    /**
     * 0 means underway and 1 means receivable; every branch in this class and its listeners tests
     * for these two values.
     */
    int currentTab = 0;
    /**
     * Blocks tab switches and duplicate refreshes while a request is in flight.
     */
    boolean loading;

    CommonAdapter<P> underwayAdapter;
    CommonAdapter<X> receivableAdapter;
    /**
     * One question icon is added per header, empty and error view; onInit hides the icons already
     * collected when the help message is empty.
     */
    private ArrayList<View> questionIcons = new ArrayList<>();
    // rows: header, empty view, error view; columns: amount, capital, award
    private TextView[][] amountTexts = new TextView[3][3];

    /**
     * Fills row 0 of amountTexts and creates both adapters, so it has to run before any response
     * or tab click uses them.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_base_product_detail_header, listView, false);
        TextView tv_due_amount = (TextView) headerView.findViewById(R.id.tv_due_amount);
        TextView tv_due_capital = (TextView) headerView.findViewById(R.id.tv_due_capital);
        TextView tv_due_award = (TextView) headerView.findViewById(R.id.tv_due_award);
        amountTexts[0][0] = tv_due_amount;
        amountTexts[0][1] = tv_due_capital;
        amountTexts[0][2] = tv_due_award;
        View questionIcon = headerView.findViewById(R.id.iv_question);
        headerUnderwayTab = (TextView) headerView.findViewById(R.id.tv_underway);
        headerReceivableTab = (TextView) headerView.findViewById(R.id.tv_receivable);
        promptLayout = (LinearLayout) headerView.findViewById(R.id.ll_prompt);
        promptView = (AutofitTextView) headerView.findViewById(R.id.tv_prompt);
        headerUnderwayIndicator = headerView.findViewById(R.id.v_underway_indicator);
        headerReceivableIndicator = headerView.findViewById(R.id.v_receivable_indicator);
        questionIcons.add(questionIcon);
        questionIcon.setOnClickListener(clickListener);
        headerUnderwayTab.setOnClickListener(clickListener);
        headerReceivableTab.setOnClickListener(clickListener);

        underwayAdapter = createUnderwayAdapter();
        receivableAdapter = createReceivableAdapter();

        // The header is added before the adapter is set, which is the order ListView needs on
        // older platform versions.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);
        setAdapter(underwayAdapter);
        // Lets scrolling toggle the floating tab strip.
        listViewWrap.setOnScrollListener(new ListScrollListener(this));
    }

    protected abstract CommonAdapter<P> createUnderwayAdapter();

    protected abstract CommonAdapter<X> createReceivableAdapter();

    /**
     * Called from doRequest with the requested page number while the underway tab is active.
     */
    protected abstract void updatePageIndex(int page);

    /**
     * Called from doRequest with the requested page number while the receivable tab is active.
     */
    protected abstract void loadReceivablePage(int page);

    /**
     * Receives only the header's three text views; getListData then copies their text into the
     * empty and error views.
     */
    protected abstract void bindSummary(UnderwayBean responeData, TextView tv_due_amount, TextView tv_due_capital, TextView tv_due_award);

    /**
     * Takes the tab index (0 or 1) and supplies the text shown in the empty view.
     */
    protected abstract String getEmptyTip(int tab);

    /**
     * Supplies the help dialog message; an empty result hides the question icons in onInit.
     */
    protected abstract String getHelpMessage();

    /**
     * Creates a non-cancelable dialog on first use. It shows the dialog only when the activity is
     * alive and the dialog is not already up, so repeated calls never stack dialogs.
     */
    final void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, getResources().getString(com.quatatec.finance.core.R.string.loading));
            loadingDialog.setCancelable(false);
        }
        if (!CommonUtils.isActivityDestroyed(mActivity) && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Auto-dismiss is off, so the button closes the dialog through DismissClickListener. Because
     * the dialog is built once, its message comes from the first getHelpMessage call.
     */
    final void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new DialogHelper.Builder().setBtn1(mActivity.getString(R.string.common_kown)).setBtnId1(R.string.common_kown).setAutoDismiss(false).setCancelable(true)
                    .setMsg(getHelpMessage()).setTitle(mActivity.getString(R.string.base_detail_due_desc)).setOnClickListener(new DismissClickListener(this))
                    .show(getActivity());
        } else {
            helpDialog.show();
        }
    }

    /**
     * With attachToRoot true, inflate returns contentLayout itself, hence the lookup of root_view.
     * contentLayout must already be assigned, which onInit does just before calling this.
     */
    private void initFloatHeader() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        floatLayout = (LinearLayout) inflater.inflate(R.layout.fragment_base_product_detail_float, contentLayout, true).findViewById(R.id.root_view);
        floatUnderwayTab = (TextView) floatLayout.findViewById(R.id.tv_underway);
        floatReceivableTab = (TextView) floatLayout.findViewById(R.id.tv_receivable);
        floatUnderwayIndicator = floatLayout.findViewById(R.id.v_underway_indicator);
        floatReceivableIndicator = floatLayout.findViewById(R.id.v_receivable_indicator);
        floatUnderwayTab.setOnClickListener(clickListener);
        floatReceivableTab.setOnClickListener(clickListener);
    }

    @Override
    public View createEmptyView(ViewGroup container) {
        // Fills row 1 of amountTexts and wires the empty view's tabs, question icon and go-see
        // button to the shared click listener.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_product_detail_empty, null);
        TextView tv_due_amount = (TextView) emptyView.findViewById(R.id.tv_due_amount);
        TextView tv_due_capital = (TextView) emptyView.findViewById(R.id.tv_due_capital);
        TextView tv_due_award = (TextView) emptyView.findViewById(R.id.tv_due_award);
        amountTexts[1][0] = tv_due_amount;
        amountTexts[1][1] = tv_due_capital;
        amountTexts[1][2] = tv_due_award;
        Button btn_go_see = (Button) emptyView.findViewById(R.id.btn_go_see);
        btn_go_see.setOnClickListener(clickListener);
        View questionIcon = emptyView.findViewById(R.id.iv_question);
        questionIcons.add(questionIcon);
        questionIcon.setOnClickListener(clickListener);
        emptyView.findViewById(R.id.tv_underway).setOnClickListener(clickListener);
        emptyView.findViewById(R.id.tv_receivable).setOnClickListener(clickListener);
        emptyUnderwayIndicator = emptyView.findViewById(R.id.v_underway_indicator);
        emptyReceivableIndicator = emptyView.findViewById(R.id.v_receivable_indicator);
        return emptyView;
    }

    @Override
    public View createErrorView(ViewGroup container) {
        // Fills row 2 of amountTexts, so getListData can mirror the summary into the error view.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_product_detail_error, null);
        TextView tv_due_amount = (TextView) errorView.findViewById(R.id.tv_due_amount);
        TextView tv_due_capital = (TextView) errorView.findViewById(R.id.tv_due_capital);
        TextView tv_due_award = (TextView) errorView.findViewById(R.id.tv_due_award);
        amountTexts[2][0] = tv_due_amount;
        amountTexts[2][1] = tv_due_capital;
        amountTexts[2][2] = tv_due_award;
        View questionIcon = errorView.findViewById(R.id.iv_question);
        questionIcons.add(questionIcon);
        questionIcon.setOnClickListener(clickListener);
        errorView.findViewById(R.id.tv_underway).setOnClickListener(clickListener);
        errorView.findViewById(R.id.tv_receivable).setOnClickListener(clickListener);
        errorUnderwayIndicator = errorView.findViewById(R.id.v_underway_indicator);
        errorReceivableIndicator = errorView.findViewById(R.id.v_receivable_indicator);
        return errorView;
    }

    /**
     * Returns null unless the response carries a ListResponeData. Only underway responses refresh
     * the summary: bindSummary writes the header row, and that text is copied into the empty and
     * error rows. This assumes createEmptyView and createErrorView have already filled rows 1 and
     * 2.
     */
    @Override
    protected ListResponeData getListData(Response respones) {
        ListResponeData listData = null;
        if (respones != null && respones.data != null && (respones.data instanceof ListResponeData)) {
            if (currentTab == 0) {
                @SuppressWarnings("unchecked")
                UnderwayBean bean = (UnderwayBean) respones.data;
                bindSummary(bean, amountTexts[0][0], amountTexts[0][1], amountTexts[0][2]);
                amountTexts[1][0].setText(amountTexts[0][0].getText());
                amountTexts[1][1].setText(amountTexts[0][1].getText());
                amountTexts[1][2].setText(amountTexts[0][2].getText());
                amountTexts[2][0].setText(amountTexts[0][0].getText());
                amountTexts[2][1].setText(amountTexts[0][1].getText());
                amountTexts[2][2].setText(amountTexts[0][2].getText());
            }
            listData = (ListResponeData) respones.data;
        }
        return listData;
    }

    /**
     * Acts only on the underway tab. It hides the floating tabs, scrolls to the top, shows the
     * loading dialog and reloads page 1, but skips the reload if a request is already running.
     */
    protected void addFooterView() {
        if (currentTab == 0) {
            getBaseViewContainer().setTitleBarFlag(underwayAdapter != null && underwayAdapter.getCount() > 0);
            floatLayout.setVisibility(View.GONE);
            listView.setSelection(0);
            showLoading2();
            if (!loading) {
                loading = true;
                onRefreshData(1);
            }
        }
    }

    /**
     * Marks a request as running and passes the page to the current tab's hook.
     */
    @Override
    protected void doRequest(int flag, int page) {
        super.doRequest(flag, page);
        loading = true;
        if (currentTab == 0) {
            updatePageIndex(page);
        } else {
            loadReceivablePage(page);
        }
    }

    protected void hidePromptLayout() {
        promptLayout.setVisibility(View.GONE);
    }

    /**
     * Dismisses only while the dialog is showing and the activity is alive.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !CommonUtils.isActivityDestroyed(mActivity)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lights the empty view's indicator for the current tab and sets the tab-specific tip before
     * the base class shows the view.
     */
    @Override
    public void showErrorTip(String string) {
        if (currentTab == 0) {
            emptyUnderwayIndicator.setVisibility(View.VISIBLE);
            emptyReceivableIndicator.setVisibility(View.GONE);
        } else {
            emptyUnderwayIndicator.setVisibility(View.GONE);
            emptyReceivableIndicator.setVisibility(View.VISIBLE);
        }
        ((TextView) emptyView.findViewById(R.id.tv_empty_tip)).setText(getEmptyTip(currentTab));
        super.showErrorTip(string);
        loading = false;
    }

    /**
     * Picks between an error footer that keeps the loaded rows and a full error view or toast.
     */
    @Override
    public void showErrorView(boolean isLoadingErrorBtn, String errorMsg) {
        loading = false;
        if (currentTab == 0) {
            errorUnderwayIndicator.setVisibility(View.VISIBLE);
            errorReceivableIndicator.setVisibility(View.GONE);
        } else {
            errorUnderwayIndicator.setVisibility(View.GONE);
            errorReceivableIndicator.setVisibility(View.VISIBLE);
        }
        ViewContainer container = getBaseViewContainer();
        container.setRetryToastEnabled(true);
        // The content is cleared when the title bar flag is set, when the empty view is visible or
        // when the current tab's adapter has no rows; in the no-rows case the retry toast is also
        // turned off. For example, if the receivable tab holds 20 rows and loading page 2 fails
        // with no refresh or loading view showing, an error footer appears and the 20 rows stay.
        boolean clearContent = container.getTitleBarFlag() || container.isEmptyVisible();
        if (currentTab == 1) {
            if (receivableAdapter == null || receivableAdapter.getCount() == 0) {
                clearContent = true;
                container.setRetryToastEnabled(false);
            }
        } else {
            if (underwayAdapter == null || underwayAdapter.getCount() == 0) {
                clearContent = true;
                container.setRetryToastEnabled(false);
            }
        }
        if (!container.isRefreshing() && !container.isLoadingVisible() && !clearContent) {
            if (isCustomEmptyEnabled()) {
                recyclerViewWrap.showErrorFooterView();
            } else {
                listViewWrap.showErrorFooterView();
            }
            finishRefresh();
        } else {
            container.showErrorOrToast(isLoadingErrorBtn, errorMsg, com.quatatec.finance.core.R.drawable.loading_error_bg);
        }
    }

    /**
     * Returns true on every path. A null list only clears loading and leaves the adapter
     * untouched.
     */
    @Override
    protected boolean onResponseSuccess(int what, String url, int statusCode, Object result, int actionId,
                                        Request request, Map<String, String> headerMap) {
        Response respone = (Response) result;
        if (currentTab == 0) {
            @SuppressWarnings("unchecked")
            ArrayList<P> listResult = ((ListResponeData) respone.data).list;
            if (listResult == null) {
                loading = false;
                return true;
            }
            // 2: appending the next page
            if (what != 2) {
                underwayAdapter.setDataList(listResult);
                underwayAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                underwayAdapter.addMore(listResult);
                underwayAdapter.notifyDataSetChanged();
            }
            loading = false;
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<X> listResult = ((ListResponeData) respone.data).list;
            if (listResult == null) {
                loading = false;
                return true;
            }
            // The receivable branch also hides the header's prompt strip, which shrinks the header
            // height that ListScrollListener measures.
            hidePromptLayout();
            if (what != 2) {
                receivableAdapter.setDataList(listResult);
                receivableAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                receivableAdapter.addMore(listResult);
                receivableAdapter.notifyDataSetChanged();
            }
            loading = false;
        }
        return true;
    }

    @Override
    public View onCreateTitle(ViewGroup container) {
        // An empty stub in place of a title view.
        return new ViewStub(getActivity());
    }

    /**
     * Called after a receivable tab click has started loading page 1; the default does nothing.
     */
    protected void onReceivableShown() {

    }

    /**
     * Order matters: the header creates the adapters, contentLayout is set before the floating
     * strip is inflated into it, and the icons are hidden before the base class initialises.
     */
    @Override
    public void onInit(View rootView) {
        getBaseViewContainer().setPullRefreshEnabled(true);
        initHeader();
        contentLayout = (FrameLayout) rootView.findViewById(R.id.layout_content);
        initFloatHeader();
        floatLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(getHelpMessage())) {
            for (int i = 0; i < questionIcons.size(); i++) {
                questionIcons.get(i).setVisibility(View.GONE);
            }
        }
        super.onInit(rootView);
    }

    /**
     * Instance field initializers run at construction, so this listener already exists when
     * initHeader and the view factories attach it, even though it is declared last.
     */
    private View.OnClickListener clickListener = new TabClickListener(this);
}
