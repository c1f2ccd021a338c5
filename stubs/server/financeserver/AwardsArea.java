// Part of the stand-in for the maker's server (see FinanceServer): the user's lottery records, won prizes and bask orders.
package financeserver;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's lottery records (tzdb/my/record.json, MyDuobaoRecord): type "records" lists the
 * rounds (LotteryArea.round) of the treasures whose product the user invested in; type "awards" lists the draws the user won, with the prize's state
 * (PrizeRecordAdapter: 1 address wanted, 7 address given, 3 bask order wanted, 4 bask order
 * being verified) and the address chosen for it (ShopArea's tzdb/address/save.json). A winner
 * shares a bask order (tzdb/speech.json, a multipart form of tzdbId, speech and photo files):
 * it joins LotteryArea's bask orders and the prize waits for verification.
 */
public class AwardsArea {

    static final int MAX_POINTS = 500;

    /** The draws made, by tzdbId: winner, awardsNumber, awardsDate, winnerNumbers, awardsState. */
    static final Map<String, Map<String, Object>> DRAWS = new LinkedHashMap<>();

    /** Draws the treasure: the winner's first number wins. The prize then wants an address. */
    public static synchronized void draw(State.User winner, String tzdbId) {
        Map<String, String> t = treasure(tzdbId);
        List<Map<String, Object>> numbers = numbers(t, winner);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("winner", winner);
        d.put("awardsNumber", ((List<?>) numbers.get(0).get("numbers")).get(0));
        d.put("awardsDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        d.put("winnerNumbers", numbers);
        d.put("awardsState", 1);
        DRAWS.put(tzdbId, d);
    }

    /** Moves a won prize on (as the maker's staff do once it is delivered: 3 wants a bask order). */
    public static synchronized void setPrizeState(String tzdbId, int awardsState) {
        DRAWS.get(tzdbId).put("awardsState", awardsState);
    }

    public static synchronized int prizeState(String tzdbId) {
        return (Integer) DRAWS.get(tzdbId).get("awardsState");
    }

    static Map<String, String> treasure(String tzdbId) {
        for (Map<String, String> t : LotteryArea.TREASURES) {
            if (t.get("tzdbId").equals(tzdbId)) {
                return t;
            }
        }
        return null;
    }

    /** The user's numbers in the treasure, by investment (MyDuobaoBean.Item). */
    static List<Map<String, Object>> numbers(Map<String, String> t, State.User user) {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Holding h : user.holdings) {
            if (h.product.id.equals(t.get("productId"))) {
                items.add(FinanceServer.obj("date", date.format(new Date(h.time)),
                        "numbers", LotteryArea.numbers(t, h)));
            }
        }
        return items;
    }

    static int count(List<Map<String, Object>> numbers) {
        int count = 0;
        for (Map<String, Object> item : numbers) {
            count += ((List<?>) item.get("numbers")).size();
        }
        return count;
    }

    static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    static void register(FinanceServer server) {
        server.on("/mobile/tzdb/my/record.json", call -> {
            State.User user = call.requireUser();
            boolean awards = "awards".equals(call.require("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            String current = null;
            for (Map<String, String> t : LotteryArea.TREASURES) {
                List<Map<String, Object>> mine = numbers(t, user);
                // the round as the raiders pages have it (it may be drawn now)
                Map<String, Object> r = mine.isEmpty() ? null : LotteryArea.round(call.state, t, user);
                Map<String, Object> d = DRAWS.get(t.get("tzdbId"));
                if (d == null && current == null) {
                    current = t.get("tzdbId");
                }
                if (!awards && r != null) {
                    rows.add(r);
                } else if (awards && d != null && d.get("winner") == user) {
                    r.put("ifWinner", true);
                    r.put("investDate", mine.get(0).get("date"));
                    r.put("maxPoints", MAX_POINTS);
                    r.put("awardsState", d.get("awardsState"));
                    Map<String, Object> a = ShopArea.prizeAddresses(user).get(t.get("tzdbId"));
                    if (a != null) {
                        r.put("address", a.get("realName") + "\r" + a.get("mobile") + "\r" + a.get("provinceName")
                                + a.get("cityName") + a.get("areaName") + a.get("address"));
                        if (Integer.valueOf(1).equals(d.get("awardsState"))) {
                            r.put("awardsState", 7);
                        }
                    }
                    rows.add(r);
                }
            }
            Map<String, Object> page = MyInvestArea.page(call, rows);
            page.put("currentTzdbId", current);
            Map<String, String> t = current == null ? null : treasure(current);
            page.put("tzdbJoinDesc", t == null ? null : "第" + t.get("terms") + "期" + t.get("awardName") + "正在进行，"
                    + t.get("tzdbDesc"));
            return page;
        });
        // DuobaoApi.uploadUserPhoto: the winner's bask order of a delivered prize
        server.on("/mobile/tzdb/speech.json", call -> {
            State.User user = call.requireUser();
            String tzdbId = call.require("tzdbId");
            Map<String, Object> d = DRAWS.get(tzdbId);
            if (d == null || d.get("winner") != user || !Integer.valueOf(3).equals(d.get("awardsState"))) {
                throw new ApiError(FinanceServer.FAILURE, "该奖品不能晒单");
            }
            String speech = call.param("speech");
            if (speech == null || speech.isEmpty()) {
                throw new ApiError(FinanceServer.FAILURE, "请填写获奖感言");
            }
            List<String> photos = new ArrayList<>();
            JsonArray files = call.body.getAsJsonObject().getAsJsonArray("files");
            for (int i = 0; files != null && i < files.size(); i++) {
                photos.add(server.url() + "/mobile/tzdb/photo/" + files.get(i).getAsString());
            }
            if (photos.isEmpty()) {
                throw new ApiError(FinanceServer.FAILURE, "请至少上传一张晒单图片");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("userName", masked(user.mobile));
            order.put("speech", speech);
            order.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("awardsPoint", MAX_POINTS);
            order.put("photos", photos);
            LotteryArea.BASK_ORDERS.add(order);
            d.put("awardsState", 4);
            return null;
        });
    }

    /**
     * The fields of a multipart form (UploadUtil's) as a body: text parts by name, and the file
     * names of the file parts in "files".
     */
    static JsonObject form(String contentType, String text) {
        JsonObject body = new JsonObject();
        JsonArray files = new JsonArray();
        String delimiter = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String head = part.substring(0, end);
            int file = head.indexOf("filename=\"");
            if (file >= 0) {
                files.add(head.substring(file + 10, head.indexOf('"', file + 10)));
            } else {
                String value = part.substring(end + 4);
                body.addProperty(head.substring(name + 6, head.indexOf('"', name + 6)), value.replaceAll("[\r\n]+$", ""));
            }
        }
        body.add("files", files);
        return body;
    }
}
