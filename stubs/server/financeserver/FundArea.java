// Part of the stand-in for the maker's server (see FinanceServer): the user's funds.
/*
 * The fund gateway /mobile/fund/invoke.json, one path for all fund calls, told apart by the
 * "code" parameter (setting/FundUrls). A fund is a product of kind "fund" (its id is the fund
 * code, net value 1); what the user holds of it are the user's holdings; the trade orders
 * (purchases "22", redemptions "24", with the app's status codes) are kept here. The income of a
 * day is the held amount at the product's yearly rate, from the day of the first confirmed
 * purchase up to yesterday. A fund's detail page (fundInfo) draws its net values from fund-rank.json.
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FundArea {

    /** FundConstants: purchase and redemption, and their statuses. */
    public static final String PURCHASE = "22";
    public static final String REDEMPTION = "24";
    public static final String PURCHASE_CONFIRMING = "2201";
    public static final String PURCHASE_DONE = "2202";
    public static final String PURCHASE_FAILED = "2203";
    public static final String PURCHASE_CANCELED = "2205";

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A trade order of a user in a fund. */
    public static class Order {
        public final String no = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        public final State.Product fund;
        public final String business;
        public String status;
        public final BigDecimal amount;
        public long time = System.currentTimeMillis();

        public Order(State.Product fund, String business, String status, BigDecimal amount) {
            this.fund = fund;
            this.business = business;
            this.status = status;
            this.amount = amount;
        }
    }

    private static final Map<State.User, List<Order>> ORDERS = new WeakHashMap<>();

    /** The user's fund orders, newest last. */
    public static synchronized List<Order> orders(State.User user) {
        List<Order> list = ORDERS.get(user);
        if (list == null) {
            list = new ArrayList<>();
            ORDERS.put(user, list);
        }
        return list;
    }

    static void register(FinanceServer server) {
        State state = server.state;
        server.on("/mobile/fund/invoke.json", call -> {
            String code = call.require("code");
            switch (code) {
                case "myAsset":
                    // FundApi2.queryMyFunds (MyFundBeanModel) or, with a fund code,
                    // FundQueryApi.getMyFundDetail (MyFundDetailMainResponse)
                    return call.param("fundcode") == null ? myFunds(call.requireUser())
                            : myFund(call.requireUser(), fund(state, call.param("fundcode")));
                case "transQuery":
                    return records(call);
                case "incomeList":
                    // FundApi2.queryFundEarningDetails: FundEarningDetailModel, newest first
                    List<Map<String, Object>> incomes = incomes(call.requireUser(), fund(state, call.require("fundcode")));
                    return obj("totalNum", incomes.size(), "list", incomes);
                case "revoke":
                    return revoke(call);
                case "fundList":
                    return rank(call);
                case "recommendList":
                    return recommend(call);
                case "fundInfo":
                    return fundInfo(call.require("fundcode"));
                case "SDQryAllFund":
                    // FundApi2.queryMoreFunds: the user consents ("1") or not ("0") to the query of his fund assets
                    QRY_ALL_FUND.put(call.requireUser(), call.require("qryallfund"));
                    return obj("qryallfund", call.require("qryallfund"));
                case "beforePurchase":
                    return beforePurchase(call, fund(state, call.require("fundcode")));
                case "purchase":
                    return purchase(call, fund(state, call.require("fundcode")));
                case "beforeRedemption":
                    return beforeRedemption(call.requireUser(), fund(state, call.require("fundcode")));
                case "redemption":
                    return redemption(call, fund(state, call.require("fundcode")));
                default:
                    throw new ApiError(FAILURE, "不支持的基金操作" + code);
            }
        });
    }

    private static State.Product fund(State state, String code) throws ApiError {
        State.Product p = state.product(code);
        if (p == null || !"fund".equals(p.kind)) {
            throw new ApiError(FAILURE, "基金不存在");
        }
        return p;
    }

    private static BigDecimal held(State.User user, State.Product fund) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Holding h : user.holdings) {
            if (h.product == fund) {
                sum = sum.add(h.amount);
            }
        }
        return sum;
    }

    /** Daily incomes of the fund, newest first, as {incomedate, income}. */
    private static List<Map<String, Object>> incomes(State.User user, State.Product fund) {
        List<Map<String, Object>> list = new ArrayList<>();
        long first = Long.MAX_VALUE;
        for (Order o : orders(user)) {
            if (o.fund == fund && PURCHASE_DONE.equals(o.status)) {
                first = Math.min(first, o.time);
            }
        }
        BigDecimal daily = held(user, fund).multiply(BigDecimal.valueOf(fund.rate))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
        long today = System.currentTimeMillis() / DAY;
        for (long day = today - 1; first != Long.MAX_VALUE && day >= first / DAY; day--) {
            list.add(obj("incomedate", new SimpleDateFormat("yyyyMMdd").format(new Date(day * DAY)), "income", daily));
        }
        return list;
    }

    private static BigDecimal sum(List<Map<String, Object>> incomes) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> i : incomes) {
            sum = sum.add((BigDecimal) i.get("income"));
        }
        return sum;
    }

    private static BigDecimal yesterday(List<Map<String, Object>> incomes) {
        return incomes.isEmpty() ? BigDecimal.ZERO : (BigDecimal) incomes.get(0).get("income");
    }

    private static Map<String, Object> myFunds(State.User user) {
        List<Object> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        List<State.Product> seen = new ArrayList<>();
        for (State.Holding h : user.holdings) {
            if (!"fund".equals(h.product.kind) || seen.contains(h.product)) {
                continue;
            }
            seen.add(h.product);
            BigDecimal amount = held(user, h.product);
            List<Map<String, Object>> incomes = incomes(user, h.product);
            total = total.add(amount);
            income = income.add(sum(incomes));
            yesterday = yesterday.add(yesterday(incomes));
            list.add(obj("fundname", h.product.name, "fundcode", h.product.id, "fundmarketvalue_mode1", amount,
                    "redeem", "0", "addincome", sum(incomes), "yestincome", yesterday(incomes),
                    "fundvolbalance", amount, "availablevol", amount, "nav", 1, "fundtypename", "货币型",
                    "sharetype", "A"));
        }
        return obj("totalNum", list.size(), "list", list, "totalfundmarketvalue", total, "totalfundvolbalance", total,
                "addincomesum", income, "yestincomesum", yesterday, "countfundcode", String.valueOf(list.size()),
                "earningsTip", "收益每个交易日更新", "ifFundYesterdayEarningsFinish", true);
    }

    private static Map<String, Object> myFund(State.User user, State.Product fund) {
        BigDecimal amount = held(user, fund);
        List<Map<String, Object>> incomes = incomes(user, fund);
        return obj("fundvolbalance", amount, "availablevol", amount, "fundfrozenbalance", 0, "nav", 1,
                "tano", "基金公司", "fundtypename", "货币型", "status", "0", "redeem", "0",
                "fundname", fund.name, "addincome", sum(incomes), "yestincome", yesterday(incomes),
                "fundmarketvalue_mode1", amount, "sharetype", "A", "ifFundYesterdayEarningsFinish", true,
                "list_income", incomes);
    }

    /** FundApi2.queryFundRecords (type 1 all, 2 still confirming) or FundQueryApi.getFundRecords (one fund). */
    private static Map<String, Object> records(Call call) throws ApiError {
        State.User user = call.requireUser();
        String fundcode = call.param("fundcode");
        boolean confirming = "2".equals(call.param("type"));
        List<Object> list = new ArrayList<>();
        List<Order> orders = orders(user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean pending = o.status.endsWith("01");
            if ((fundcode != null && !fundcode.equals(o.fund.id)) || (confirming && !pending)) {
                continue;
            }
            boolean done = o.status.endsWith("02");
            String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.time));
            list.add(obj("appsheetserialno", o.no, "fundname", o.fund.name, "fundtype", "货币型",
                    "businesscode", o.business, "status", done ? "07" : "00", "statuscode", o.status, "statusmsg", statusText(o.status),
                    "operdate", day, "transactioncfmdate", done ? day : "", "depositacct", "账户余额",
                    "defdividendmethod", "红利再投资", "applicationamount", o.amount,
                    "applicationvol", o.amount, "confirmedamount", done ? o.amount : 0,
                    "confirmedvol", done ? o.amount : 0, "charge", 0, "nav", "1.0000",
                    "cancelable", pending ? "1" : "0"));
        }
        return obj("totalNum", list.size(), "list", list);
    }

    /** The status as the record list shows it (FundStatusHelper's texts). */
    private static String statusText(String status) {
        switch (status) {
            case PURCHASE_CONFIRMING: return "申购确认中";
            case PURCHASE_DONE: return "申购成功";
            case PURCHASE_FAILED: return "申购失败";
            case PURCHASE_CANCELED: return "申购已撤销";
            case "2401": return "赎回确认中";
            case "2402": return "赎回成功";
            case "2403": return "赎回失败";
            default: return "";
        }
    }

    /** FundApi2.cancelFundOrder: a purchase still confirming is canceled; its money goes back to the card it came from. */
    private static Map<String, Object> revoke(Call call) throws ApiError {
        State.User user = call.requireUser();
        String no = call.require("appsheetserialno");
        if (user.transPassword == null || !user.transPassword.equals(PayArea.plain(call.require("tpasswd")))) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
        for (Order o : orders(user)) {
            if (o.no.equals(no)) {
                if (!PURCHASE_CONFIRMING.equals(o.status)) {
                    throw new ApiError(FAILURE, "该订单不可撤销");
                }
                o.status = PURCHASE_CANCELED;
                user.records.add(new State.Record("revoke", o.amount, o.fund.name));
                return obj("appsheetserialno", o.no);
            }
        }
        throw new ApiError(FAILURE, "订单不存在");
    }

    /** The token of each user's last pre-purchase, which the purchase must send back. */
    private static final Map<State.User, String> PURCHASE_TOKENS = new WeakHashMap<>();

    /** The fund card of the user (BankArea), which purchases are paid from and redemptions paid to. */
    private static PayArea.BankCard card(State.User user) throws ApiError {
        PayArea.BankCard card = BankArea.fundCard(user);
        if (card == null) {
            throw new ApiError(FAILURE, "请先绑定基金银行卡");
        }
        return card;
    }

    /** The trade password as FundApi sends it (DESUtil). */
    private static void checkPassword(Call call, State.User user) throws ApiError {
        if (user.transPassword == null || !user.transPassword.equals(BankArea.desPlain(call.require("tpasswd")))) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** FundApi.getPrePurchaseInfo: FundPrePurchaseModel, with a new token for the purchase. */
    private static Map<String, Object> beforePurchase(Call call, State.Product fund) throws ApiError {
        State.User user = call.requireUser();
        PayArea.BankCard card = card(user);
        String token = UUID.randomUUID().toString();
        synchronized (FundArea.class) {
            PURCHASE_TOKENS.put(user, token);
        }
        return obj("minpurchase", fund.minAmount, "token", token,
                "bank_info", List.of(obj("channelname", card.bankName, "depositacct", card.cardNo, "maxamount", 50000,
                        "transactionaccountid", "FA" + user.userId, "paycenterid", card.bankType,
                        "moneyaccount", card.cardNo, "channelid", "CH" + card.bankType, "mobileno", card.mobile)),
                "list_cost22", List.of(obj("downamount", 0, "upamount", 100000000, "executionrate", 0, "ratevalue", 0,
                        "rate_type", "0", "discountrate", "")));
    }

    /** FundApi.submitPurchase: a purchase paid from the fund card, kept as an order still confirming. */
    private static Map<String, Object> purchase(Call call, State.Product fund) throws ApiError {
        State.User user = call.requireUser();
        card(user);
        checkPassword(call, user);
        synchronized (FundArea.class) {
            if (!call.require("token").equals(PURCHASE_TOKENS.remove(user))) {
                throw new ApiError(FAILURE, "请求已失效，请重新购买");
            }
        }
        BigDecimal amount = new BigDecimal(call.require("applicationamt"));
        if (amount.compareTo(fund.minAmount) < 0) {
            throw new ApiError(FAILURE, "购买金额不能低于" + fund.minAmount.toPlainString() + "元");
        }
        Order order = new Order(fund, PURCHASE, PURCHASE_CONFIRMING, amount);
        orders(user).add(order);
        user.records.add(new State.Record("purchase", amount, fund.name));
        return obj("appsheetserialno", order.no, "opertime", day(order.time), "cfmtime", day(order.time + DAY));
    }

    /** FundApi.getPreRedemptionInfo: FundPreRedemptionModel. */
    private static Map<String, Object> beforeRedemption(State.User user, State.Product fund) throws ApiError {
        PayArea.BankCard card = card(user);
        return obj("minredemption", 1,
                "bank_account", List.of(obj("channelname", card.bankName, "depositacct", card.cardNo,
                        "transactionaccountid", "FA" + user.userId, "paycenterid", card.bankType)),
                "list_cost24", List.of(obj("feerate", "0", "downamount", "0", "upamount", "")));
    }

    /** FundApi.redemption: takes the amount off the user's holdings of the fund, kept as an order confirming. */
    private static Map<String, Object> redemption(Call call, State.Product fund) throws ApiError {
        State.User user = call.requireUser();
        card(user);
        checkPassword(call, user);
        BigDecimal amount = new BigDecimal(call.require("applicationamount"));
        if (amount.signum() <= 0 || amount.compareTo(held(user, fund)) > 0) {
            throw new ApiError(FAILURE, "赎回份额超过可用份额");
        }
        BigDecimal left = amount;
        for (java.util.Iterator<State.Holding> i = user.holdings.iterator(); i.hasNext() && left.signum() > 0; ) {
            State.Holding h = i.next();
            if (h.product == fund) {
                BigDecimal taken = h.amount.min(left);
                h.amount = h.amount.subtract(taken);
                left = left.subtract(taken);
                if (h.amount.signum() == 0) {
                    i.remove();
                }
            }
        }
        Order order = new Order(fund, REDEMPTION, "2401", amount);
        orders(user).add(order);
        user.records.add(new State.Record("redeem", amount, fund.name));
        return obj("appsheetserialno", order.no, "operdate", day(order.time), "redeemrefunddate", day(order.time + DAY));
    }

    /** Whether each user consented ("1") or not ("0") to the query of his fund assets (FundApi2.queryMoreFunds). */
    private static final Map<State.User, String> QRY_ALL_FUND = java.util.Collections.synchronizedMap(new WeakHashMap<>());

    /** The growth field the rankings sort by, for the dateType sent: week, month, six months, else year. */
    private static final String[] GROWTHS = {"growth_week", "growth_onemonth", "growth_sixmonth", "growth_year"};

    /** The fund types of fund-rank.json and their names. */
    private static final String[][] FUND_TYPES = {{"0", "股票型"}, {"1", "债券型"}, {"2", "货币型"}, {"3", "混合型"},
            {"5", "指数型"}, {"6", "QDII"}};

    /**
     * FundApi.getRecommendList (the fund home): FundListModel, one category per fund type of
     * fund-rank.json, best year growth first, with the user's consent (as in rank) and the risk note.
     */
    private static Map<String, Object> recommend(Call call) throws ApiError {
        List<Object> categories = new ArrayList<>();
        for (String[] type : FUND_TYPES) {
            List<Object> funds = new ArrayList<>();
            List<com.google.gson.JsonObject> all = new ArrayList<>();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(DiscoverArea.read("fund-rank.json")).getAsJsonArray()) {
                if (e.getAsJsonObject().get("fundtype").getAsString().equals(type[0])) {
                    all.add(e.getAsJsonObject());
                }
            }
            all.sort((a, b) -> Double.compare(b.get("growth_year").getAsDouble(), a.get("growth_year").getAsDouble()));
            for (com.google.gson.JsonObject f : all) {
                funds.add(obj("fundcode", f.get("fundcode"), "fundname", f.get("fundname"), "fundtype", type[0],
                        "nav", f.get("nav"), "growth_year", f.get("growth_year")));
            }
            categories.add(obj("categoryName", type[1], "categoryDesc", "近一年涨幅", "list", funds));
        }
        State.User user = call.user();
        return obj("totalNum", categories.size(), "list", categories,
                "qryallfund", user == null ? null : QRY_ALL_FUND.getOrDefault(user, "0"),
                "xnolData", obj("riskTips", obj("title", "风险提示", "desc", "基金有风险，投资需谨慎", "url", "/html/fund-risk.html")));
    }

    /**
     * FundQueryApi.getProductMain (the fund's detail page): FundProduceMainResponse, the fund of
     * fund-rank.json with its net values of the last year, day by day and oldest first, running
     * from a year back through its growths of six months and one month to today's net value, and
     * its growths (in percent) over the page's ranges.
     */
    private static Map<String, Object> fundInfo(String code) throws ApiError {
        com.google.gson.JsonObject fund = null;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(DiscoverArea.read("fund-rank.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("fundcode").getAsString().equals(code)) {
                fund = e.getAsJsonObject();
            }
        }
        if (fund == null) {
            throw new ApiError(FAILURE, "基金不存在");
        }
        double nav = fund.get("nav").getAsDouble();
        int[] back = {0, 31, 183, 365};
        double[] at = {nav, nav / (1 + fund.get("growth_onemonth").getAsDouble() / 100),
                nav / (1 + fund.get("growth_sixmonth").getAsDouble() / 100), nav / (1 + fund.get("growth_year").getAsDouble() / 100)};
        double[] navs = new double[back[3] + 1];
        for (int d = 0, i = 0; d <= back[3]; d++) {
            i = d > back[i + 1] ? i + 1 : i;
            navs[d] = at[i] * Math.pow(at[i + 1] / at[i], (d - back[i]) / (double) (back[i + 1] - back[i]));
        }
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int d = back[3]; d >= 0; d--) {
            BigDecimal unit = BigDecimal.valueOf(navs[d]).setScale(4, RoundingMode.HALF_UP);
            list.add(obj("net_date", day(now - d * DAY), "net_unit", unit, "net_sum", unit, "net_day_growth",
                    d == back[3] ? 0 : BigDecimal.valueOf((navs[d] / navs[d + 1] - 1) * 100).setScale(2, RoundingMode.HALF_UP)));
        }
        return obj("list_nav", list, "growth_onemonth", fund.get("growth_onemonth"),
                "growth_threemonth", BigDecimal.valueOf((nav / navs[92] - 1) * 100).setScale(2, RoundingMode.HALF_UP),
                "growth_sixmonth", fund.get("growth_sixmonth"), "growth_year", fund.get("growth_year"));
    }

    /**
     * FundApi2.queryFundRankings: FundRankTypeItemBeanModel, the funds of fund-rank.json of the
     * fundType, best growth first, a page of them, with whether the user has consented to the query
     * of his fund assets (SDQryAllFund; none for a guest).
     */
    private static Map<String, Object> rank(Call call) throws ApiError {
        State.User user = call.user();
        String all = user == null ? null : QRY_ALL_FUND.getOrDefault(user, "0");
        String d = call.param("dateType");
        int date = d == null || d.length() != 1 ? -1 : "0123".indexOf(d);
        final String growth = GROWTHS[date < 0 ? 3 : date];
        List<com.google.gson.JsonObject> funds = new ArrayList<>();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(DiscoverArea.read("fund-rank.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("fundtype").getAsString().equals(call.param("fundType"))) {
                funds.add(e.getAsJsonObject());
            }
        }
        funds.sort((a, b) -> Double.compare(b.get(growth).getAsDouble(), a.get(growth).getAsDouble()));
        int size = Integer.parseInt(call.require("pageSize"));
        int from = Math.min(funds.size(), (Integer.parseInt(call.require("pageNum")) - 1) * size);
        return obj("qryallfund", all, "list", funds.subList(from, Math.min(funds.size(), from + size)));
    }
}
