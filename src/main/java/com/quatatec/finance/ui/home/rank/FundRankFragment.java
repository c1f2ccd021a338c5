/*
 * Shows a paged fund ranking list for one list number. A header holds an authorization prompt and
 * a range selector, and a floating copy of the selector appears once the header scrolls away.
 * Requests go out through FundApi2 with events tagged by getListNumber(), and each EventBus
 * subscriber drops events whose tag belongs to another list, so sibling subclasses can share the
 * bus. Picking a range, a successful authorization, or a RankListRefreshEvent each start a new
 * ranking request; a refresh that arrives while the fragment is hidden is deferred until it
 * becomes visible. onInit needs the listView, listViewWrap and floatingSection set in the ListView
 * branch of onCreateContentView.
 */
package com.quatatec.finance.ui.home.rank;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.api.FundApi2;
import com.quatatec.finance.core.api.model.FundQuenryMoreModel;
import com.quatatec.finance.core.api.model.FundRankTypeItemBeanModel;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.fund.QueryAllFundEvent;
import com.quatatec.finance.core.bus.event.RankListEvent;
import com.quatatec.finance.core.bus.event.AuthCancelEvent;
import com.quatatec.finance.core.event.fund.RankListRefreshEvent;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.prefs.UserAuthPrefs;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.home.adapter.FundRankAdapter;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.LoadMoreListViewWrap;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.recyclerview.DividerItemDecoration;
import com.quatatec.finance.widget.recyclerview.LoadMoreRecyclerViewWrap;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class FundRankFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in initListView with the current selectedType and seven-day flag; onResponseSuccess
     * replaces or appends its rows.
     */
    private FundRankAdapter adapter;
    /**
     * Header prompt asking the user to authorize. It is hidden by the close icon, an
     * AuthCancelEvent, a successful authorization, or updateAuthVisibility.
     */
    LinearLayout authLayout;
    /**
     * Set when the dialog's agree button starts an authorization request; while it is true,
     * further dialog clicks are ignored. Cleared by LoadingDialogRunnable and by the authorization
     * response.
     */
    boolean requesting;
    /**
     * Created on each agree click. The authorization response handler dismisses it and expects an
     * earlier agree click to have created it.
     */
    LoadingHelper loadingDialog;
    /**
     * Pixel size of the main_a_height dimension. Once the estimated scroll offset reaches it, the
     * floating selector is shown.
     */
    int headerHeight;
    /**
     * Rebuilt on every showRankPopup call; selectRange and the outside-touch view dismiss it.
     */
    PopupWindow rankPopup;
    /**
     * Latest ranking payload. Its qryallfund value decides whether the auth prompt shows.
     */
    private FundRankTypeItemBeanModel rankModel;

    /**
     * Range key handed to the adapter when it is created; "3" is the key YearClickListener uses.
     */
    private String selectedType = "3";
    private View outsideTouchView;

    private TextView weekView;
    private TextView monthView;
    private TextView halfYearView;
    private TextView yearView;
    private TextView authOtherText;
    private View headerView;
    private TextView navBar;
    private TextView navHeader;
    private TextView yearGrowthBar;
    private TextView yearGrowthHeader;
    private ImageView moreIconBar;
    private ImageView moreIconHeader;
    private LinearLayout clickLocationBar;
    private LinearLayout clickLocationHeader;
    private ImageView authCancelIcon;
    /**
     * Floating copy of the range selector, looked up only in the ListView branch of
     * onCreateContentView and toggled by RankScrollListener.
     */
    LinearLayout floatingSection;

    /** 用于处理授权之后的刷新数据 */
    private boolean refreshPending;
    /**
     * Last page number passed to doRequest, reused to reload after authorization succeeds.
     */
    private int currentPage;
    private ArrayList<FundRankTypeItemBeanModel.list> fundList;
    private boolean sevenDayMode;
    /**
     * Key of the last range picked in the popup, written by the range listeners after selectRange.
     * initPopup highlights the matching button: "0" week, "1" month, "2" half year, "3" year.
     */
    String rankKey = "3";
    /**
     * In + 区间
     */
    private String selectedKey = "";

    /**
     * Range key used when loading further pages; both subclasses shown return "3".
     */
    public abstract String getDefaultRange();

    /**
     * Picks which ranking list to query and tags every request event, so responses for other lists
     * are ignored.
     */
    public abstract String getListNumber();

    /**
     * Read once in initListView. Returning true switches both selectors to seven-day labels and
     * disables the range popup.
     */
    public boolean isSevenDayRank() {
        return false;
    }

    /**
     * Shows the content if the loading view is still up, then ignores responses whose request has
     * already finished. Otherwise it stores the payload, updates the auth prompt, and appends the
     * rows when what is 2, replacing them in all other cases. A null list leaves the adapter
     * unchanged, and true is returned on every path.
     */
    @Override
    protected boolean onResponseSuccess(int what, String responseString, int statusCode, Object responseObject
            , int totalPageObject, Request request, Map<String, String> responseHeader) {
        if (getBaseViewContainer().isLoadingVisible()) {
            getBaseViewContainer().showContent();
        }
        if (request.isFinished())
            return true;

        Response<FundRankTypeItemBeanModel> response = (Response<FundRankTypeItemBeanModel>) responseObject;
        rankModel = response.data;
        fundList = rankModel.list;
        updateAuthVisibility(authLayout);
        if (fundList != null) {
            if (what == 2) {
                adapter.addMore(fundList);
            } else {
                adapter.setDataList(fundList);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /** 是否需要显示授权 0->需要显示 其他->不要显示 */
    private void updateAuthVisibility(LinearLayout authLayout) {
        // The prompt shows only for a logged-in user who has not dismissed it locally and whose
        // latest payload has qryallfund "0"; every other path hides it. Example: logged in, pref
        // false, qryallfund "1" gives GONE.
        if (AccountManager.getInstance().isLogin()) {
            String userId = AccountManager.getInstance().getUserId();
            // A null user id hides the prompt but does not return, so the preference lookup below
            // still runs with null.
            if (userId == null) {
                authLayout.setVisibility(View.GONE);
            }
            // Becomes true once the user taps the prompt's close icon (LogoutClickListener), which
            // keeps the prompt hidden for that user id.
            boolean isLocalShow = UserAuthPrefs.getUserAuthBoolean(getContext(), userId);
            if (!isLocalShow) {
                if (rankModel == null) {
                    authLayout.setVisibility(View.GONE);
                    return;
                }

                if (rankModel.qryallfund == null) {
                    authLayout.setVisibility(View.GONE);
                    return;
                }

                if ("0".equals(rankModel.qryallfund)) {
                    authLayout.setVisibility(View.VISIBLE);
                } else {
                    authLayout.setVisibility(View.GONE);
                }

            } else {
                authLayout.setVisibility(View.GONE);
            }
        } else {
            authLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches inflate the same layout. The custom-empty branch wires a RecyclerView with
     * dividers; the other wires a ListView and finds the floating section that initListView later
     * uses.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView;

        if (isCustomEmptyEnabled()) {
            mainView = inflater.inflate(R.layout.fragment_listview_fund, null);
            recyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    1, R.color.divider, 1));
            recyclerViewWrap = new LoadMoreRecyclerViewWrap(recyclerView);
            recyclerViewWrap.setOnRefreshListener(refreshListener);
        } else {
            mainView = inflater.inflate(R.layout.fragment_listview_fund, null);
            listView = (ListView) mainView.findViewById(R.id.listview);
            listViewWrap = new LoadMoreListViewWrap(listView);

            listViewWrap.setOnRefreshListener(refreshListener);

            floatingSection = (LinearLayout) mainView.findViewById(R.id.main_section_b_outside);
        }
        return mainView;
    }

    /**
     * Estimates the scroll distance in pixels, assuming every row is as tall as the first visible
     * child. Example: position 2, child top -30, child height 100, list height 800 gives 30 + 200
     * + 800 = 1030. With no children it returns 0.
     */
    public int getHeaderOffset() {
        final View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = firstChild.getTop();

        int headerHeight = 0;
        // Once position 0, the header view, is off screen, the list's full height is added to the
        // offset.
        if (firstVisiblePosition >= 1) {
            headerHeight = listView.getHeight();
        }

        return -top + firstVisiblePosition * firstChild.getHeight() + headerHeight;
    }

    /**
     * Handles the auth dialog's buttons. Only id 2, set as the agree button in showAuthDialog,
     * starts a request; id 1 does nothing here.
     */
    private class DialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Ignores clicks while a request is in flight or while the activity is finishing.
            if (requesting || getActivity().isFinishing()) {
                return;
            }
            if (which == 2) {
                requesting = true;
                loadingDialog = new LoadingHelper();
                Runnable loadingRunnable = new LoadingDialogRunnable(FundRankFragment.this);
                // The loading dialog appears 50 ms later through LoadingDialogRunnable, while the
                // authorization request goes out at once.
                HandlerUtils.postDelayed(loadingRunnable, 50L);
                requestAuth("1");
            }
        }
    }

    /** 弹出授权对话框 */
    final void showAuthDialog(String message) {
        // Builds a two-button dialog, with button 1 as cancel and button 2 as agree, both routed
        // to DialogClickListener. Cancelling the dialog finishes the activity through
        // CancelDialogListener.
        DialogHelper.Builder builder = new DialogHelper.Builder();
        builder.setAutoDismiss(true).setBtnId1(1).setBtnId2(2)
                .setBtn1(getString(R.string.pop_but_cancel)).setBtn2(getString(R.string.pop_but_agree_autho))
                .setMsg(message).setOnClickListener(new DialogClickListener());
        builder.setOnCancelListener(new CancelDialogListener(this));
        DialogHelper.showDialog(getActivity(), builder);
    }

    /**
     * Sends the authorization query with the given type. The event is tagged with getListNumber(),
     * which is the tag that proccessListResponse(QueryAllFundEvent) checks.
     */
    private void requestAuth(String type) {
        QueryAllFundEvent event = new QueryAllFundEvent();
        event.tag = getListNumber();
        FundApi2.queryMoreFunds(new ResponseEventDispatcher(event), type);
    }

    /**
     * 初始化
     */
    public void onInit(View rootView) {
        super.onInit(rootView);
        initListView();
    }

    /** 初始化列表 */
    private void initListView() {
        getBaseViewContainer().setPullRefreshEnabled(true);

        listView.setDivider(ContextCompat.getDrawable(mActivity, R.color.divider));

        listView.setVerticalScrollBarEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(1);
        // The header is inflated and its views bound before addHeaderView, so it takes list
        // position 0, which getHeaderOffset relies on.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fund_rank_head, null);
        initHeaderViews();

        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);

        headerHeight = getResources().getDimensionPixelSize(R.dimen.main_a_height);

        listViewWrap.setOnScrollListener(new RankScrollListener(this));

        // These views duplicate the header's selector inside the floating section. Every label,
        // colour and arrow change updates both copies.
        yearGrowthBar = (TextView) floatingSection.findViewById(R.id.rank_fund_yeargrowthbar);
        navBar = (TextView) floatingSection.findViewById(R.id.rank_fund_navbar);
        clickLocationBar = (LinearLayout) floatingSection.findViewById(R.id.click_location);
        moreIconBar = (ImageView) floatingSection.findViewById(R.id.more_icon);
        clickLocationBar.setOnClickListener(new PopupOpenClickListener(this));

        // In seven-day mode both selectors show fixed labels, lose their arrows and stop taking
        // clicks. setClickable(false) must come after setOnClickListener, because setting a click
        // listener makes a view clickable again.
        sevenDayMode = isSevenDayRank();
        if (sevenDayMode) {
            navBar.setText(R.string.sevendayin);
            navHeader.setText(R.string.sevendayin);
            yearGrowthHeader.setText(R.string.in_tenhundrawd);
            yearGrowthHeader.setClickable(false);
            moreIconHeader.setVisibility(View.GONE);
            clickLocationBar.setClickable(false);
            clickLocationHeader.setClickable(false);
            moreIconBar.setVisibility(View.GONE);
            yearGrowthBar.setText(R.string.in_tenhundrawd);
        }
        // Consumes touches on the floating section so they do not reach the list rows beneath it.
        floatingSection.setOnTouchListener(new TouchBlockListener(this));

        // The adapter is created after sevenDayMode is read so it gets the same flag.
        adapter = new FundRankAdapter(getActivity(), selectedType, sevenDayMode);
        setAdapter(adapter);
    }

    /** 初始化头部的View */
    private void initHeaderViews() {
        authLayout = (LinearLayout) headerView.findViewById(R.id.fund_rank_auth);
        authOtherText = (TextView) headerView.findViewById(R.id.fund_to_auth_other_content);
        authCancelIcon = (ImageView) headerView.findViewById(R.id.fund_auth_rank_cancel);
        yearGrowthHeader = (TextView) headerView.findViewById(R.id.rank_fund_yeargrowthbar);
        moreIconHeader = (ImageView) headerView.findViewById(R.id.more_icon);
        navHeader = (TextView) headerView.findViewById(R.id.rank_fund_navbar);
        clickLocationHeader = (LinearLayout) headerView.findViewById(R.id.click_location);

        bindHeaderClicks();
    }

    /**
     * 绑定点击
     */
    private void bindHeaderClicks() {
        // The close icon hides the prompt, the "other" text opens the auth dialog, and the header
        // selector opens the range popup.
        authCancelIcon.setOnClickListener(new LogoutClickListener(this));
        authOtherText.setOnClickListener(new AuthClickListener(this));
        clickLocationHeader.setOnClickListener(new BarClickListener(this));
    }

    /** 排行榜区间被点击 */
    void selectRange(String key, String value) {
        // Updates the selected key and the adapter's rank type, closes the popup, reloads page 1
        // for the new range, then relabels both selectors. Example: the month button passes "1",
        // so page 1 of range "1" is requested.
        selectedType = selectedKey = key;
        adapter.setRankType(key);
        // Dismissing fires PopupDismissListener, which resets both arrows and label colours.
        rankPopup.dismiss();
        requestRankList(1, key, getListNumber());
        yearGrowthHeader.setText(value);
        yearGrowthBar.setText(value);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trace hooks run; tapping a row does nothing else here.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Mode values for doRequest. REFRESH_MODE is also passed to requestRankList as page 1.
     */
    private static final int REFRESH_MODE = 1;
    private static final int LOAD_MORE_MODE = 2;
    /**
     * Page size sent as a string with every ranking request.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void doRequest(int modeType, int pager) {
        super.doRequest(modeType, pager);
        currentPage = pager;
        // A refresh asks for page 1 with selectedKey, which stays empty until a range is picked.
        // Any other mode asks for the given page with getDefaultRange() rather than selectedKey.
        if (modeType == REFRESH_MODE) {
            requestRankList(REFRESH_MODE, selectedKey, getListNumber());
        } else {
            String selectedType = getDefaultRange();
            requestRankList(pager, selectedType, getListNumber());
        }
    }

    /**
     * The event is tagged with the list number, so proccessListResponse(RankListEvent) forwards
     * only this list's responses. Example: FundRankSixFragment loading page 3 sends pager 3, size
     * "20" and list "6".
     */
    private void requestRankList(int pager, String range, String listNumber) {
        RankListEvent event = new RankListEvent();
        event.tag = listNumber;
        ResponseEventDispatcher eventDispatcher = new ResponseEventDispatcher<RankListEvent>(event);
        FundApi2.queryFundRankings(pager, String.valueOf(PAGE_SIZE), listNumber, range, eventDispatcher);
    }

    /**
     * Returns an empty ViewStub as the title, so no visible title view is added.
     */
    @Override
    public View onCreateTitle(ViewGroup container) {
        return new ViewStub(mActivity);
    }

    /**
     * 弹出popwindow
     */
    void showRankPopup(View view) {
        // A fresh popup is built on every call. Before Android N it is anchored with
        // showAsDropDown; from N on it is placed at x 0 and at the anchor's on-screen top plus its
        // height. Example: an anchor top of 400 px and height of 120 px puts the popup at y 520.
        initPopup();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            rankPopup.showAsDropDown(view);
            showArrowUp();
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int screenHeight = location[1];
            rankPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, screenHeight + view.getHeight());
            showArrowUp();
        }
    }

    /**
     * Marks both selector copies as open with the accent colour and up arrows; resetArrowDown
     * reverses this when the popup is dismissed.
     */
    private void showArrowUp() {
        yearGrowthHeader.setTextColor(ContextCompat.getColor(mActivity, R.color.fund_groth));
        yearGrowthBar.setTextColor(ContextCompat.getColor(mActivity, R.color.fund_groth));
        moreIconHeader.setImageResource(R.drawable.arrow_award_expand_up);
        moreIconBar.setImageResource(R.drawable.arrow_award_expand_up);
    }

    final void resetArrowDown() {
        yearGrowthHeader.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_gray));
        yearGrowthBar.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_gray));
        moreIconBar.setImageResource(R.drawable.arrow_award_expand);
        moreIconHeader.setImageResource(R.drawable.arrow_award_expand);
    }

    /**
     * Inflates a full-width focusable popup and highlights the button matching rankKey; a key
     * outside "0" to "3" highlights none.
     */
    private void initPopup() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fund_rank_bar_all, null);
        rankPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        weekView = (TextView) contentView.findViewById(R.id.week_data_pop);
        monthView = (TextView) contentView.findViewById(R.id.month_data_pop);
        halfYearView = (TextView) contentView.findViewById(R.id.halfyear_data_pop);
        yearView = (TextView) contentView.findViewById(R.id.year_data_pop);
        outsideTouchView = contentView.findViewById(R.id.out_touch_hide);

        if ("3".equals(rankKey)) {
            highlightRangeButton(yearView);
        } else if ("2".equals(rankKey)) {
            highlightRangeButton(halfYearView);
        } else if ("1".equals(rankKey)) {
            highlightRangeButton(monthView);
        } else if ("0".equals(rankKey)) {
            highlightRangeButton(weekView);
        }
        rankPopup.setTouchable(true);
        rankPopup.setOutsideTouchable(true);

        rankPopup.setOnDismissListener(new PopupDismissListener(this));
        rankPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // Each range button calls selectRange with its key and then stores that key in rankKey for
        // the next popup.
        weekView.setOnClickListener(new WeekClickListener(this));
        monthView.setOnClickListener(new MonthClickListener(this));
        halfYearView.setOnClickListener(new HalfYearClickListener(this));
        yearView.setOnClickListener(new YearClickListener(this));
        outsideTouchView.setOnClickListener(new PopupCloseClickListener(this));
    }

    /**
     * Resets all four buttons to the normal colour first, so exactly one button ends up
     * highlighted.
     */
    private void highlightRangeButton(TextView rangeButton) {
        yearView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_fund_name));
        weekView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_fund_name));
        monthView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_fund_name));
        halfYearView.setTextColor(ContextCompat.getColor(mActivity, R.color.ui_fund_name));
        rangeButton.setTextColor(ContextCompat.getColor(mActivity, R.color.fund_groth));
    }

    /**
     * Handles the authorization result only for this list. A qryallfund of "1" shows a success
     * toast, reloads the current page with an empty range, hides the prompt and posts a sticky
     * RankListRefreshEvent. Any other non-null value shows a failure toast, and null only clears
     * the loading state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(QueryAllFundEvent event) {
        if (!getListNumber().equals(event.tag)) {
            return;
        }
        requesting = false;
        loadingDialog.dismissDialog();
        // The cast expects the result's data to be a FundQuenryMoreModel.DataBean.
        FundQuenryMoreModel.DataBean dataBean = ((FundQuenryMoreModel.DataBean) ((Response) event.result).data);
        String qryAllFund = dataBean.getQryallfund();
        if (qryAllFund != null) {
            if (qryAllFund.equals("1")) {
                ToastUtils.showToast(getString(R.string.authosuccess), getContext());
                // 可以查看，直接刷新排行列表
                requestRankList(currentPage, "", getListNumber());
                // 隐藏授权提示
                authLayout.setVisibility(View.GONE);
                // processRefreshRankList handles this event.
                EventBus.getDefault().postSticky(new RankListRefreshEvent());
            } else {
                ToastUtils.showToast(getString(R.string.authofailed), getContext());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(RankListEvent event) {
        // Passes only responses tagged with this list number to the base class's onResponse.
        if (getListNumber().equals(event.tag)) {
            super.onResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processClickCancel(AuthCancelEvent authCancelEvent) {
        authLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processRefreshRankList(RankListRefreshEvent refreshEvent) {
        refreshPending = true;
        if (getUserVisibleHint()) {
            requestRankList(REFRESH_MODE, "", getListNumber());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshPending) {
                requestRankList(REFRESH_MODE, "", getListNumber());
                refreshPending = false;
            }
        }
    }
}
