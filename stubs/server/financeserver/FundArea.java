// Part of the stand-in for the maker's server (see FinanceServer): the user's funds.
/*
 * The fund gateway /mobile/fund/invoke.json, one path for all fund calls, told apart by the
 * "code" parameter (setting/FundUrls). A fund is a product of kind "fund" (its id is the fund
 * code, net value 1); what the user holds of it are the user's holdings; the trade orders
 * (purchases "22", redemptions "24", with the app's status codes) are kept here. The income of a
 * day is the held amount at the product's yearly rate, from the day of the first confirmed
 * purchase up to yesterday.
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

    /** FundApi2.cancelFundOrder: a purchase still confirming is canceled and its money returned. */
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
                user.balance = user.balance.add(o.amount);
                user.records.add(new State.Record("revoke", o.amount, o.fund.name));
                return obj("appsheetserialno", o.no);
            }
        }
        throw new ApiError(FAILURE, "订单不存在");
    }
}
