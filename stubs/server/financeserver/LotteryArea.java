// Part of the stand-in for the maker's server (see FinanceServer): the lottery (一元夺宝).
package financeserver;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lottery ("tzdb", 投资夺宝): each treasure of lottery-tzdb.json draws among those who invest in
 * its product. The products that carry a treasure (projects/page.json, AllProjectsResonse of
 * Project with its tzdbId), and the winners' shared bask orders (tzdb/bask/order/list.json,
 * BaskOrderShareBean), newest first; the user's lottery numbers of a treasure (tzdb/my/nums.json,
 * MyDuobaoBean): one number for each "unit" yuan of each investment in its product, handed out
 * in turn the first time they are asked for. A round of a treasure (tzdb/detail.json, RaidersDetail;
 * who joined: tzdb/record/list.json, RaidersRecord) runs until its totalNums numbers are out, counts
 * down to its draw, then shows the winner; the rounds drawing or drawn are the passed rounds
 * (tzdb/passed/list.json, PassedDuobaoBean). The home info tells a winner once (popupdialog).
 */
public class LotteryArea {

    /** The treasures: tzdbId, productId, unit, terms, awardName, tzdbDesc, totalNums. */
    public static final List<Map<String, String>> TREASURES = new Gson().fromJson(
            DiscoverArea.read("lottery-tzdb.json"), new TypeToken<List<Map<String, String>>>() { }.getType());
    /** The bask orders (BaskOrderShareBean.Item), oldest first. */
    public static final List<Map<String, Object>> BASK_ORDERS = Collections.synchronizedList(
            new ArrayList<Map<String, Object>>(new Gson().<List<Map<String, Object>>>fromJson(
                    DiscoverArea.read("lottery-bask.json"), new TypeToken<List<Map<String, Object>>>() { }.getType())));

    /** The numbers each investment drew, by tzdbId/holding id; and the count handed out of each treasure. */
    static final Map<String, List<String>> NUMBERS = new HashMap<>();
    static final Map<String, Integer> DRAWN = new HashMap<>();

    static Map<String, String> treasure(Call call) throws ApiError {
        String id = call.require("tzdbId");
        for (Map<String, String> t : TREASURES) {
            if (t.get("tzdbId").equals(id)) {
                return t;
            }
        }
        throw new ApiError(FinanceServer.FAILURE, "夺宝活动不存在");
    }

    /** The numbers the holding drew in the treasure, handed out on the first call. */
    static synchronized List<String> numbers(Map<String, String> t, State.Holding h) {
        List<String> numbers = NUMBERS.get(t.get("tzdbId") + "/" + h.id);
        if (numbers == null) {
            numbers = new ArrayList<>();
            int drawn = DRAWN.containsKey(t.get("tzdbId")) ? DRAWN.get(t.get("tzdbId")) : 0;
            int count = h.amount.divideToIntegralValue(new BigDecimal(t.get("unit"))).intValue();
            for (int i = 0; i < count; i++) {
                numbers.add(String.valueOf(10000001 + drawn++));
            }
            DRAWN.put(t.get("tzdbId"), drawn);
            NUMBERS.put(t.get("tzdbId") + "/" + h.id, numbers);
        }
        return numbers;
    }

    /** Seconds between the moment a treasure's numbers are all handed out and its draw. */
    static final int DRAW_SECONDS = 180;
    /** When each treasure's numbers were all handed out (ms), by tzdbId. */
    public static final Map<String, Long> FULL_AT = new HashMap<>();

    /** Hands out the numbers of every investment in the treasure's product; notes when they are all out. */
    static void handOut(State state, Map<String, String> t) {
        for (State.User u : state.users.values()) {
            for (State.Holding h : u.holdings) {
                if (h.product.id.equals(t.get("productId"))) {
                    numbers(t, h);
                }
            }
        }
        Integer drawn = DRAWN.get(t.get("tzdbId"));
        if (!FULL_AT.containsKey(t.get("tzdbId")) && drawn != null && drawn >= Integer.parseInt(t.get("totalNums"))) {
            FULL_AT.put(t.get("tzdbId"), System.currentTimeMillis());
        }
    }

    /**
     * A round of the treasure as RaidersDetail / PassedDuobaoBean.Item have it: state 1 while numbers
     * are left, 2 for DRAW_SECONDS once all are out (countDown in seconds), then 3 with the draw kept
     * in AwardsArea.DRAWS (made there by AwardsArea.draw, or here when the countdown is over).
     */
    static Map<String, Object> round(State state, Map<String, String> t, State.User me) {
        handOut(state, t);
        String id = t.get("tzdbId");
        int total = Integer.parseInt(t.get("totalNums"));
        int drawn = DRAWN.containsKey(id) ? DRAWN.get(id) : 0;
        Map<String, Object> round = FinanceServer.obj("tzdbId", id, "terms", t.get("terms"),
                "awardName", t.get("awardName"), "totalNums", total, "joinNums", drawn,
                "remaingNums", Math.max(0, total - drawn), "state", 1, "countDown", 0,
                "myJoinNums", me == null ? 0 : AwardsArea.count(AwardsArea.numbers(t, me)), "adImages", new ArrayList<>());
        Map<String, Object> d = AwardsArea.DRAWS.get(id);
        Long fullAt = FULL_AT.get(id);
        if (d == null && fullAt != null) {
            long left = fullAt + DRAW_SECONDS * 1000L - System.currentTimeMillis();
            if (left > 0) {
                round.put("state", 2);
                round.put("countDown", (left + 999) / 1000);
                return round;
            }
            d = draw(state, t, fullAt);
        }
        if (d != null) {
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> winnerNumbers = (List<Map<String, Object>>) d.get("winnerNumbers");
            round.put("state", 3);
            round.put("awardsUserName", AwardsArea.masked(((State.User) d.get("winner")).mobile));
            round.put("awardsNumber", d.get("awardsNumber"));
            round.put("awardsDate", d.get("awardsDate"));
            round.put("winnerNumbers", winnerNumbers);
            round.put("winnerJoinNums", AwardsArea.count(winnerNumbers));
        }
        return round;
    }

    /** Draws a full round at the end of its countdown: number 10000001 + (fullAt modulo totalNums) wins. */
    static Map<String, Object> draw(State state, Map<String, String> t, long fullAt) {
        String number = String.valueOf(10000001 + fullAt % Integer.parseInt(t.get("totalNums")));
        for (State.User u : state.users.values()) {
            for (Map<String, Object> item : AwardsArea.numbers(t, u)) {
                if (((List<?>) item.get("numbers")).contains(number)) {
                    AwardsArea.draw(u, t.get("tzdbId"));
                    Map<String, Object> d = AwardsArea.DRAWS.get(t.get("tzdbId"));
                    d.put("awardsNumber", number);
                    d.put("awardsDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(fullAt + DRAW_SECONDS * 1000L)));
                    return d;
                }
            }
        }
        return null;
    }

    /** The draws whose winner has been told by the home popup, by tzdbId. */
    static final Set<String> TOLD = new HashSet<>();

    static void register(FinanceServer server) {
        // AppArea's tip config (XNAppTipConfigBean) names the about-raiders page
        FinanceServer.Endpoint tip = server.endpoint("/mobile/app/tip/config.json");
        server.on("/mobile/app/tip/config.json", call -> {
            JsonObject config = ((JsonElement) tip.handle(call)).deepCopy().getAsJsonObject();
            config.addProperty("tzdbInfoUrl", server.url() + "/html/tzdb-info.html");
            return config;
        });
        // HomeArea's home info carries, once, the popup of a draw the user won (HomePopInfo.popupdialog, RaidersWinInfo)
        FinanceServer.Endpoint home = server.endpoint("/mobile/home/module.json");
        server.on("/mobile/home/module.json", call -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) home.handle(call);
            State.User user = call.user();
            for (Map<String, String> t : TREASURES) {
                String id = t.get("tzdbId");
                if (user != null && (AwardsArea.DRAWS.containsKey(id) || FULL_AT.containsKey(id))
                        && (Integer) round(call.state, t, null).get("state") == 3
                        && AwardsArea.DRAWS.get(id).get("winner") == user && TOLD.add(id)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> extData = (Map<String, Object>) info.get("extData");
                    extData.put("popupdialog", FinanceServer.obj("id", id, "title", "恭喜您中奖", "dialogtype", "img",
                            "content", server.url() + "/html/tzdb-win.html?tzdbId=" + id,
                            "imgurl", server.url() + "/img/tzdb-win.png"));
                    break;
                }
            }
            return info;
        });
        // DuobaoApi.getRaidersDetail: the round of the treasure (RaidersDetail), with the caller's count
        server.on("/mobile/tzdb/detail.json", call -> round(call.state, treasure(call), call.user()));
        // DuobaoApi.getRaidersRecordList: who joined the round, newest investment first (RaidersRecord)
        server.on("/mobile/tzdb/record/list.json", call -> {
            Map<String, String> t = treasure(call);
            handOut(call.state, t);
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.User u : call.state.users.values()) {
                for (State.Holding h : u.holdings) {
                    if (h.product.id.equals(t.get("productId"))) {
                        List<String> numbers = numbers(t, h);
                        rows.add(FinanceServer.obj("userName", AwardsArea.masked(u.mobile), "joinTimes", numbers.size(),
                                "joinDate", date.format(new Date(h.time)), "time", h.time, "userNumbers",
                                Collections.singletonList(FinanceServer.obj("date", date.format(new Date(h.time)), "numbers", numbers))));
                    }
                }
            }
            Collections.sort(rows, (a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            return MyInvestArea.page(call, rows);
        });
        // InvestApi.getPassedDuobaoList: the rounds drawing or drawn (PassedDuobaoBean), latest treasure first
        server.on("/mobile/tzdb/passed/list.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> t : TREASURES) {
                Map<String, Object> round = round(call.state, t, call.user());
                if ((Integer) round.get("state") != 1) {
                    rows.add(0, round);
                }
            }
            return MyInvestArea.page(call, rows);
        });
        server.on("/mobile/tzdb/my/nums.json", call -> {
            State.User user = call.requireUser();
            Map<String, String> t = treasure(call);
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            List<Map<String, Object>> items = new ArrayList<>();
            int joined = 0;
            for (State.Holding h : user.holdings) {
                if (h.product.id.equals(t.get("productId"))) {
                    List<String> numbers = numbers(t, h);
                    joined += numbers.size();
                    items.add(FinanceServer.obj("date", date.format(new Date(h.time)), "numbers", numbers));
                }
            }
            Map<String, Object> page = MyInvestArea.page(call, items);
            page.put("myNumbers", page.remove("list"));
            page.put("terms", t.get("terms"));
            page.put("awardName", t.get("awardName"));
            page.put("myJoinNums", String.valueOf(joined));
            return page;
        });
        server.on("/mobile/projects/page.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> t : TREASURES) {
                State.Product p = call.state.product(t.get("productId"));
                Map<String, Object> row = InvestArea.projectRow(p);
                row.put("tzdbId", t.get("tzdbId"));
                row.put("tzdbDesc", t.get("tzdbDesc"));
                rows.add(row);
            }
            return MyInvestArea.page(call, rows);
        });
        server.on("/mobile/tzdb/bask/order/list.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>(BASK_ORDERS);
            Collections.reverse(rows);
            return MyInvestArea.page(call, rows);
        });
    }
}
