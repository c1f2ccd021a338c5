/*
 * Shows the detail page of one draw item identified by raidersId: a list header with an ad banner,
 * a status block and entry links, followed by a paged list of winning records. Loading runs in a
 * fixed order. doRequest fetches the detail, and processDetailResponse stores it in detail and
 * then requests the first record page. The record page comes back through the base list handling
 * into handleListResponse, and showRecordList or showEmpty rebuilds the header from detail. In
 * state 2 one Handler ticks a per-second countdown onto the action button; the same Handler runs
 * the delayed banner setup, and onDestroy clears it and removes the user-info listener registered
 * at view creation.
 */
package com.quatatec.finance.ui.tzdb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.DuobaoApi;
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.RaidersDetail;
import com.quatatec.finance.core.api.model.RaidersRecordList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.home.HomePageBannerUIHelper;
import com.quatatec.finance.ui.tzdb.BaskOrderShareActivity;
import com.quatatec.finance.ui.tzdb.DuobaoBiaoListActivity;
import com.quatatec.finance.ui.tzdb.MyDuobaoNumActivity;
import com.quatatec.finance.ui.tzdb.PassedDuobaoActivity;
import com.quatatec.finance.ui.tzdb.adapter.RaidersRecordAdapter;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every header, status and button view it binds, and onClick
 * dispatches on the view id.
 */
@NBSInstrumented
public class RaidersDetailFragment extends XNListFragment implements View.OnClickListener {
    /**
     * Page size passed with every record-list request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Page requested right after a detail load succeeds, so record paging starts at 1.
     */
    private static final int FIRST_PAGE_INDEX = 1;
    /**
     * Sent with both the detail and the record-list requests; only the one-argument constructor
     * sets it.
     */
    private String raidersId;
    /**
     * Written only in processDetailResponse and read whenever the header is rebuilt or a header
     * link is clicked, so those paths need a detail already loaded.
     */
    private RaidersDetail detail;
    /**
     * Footer shown for an empty record list; created lazily and removed once records arrive.
     */
    private View emptyView;
    /**
     * Inflated once, then attached as the list header the first time the adapter is created.
     */
    private View headView;
    /**
     * Points at the button of the most recently built underway view, which is where the countdown
     * writes its text.
     */
    private Button actionButton;
    private Context context;

    public RaidersDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public RaidersDetailFragment(String raidersId) {
        this.raidersId = raidersId;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
        // Runs first because initHeadView below uses listView.
        View v = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        initHeadView(inflater);
        initStrings();
        // Registers sessionListener with AccountManager; onDestroy removes the same instance.
        cancelPendingRequest();
        return v;
    }

    private AccountManager.UserInfoListener sessionListener = new SessionStateListener(this);

    private void cancelPendingRequest() {
        AccountManager.getInstance().addUserInfoListener(sessionListener);
    }

    private void initHeadView(LayoutInflater inflater) {
        // Inflated without a parent; showRecordList or showEmpty adds it to the list later.
        headView = inflater.inflate(R.layout.layout_raiders_head, null);
        headView.findViewById(R.id.rl_history_record).setOnClickListener(this);
        headView.findViewById(R.id.rl_raiders_share).setOnClickListener(this);
        listView.setDividerHeight(0);
    }

    /**
     * State 1 or 2 builds the underway layout, 3 the published layout, and any other state leaves
     * the block empty after the banner update.
     */
    private void showDetail(RaidersDetail detail) {
        updateBanner(detail);
        RelativeLayout rlContent = (RelativeLayout) headView.findViewById(R.id.rl_content);
        // Clearing first keeps repeated refreshes from stacking status layouts on top of each
        // other.
        rlContent.removeAllViews();
        switch (detail.state) {
            case 1:
                addUnderwayView(detail, rlContent);
                break;
            case 2:
                addUnderwayView(detail, rlContent);
                break;
            case 3:
                addPublishView(detail, rlContent);
                break;

            default:
                break;
        }
    }

    HomePageBannerUIHelper bannerHelper;
    /**
     * The first call builds the banner helper and defers loading the images; later calls only pass
     * the new images to the existing helper.
     */
    private void updateBanner(RaidersDetail detail) {
        if (bannerHelper != null) {
            bannerHelper.updateImages(detail.adImages);
        } else {
            AutoScrollViewPager view_pager = (AutoScrollViewPager) headView.findViewById(R.id.view_pager);
            LinearLayout dot_container = (LinearLayout) headView.findViewById(R.id.dot_container);
            bannerHelper = new HomePageBannerUIHelper(getActivity());
            bannerHelper.setCurrentPosition(3);
            bannerHelper.setupBanner(view_pager, dot_container);

            ArrayList<ImageInfo> images = detail.adImages;
            if (images != null && !images.isEmpty()) {
                // Posted 300 ms later on countDownHandler, so onDestroy's clearing also cancels it
                // if it hasn't run yet.
                countDownHandler.postDelayed(new BannerImagesTask(this, images), 300);
            }
        }
    }

    /**
     * Fills the title, total and participation views that both status layouts share, choosing the
     * branch from login state at bind time and from myJoinNums.
     */
    private void bindDetailInfo(View view) {
        ((TextView) view.findViewById(R.id.tv_prize_name)).setText(String.format(getString(R.string.raiders_win_name), detail.terms, detail.awardName));
        ((TextView) view.findViewById(R.id.tv_total_peple)).setText(Html.fromHtml(String.format(getString(R.string.raiders_total_peple), detail.totalNums)));
        TextView tvPartNumber = (TextView) view.findViewById(R.id.tv_part_number);
        TextView tvRaidersNumber = (TextView) view.findViewById(R.id.tv_raiders_number);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_login_status);
        TextView tvLogin = (TextView) view.findViewById(R.id.tv_login);
        // Login is read again on every bind, so a refresh after logging in swaps the login prompt
        // for the participation info.
        isLoggedIn = AccountManager.getInstance().isLogin();
        if (isLoggedIn)
            if (detail.myJoinNums == 0) {
                tvStatus.setText(R.string.raiders_not_part_tip);
                setViewsVisibility(tvStatus, tvRaidersNumber, tvPartNumber, true);
            } else {
                tvPartNumber.setText(Html.fromHtml(String.format(getString(R.string.raiders_part_number), detail.myJoinNums)));
                tvRaidersNumber.setText(R.string.raiders_look_code);
                tvRaidersNumber.setOnClickListener(this);
                setViewsVisibility(tvStatus, tvRaidersNumber, tvPartNumber, false);
            }
        else {
            // Logged out: both the login link and the status text lead to login through onClick.
            tvLogin.setVisibility(View.VISIBLE);
            tvLogin.setOnClickListener(this);
            tvStatus.setText(Html.fromHtml(getString(R.string.raiders_login_code)));
            tvStatus.setOnClickListener(this);
            setViewsVisibility(tvStatus, tvRaidersNumber, tvPartNumber, true);
        }
    }

    boolean isLoggedIn;

    private void addUnderwayView(RaidersDetail detail, RelativeLayout rlContent) {
        final int status = detail.state;
        View underwayView = LayoutInflater.from(context).inflate(R.layout.layout_raiders_underway, null);
        bindDetailInfo(underwayView);
        final TextView tvLoginStatus = (TextView) underwayView.findViewById(R.id.tv_status);
        // The label comes from computePageIndex, which maps state 1 to the running text and state
        // 2 to its own label.
        tvLoginStatus.setText(computePageIndex(status));

        actionButton = (Button) underwayView.findViewById(R.id.btn_raiders);
        if (status == 1) {
            ProgressBar progressBar = (ProgressBar) underwayView.findViewById(R.id.progressBar);
            // The bar is left untouched when totalNums is not positive, which avoids dividing by
            // zero; e.g. 30 joined out of 120 gives 25.
            if (detail.totalNums > 0) {
                if (detail.joinNums <= 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress((int) (100 * detail.joinNums / detail.totalNums));
                }
            }
            progressBar.setVisibility(View.VISIBLE);
            ((TextView) underwayView.findViewById(R.id.tv_surplus_peple)).setText(Html.fromHtml(String.format(getString(R.string.raiders_surplus), detail.remaingNums)));
            actionButton.setText(R.string.raiders_button_text);
            actionButton.setOnClickListener(this);
        } else {
            // State 2 disables the button and uses its text for the countdown instead of a label.
            tvLoginStatus.setBackgroundResource(R.drawable.green_fillet_background);
            actionButton.setEnabled(false);
            // 清除掉Message
            if (countDownHandler.hasMessages(MSG_COUNT_DOWN)) {
                countDownHandler.removeMessages(MSG_COUNT_DOWN);
            }
            // Only one countdown chain may run. Without the removal above, each header rebuild
            // would start another chain and the display would drop more than once per second. The
            // first tick is sent immediately with detail.countDown as its value in seconds.
            Message msg = countDownHandler.obtainMessage();
            msg.what = MSG_COUNT_DOWN;
            msg.obj = detail.countDown;
            countDownHandler.sendMessage(msg);
        }
        rlContent.addView(underwayView);
    }

    /**
     * State 3 fills in the winner's name, join count, draw date and winning number, and links
     * tv_look_code to the winning-number screen; the shared info is bound afterwards.
     */
    private void addPublishView(RaidersDetail detail, RelativeLayout rlContent) {
        View publishView = LayoutInflater.from(context).inflate(R.layout.layout_raiders_publish, null);
        ((TextView) publishView.findViewById(R.id.tv_win_peple)).setText(detail.awardsUserName);
        ((TextView) publishView.findViewById(R.id.tv_num)).setText(String.format(getString(R.string.raiders_part_number3), detail.winnerJoinNums));
        ((TextView) publishView.findViewById(R.id.tv_publish_date)).setText(detail.awardsDate);
        ((TextView) publishView.findViewById(R.id.tv_code)).setText(detail.awardsNumber);
        ((TextView) publishView.findViewById(R.id.tv_look_code)).setOnClickListener(this);

        bindDetailInfo(publishView);
        rlContent.addView(publishView);
    }

    /**
     * true shows only the status text and hides both participation views; false does the reverse.
     */
    private void setViewsVisibility(TextView tvLoginStatus, TextView tvRaidersNumber, TextView tvPartNumber, boolean isLoginStatus) {
        if (isLoginStatus) {
            tvLoginStatus.setVisibility(View.VISIBLE);
            tvRaidersNumber.setVisibility(View.GONE);
            tvPartNumber.setVisibility(View.GONE);
        } else {
            tvLoginStatus.setVisibility(View.GONE);
            tvRaidersNumber.setVisibility(View.VISIBLE);
            tvPartNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the state into its display label; an unknown state gives an empty string.
     */
    private String computePageIndex(int status) {
        String text = "";
        switch (status) {
            case 1:
                text = getString(R.string.raiders_status_running);
                break;
            case 2:
                text = getString(R.string.raiders_status_publisheding);
                break;
            case 3:
                text = getString(R.string.raiders_status_published);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Starts the load chain: the response event goes to processDetailResponse, which then requests
     * the first record page.
     */
    private void requestDetail() {
        // 中奖记录
        DuobaoApi.getRaidersDetail(new EventCallback(new MessageEvent.RaidersDetailResponseEvent()), raidersId);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap every click, including ids no case matches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_history_record:
                //往期夺宝
                PassedDuobaoActivity.start(getActivity());
                break;
            case R.id.rl_raiders_share:
                //晒单分享
                BaskOrderShareActivity.start(getActivity());
                break;
            // Passes the user's join count as text, along with the term, prize name and this
            // item's id.
            case R.id.tv_raiders_number:
                //我的夺宝号码
                MyDuobaoNumActivity.startWithIds(getActivity(), detail.terms, detail.awardName, String.valueOf(detail.myJoinNums), raidersId);
                break;
            case R.id.tv_look_code:
                //查看中奖号码
                ArrayList<MyDuobaoBean.Item> list = new ArrayList<MyDuobaoBean.Item>(1);
                // Copies winnerNumbers into a new list for the bean and sets isWinner. The
                // tv_raiders_number path passes ids instead of a bean.
                list.addAll(detail.winnerNumbers);
                DuobaoArgBean duobaoArgBean = new DuobaoArgBean();
                duobaoArgBean.terms = detail.terms;
                duobaoArgBean.awardName = detail.awardName;
                duobaoArgBean.joinNum = String.valueOf(detail.winnerJoinNums);
                duobaoArgBean.list = list;
                duobaoArgBean.awardsUserName = detail.awardsUserName;
                duobaoArgBean.isWinner = true;
                MyDuobaoNumActivity.startWithBean(context, duobaoArgBean);
                break;
            // Both login views record the same click code and open login only if the user is still
            // logged out.
            case R.id.tv_login:
            case R.id.tv_login_status: //登录
                ClickStatistics.recordClick("50001");
                if (!AccountManager.getInstance().isLogin()) {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.btn_raiders: //去夺宝
                DuobaoBiaoListActivity.start(getActivity());
                //50002  去夺宝按钮
                ClickStatistics.recordClick("50002");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Delivered on the main thread. An empty message from ErrorMessageUtils counts as success.
     * Success replaces detail and always reloads the records from page 1. Failure shows the error
     * and stops the refresh indicator, leaving any earlier detail in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processDetailResponse(MessageEvent.RaidersDetailResponseEvent event) {
        int requestCount = event.state;
        Object result = event.result;
        String errorMsg = ErrorMessageUtils.getErrorMessage(getActivity(), requestCount, result);
        if (!TextUtils.isEmpty(errorMsg)) {
            showError(errorMsg);
            finishRefresh();
        } else {
            // The result is cast to the detail response, and its data becomes the header source
            // for showRecordList and showEmpty.
            detail = ((Response<RaidersDetail>) result).data;
            // 往期中奖记录
            DuobaoApi.getRaidersRecordList(new EventCallback(new MessageEvent.RaidersDetailListResponseEvent()), raidersId, FIRST_PAGE_INDEX, PAGE_SIZE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(MessageEvent.RaidersDetailListResponseEvent event) {
        // Passes the record-page event to the base list handling.
        super.onListResponse(event);
    }

    private RaidersRecordAdapter recordAdapter;

    /**
     * Replaces the list contents with the page data and rebuilds the header from detail, so detail
     * must be loaded first.
     */
    private void showRecordList(Response<RaidersRecordList> result) {
        showDetail(detail);
        if (recordAdapter == null) {
            // The header is added once, before setAdapter, which older ListView versions require.
            // recordAdapter being non-null also serves doRequest and handleListResponse as the
            // sign that the list is set up.
            listView.addHeaderView(headView);
            recordAdapter = new RaidersRecordAdapter(getActivity());
            listView.setAdapter(recordAdapter);
        }
        recordAdapter.setLabels(detail.terms, detail.awardName);
        recordAdapter.setDataList(result.data.list);
        recordAdapter.notifyDataSetChanged();
        // emptyView is the only footer this code adds, so any footer means the empty placeholder
        // is showing.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(emptyView);
        }
    }

    /**
     * Builds the no-record footer with the no-record text and image, padded 25 dp at the top and
     * 10 dp at the bottom.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.error_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_error_tip)).setText(R.string.no_record);
        int top = DisplayUtils.dp2px(25);
        int bottom = DisplayUtils.dp2px(10);
        ((ImageView) emptyView.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
        emptyView.setPadding(0, top, 0, bottom);
    }

    /**
     * 显示空
     *
     * @param error
     */
    @Override
    public void showEmpty(String error) {
        // If a detail is already loaded, the header stays visible and an empty-record footer is
        // shown; otherwise the base empty handling runs.
        if (detail != null) {
            showDetail(detail);
            if (recordAdapter == null) {
                listView.addHeaderView(headView);
                recordAdapter = new RaidersRecordAdapter(getActivity());
                listView.setAdapter(recordAdapter);
            } else {
                // Clears records left over from an earlier load.
                recordAdapter.setDataList(null);
                recordAdapter.notifyDataSetChanged();
            }
            if (emptyView == null) {
                initEmptyView();
            }
            if (listView.getFooterViewsCount() == 0) {
                // Added as non-selectable, and only once because of the footer count check.
                listView.addFooterView(emptyView, null, false);
            }
            finishRefresh();
            getBaseViewContainer().showContent();
        } else {
            super.showEmpty(error);
        }
    }

    /**
     * 请求网络
     *
     * @param requestType
     * @param pageIndex
     */
    @Override
    protected void doRequest(int requestType, int pageIndex) {
        // requestType 1 always reloads the detail and then page 1. Type 0 does the same until the
        // adapter exists, and after that it loads only pageIndex. Type 2 loads pageIndex directly,
        // and any other value runs only the base call.
        super.doRequest(requestType, pageIndex);
        // 中奖记录
        if (requestType == 1) {
            requestDetail();
        } else if (requestType == 0) { //需要判断列表是否初始化过
            if (recordAdapter == null) {
                requestDetail();
            } else {
                DuobaoApi.getRaidersRecordList(new EventCallback(new MessageEvent.RaidersDetailListResponseEvent()), raidersId, pageIndex, PAGE_SIZE);
            }
        } else if (requestType == 2) {
            DuobaoApi.getRaidersRecordList(new EventCallback(new MessageEvent.RaidersDetailListResponseEvent()), raidersId, pageIndex, PAGE_SIZE);
        }
    }

    /**
     * 该方法当网络请求正确时
     *
     * @param taskId    任务id
     * @param url       请求Url
     * @param result    请求结果
     * @return true结束这次请求
     */
    @Override
    protected boolean handleListResponse(int taskId, String url, int requestCount, Object result, int pageIndex, Request request, Map<String, String> params) {
        // taskId 1 replaces the list through showRecordList and 2 appends the page. Any other id
        // replaces the list when no adapter exists yet and appends otherwise.
        Response<RaidersRecordList> resp = (Response) result;
        if (taskId == 1) {
            showRecordList(resp);
        } else if (taskId == 2) {
            recordAdapter.addMore(resp.data.list);
            recordAdapter.notifyDataSetChanged();
        } else { //初始化，确保列表不为null
            if (recordAdapter == null) {
                showRecordList(resp);
            } else {
                recordAdapter.addMore(resp.data.list);
                recordAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * 替换界面上屏幕占位view
     *
     * @param container
     * @return
     */
    @Override
    public View onCreateTitle(ViewGroup container) {
        // A ViewStub is invisible and takes no space until it is inflated, so the page shows no
        // title bar.
        ViewStub viewStub = new ViewStub(getActivity());
        return viewStub;
    }

    private String hourText;
    private String minuteText;
    private String secondText;
    private String countDownText;

    /**
     * Caches the unit labels that updateCountDown uses on every tick; called in
     * onCreateContentView, before any countdown can start.
     */
    private void initStrings() {
        hourText = getString(R.string.hour);
        minuteText = getString(R.string.minute);
        secondText = getString(R.string.second);
        countDownText = getString(R.string.publish_count_down);
    }

    private static final long ONE_SECOND_MILLIS = 1000;
    /**
     * Amount, in seconds, that the countdown drops per tick.
     */
    private static final long ONE_SECOND = 1; //秒

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 3600;

    private static final int MSG_COUNT_DOWN = 1;
    /**
     * Bound to the Looper of the thread that builds the fragment. dispatchMessage is overridden,
     * so posted Runnables such as the banner task must fall through to super in the default branch
     * to run.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Each tick shows the remaining seconds and reschedules with one less after
                    // the computed delay. Starting from 3 it shows 3, then 2, then 1, and stops
                    // once the decremented value reaches 0.
                    long countDown = (Long) msg.obj;
                    long delay = updateCountDown(countDown);
                    countDown -= ONE_SECOND;
                    if (countDown > 0) {
                        Message message = countDownHandler.obtainMessage(MSG_COUNT_DOWN, countDown);
                        countDownHandler.sendMessageDelayed(message, delay);
                    }
                    break;
                default:
                    super.dispatchMessage(msg);
            }
        }
    };

    private String formatTwoDigits(int value) {
        // Pads single digits with a leading zero: 7 gives 07, and 12 stays 12.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Reused on every tick and emptied at the start of each update.
     */
    private StringBuilder timeBuilder = new StringBuilder();

    /**
     * Splits the seconds into hours, minutes and seconds: 3725 becomes the prefix, then 01 hours,
     * 02 minutes, 05 seconds. Hours and minutes are left out when zero, but seconds always appear.
     * Returns the wait until the next tick.
     */
    private long updateCountDown(long lastTime) {
        long startTime = SystemClock.uptimeMillis();

        int hour = (int) (lastTime / SECONDS_PER_HOUR);
        timeBuilder.delete(0, timeBuilder.length());
        timeBuilder.append(countDownText);
        if (hour >= 1) {
            lastTime -= hour * SECONDS_PER_HOUR;
            timeBuilder.append(formatTwoDigits(hour))
                    .append(hourText);
        }

        int minute = (int) (lastTime / SECONDS_PER_MINUTE);
        if (minute >= 1) {
            timeBuilder.append(formatTwoDigits(minute))
                    .append(minuteText);
            lastTime -= minute * SECONDS_PER_MINUTE;
        }

        int second = (int) (lastTime / ONE_SECOND);
        timeBuilder.append(formatTwoDigits(second))
                .append(secondText);

        actionButton.setText(timeBuilder.toString());

        // Subtracting the time spent formatting keeps ticks about a second apart; e.g. 4 ms of
        // work gives a 996 ms delay.
        long delay = ONE_SECOND_MILLIS - (SystemClock.uptimeMillis() - startTime);
        return delay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing all messages and posted callbacks stops both the countdown and the banner task
        // from reaching views after destruction.
        AccountManager.getInstance().removeUserInfoListener(sessionListener);
        countDownHandler.removeCallbacksAndMessages(null);
    }
}
