/*
 * Part of the stand-in for the maker's finance server (see FinanceServer): the planner (理财师) and
 * what it opens: the planner's figures (financial/planner.json, FinancialPlanner), the award
 * detail (my/award/detail.json, AwardDetail) and the invited friends (my/relations/detail.json,
 * RelationsDetail; my/invite/friends.json, InviteFriends), and the phone book uploaded to invite
 * from (my/contacts/upload.json, ContactResult). Friends are the users whose referee is
 * the user; awards are the user's records of kind "award", whose note names the reward
 * (financial, friends or badges). News and notices (news/list.json, NewsResponse) come from
 * discover-news.json; the products to be published (my/project/forest.json, ProjectForest) from
 * discover-forecast.json.
 */
package financeserver;

import static financeserver.FinanceServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DiscoverArea {

    static final String AWARD = "award";

    static void register(FinanceServer server) {
        server.on("/mobile/financial/planner.json", DiscoverArea::planner);
        server.on("/mobile/my/award/detail.json", DiscoverArea::awards);
        server.on("/mobile/my/relations/detail.json", DiscoverArea::relations);
        server.on("/mobile/my/invite/friends.json", DiscoverArea::friends);
        server.on("/mobile/my/contacts/upload.json", DiscoverArea::contacts);
        JsonArray news = news();
        server.on("/mobile/news/list.json", call -> news(call, news));
        JsonObject forecast = JsonParser.parseString(read("discover-forecast.json")).getAsJsonObject();
        server.on("/mobile/my/project/forest.json", call -> obj("date", forecast.get("date"),
                "totalNum", forecast.getAsJsonArray("list").size(), "list", forecast.get("list")));
    }

    /** NewsResponse: a page of the news of the asked type (info or notice), with their page urls. */
    static Object news(FinanceServer.Call call, JsonArray all) throws FinanceServer.ApiError {
        String type = call.require("type");
        String server = System.getProperty(FinanceServer.SERVER_URL_PROPERTY);
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject n = e.getAsJsonObject();
            if (type.equals(n.get("type").getAsString())) {
                String url = server + n.get("url").getAsString();
                rows.add(obj("id", n.get("id").getAsLong(), "title", n.get("title").getAsString(),
                        "publishDate", n.get("publishDate").getAsString(), "detailUrl", url, "shareUrl", url));
            }
        }
        return page(call, rows);
    }

    static JsonArray news() {
        return JsonParser.parseString(read("discover-news.json")).getAsJsonArray();
    }

    static String read(String name) {
        try (Reader in = new InputStreamReader(DiscoverArea.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            StringBuilder out = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.append(buf, 0, n);
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** FinancialPlanner: the rewards, the friend count and the rule page. */
    static Object planner(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        String yesterday = day(System.currentTimeMillis() - 24L * 3600 * 1000);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal lastDay = BigDecimal.ZERO;
        for (State.Record r : user.records) {
            if (AWARD.equals(r.kind)) {
                total = total.add(r.amount);
                if (yesterday.equals(day(r.time))) {
                    lastDay = lastDay.add(r.amount);
                }
            }
        }
        int invested = 0;
        List<State.User> friends = friends(call.state, user);
        for (State.User f : friends) {
            if (!f.holdings.isEmpty()) {
                invested++;
            }
        }
        return obj(
                "friendCount", friends.size(),
                "investFriendsCount", invested,
                "totalReward", total,
                "yesterdayReward", lastDay,
                "shouldAmount", user.invested(),
                "ruleUrl", System.getProperty(FinanceServer.SERVER_URL_PROPERTY) + "/html/planner-rule.html",
                "financierSwitch", true,
                "signFlag", ShopArea.signOns(user).contains(day(System.currentTimeMillis())),
                "myPoints", ShopArea.gold(user),
                "investLink", true);
    }

    /** AwardDetail: one row a day, newest first, with the day's rewards by kind. */
    static Object awards(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (int i = user.records.size() - 1; i >= 0; i--) {
            State.Record r = user.records.get(i);
            if (!AWARD.equals(r.kind)) {
                continue;
            }
            String date = day(r.time);
            Map<String, Object> row = days.get(date);
            if (row == null) {
                row = obj("earningsDate", date, "state", 1, "amount", BigDecimal.ZERO,
                        "amountDetails", obj("financialReward", BigDecimal.ZERO, "friendsReward", BigDecimal.ZERO,
                                "badgesReward", BigDecimal.ZERO));
                days.put(date, row);
            }
            row.put("amount", ((BigDecimal) row.get("amount")).add(r.amount));
            @SuppressWarnings("unchecked")
            Map<String, Object> details = (Map<String, Object>) row.get("amountDetails");
            String key = r.note + "Reward";
            if (details.containsKey(key)) {
                details.put(key, ((BigDecimal) details.get(key)).add(r.amount));
            }
        }
        return page(call, new ArrayList<Object>(days.values()));
    }

    /** RelationsDetail: the user's friends (first level) and their friends (second level). */
    static Object relations(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        int[] first = counts(friends(call.state, user));
        List<State.User> second = new ArrayList<>();
        for (State.User f : friends(call.state, user)) {
            second.addAll(friends(call.state, f));
        }
        int[] next = counts(second);
        return obj("firstRegNums", first[0], "firstRealnameNums", first[1], "firstInvestNums", first[2],
                "secondRegNums", next[0], "secondRealnameNums", next[1], "secondInvestNums", next[2]);
    }

    /** InviteFriends: a page of the user's friends. */
    static Object friends(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        List<Object> rows = new ArrayList<>();
        for (State.User f : friends(call.state, user)) {
            rows.add(obj(
                    "userName", f.mobile.substring(0, 3) + "****" + f.mobile.substring(f.mobile.length() - 4),
                    "realName", f.realName,
                    "regDate", day(f.registeredAt),
                    "ifInvestFlag", f.holdings.isEmpty() ? 0 : 1,
                    "secondRegNums", friends(call.state, f).size()));
        }
        return page(call, rows);
    }

    /** ContactResult: the numbers of the uploaded phone book (ContactRequset rows) that are users already. */
    static Object contacts(FinanceServer.Call call) throws FinanceServer.ApiError {
        call.requireUser();
        List<String> registered = new ArrayList<>();
        for (JsonElement e : call.body != null && call.body.isJsonArray() ? call.body.getAsJsonArray() : new JsonArray()) {
            JsonElement phone = e.getAsJsonObject().get("phone");
            if (phone != null && call.state.users.containsKey(phone.getAsString())) {
                registered.add(phone.getAsString());
            }
        }
        return obj("list", registered);
    }

    static List<State.User> friends(State state, State.User user) {
        List<State.User> out = new ArrayList<>();
        for (State.User u : state.users.values()) {
            if (user.userId.equals(u.referee)) {
                out.add(u);
            }
        }
        return out;
    }

    /** Registered, verified and investing users among users. */
    static int[] counts(List<State.User> users) {
        int[] c = new int[3];
        for (State.User u : users) {
            c[0]++;
            c[1] += u.realName != null ? 1 : 0;
            c[2] += u.holdings.isEmpty() ? 0 : 1;
        }
        return c;
    }

    /** ListResponeData: the rows of page pageNum (from 1) of pageSize rows. */
    static Object page(FinanceServer.Call call, List<Object> rows) {
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        int num = call.param("pageNum") == null ? 1 : Integer.parseInt(call.param("pageNum"));
        int from = Math.min(rows.size(), (num - 1) * size);
        return obj("totalNum", rows.size(), "list", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
