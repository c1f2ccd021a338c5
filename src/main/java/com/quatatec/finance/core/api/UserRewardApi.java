/*
 * Static entry points for user-reward queries: invited friends, project plans, financial planner
 * details, award details, friend relations and sign-on results. Each method creates a
 * session-bound Request from RequestCreator with the callback, sets an endpoint from ApiEndpoints,
 * attaches its inputs where it has any, installs a GsonResponseParser for the expected model, and
 * posts through the shared RequestDispatcher. Paging values travel in a map through setHeaders,
 * and the planner query passes its mobile number through setExtra. No state is shared between
 * calls.
 */
package com.quatatec.finance.core.api;

import com.quatatec.finance.core.api.model.AwardDetail;
import com.quatatec.finance.core.api.model.FinancialPlanner;
import com.quatatec.finance.core.api.model.InviteFriends;
import com.quatatec.finance.core.api.model.ProjectForest;
import com.quatatec.finance.core.api.model.RelationsDetail;
import com.quatatec.finance.core.api.model.SignOnResult;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class UserRewardApi {

    private static final String TAG = UserRewardApi.class.getSimpleName();

    /**
     * 查询邀请好友信息
     */
    public static void queryInviteFriends(int pageNum, int pageSize, ResponseCallback callback) {
        // Concatenating the empty string gives the decimal text of each int, so pageNum 2 is sent
        // as "2".
        final String encode = "";
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum+encode);
        params.put("pageSize", pageSize+encode);
        Request request = RequestCreator.createWithSession(callback);
        // The map is attached before the URL is set; the order does not matter, because nothing is
        // sent until post.
        request.setHeaders(params);
        final String url = ApiEndpoints.inviteFriendsUrl;
        request.setUrl(url);
        GsonResponseParser parser = new GsonResponseParser(InviteFriends.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 查询牛项目计划
     */
    public static void queryProjectForest(ResponseCallback callback) {
        // An empty map is still attached, so the request goes out with a parameter map that holds
        // no keys.
        Map<String, String> params = new HashMap<>();
        Request request = RequestCreator.createWithSession(callback);
        request.setHeaders(params);
        final String url = ApiEndpoints.projectForestUrl;
        request.setUrl(url);
        GsonResponseParser parser = new GsonResponseParser(ProjectForest.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 理财师信息
     */
    public static void queryFinancialPlanner(String mobile, ResponseCallback callback) {

        Request request = RequestCreator.createWithSession(callback);
        final String url = ApiEndpoints.financialPlannerUrl;
        request.setUrl(url);
        // mobile is attached with setExtra rather than through a parameter map; this method builds
        // no map at all.
        request.setExtra(mobile);

        // The reply is parsed into the financial-planner model.
        GsonResponseParser parser = new GsonResponseParser(FinancialPlanner.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }

    /**
     * 奖励详情
     */
    public static void queryAwardDetail(int pageNum, int pageSize, ResponseCallback callback) {
        final String encode = "";
        Map<String, String> params = new HashMap<>();
        // Paging is encoded the same way as in queryInviteFriends, as plain decimal text with no
        // range check.
        params.put("pageNum", pageNum+encode);
        params.put("pageSize", pageSize+encode);
        Request request = RequestCreator.createWithSession(callback);
        request.setHeaders(params);
        final String url = ApiEndpoints.awardDetailUrl;
        request.setUrl(url);
        // The reply is parsed into the award-detail model.
        GsonResponseParser parser = new GsonResponseParser(AwardDetail.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }


    /**
     * 通过好友关系获取好友列表
     */
    public static void queryRelationsDetail(ResponseCallback callback) {

        Request request = RequestCreator.createWithSession(callback);
        final String url = ApiEndpoints.relationsDetailUrl;
        request.setUrl(url);

        // No parameters are sent; the reply is parsed into the relations model.
        GsonResponseParser parser = new GsonResponseParser(RelationsDetail.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }


    /**
     * 获取签到活动结果
     */
    public static void querySignOnResult(ResponseCallback callback) {

        Request request = RequestCreator.createWithSession(callback);
        final String url = ApiEndpoints.signOnResultUrl;
        request.setUrl(url);

        // No parameters are sent; the reply is parsed into the sign-on result model.
        GsonResponseParser parser = new GsonResponseParser(SignOnResult.getParseType());
        request.setParser(parser);

        RequestDispatcher.getInstance().post(request);
    }
}
