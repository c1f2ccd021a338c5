// Part of the stand-in for the maker's server (see FinanceServer): the lottery (一元夺宝).
package financeserver;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lottery ("tzdb", 投资夺宝): each treasure of lottery-tzdb.json draws among those who invest in
 * its product. The products that carry a treasure (projects/page.json, AllProjectsResonse of
 * Project with its tzdbId), and the winners' shared bask orders (tzdb/bask/order/list.json,
 * BaskOrderShareBean), newest first; the user's lottery numbers of a treasure (tzdb/my/nums.json,
 * MyDuobaoBean): one number for each "unit" yuan of each investment in its product, handed out
 * in turn the first time they are asked for.
 */
public class LotteryArea {

    /** The treasures: tzdbId, productId, terms, awardName, tzdbDesc. */
    static final List<Map<String, String>> TREASURES = new Gson().fromJson(
            DiscoverArea.read("lottery-tzdb.json"), new TypeToken<List<Map<String, String>>>() { }.getType());
    /** The bask orders (BaskOrderShareBean.Item), oldest first. */
    public static final List<Map<String, Object>> BASK_ORDERS = Collections.synchronizedList(
            new ArrayList<Map<String, Object>>(new Gson().<List<Map<String, Object>>>fromJson(
                    DiscoverArea.read("lottery-bask.json"), new TypeToken<List<Map<String, Object>>>() { }.getType())));

    /** The numbers each investment drew, by holding id; and the count handed out of each treasure. */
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
        List<String> numbers = NUMBERS.get(h.id);
        if (numbers == null) {
            numbers = new ArrayList<>();
            int drawn = DRAWN.containsKey(t.get("tzdbId")) ? DRAWN.get(t.get("tzdbId")) : 0;
            int count = h.amount.divideToIntegralValue(new BigDecimal(t.get("unit"))).intValue();
            for (int i = 0; i < count; i++) {
                numbers.add(String.valueOf(10000001 + drawn++));
            }
            DRAWN.put(t.get("tzdbId"), drawn);
            NUMBERS.put(h.id, numbers);
        }
        return numbers;
    }

    static void register(FinanceServer server) {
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
