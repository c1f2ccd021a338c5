/*
 * Shows one draw: an ad banner, a header panel chosen by the draw state, and a paged list of
 * participation records. Loading runs in two steps: the detail reply arrives as an EventBus event
 * and is stored, and only then is record page 1 requested, whose reply renders the header and
 * fills the list. While the draw is in state 2, CountDownHandler ticks once a second through
 * refreshCountDown and reloads the detail when time runs out. LoginStateListener reloads it when
 * the login state differs from the one last rendered. onDestroy undoes the listener, the banner
 * bus and any pending handler work.
 */
package com.quatatec.finance.ui.duobao;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.DuobaoApi;
import com.quatatec.finance.core.api.model.DuobaoArgBean;
import com.quatatec.finance.core.api.model.ImageInfo;
import com.quatatec.finance.core.api.model.MyDuobaoBean;
import com.quatatec.finance.core.api.model.RaidersDetail;
import com.quatatec.finance.core.api.model.RaidersRecordList;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent.RaidersDetailResponseEvent;
import com.quatatec.finance.core.extra.event.MessageEvent.RaidersDetailListResponseEvent;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.awards.DuobaoDetailActivity;
import com.quatatec.finance.ui.awards.PrizeRecordActivity;
import com.quatatec.finance.ui.awards.RaidersHistoryPage;
import com.quatatec.finance.ui.awards.TreasureIndexActivity;
import com.quatatec.finance.ui.duobao.adapter.RaidersRecordAdapter;
import com.quatatec.finance.ui.home.HomeBannerController;
import com.quatatec.finance.ui.user.login.LoginActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RaidersDetailFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Key of the fragment argument holding the draw id, which is sent with both the detail and the
     * record requests.
     */
    public static final String ARG_ID = "PARAM_ID";

    private static final int LOAD_TYPE_RELOAD = 1;

    /**
     * Milliseconds in one countdown tick; refreshCountDown subtracts its own run time from this.
     */
    private static final long ONE_SECOND = 1000;
    /**
     * Serves both as the request type for loading the detail and as the what value of countdown
     * messages.
     */
    private static final int LOAD_TYPE_DETAIL = 1;

    /**
     * Created with this fragment at construction, registered in onCreateContentView and removed in
     * onDestroy.
     */
    private LoginStateListener loginListener = new LoginStateListener(this);

    /**
     * Latest detail from a successful detail response; it stays null until the first success, and
     * renderRecords, showErrorTip and onClick read it.
     */
    private RaidersDetail detail;
    private String raidersId;
    private View headerView;
    /**
     * Button of the most recently inflated underway panel; it is reassigned on each render, so
     * countdown text goes to the panel currently shown.
     */
    private Button actionButton;
    private RaidersRecordAdapter adapter;
    private View errorView;
    /**
     * Number of records requested per page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Countdown values are in seconds, so these split a count into hours, minutes and seconds.
     */
    private static final long ONE_HOUR_SECONDS = 60 * 60;
    private static final long ONE_MINUTE_SECONDS = 60;
    private static final long ONE_SECOND_UNIT = 1;
    private Context context;

    /**
     * Also carries the delayed banner update, so clearing it in onDestroy cancels both.
     */
    private CountDownHandler countDownHandler = new CountDownHandler(this);
    /**
     * Unit labels and prefix are read from resources in loadTimeUnits; they must be set before the
     * first countdown tick.
     */
    private String hourUnit;
    private String minuteUnit;
    private String secondUnit;
    private String countDownPrefix;

    /**
     * Cleared and refilled on each tick.
     */
    private StringBuilder timeBuilder = new StringBuilder();

    /**
     * 倒计时
     *
     * @param leftCount
     */
    long refreshCountDown(long leftCount) {
        // Writes the prefix, then two-digit hours and minutes only when they are nonzero, and
        // always the seconds. For example 3725 gives 01 hours, 02 minutes and 05 seconds, while 59
        // gives only 59 seconds. Returns the delay until the next tick: 1000 ms less the time
        // spent here, measured with uptimeMillis.
        long startTime = SystemClock.uptimeMillis();
        int hour = (int) (leftCount / ONE_HOUR_SECONDS);
        timeBuilder.delete(0, timeBuilder.length());
        timeBuilder.append(countDownPrefix);

        if (hour >= 1) {
            // Hours are taken off first so that min counts only the remainder.
            leftCount = leftCount - ONE_HOUR_SECONDS * hour;
            String houStr = formatTime(hour) + hourUnit;
            timeBuilder.append(houStr);
        }

        int min = (int) (leftCount / ONE_MINUTE_SECONDS);
        if (min >= 1) {
            String minStr = formatTime(min) + minuteUnit;
            timeBuilder.append(minStr);
            leftCount = leftCount - ONE_MINUTE_SECONDS * min;
        }

        int sec = (int) (leftCount / ONE_SECOND_UNIT);
        String secStr = formatTime(sec) + secondUnit;
        timeBuilder.append(secStr);
        actionButton.setText(timeBuilder.toString());

        long useTime = SystemClock.uptimeMillis() - startTime;
        return ONE_SECOND - useTime;
    }

    /**
     * Maps states 1 to 3 to their status labels; any other state yields an empty string.
     */
    private String getStatusText(int status) {

        switch (status) {
            case 1:
                return getString(R.string.raiders_status_running);
            case 2:
                return getString(R.string.raiders_status_publisheding);
            case 3:
                return getString(R.string.raiders_status_published);
        }

        return "";
    }

    private void registerLoginListener() {
        AccountManager.getInstance().addUserInfoListener(loginListener);
    }

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated without a parent because it is later added to the list as a header view.
        headerView = inflater.inflate(R.layout.layout_raiders_head, null);
        View rlHistoryRecord = headerView.findViewById(R.id.rl_history_record);
        rlHistoryRecord.setOnClickListener(this);
        View rlRaidersShare = headerView.findViewById(R.id.rl_raiders_share);
        rlRaidersShare.setOnClickListener(this);
        // Records are listed without dividers.
        listView.setDividerHeight(0);
    }

    /**
     * Fills a panel's title, total count and the user's own participation, and records the login
     * state in loggedIn for LoginStateListener to compare against. A logged-in user with no joins
     * sees the not-joined tip. A logged-in user with joins sees the count and a link to their
     * codes. A logged-out user sees clickable login prompts.
     */
    private void bindPrizeInfo(View contentView) {
        TextView terms = (TextView) contentView.findViewById(R.id.tv_prize_name);
        terms.setText(String.format(
                getString(R.string.raiders_win_name),
                detail.terms,
                detail.awardName));

        TextView peopleCount = (TextView) contentView.findViewById(R.id.tv_total_peple);
        peopleCount.setText(Html.fromHtml(
                String.format(getString(R.string.raiders_total_peple), detail.totalNums)));

        TextView myPartView = (TextView) contentView.findViewById(R.id.tv_part_number);

        TextView myRaidersCode = (TextView) contentView.findViewById(R.id.tv_raiders_number);
        TextView loginStatus = (TextView) contentView.findViewById(R.id.tv_login_status);
        TextView loginView = (TextView) contentView.findViewById(R.id.tv_login);
        loggedIn = AccountManager.getInstance().isLogin();
        if (loggedIn) {
            if (detail.myJoinNums == 0) {
                loginStatus.setText(R.string.raiders_not_part_tip);
                toggleJoinViews(loginStatus, myRaidersCode, myPartView, true);
            } else {
                myPartView.setText(Html.fromHtml(
                        String.format(getString(R.string.raiders_part_number), detail.myJoinNums)));
                myRaidersCode.setText(R.string.raiders_look_code);
                myRaidersCode.setOnClickListener(this);
                toggleJoinViews(loginStatus, myRaidersCode, myPartView, false);
            }
        } else {
            loginView.setVisibility(View.VISIBLE);
            loginView.setOnClickListener(this);

            loginStatus.setText(Html.fromHtml(getString(R.string.raiders_login_code)));
            loginStatus.setOnClickListener(this);
            toggleJoinViews(loginStatus, myRaidersCode, myPartView, true);
        }
    }

    /**
     * With mark true the status text is shown and the code link and join count are hidden; false
     * does the opposite.
     */
    private void toggleJoinViews(TextView loginStatus, TextView hasJoinedView, TextView tvPartNumber, boolean mark) {
        if (mark) {
            loginStatus.setVisibility(View.VISIBLE);
            hasJoinedView.setVisibility(View.GONE);
            tvPartNumber.setVisibility(View.GONE);
        } else {
            loginStatus.setVisibility(View.GONE);
            hasJoinedView.setVisibility(View.VISIBLE);
            tvPartNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the banner, then replaces the header's content area with the panel for the state.
     * States 1 and 2 share the underway panel and 3 uses the published one; any other state leaves
     * the area empty.
     */
    private void renderDetail(RaidersDetail detail) {
        updateBanner(detail);
        RelativeLayout rlContent = (RelativeLayout) headerView.findViewById(R.id.rl_content);
        rlContent.removeAllViews();
        switch (detail.state) {
            case 1:
                renderUnderway(detail, rlContent);
                break;
            case 2:
                renderUnderway(detail, rlContent);
                break;
            case 3:
                renderPublished(detail, rlContent);
                break;
        }
    }

    /**
     * Builds the panel for states 1 and 2. Joining (1) shows progress, the remaining count and an
     * active button. Collected (2) disables the button and restarts the countdown from
     * detail.countDown.
     */
    private void renderUnderway(RaidersDetail detail, RelativeLayout rlContent) {
        int statusCode = detail.state;
        LayoutInflater inflater = LayoutInflater.from(context);
        View underwayView = inflater.inflate(R.layout.layout_raiders_underway, null);
        bindPrizeInfo(underwayView);
        TextView statusView = (TextView) underwayView.findViewById(R.id.tv_status);
        statusView.setText(getStatusText(statusCode));
        actionButton = (Button) underwayView.findViewById(R.id.btn_raiders);
        if (statusCode == 1) {
            ProgressBar progressBar = (ProgressBar) underwayView.findViewById(R.id.progressBar);
            // Integer percentage: 37 of 120 joined gives 3700 / 120 = 30. With a total of zero or
            // less, the bar keeps its inflated progress.
            if (detail.totalNums > 0) {
                if (detail.joinNums <= 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress((int) (detail.joinNums * 100 / detail.totalNums));
                }
            }
            progressBar.setVisibility(View.VISIBLE);
            TextView tvSurplusPeple = (TextView) underwayView.findViewById(R.id.tv_surplus_peple);
            tvSurplusPeple.setText(Html.fromHtml(String.format(
                    getString(R.string.raiders_surplus),
                    detail.remaingNums)));
            actionButton.setText(R.string.raiders_button_text);
            actionButton.setOnClickListener(this);
        } else {//已集齐
            statusView.setBackgroundResource(R.drawable.green_fillet_background);
            actionButton.setEnabled(false);
            // Pending ticks are dropped first, so a re-render never leaves two countdown chains
            // running.
            if (countDownHandler.hasMessages(LOAD_TYPE_DETAIL)) {
                countDownHandler.removeMessages(LOAD_TYPE_DETAIL);
            }
            Message msg = countDownHandler.obtainMessage();
            msg.what = LOAD_TYPE_DETAIL;
            msg.obj = detail.countDown;
            countDownHandler.sendMessage(msg);
        }
        rlContent.addView(underwayView);
    }

    /**
     * Pads to two digits: 7 gives 07, while 12 stays 12.
     */
    private String formatTime(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }


    /**
     * The reply comes back as a RaidersDetailResponseEvent tagged with this fragment.
     */
    private void loadRaidersDetail() {
        EventCallback bus = new EventCallback(new RaidersDetailResponseEvent());
        bus.setData(this);
        DuobaoApi.getRaidersDetail(bus, raidersId);
    }

    /**
     * Created on the first banner update; package-visible so AdImageUpdater can reach it.
     */
    HomeBannerController bannerController;

    /**
     * On later renders the images go straight to the existing controller.
     */
    private void updateBanner(RaidersDetail detail) {
        if (bannerController != null) {
            bannerController.setImages(detail.adImages);
        } else {
            AutoScrollViewPager viewPager = (AutoScrollViewPager) headerView.findViewById(R.id.view_pager);
            LinearLayout dotContainer = (LinearLayout) headerView.findViewById(R.id.dot_container);
            // On the first render the controller is built and wired to the pager and dots, and the
            // images are handed over 300 ms later through the handler; with no images, nothing is
            // scheduled.
            bannerController = new HomeBannerController(getActivity());
            bannerController.setStyle(3);
            bannerController.init(viewPager, dotContainer, logTag + "normal");
            ArrayList<ImageInfo> adImages = detail.adImages;
            if (adImages == null || adImages.isEmpty()) {
                return;
            }
            countDownHandler.postDelayed(new AdImageUpdater(this, adImages), 300);
        }

    }

    /**
     * Shows the winner's name, join count, publish date and winning number, plus a link to the
     * winner's codes, then adds the shared prize info.
     */
    private void renderPublished(RaidersDetail detail, RelativeLayout rlContent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View publishedView = inflater.inflate(R.layout.layout_raiders_publish, null);
        TextView winPeppleView = (TextView) publishedView.findViewById(R.id.tv_win_peple);
        winPeppleView.setText(detail.awardsUserName);

        TextView winNumberView = (TextView) publishedView.findViewById(R.id.tv_num);
        winNumberView.setText(String.format(getString(R.string.raiders_part_number3), detail.winnerJoinNums));

        TextView publishDate = (TextView) publishedView.findViewById(R.id.tv_publish_date);
        publishDate.setText(detail.awardsDate);

        TextView codeView = (TextView) publishedView.findViewById(R.id.tv_code);
        codeView.setText(detail.awardsNumber);


        TextView lookCode = (TextView) publishedView.findViewById(R.id.tv_look_code);
        lookCode.setOnClickListener(this);

        bindPrizeInfo(publishedView);
        rlContent.addView(publishedView);
    }

    /**
     * Login state as last shown by bindPrizeInfo; LoginStateListener reloads when the account
     * differs from it.
     */
    boolean loggedIn;

    /**
     * Renders the stored detail into the header, then replaces the list data with this page of
     * records. Expects detail to be set, which processDetailResponse does before it requests
     * records.
     */
    private void renderRecords(Response<RaidersRecordList> response) {
        renderDetail(detail);
        // The header is added once and before the adapter is set, as older ListView versions
        // require.
        if (adapter == null) {
            listView.addHeaderView(headerView);
            adapter = new RaidersRecordAdapter(getActivity());
            listView.setAdapter(adapter);
        }

        adapter.setTermsAndAwardName(detail.terms, detail.awardName);
        adapter.setDataList(response.data.list);
        adapter.notifyDataSetChanged();
        // A successful load removes the no-records footer that showErrorTip may have added.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(errorView);
        }
    }

    /**
     * Built lazily by showErrorTip: a no-records footer with 25 dp of top padding and 10 dp of
     * bottom padding.
     */
    private void initErrorView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        errorView = inflater.inflate(R.layout.error_view, null);
        TextView tvErrorTip = (TextView) errorView.findViewById(R.id.tv_error_tip);
        tvErrorTip.setText(R.string.no_record);
        int top = DisplayUtils.dp2px(25);
        int bottom = DisplayUtils.dp2px(10);
        ((ImageView) errorView.findViewById(R.id.img_loading_err)).setImageResource(R.drawable.no);
        errorView.setPadding(0, top, 0, bottom);
    }

    /**
     * Type 1 reloads the detail, which then loads record page 1. Type 0 does the same until the
     * list exists, and after that loads the given page. Type 2 loads the given page. The base
     * request runs first in every case.
     */
    @Override
    protected void doRequest(int reloadType, int pageNo) {
        super.doRequest(reloadType, pageNo);

        if (reloadType == LOAD_TYPE_DETAIL) {
            loadRaidersDetail();
        } else if (reloadType == 0) {
            if (adapter == null) {
                loadRaidersDetail();
            } else {
                loadRecordList(pageNo);
            }
        } else if (reloadType == 2) {
            loadRecordList(pageNo);
        }
    }

    /**
     * The reply arrives as a RaidersDetailListResponseEvent tagged with this fragment.
     */
    private void loadRecordList(int pageNo) {
        EventCallback bus = new EventCallback(new RaidersDetailListResponseEvent());
        bus.setData(this);
        DuobaoApi.getRaidersRecordList(bus, raidersId, pageNo, PAGE_SIZE);
    }

    /**
     * Once a detail exists, a failure keeps the header visible with an empty list and the
     * no-records footer, added at most once, instead of the base error view. Without a detail, the
     * base class handles the failure.
     */
    @Override
    public void showErrorTip(String errorText) {
        if (detail != null) {
            renderDetail(detail);
            if (adapter == null) {
                listView.addHeaderView(headerView);
                adapter = new RaidersRecordAdapter(getActivity());
                listView.setAdapter(adapter);
            } else {
                adapter.setDataList(null);
                adapter.notifyDataSetChanged();
            }
            if (errorView == null) {
                initErrorView();
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(errorView, null, false);
            }
            finishRefresh();
            getBaseViewContainer().showContent();
        } else {
            super.showErrorTip(errorText);
        }
    }

    /**
     * Caches the strings that refreshCountDown joins on every tick.
     */
    private void loadTimeUnits() {
        hourUnit = getString(R.string.hour);
        minuteUnit = getString(R.string.minute);
        secondUnit = getString(R.string.second);
        countDownPrefix = getString(R.string.publish_count_down);
    }

    /**
     * Type 1 replaces the list through renderRecords and type 2 appends the page. Any other type
     * renders when no adapter exists yet and appends otherwise. Always reports the response as
     * handled.
     */
    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object response, int length, Request request, Map<String, String> headMap) {
        Response<RaidersRecordList> data = (Response<RaidersRecordList>) response;
        if (requestType == LOAD_TYPE_DETAIL) {
            renderRecords(data);
        } else if (requestType == 2) {
            adapter.addMore(data.data.list);
            adapter.notifyDataSetChanged();
        } else {
            if (adapter == null) {
                renderRecords(data);
            } else {
                adapter.addMore(data.data.list);
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The whole switch runs between the trace engine's enter and exit calls.
        switch (v.getId()) {
            case R.id.tv_look_code:
                // The winner's numbers are copied into a new list for the argument bean, which is
                // flagged as the winner's.
                ArrayList<MyDuobaoBean.Item> winNumbers = new ArrayList<>(1);
                winNumbers.addAll(detail.winnerNumbers);

                DuobaoArgBean bean = new DuobaoArgBean();
                bean.terms = detail.terms;
                bean.awardName = detail.awardName;
                bean.joinNum = String.valueOf(detail.winnerJoinNums);
                bean.list = winNumbers;
                bean.awardsUserName = detail.awardsUserName;
                bean.isWinner = true;
                DuobaoDetailActivity.start(context, bean);
                break;

            case R.id.rl_history_record:
                RaidersHistoryPage.start(getActivity());
                break;

            case R.id.rl_raiders_share:
                TreasureIndexActivity.start(getActivity());
                break;

            // Opens the user's own codes for this draw, passing raidersId.
            case R.id.tv_raiders_number:
                //查看我的抽奖码
                DuobaoDetailActivity.startForTzdb(getActivity(), detail.terms
                        , detail.awardName, String.valueOf(detail.myJoinNums),
                        raidersId);
                break;

            case R.id.tv_login:
            case R.id.tv_login_status:
                ClickStatistics.recordClick("50001");
                // The click is counted even when the user is already logged in; only a logged-out
                // user is sent to login.
                if (!AccountManager.getInstance().isLogin()) {
                    LoginActivity.start(getActivity());
                }
                break;

            case R.id.btn_raiders:
                PrizeRecordActivity.start(getActivity());
                ClickStatistics.recordClick("50002");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessNewsResponse(RaidersDetailListResponseEvent recordListEvent) {
        // Each request tags its callback with its fragment, so events meant for other instances
        // are ignored before this one goes to the base response handling.
        if (recordListEvent.data != this) {
            return;
        }
        super.onResponse(recordListEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processDetailResponse(RaidersDetailResponseEvent detailEvent) {
        if (detailEvent.data != this) {
            return;
        }
        final int what = detailEvent.state;
        final Object obj = detailEvent.result;
        // A non-empty message means failure: it shows a retry tip and ends refreshing. Otherwise
        // the detail is stored and record page 1 is requested, so the screen renders only after
        // both replies.
        String message = CommonUtils.getFormattedText(getActivity(), what, obj);
        if (!TextUtils.isEmpty(message)) {
            showErrorTipWithRetry(message);
            finishRefresh();
            return;
        } else {
            detail = ((Response<RaidersDetail>) obj).data;
            loadRecordList(1);
        }

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                    ViewGroup container, Bundle savedInstanceState) {
        // raidersId stays null when no arguments are given. After the loading state is shown, the
        // header is built, the countdown strings are loaded and the login listener is registered.
        View contentView = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();

        if (getArguments() != null) {
            raidersId = getArguments().getString(ARG_ID);
        }

        getBaseViewContainer().showLoadingState(true);
        initHeaderView(inflater);
        loadTimeUnits();
        registerLoginListener();
        return contentView;
    }

    @Override
    public View onCreateTitle(ViewGroup parent) {
        // An empty ViewStub stands in for the title view.
        return new ViewStub(getActivity());
    }

    @Override
    public void onDestroy() {
        // Detaches the login listener and the banner bus, then clears every pending handler
        // message and callback, which stops the countdown and any pending banner update.
        super.onDestroy();
        AccountManager.getInstance().removeUserInfoListener(loginListener);
        if (bannerController != null) {
            bannerController.unregisterBus();
        }

        countDownHandler.removeCallbacksAndMessages(null);
    }


}
