// Part of the stand-in for the maker's server (see FinanceServer): the shop area's delivery
// addresses and the gold shop.
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * A user's delivery addresses (my/address/*.json, core/api/model/AddressBeanListData.AddressBean):
 * list, add, change, delete and choose the default one. At most 5 (ManageAddressFragment); the
 * first one, and one saved with isDefault 1, becomes the default; the one chosen for a won
 * prize is kept by the prize's tzdbId. The gold shop
 * (my/gold/*.json): the goods of shop-goods.json (GoldShopHomeBean; each links its page, served
 * here, at this server's address) with the user's gold, the
 * sum of the user's gold records (GoldDetailBean), the user's exchanges of goods
 * (GolodShopConversionRecord), and the day's sign-on, which gives gold (SignOnResult).
 */
public class ShopArea {

    static final int MAX_ADDRESSES = 5;
    /** A day's sign-on: its gold record's title and the gold it gives. */
    static final String SIGN_ON = "签到";
    static final int SIGN_ON_POINTS = 5;
    static final String[] FIELDS = {"realName", "mobile", "zipCode", "provinceCode", "provinceName",
            "cityCode", "cityName", "areaCode", "areaName", "address"};

    /** Each user's addresses, in the order they were added. */
    static final Map<State.User, List<Map<String, Object>>> ADDRESSES =
            Collections.synchronizedMap(new WeakHashMap<State.User, List<Map<String, Object>>>());
    private static long nextAddressId = 1;
    /** The address each user chose for a won prize, by tzdbId (tzdb/address/save.json). */
    static final Map<State.User, Map<String, Map<String, Object>>> PRIZE_ADDRESSES =
            Collections.synchronizedMap(new WeakHashMap<State.User, Map<String, Map<String, Object>>>());
    /** Each user's exchanges of goods (GolodShopConversionRecord.ConversionRecordItem), newest last. */
    static final Map<State.User, List<Map<String, Object>>> EXCHANGES =
            Collections.synchronizedMap(new WeakHashMap<State.User, List<Map<String, Object>>>());
    /** Each user's gold records (GoldDetailBean.GoldDetailItem), newest last. */
    static final Map<State.User, List<Map<String, Object>>> GOLD =
            Collections.synchronizedMap(new WeakHashMap<State.User, List<Map<String, Object>>>());

    static void register(FinanceServer server) {
        final JsonArray goods = JsonParser.parseString(DiscoverArea.read("shop-goods.json")).getAsJsonArray();
        for (JsonElement g : goods) {
            final JsonObject item = g.getAsJsonObject();
            server.on(item.get("detailUrl").getAsString(), call -> new MockResponse()
                    .setHeader("Content-Type", "text/html;charset=utf-8")
                    .setBody("<html><head><meta charset=\"utf-8\"><title>" + item.get("productName").getAsString()
                            + "</title></head><body><h3>" + item.get("productName").getAsString() + "</h3><p>"
                            + item.get("points").getAsInt() + "金币</p></body></html>"));
        }
        server.on("/mobile/my/gold/shop/home.json", call -> {
            Map<String, Object> home = MyInvestArea.page(call, new ArrayList<Map<String, Object>>());
            // the goods' pages (detailUrl) at this server's address
            JsonArray products = goods.deepCopy();
            for (JsonElement g : products) {
                g.getAsJsonObject().addProperty("detailUrl", server.url() + g.getAsJsonObject().get("detailUrl").getAsString());
            }
            home.put("products", products);
            home.put("totalNum", products.size());
            State.User user = call.user();
            if (user != null) {
                home.put("myPoints", String.valueOf(gold(user)));
                home.put("signFlag", signOns(user).contains(DiscoverArea.day(System.currentTimeMillis())));
            }
            return home;
        });
        // UserRewardApi.querySignOnResult (签到 of the discover tab and the gold shop): once a day, for
        // SIGN_ON_POINTS gold (SignOnResult, with the week's sign-ons from Monday)
        server.on("/mobile/my/signon/result.json", call -> {
            State.User user = call.requireUser();
            Set<String> days = signOns(user);
            Calendar day = Calendar.getInstance();
            if (days.contains(DiscoverArea.day(day.getTimeInMillis()))) {
                throw new ApiError(FAILURE, "今天已签到，明天再来吧");
            }
            addGold(user, SIGN_ON, SIGN_ON_POINTS);
            days.add(DiscoverArea.day(day.getTimeInMillis()));
            int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            day.add(Calendar.DAY_OF_MONTH, -today);
            StringBuilder signs = new StringBuilder();
            StringBuilder dates = new StringBuilder();
            int signed = 0;
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                boolean on = days.contains(DiscoverArea.day(day.getTimeInMillis()));
                signed += on ? 1 : 0;
                signs.append(i == 0 ? "" : ",").append(on ? 1 : 0);
                dates.append(i == 0 ? "" : ",").append(new SimpleDateFormat("MM.dd").format(day.getTime()));
            }
            return obj("hasGift", 0, "points", SIGN_ON_POINTS, "hasSigned", 1, "dayLeft", 7 - signed,
                    "myPoints", gold(user), "weekSign", signs.toString(), "weekDates", dates.toString(),
                    "currentWeekDate", today + 1);
        });
        server.on("/mobile/my/gold/conversion/records.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>(list(EXCHANGES, call.requireUser()));
            Collections.reverse(rows);
            return MyInvestArea.page(call, rows);
        });
        server.on("/mobile/my/gold/detail/list.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>(goldRecords(user));
            Collections.reverse(rows);
            Map<String, Object> page = MyInvestArea.page(call, rows);
            page.put("myPoints", String.valueOf(gold(user)));
            return page;
        });
        server.on("/mobile/my/address/list.json", call -> MyInvestArea.page(call, addresses(call.requireUser())));
        server.on("/mobile/my/address/save.json", call -> {
            List<Map<String, Object>> list = addresses(call.requireUser());
            if (list.size() >= MAX_ADDRESSES) {
                throw new ApiError(FAILURE, "最多只能添加" + MAX_ADDRESSES + "个收货地址");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("addressId", nextAddressId++);
            a.put("isDefault", 0);
            fill(call, a);
            list.add(a);
            if (list.size() == 1 || "1".equals(call.param("isDefault"))) {
                makeDefault(list, a);
            }
            return null;
        });
        // InvestApi.saveAddress (SaveAdressBeanIn): the delivery address of a won prize
        server.on("/mobile/tzdb/address/save.json", call -> {
            State.User user = call.requireUser();
            String tzdbId = call.require("tzdbId");
            Map<String, Object> a = new LinkedHashMap<>();
            fill(call, a);
            prizeAddresses(user).put(tzdbId, a);
            return null;
        });
        server.on("/mobile/my/address/update.json", call -> {
            List<Map<String, Object>> list = addresses(call.requireUser());
            Map<String, Object> a = find(list, call);
            fill(call, a);
            if ("1".equals(call.param("isDefault"))) {
                makeDefault(list, a);
            }
            return null;
        });
        server.on("/mobile/my/address/delete.json", call -> {
            List<Map<String, Object>> list = addresses(call.requireUser());
            Map<String, Object> a = find(list, call);
            list.remove(a);
            if (Integer.valueOf(1).equals(a.get("isDefault")) && !list.isEmpty()) {
                makeDefault(list, list.get(0));
            }
            return null;
        });
        server.on("/mobile/my/address/default.json", call -> {
            List<Map<String, Object>> list = addresses(call.requireUser());
            makeDefault(list, find(list, call));
            return null;
        });
    }

    /** The user's addresses (kept). */
    public static List<Map<String, Object>> addresses(State.User user) {
        List<Map<String, Object>> list = ADDRESSES.get(user);
        if (list == null) {
            list = new ArrayList<>();
            ADDRESSES.put(user, list);
        }
        return list;
    }

    static void fill(Call call, Map<String, Object> a) throws ApiError {
        for (String field : FIELDS) {
            a.put(field, call.param(field));
        }
        if (call.param("realName") == null || call.param("mobile") == null || call.param("address") == null) {
            throw new ApiError(FAILURE, "请填写完整的收货地址");
        }
    }

    static Map<String, Object> find(List<Map<String, Object>> list, Call call) throws ApiError {
        long id = Long.parseLong(call.require("addressId"));
        for (Map<String, Object> a : list) {
            if (((Long) a.get("addressId")) == id) {
                return a;
            }
        }
        throw new ApiError(FAILURE, "收货地址不存在");
    }

    static void makeDefault(List<Map<String, Object>> list, Map<String, Object> a) {
        for (Map<String, Object> other : list) {
            other.put("isDefault", other == a ? 1 : 0);
        }
    }

    /** The addresses the user chose for won prizes, by tzdbId (kept). */
    public static Map<String, Map<String, Object>> prizeAddresses(State.User user) {
        Map<String, Map<String, Object>> map = PRIZE_ADDRESSES.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            PRIZE_ADDRESSES.put(user, map);
        }
        return map;
    }

    /** The user's gold records (kept). */
    public static List<Map<String, Object>> goldRecords(State.User user) {
        return list(GOLD, user);
    }

    static List<Map<String, Object>> list(Map<State.User, List<Map<String, Object>>> lists, State.User user) {
        List<Map<String, Object>> list = lists.get(user);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(user, list);
        }
        return list;
    }

    /** The user exchanges count of a good for its gold (as the goods' detail page does). */
    public static void exchange(State.User user, String productName, int count, int points) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("productName", productName);
        r.put("count", count);
        r.put("exchangeSource", points * count + "金币");
        r.put("type", 0);
        r.put("operateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        list(EXCHANGES, user).add(r);
        addGold(user, "兑换" + productName, -points * count);
    }

    /** Gives (points > 0) or takes gold from the user, as a record. */
    public static void addGold(State.User user, String title, int points) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("title", title);
        r.put("operateTime", new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        r.put("operatePoints", points);
        goldRecords(user).add(r);
    }

    /** The days (yyyy-MM-dd) the user signed on: those of the user's sign-on gold records. */
    static Set<String> signOns(State.User user) {
        Set<String> days = new HashSet<>();
        for (Map<String, Object> r : goldRecords(user)) {
            if (SIGN_ON.equals(r.get("title"))) {
                days.add((String) r.get("operateTime"));
            }
        }
        return days;
    }

    static int gold(State.User user) {
        int sum = 0;
        for (Map<String, Object> r : goldRecords(user)) {
            sum += (Integer) r.get("operatePoints");
        }
        return sum;
    }
}
