/*
 * Reports how long a page was shown. Each recordPageRetention call builds a request holding one
 * PageRetention entry and sends it through StatisticsApi with this instance's
 * SimpleResponseListener.
 */
package com.quatatec.finance.core.support;

import com.quatatec.finance.core.api.StatisticsApi;
import com.quatatec.finance.core.api.model.StatisticsDataRequest;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.ArrayList;

/**
 * 页面留存统计
 *
 */
public class PageRetentionStats {
    static final String TAG = PageRetentionStats.class.getSimpleName();

    private ResponseCallback callback = new SimpleResponseListener(this);


    /**
     * Creates a fresh instance on every call rather than sharing one, so each carries its own
     * callback.
     */
    public static PageRetentionStats getInstance() {
        return new PageRetentionStats();
    }

    /**
     * Uses StatisticsApi, not the UserApi2 path that StatisticsSender uses.
     */
    private void send(StatisticsDataRequest req) {
        StatisticsApi.getStatisticsData(req, callback);
    }

    /**
     * 页面留存统计
     */
    public void recordPageRetention(long startDate, long residenceTime,
                                    String pageName, String pageDesc) {
        StatisticsDataRequest req = new StatisticsDataRequest();
        req.pageRetention = new ArrayList<StatisticsDataRequest.PageRetention>();

        StatisticsDataRequest.PageRetention pageRetention = req.new PageRetention();
        pageRetention.startDate = startDate;
        pageRetention.residenceTime = residenceTime;
        pageRetention.pageName = pageName;
        pageRetention.pageDesc = pageDesc;
        req.pageRetention.add(pageRetention);

        send(req);
    }

}
