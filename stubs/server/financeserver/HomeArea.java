/*
 * Stand-in for the maker's finance server (see FinanceServer): the home page (home/module.json,
 * core/api/model/home/HomeInfo) and the financial tab (invest/tab/data.json, InvestTabDataWrapper;
 * invest/netloan.json, core/api/model/netloan/NetLoanFragmentResponse). Products, their remaining
 * amounts and the user counts come from State; the home page's fixed content (modules, banners,
 * notices, about-us rows) from the "home" object of seed.json.
 */
package financeserver;

import static financeserver.FinanceServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeArea {

    /** HomeItemStatus / KeyConstants.NormProjectStatus: on sale, and sold out (drawn gray). */
    static final int STATUS_BIDDING = 2;
    static final int STATUS_FINISHED = 3;
    /** RookieGuide types: register button, finished guide with the rookie days left. */
    static final int ROOKIE_REGISTER = 1;
    static final int ROOKIE_DONE = 3;
    static final int ROOKIE_DAYS = 30;
    /** NetLoanFragmentCategory.dataType: pager of recommended products, vertical list. */
    static final int SECTION_RECOMMEND = 0;
    static final int SECTION_LIST = 2;

    static void register(FinanceServer server) {
        JsonObject content = homeContent();
        server.on("/mobile/home/module.json", call -> home(call, content));
        // the pages that the home content links, each a page of its title (invite.html is MyInvestArea's
        // invite page, served after this)
        for (String[] rows : new String[][] {{"entries", "url"}, {"newsBanners", "url"}, {"adImages", "href"}}) {
            for (JsonElement row : content.getAsJsonArray(rows[0])) {
                JsonObject o = row.getAsJsonObject();
                String[] lines = o.has("description") ? new String[] {o.get("description").getAsString()} : new String[0];
                server.on(o.get(rows[1]).getAsString(), call -> FinanceServer.page(o.get("title").getAsString(), lines));
            }
        }
        server.on("/mobile/invest/tab/data.json", call -> investTabs(call.state));
        server.on("/mobile/invest/netloan.json", call -> netLoan(call.state));
    }

    /** HomeInfo: the home modules, banners, notices and about-us rows, with the home products. */
    static Object home(FinanceServer.Call call, JsonObject content) {
        State state = call.state;
        List<Object> categories = new ArrayList<>();
        for (State.Product p : state.products) {
            if (flag(p, "home")) {
                categories.add(homeCategory(p));
            }
        }
        BigDecimal sold = BigDecimal.ZERO;
        for (State.Product p : state.products) {
            sold = sold.add(p.total.subtract(p.remaining));
        }
        return obj(
                "categories", categories,
                "entries", pages(content.get("entries"), "url"),
                "rookieGuide", rookieGuide(call.user()),
                "newsBanners", pages(content.get("newsBanners"), "url"),
                "statistics", obj(
                        "totalInvestAmount", money(sold) + "元",
                        "totalRegisterCount", state.users.size() + "人"),
                "aboutUs", content.get("aboutUs"),
                "extData", obj("adImages", pages(content.get("adImages"), "href")));
    }

    /** HomeCategory: one product card (the first is the large one, then two small ones). */
    static Map<String, Object> homeCategory(State.Product p) {
        Map<String, Object> c = obj(
                "id", Long.parseLong(p.id),
                "type", type(p),
                "typeText", p.name,
                "minAnnualRate", p.rate,
                "maxAnnualRate", p.rate,
                // no extra rate; the app parses it, so it is always sent
                "addRate", "0",
                "annualRateText", "预期年化收益率",
                "description", remainingText(p),
                "statusText", progressText(p),
                "status", status(p),
                "url", DetailArea.detailUrl(p));
        if (p.termDays > 0) {
            c.put("term", p.termDays);
            c.put("termUnit", "D");
        }
        return c;
    }

    /** Without a session the register button; a new user sees the rookie days left. */
    static Object rookieGuide(State.User user) {
        if (user == null) {
            return obj("type", ROOKIE_REGISTER);
        }
        long days = ROOKIE_DAYS - (System.currentTimeMillis() - user.registeredAt) / (24L * 3600 * 1000);
        return days > 0 ? obj("type", ROOKIE_DONE, "remainRookieTime", days) : null;
    }

    /** InvestTabDataWrapper: the financial tab's net-loan tab, with the kinds of products it lists. */
    static Object investTabs(State state) {
        List<Object> kinds = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (State.Product p : state.products) {
            if (!seen.contains(p.kind)) {
                seen.add(p.kind);
                kinds.add(obj("type", type(p), "typeText", kindName(p.kind)));
            }
        }
        return obj("modules", List.of(obj(
                "type", "P2P",
                "name", "理财",
                "desc", "市场有风险，投资需谨慎",
                "categories", kinds)));
    }

    /**
     * NetLoanFragmentResponse: the recommended products (a pager, which shows the name) and all
     * products (a vertical list, whose rows show productDesc, so the name is in it).
     */
    static Object netLoan(State state) {
        List<Object> recommended = new ArrayList<>();
        List<Object> all = new ArrayList<>();
        for (State.Product p : state.products) {
            if (flag(p, "recommend") && p.remaining.signum() > 0) {
                recommended.add(netLoanProduct(p));
            }
            all.add(netLoanProduct(p));
        }
        List<Object> categories = new ArrayList<>();
        if (!recommended.isEmpty()) {
            categories.add(obj("title", "精选推荐", "desc", "热销产品", "dataType", SECTION_RECOMMEND,
                    "products", recommended));
        }
        categories.add(obj("title", "全部产品", "desc", "定期、活期、转让、基金、黄金", "dataType", SECTION_LIST,
                "products", all));
        return obj("categories", categories);
    }

    /** NetLoanFragmentProduct. */
    static Map<String, Object> netLoanProduct(State.Product p) {
        String term = p.termDays > 0 ? p.termDays + "天" : "随存随取";
        return obj(
                "id", Long.parseLong(p.id),
                "type", type(p),
                "typeText", p.name,
                "minAnnualRate", p.rate,
                "maxAnnualRate", p.rate,
                "annualRateText", "预期年化收益率",
                "termRange", term,
                "termText", "投资期限",
                "termAndTransferDesc", "期限" + term + "，" + money(p.minAmount) + "元起投",
                "productDesc", p.name + " " + remainingText(p),
                "statusText", progressText(p),
                "status", status(p),
                "detailUrl", DetailArea.detailUrl(p));
    }

    static String remainingText(State.Product p) {
        return p.remaining.signum() > 0
                ? "剩余可投" + money(p.remaining) + "元，" + progressText(p)
                : "已售罄";
    }

    static String progressText(State.Product p) {
        return "已售" + p.progress() + "%";
    }

    static int status(State.Product p) {
        return p.remaining.signum() > 0 ? STATUS_BIDDING : STATUS_FINISHED;
    }

    /** The product type names that the app's screens use. */
    static String type(State.Product p) {
        switch (p.kind) {
            case "fixed":
                return "COMMON";
            case "current":
                return "CURRENT";
            case "transfer":
                return "TRANSFER";
            case "fund":
                return "FUND";
            case "duration":
                return "DURATION";
            case "monthly":
                return "MMN";
            case "current2":
                return "CURRENT2";
            case "coupon":
                return "COUPON";
            default:
                return "GOLD";
        }
    }

    static String kindName(String kind) {
        switch (kind) {
            case "fixed":
                return "定期";
            case "current":
                return "活期";
            case "transfer":
                return "转让";
            case "fund":
                return "基金";
            case "duration":
                return "定期滚动";
            case "monthly":
                return "月月盈";
            case "current2":
                return "天天盈";
            case "coupon":
                return "体验金";
            default:
                return "黄金";
        }
    }

    static boolean flag(State.Product p, String name) {
        JsonElement value = p.extra.get(name);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    static String money(BigDecimal amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }

    /** The rows of seed.json with their page's link (key, a path there) on this server. */
    static JsonElement pages(JsonElement rows, String key) {
        JsonElement out = rows.deepCopy();
        for (JsonElement row : out.getAsJsonArray()) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(key)) {
                o.addProperty(key, System.getProperty(FinanceServer.SERVER_URL_PROPERTY) + o.get(key).getAsString());
            }
        }
        return out;
    }

    /** The "home" object of seed.json. */
    static JsonObject homeContent() {
        try (Reader in = new InputStreamReader(HomeArea.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("home");
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }
}
