// Part of the stand-in for the maker's server (see FinanceServer): the invest lists.
package financeserver;

import static financeserver.FinanceServer.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The invest tab's lists of the user's fixed-term investments (400/my/investment.json,
 * core/api/model/UserFixInVestListDataBean), from what the user holds in State: "bidding" while the
 * product is still on sale, "holding" once it is sold out, "finished" after its term; and the home
 * pages of a current product (current/project/detail.json, CurrentProjectDetailInfo) and of a
 * monthly product (monthly/project/detail.json, MonthlyProjectDetailInfo, kind "monthly"); and the
 * one-key invest of an amount over the fixed products of a term range (onekey/invest/duration.json,
 * DurationOnekeyInvestPageBean, with a token; onekey/invest/confirm.json, OnekeyConfirmData); and
 * the sorted product lists of one type (projects/filter.json, AllProjectsResonse of Project), and
 * the product list of a type page by page (projects/all/{type}/{page}/{size}.json).
 */
class InvestArea {

    /** DurationOnekeyInvestPageBean BONUS_STATE / COUPON_STATE: none to use. */
    static final int NO_BONUS = 3;
    /** One-key page tokens: what each one was handed out for. */
    static final Map<String, String[]> ONEKEY_TOKENS = new HashMap<>();

    static final long DAY = 24L * 3600 * 1000;
    /** FixInvestItemInfo.status: earning interest, and expired. */
    static final int STATUS_EARNING = 1;
    static final int STATUS_EXPIRED = 7;

    static void register(FinanceServer server) {
        server.on("/mobile/400/my/investment.json", InvestArea::investments);
        server.on("/mobile/current/project/detail.json", InvestArea::currentDetail);
        server.on("/mobile/monthly/project/detail.json", InvestArea::monthlyDetail);
        server.on("/mobile/onekey/invest/duration.json", InvestArea::onekeyPage);
        server.on("/mobile/projects/filter.json", InvestArea::filteredProjects);
        server.on("/mobile/onekey/invest/confirm.json", InvestArea::onekeyConfirm);
        // ContentApi.getAllProjects: a type's products (or ALL), PAGE_SIZE a page as ProductFragment asks
        List<String> types = new ArrayList<>(List.of("ALL"));
        for (State.Product p : server.state.products) {
            if (!types.contains(HomeArea.type(p))) {
                types.add(HomeArea.type(p));
            }
        }
        for (String type : types) {
            for (int page = 1; page <= DetailArea.PAGES; page++) {
                final int pageNum = page;
                server.on("/mobile/projects/all/" + type + "/" + page + "/" + PAGE_SIZE + ".json",
                        call -> allProjects(call.state, type, pageNum));
            }
        }
    }

    /** ProductFragment's page size. */
    static final int PAGE_SIZE = 10;

    /** AllProjectsResonse: the products of the type (all for ALL), totalNum the count of products. */
    static Object allProjects(State state, String type, int page) {
        List<Object> rows = new ArrayList<>();
        for (State.Product p : state.products) {
            if ("ALL".equals(type) || type.equals(HomeArea.type(p))) {
                rows.add(projectRow(p));
            }
        }
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return obj("totalNum", rows.size(), "list", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    static Object investments(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        String status = call.require("status");
        int page = Integer.parseInt(call.param("pageNum") == null ? "1" : call.param("pageNum"));
        int size = Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize"));
        List<Object> all = new ArrayList<>();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < user.holdings.size(); i++) {
            State.Holding h = user.holdings.get(i);
            State.Product p = h.product;
            if (p.termDays == 0 || !status.equals(phase(h))) {
                continue;
            }
            long end = h.time + p.termDays * DAY;
            BigDecimal earning = h.amount.multiply(BigDecimal.valueOf(p.rate * p.termDays / 36500))
                    .setScale(2, RoundingMode.DOWN);
            boolean expired = "finished".equals(status);
            all.add(obj(
                    "name", p.name,
                    "productId", Long.parseLong(p.id),
                    "investId", i + 1,
                    "investAmount", h.amount,
                    "expectedEarning", earning,
                    "earning", expired ? earning : BigDecimal.ZERO,
                    "repayTime", date.format(new Date(end)),
                    "repayAmount", h.amount.add(earning),
                    "remainDay", Math.max(0, (end - System.currentTimeMillis() + DAY - 1) / DAY),
                    "detailUrl", DetailArea.detailUrl(p),
                    "status", expired ? STATUS_EXPIRED : STATUS_EARNING,
                    "statusText", expired ? "已到期" : "bidding".equals(status) ? "募集中" : "计息中"));
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return obj("totalNum", (all.size() + size - 1) / size,
                "list", all.subList(from, Math.min(all.size(), from + size)));
    }

    /** bidding, holding or finished. */
    static String phase(State.Holding h) {
        if (System.currentTimeMillis() >= h.time + h.product.termDays * DAY) {
            return "finished";
        }
        return h.product.remaining.signum() > 0 ? "bidding" : "holding";
    }
    static State.Product product(FinanceServer.Call call, String kind) throws FinanceServer.ApiError {
        State.Product p = call.state.product(call.require("productId"));
        if (p == null || !kind.equals(p.kind)) {
            throw new FinanceServer.ApiError(FinanceServer.FAILURE, "产品不存在");
        }
        return p;
    }

    /** What 10,000 yuan earns in a day at the product's rate. */
    static BigDecimal earningsPerUnit(State.Product p) {
        return BigDecimal.valueOf(10000 * p.rate / 36500).setScale(4, RoundingMode.DOWN);
    }

    static String tomorrow() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + DAY));
    }

    /** CurrentProjectDetailInfo; the chart compares it with the money fund's rate. */
    static Object currentDetail(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.Product p = product(call, "CURRENT2".equals(call.param("type")) ? "current2" : "current");
        List<State.Product> funds = call.state.products("fund");
        double fundRate = funds.isEmpty() ? 0 : funds.get(0).rate;
        return obj(
                "productId", p.id,
                "annualRate", p.rate,
                "baseRate", p.rate,
                "minInvestAmount", p.minAmount.intValue(),
                "maxInvestAmount", p.remaining,
                "ableBuyAmount", p.remaining,
                "remainingAmount", p.remaining,
                "earningsStartDate", tomorrow(),
                "earningsType", "按日计息",
                "earningsPerUnit", earningsPerUnit(p),
                "activities", new ArrayList<>(),
                "rateList", List.of(obj("ttnRates", p.rate / 100, "mnetaryFundRates", fundRate / 100)));
    }

    /** MonthlyProjectDetailInfo. */
    static Object monthlyDetail(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.Product p = product(call, "monthly");
        return obj(
                "productId", p.id,
                "productName", p.name,
                "type", "MMN",
                "typeName", p.name,
                "lockTerms", p.termDays,
                "unitOfLockTerms", "D",
                "minAnnualRate", p.rate,
                "maxAnnualRate", p.rate,
                "minInvestAmount", p.minAmount.intValue(),
                "maxInvestAmount", p.remaining,
                "ableBuyAmount", p.remaining,
                "remainingAmount", p.remaining,
                "earningsPerUnit", earningsPerUnit(p),
                "earningsStartDate", tomorrow(),
                "ableWithdrawDate", new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(System.currentTimeMillis() + (p.termDays + 1) * DAY)),
                "ifInvest", true,
                "activities", new ArrayList<>());
    }
    /** DurationOnekeyInvestPageBean for an amount and a term range (unit 0 months, 1 days). */
    static Object onekeyPage(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        String token = UUID.randomUUID().toString();
        ONEKEY_TOKENS.put(token, new String[] {user.userId, call.require("amount"),
                call.require("termMin"), call.require("termMax"), call.require("unit")});
        return obj("token", token, "bonusStatus", NO_BONUS, "interestCouponStatus", NO_BONUS,
                "bonusText", "暂无可用红包", "interestCouponText", "暂无可用加息券");
    }

    /**
     * OnekeyConfirmData: the amount goes into the fixed products of the term range in turn, each up to
     * what remains of it; what finds no room is the failed amount, and stays in the balance.
     */
    static Object onekeyConfirm(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        String[] page = ONEKEY_TOKENS.remove(call.require("token"));
        if (page == null || !page[0].equals(user.userId)) {
            throw new FinanceServer.ApiError(FinanceServer.FAILURE, "页面已过期，请重新进入");
        }
        BigDecimal amount = new BigDecimal(call.require("amount"));
        if (amount.signum() <= 0 || amount.compareTo(user.balance) > 0) {
            throw new FinanceServer.ApiError(FinanceServer.FAILURE, "账户余额不足");
        }
        int days = "0".equals(page[4]) ? 30 : 1;
        int min = Integer.parseInt(page[2]) * days;
        int max = Integer.parseInt(page[3]) * days;
        BigDecimal left = amount;
        for (State.Product p : call.state.products("fixed")) {
            if (p.termDays < min || p.termDays > max || left.compareTo(p.minAmount) < 0) {
                continue;
            }
            BigDecimal part = left.min(p.remaining);
            if (part.compareTo(p.minAmount) < 0) {
                continue;
            }
            p.remaining = p.remaining.subtract(part);
            user.balance = user.balance.subtract(part);
            user.holdings.add(new State.Holding(p, part));
            user.records.add(new State.Record("buy", part, p.name));
            left = left.subtract(part);
        }
        return obj("amount", amount, "successAmount", amount.subtract(left), "failAmount", left,
                "batchInvestId", user.holdings.size(), "showflag", 0, "redBagFlag", 0);
    }
    /**
     * AllProjectsResonse: the products of a type (HomeArea.type, e.g. TRANSFER), sorted by term or
     * rate ("term"/"showDeadline", "rate"/"showAnnualRate") in the direction asked, a page at a time.
     */
    static Object filteredProjects(FinanceServer.Call call) throws FinanceServer.ApiError {
        String type = call.require("type");
        String orderBy = call.param("orderBy");
        int page = Integer.parseInt(call.require("pageNum"));
        int size = Integer.parseInt(call.require("pageSize"));
        List<State.Product> products = new ArrayList<>();
        for (State.Product p : call.state.products) {
            if (type.equals(HomeArea.type(p))) {
                products.add(p);
            }
        }
        Comparator<State.Product> order = null;
        if ("term".equals(orderBy) || "showDeadline".equals(orderBy)) {
            order = Comparator.comparingInt(p -> p.termDays);
        } else if ("rate".equals(orderBy) || "showAnnualRate".equals(orderBy)) {
            order = Comparator.comparingDouble(p -> p.rate);
        }
        if (order != null) {
            products.sort("desc".equals(call.param("direction")) ? order.reversed() : order);
        }
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(products.size(), page * size); i++) {
            list.add(projectRow(products.get(i)));
        }
        return obj("totalNum", (products.size() + size - 1) / size, "list", list);
    }

    /** One product of a list (core/api/model/Project). */
    static Map<String, Object> projectRow(State.Product p) {
        return obj(
                "id", p.id,
                "name", p.name,
                "type", HomeArea.type(p),
                "typeName", p.name,
                "annualRate", p.rate,
                "minAnnualRate", p.rate,
                "maxAnnualRate", p.rate,
                "terms", p.termDays,
                "unitOfTerms", "D",
                "borrowAmount", p.total,
                "remainingAmount", p.remaining,
                "minInvestAmount", p.minAmount.intValue(),
                "progress", p.progress(),
                "status", String.valueOf(HomeArea.status(p)));
    }
}
