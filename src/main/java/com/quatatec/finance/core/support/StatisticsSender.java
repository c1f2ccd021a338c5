/*
 * Sends statistics requests through UserApi2 with a SendCallback that only logs the outcome. The
 * helper methods build a request carrying a single push-open or startup entry and pass it to send.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.UserApi2;
import com.quatatec.finance.core.api.model.StatisticsDataRequest;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.helper.HttpFacade;

import java.util.ArrayList;

/**
 *
 * 统计发送者
 *
 */
public class StatisticsSender {
    static final String TAG = StatisticsSender.class.getSimpleName();

    private ResponseCallback callback = new SendCallback(this);

    private StatisticsSender() {
    }

    /**
     * The constructor is private, but each call returns a new object, so instances are not shared.
     */
    public static StatisticsSender getInstance() {
        return new StatisticsSender();
    }

    /**
     * 发送统计
     */
    public void send(StatisticsDataRequest req) {
        UserApi2.getStatisticsData(req, callback);
    }

    /**
     * 发送推送消息打开统计
     */
    public void sendPushMsgOpen(String msgId, String platformFlag) {
        StatisticsDataRequest req = new StatisticsDataRequest();
        req.msgOpen = new ArrayList<StatisticsDataRequest.PushMsgOpen>();
        StatisticsDataRequest.PushMsgOpen pushMsgOpen = req.new PushMsgOpen();
        pushMsgOpen.msgId = msgId;
        pushMsgOpen.platformFlag = platformFlag;

        // Only the msgOpen list is set; the other lists of the request stay as
        // StatisticsDataRequest leaves them.
        req.msgOpen.add(pushMsgOpen);
        send(req);
    }

    /**
     * 应用启动统计
     */
    public void sendStartup() {
        StatisticsDataRequest req = new StatisticsDataRequest();
        req.startup = new ArrayList<StatisticsDataRequest.StartUpReq>();
        StatisticsDataRequest.StartUpReq startUp = req.new StartUpReq();
        // The startup time comes from server time, the same source ClickStatistics uses for
        // clicks.
        startUp.startDate = HttpFacade.ServerTime.getServerTime();
        req.startup.add(startUp);

        send(req);
    }
}
