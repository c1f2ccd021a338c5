/*
 * Reports user click events to the statistics service. The public record methods fill in defaults
 * step by step, an empty content and an index of -1, and then choose logged-in or guest from
 * AccountManager. The private pair stamps server time, turns the index into text, and builds a
 * one-entry click request, which is sent through a new StatisticsSender.
 */
package com.quatatec.finance.core.support;

import android.text.TextUtils;

import com.quatatec.finance.core.api.model.StatisticsDataRequest;
import com.quatatec.finance.core.api.model.UserInfo;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.util.ArrayList;

/**
 *
 * 点击统计
 *
 */
public class ClickStatistics {
    private static final String TAG = ClickStatistics.class.getSimpleName();
    public static final int USER_TYPE_GUEST = 0;
    public static final int USER_TYPE_LOGGED_IN = 1;
    public static final int USER_TYPE_OTHER = 2;

    private static void sendClickStatistic(long clickDate,
                                           String clickName, String clickContent,
                                           int userType, String clickIndex) {

        Logger.d("info", "StatisticsClick " + clickName + (TextUtils.isEmpty(clickContent) ? "" : " clickContent " + clickContent));

        UserInfo userInfo = AccountManager.getInstance().getUserInfo2();
        // A missing user record gives an empty user name rather than null, so guests still send a
        // complete entry.
        String userName = userInfo == null ? "" : userInfo.userName;

        StatisticsSender sender = StatisticsSender.getInstance();
        StatisticsDataRequest dataReq = new StatisticsDataRequest();
        // Each call sends a request with exactly one click; clicks are not batched.
        dataReq.click = new ArrayList<StatisticsDataRequest.ClickReq>();

        StatisticsDataRequest.ClickReq clickReq = dataReq.new ClickReq();
        clickReq.clickDate = clickDate;
        clickReq.clickName = clickName;
        clickReq.clickContent = clickContent;
        clickReq.userType = userType;
        clickReq.clickIndex = clickIndex;
        clickReq.userName = userName;

        dataReq.click.add(clickReq);
        sender.send(dataReq);
    }

    /**
     * 记录统计
     *
     * @param clickName 点击名称
     */
    public static void recordClick(String clickName) {
        recordClickContent(clickName, "");
    }

    /**
     * 记录统计
     *
     * @param clickName    点击名称
     * @param clickContent 点击内容
     */
    public static void recordClickContent(String clickName, String clickContent) {
        recordClickIndex(clickName, clickContent, -1);
    }

    /**
     * 记录统计
     *
     * @param clickName    点击名称
     * @param clickContent 点击内容
     * @param clickIndex   列表中的索引，-1 表示无索引
     */
    public static void recordClickIndex(String clickName, String clickContent, int clickIndex) {
        // Login state is read when the click is recorded, so the type reflects the moment of the
        // click.
        recordClickWithType(clickName, clickContent, AccountManager.getInstance().isLogin()
                ? USER_TYPE_LOGGED_IN : USER_TYPE_GUEST, clickIndex);
    }

    private static void recordClickWithType(String clickName, String clickContent, int userType, int clickIndex) {
        // -1 becomes an empty string and any other value becomes its decimal text; for example, 3
        // gives "3". An actual index of -1 therefore cannot be sent.
        String clickIndexStr = clickIndex == -1 ? "" : "" + clickIndex;
        sendClickStatistic(HttpFacade.ServerTime.getServerTime(), clickName, clickContent, userType, clickIndexStr);
    }

}
