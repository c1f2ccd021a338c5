// Part of the stand-in for the maker's server (see FinanceServer): the user's own money pages.
/*
 * The repayment calendar and records (from the user's fixed-term holdings and "repay" records),
 * the fund records (from the user's records), the user's coupons (red packets with their
 * exchange, rate coupons, financial coupons with their exchange code, withdraw coupons), auto
 * invest (the renewal of fixed-term holdings at their end, set for all at once or for one holding
 * with its product and amount, cancelled, listed), my investments (the user's holdings grouped
 * by product kind, the holdings of one group and their earnings by day, monthly holdings and
 * their withdrawal, current-product withdrawals, experience coupon holdings), and the red packet
 * invite page and the home page's invite page with the share links of the invite-friends panel.
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;

public class MyInvestArea {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Kinds of Coupon. */
    public static final String RED_PACKET = "bonus";
    public static final String RATE = "rate";
    public static final String FINANCIAL = "financial";
    public static final String WITHDRAW = "withdraw";

    /** A coupon a user holds: red packet, rate coupon, financial coupon or withdraw coupon. */
    public static class Coupon {
        public final String id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000));
        public final String kind;
        /** Face value in yuan; for a rate coupon the extra rate in percent. */
        public final BigDecimal amount;
        /** Red packets: 0 red packet, 1 bind-card reward, 2 renewal reward (RedPacketItem.RedPacketType). */
        public int type;
        public String name;
        public BigDecimal minInvest = BigDecimal.ZERO;
        /** Rate coupons: the days the extra rate runs. */
        public int days;
        public boolean used;
        public final long begin = System.currentTimeMillis();
        public long end = begin + 30 * DAY_MILLIS;

        public Coupon(String kind, BigDecimal amount, String name) {
            this.kind = kind;
            this.amount = amount;
            this.name = name;
        }
    }

    /** A renewal set for a fixed-term holding: at its end the money goes into the product again. */
    public static class Plan {
        public final long planId;
        public final State.Holding holding;
        /** The product the money goes into at the holding's end, and how much of it. */
        public State.Product target;
        public BigDecimal amount;
        /** AutoInvestBean.AutoInvestStatus: 1 set, 4 cancelled. */
        public int status = 1;

        Plan(long planId, State.Holding holding) {
            this.planId = planId;
            this.holding = holding;
            this.target = holding.product;
            this.amount = holding.amount;
        }
    }

    private static final Map<State.User, List<Plan>> PLANS = new WeakHashMap<>();

    /** The user's renewal plans, newest last. */
    public static synchronized List<Plan> plans(State.User user) {
        List<Plan> list = PLANS.get(user);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Plan>());
            PLANS.put(user, list);
        }
        return list;
    }

    /** The holdings each user withdrew in full (paid back), as RansomFixedInvestItem rows with their kind. */
    private static final Map<State.User, List<Map<String, Object>>> BACKED = new WeakHashMap<>();

    private static synchronized List<Map<String, Object>> backed(State.User user) {
        List<Map<String, Object>> list = BACKED.get(user);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
            BACKED.put(user, list);
        }
        return list;
    }

    private static final Map<State.User, List<Coupon>> COUPONS = new WeakHashMap<>();
    private static final Map<State, Map<String, Coupon>> CODES = new WeakHashMap<>();

    /** The user's coupons (a test adds to it). */
    public static synchronized List<Coupon> coupons(State.User user) {
        List<Coupon> list = COUPONS.get(user);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<Coupon>());
            COUPONS.put(user, list);
        }
        return list;
    }

    /**
     * Exchange codes that give a coupon once: those of seed.json ("codes": the experience coupon a
     * user gets), and what a test adds.
     */
    public static synchronized Map<String, Coupon> codes(State state) {
        Map<String, Coupon> map = CODES.get(state);
        if (map == null) {
            map = Collections.synchronizedMap(new HashMap<String, Coupon>());
            try (Reader in = new InputStreamReader(MyInvestArea.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("codes")) {
                    JsonObject o = e.getAsJsonObject();
                    map.put(o.get("code").getAsString(), new Coupon(o.get("kind").getAsString(),
                            o.get("amount").getAsBigDecimal(), o.get("name").getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed.json", e);
            }
            CODES.put(state, map);
        }
        return map;
    }

    static void register(FinanceServer server) {
        final State state = server.state;
        registerAutoInvest(server);
        registerMyInvest(server);
        registerWithdraw(server);
        registerBacked(server);

        // ProjectApi.requestRepaymentRecords: the money paid back to the user (RepaymentRecordList)
        server.on("/mobile/my/repayment/records.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Record r : newestFirst(user.records)) {
                if ("repay".equals(r.kind)) {
                    rows.add(obj("paymentDate", day(r.time), "paymentAmount", r.amount, "paymentRemark", r.note));
                }
            }
            return page(call, rows);
        });
        // ResponseCache.fetch: the repayments due in year/month, with the totals (RepaymentList)
        server.on("/mobile/my/repayment/calendar.json", call -> {
            State.User user = call.requireUser();
            int year = Integer.parseInt(call.require("year"));
            int month = Integer.parseInt(call.require("month"));
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            BigDecimal total = BigDecimal.ZERO;
            int nums = 0;
            long next = Long.MAX_VALUE;
            BigDecimal nextAmount = BigDecimal.ZERO;
            long now = System.currentTimeMillis();
            for (State.Holding h : user.holdings) {
                if (h.product.termDays <= 0) {
                    continue;
                }
                long due = dueTime(h);
                BigDecimal amount = dueAmount(h);
                if (due < now) {
                    continue;
                }
                total = total.add(amount);
                nums++;
                if (due < next) {
                    next = due;
                    nextAmount = amount;
                }
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(due);
                if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month) {
                    continue;
                }
                String day = day(due);
                Map<String, Object> info = days.get(day);
                if (info == null) {
                    info = obj("paymentDate", day, "paymentNums", 0, "paymentAmount", BigDecimal.ZERO);
                    days.put(day, info);
                }
                info.put("paymentNums", ((Integer) info.get("paymentNums")) + 1);
                info.put("paymentAmount", ((BigDecimal) info.get("paymentAmount")).add(amount));
                info.put("repayingAmount", info.get("paymentAmount"));
                info.put("paymentDesc", "待收" + info.get("paymentNums") + "笔，共" + info.get("paymentAmount") + "元");
            }
            return obj("totalPaymentNums", nums, "totalPaymentAmount", total, "repayingAmount", nextAmount,
                    "list", new ArrayList<>(days.values()));
        });
        // UserApi.queryFundRecords: the user's money movements of a channel and type (FundDetail)
        server.on("/mobile/my/funds/records.json", call -> {
            State.User user = call.requireUser();
            String category = call.param("categoryType");
            String type = call.param("type");
            boolean fund = "FUND".equals(category);
            int year = call.param("year") == null ? 0 : Integer.parseInt(call.param("year"));
            int month = call.param("month") == null ? 0 : Integer.parseInt(call.param("month"));
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal balance = user.balance;
            BigDecimal total = BigDecimal.ZERO;
            for (State.Record r : newestFirst(user.records)) {
                BigDecimal signed = inflow(r.kind) ? r.amount : r.amount.negate();
                BigDecimal after = balance;
                balance = balance.subtract(signed);
                boolean fundKind = r.kind.equals("purchase") || r.kind.equals("dividend");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(r.time);
                if (fund != fundKind || (type != null && !"all".equals(type) && !type.equals(r.kind))
                        || (year > 0 && month > 0 && (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month))) {
                    continue;
                }
                total = total.add(signed);
                rows.add(obj("categoryType", fund ? "FUND" : category, "type", r.kind,
                        "operateTypeName", kindName(r.kind), "operateTime", time(r.time), "operateAmount", r.amount,
                        "fee", BigDecimal.ZERO, "availableBalance", after, "remark", r.note,
                        "amountText", (inflow(r.kind) ? "+" : "-") + r.amount.setScale(2, RoundingMode.HALF_UP)));
            }
            Map<String, Object> data = page(call, rows);
            data.put("totalAmount", total);
            return data;
        });
        // UserApi.queryRedPacketList (RedPacketListBean)
        server.on("/mobile/my/redpacket/list.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            boolean usable = false;
            for (Coupon c : list(call, RED_PACKET)) {
                usable |= !c.used;
                rows.add(obj("redBagId", c.id, "bonusType", c.type, "bonusTypeName", c.name, "bonusAmount", c.amount,
                        "minInvestAmount", c.minInvest, "minInvestAmountText", c.minInvest.toPlainString() + "元",
                        "ifInvestBonus", c.minInvest.signum() > 0, "conditionDesc", "投资满" + c.minInvest.toPlainString() + "元",
                        "effectBeginDate", day(c.begin), "effectEndDate", day(c.end), "comefrom", "平台赠送",
                        "bonusState", c.used ? "001" : "000", "bonusStateText", c.used ? "已兑换" : "可使用",
                        "deadLine", (c.end - c.begin) / DAY_MILLIS, "deadLineText", (c.end - c.begin) / DAY_MILLIS + "天",
                        "ifUsable", !c.used));
            }
            Map<String, Object> data = page(call, rows);
            data.put("ifUsable", usable);
            return data;
        });
        // UserApi.exchangeBonus: a reward red packet turned into balance (BonusExchangeResponse.result,
        // as RedPacketListFragment reads it: 1 done, 2 no renewal yet, 5 exchanged before)
        server.on("/mobile/my/bonus/exchange.json", call -> {
            State.User user = call.requireUser();
            Coupon c = find(user, RED_PACKET, call.require("redBagId"));
            if (c.used) {
                return obj("result", 5);
            }
            if (c.type == 2 && user.holdings.isEmpty()) {
                return obj("result", 2);
            }
            c.used = true;
            user.balance = user.balance.add(c.amount);
            user.records.add(new State.Record("reward", c.amount, c.name));
            return obj("result", 1);
        });
        // UserApi.queryFinancerShare (FinancerShareResponse): the link to share on each platform of the
        // invite-friends panel (ShareHelper's keys), the user's own share link, and the text that
        // carries it (the invite SMS of ContactPicker)
        server.on("/mobile/financial/planner/share.json", call -> {
            String link = shareLink(server, call.requireUser());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String type : new String[] {"qq", "qzone", "sms", "weixin", "moments", "QRCode"}) {
                rows.add(obj("type", type, "shareUrl", link, "content", "和我一起理财，注册即送新手红包：" + link));
            }
            return obj("list", rows);
        });
        // The red packet invite page of a user (referee): the user's red packet share
        server.on("/mobile/s/html/app/redpacket/share.html", call -> {
            State.User user = state.users.get(call.require("referee"));
            if (user == null) {
                throw new ApiError(FAILURE, "用户不存在");
            }
            return invitePage("邀请红包", "分享红包", new String[] {"邀请好友领红包", "好友注册即得新手红包，投资后你也得红包",
                    server.url() + "/mobile/s/img/redpacket.png", shareLink(server, user)}, "");
        });
        // The invite page of the home page's invite entry (seed.json's INVITE module, opened in the
        // app's web screen): the session user's share (a guest's link names no referee), and the
        // invite-contact call (XNJsScope.onClickInviteContact)
        server.on("/html/invite.html", call -> invitePage("邀请好友", "分享", new String[] {"邀请好友一起理财",
                "注册即送新手红包，和我一起赚收益", server.url() + "/mobile/s/img/invite.png", call.user() == null
                ? server.url() + "/mobile/s/html/app/register/index.html" : shareLink(server, call.user())},
                "<button onclick=\"XNJsScope.onClickInviteContact()\">邀请通讯录好友</button>"));
        // UserApi.queryRateCoupons (RateCouponListBean, rows under "coupons")
        server.on("/mobile/my/rate/coupons.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Coupon c : list(call, RATE)) {
                rows.add(obj("couponId", Integer.parseInt(c.id), "source", c.name, "interestRate", c.amount,
                        "minInvestAmount", c.minInvest, "minInvestAmountText", c.minInvest.toPlainString() + "元",
                        "couponState", c.used ? 2 : 1, "couponStateText", c.used ? "已使用" : "未使用",
                        "effectBeginDate", day(c.begin), "effectEndDate", day(c.end), "deadLine", c.days,
                        "deadLineText", c.days + "天", "range", "定期产品", "ifUsable", !c.used));
            }
            Map<String, Object> data = page(call, rows);
            data.put("coupons", data.remove("list"));
            return data;
        });
        // UserApi.queryFinancialCoupons (FinancialCoupon; couponState 1 usable, 3 used)
        server.on("/mobile/my/financial/coupons.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Coupon c : list(call, FINANCIAL)) {
                rows.add(financial(c));
            }
            return page(call, rows);
        });
        // UserApi.queryCouponDetail: an exchange code gives its financial coupon, once
        server.on("/mobile/my/coupon/cdkey.json", call -> {
            State.User user = call.requireUser();
            Coupon c = codes(state).remove(call.require("cdKey"));
            if (c == null) {
                throw new ApiError(FAILURE, "兑换码无效");
            }
            coupons(user).add(c);
            return financial(c);
        });
        // UserApi.queryWithdrawCoupons (WithdrawCouponListBean; status 1 usable, 3 used, 4 expired)
        server.on("/mobile/my/withdraw/coupons.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Coupon c : list(call, WITHDRAW)) {
                rows.add(obj("id", Long.parseLong(c.id), "userId", Long.parseLong(user.userId), "type", 0,
                        "source", c.name, "name", c.name, "nameVal", c.amount.toPlainString(), "nameUnit", "元",
                        "effectiveDate", day(c.begin), "expiredDate", day(c.end), "status", c.used ? 3 : 1,
                        "statusText", c.used ? "已使用" : "可使用", "desc", "提现时抵扣手续费"));
            }
            return page(call, rows);
        });
    }

    /** AutoInvestApi: the switch, renewal list, set-all, cancel and history of the user's fixed-term holdings. */
    private static void registerAutoInvest(FinanceServer server) {
        // 了解更多 of the auto invest pages (ApiEndpoints.AUTO_INVEST_KNOW_MORE_URL)
        server.on("/mobile/s/html/app/autoinvest/knowmore.html", call -> FinanceServer.page("了解自动续投"));
        // queryAutoInvestList (AutoInvestListBean): the fixed-term holdings with their renewal
        server.on("/mobile/my/autoinvest/list.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Holding h : user.holdings) {
                if (h.product.termDays > 0) {
                    rows.add(autoInvest(h, plan(user, h)));
                }
            }
            Map<String, Object> data = page(call, rows);
            data.put("renewSwitch", true);
            return data;
        });
        // queryAutoInvestSetAll (AutoInvestSetAllResponse): a renewal for every holding without one
        server.on("/mobile/my/autoinvest/setall.json", call -> {
            State.User user = call.requireUser();
            int set = 0;
            for (State.Holding h : user.holdings) {
                if (h.product.termDays > 0 && plan(user, h) == null) {
                    plans(user).add(new Plan(System.nanoTime() % 1000000000L, h));
                    set++;
                }
            }
            return set == 0 ? obj("status", 2, "tips", "暂无可设置续投的投资")
                    : obj("status", 0, "tips", "已为" + set + "笔投资设置续投");
        });
        // cancelAutoInvestPlan: the plan is cancelled, the holding is paid back at its end
        server.on("/mobile/my/autoinvest/cancel.json", call -> {
            State.User user = call.requireUser();
            String planId = call.require("planId");
            for (Plan plan : plans(user)) {
                if (String.valueOf(plan.planId).equals(planId) && plan.status == 1) {
                    plan.status = 4;
                    return obj("planId", plan.planId);
                }
            }
            throw new ApiError(FAILURE, "续投计划不存在");
        });
        // modifyAutoInvest (AutoInvestBean): a holding with the fixed-term products it can go into
        server.on("/mobile/my/autoinvest/modify.json", call -> {
            State.User user = call.requireUser();
            State.Holding h = holding(user, call.require("investId"));
            List<Map<String, Object>> products = new ArrayList<>();
            for (State.Product p : server.state.products("fixed")) {
                products.add(obj("productId", Long.parseLong(p.id), "productName", p.name, "rate", p.rate + "%",
                        "term", p.termDays, "termUnit", "D", "refundType", "到期还本付息", "flex", false));
            }
            Map<String, Object> data = autoInvest(h, plan(user, h));
            data.put("list", products);
            data.put("agreementText", "《续投协议》");
            return data;
        });
        // submitAutoInvestAmount: the renewal of the holding into the chosen product, for an amount
        // up to the holding's
        server.on("/mobile/my/autoinvest/amount/submit.json", call -> {
            State.User user = call.requireUser();
            State.Holding h = holding(user, call.require("currentInvestId"));
            State.Product target = server.state.product(call.require("selectedProductId"));
            BigDecimal amount = new BigDecimal(call.require("amount"));
            if (target == null || amount.signum() <= 0 || amount.compareTo(h.amount) > 0) {
                throw new ApiError(FAILURE, "续投金额不正确");
            }
            Plan plan = plan(user, h);
            if (plan == null) {
                plan = new Plan(System.nanoTime() % 1000000000L, h);
                plans(user).add(plan);
            }
            plan.target = target;
            plan.amount = amount;
            return obj("planId", plan.planId);
        });
        // queryAutoInvestDetail (AutoInvestDetailBean): a plan with its steps; status 0 waits for
        // the holding's end, 5 cancelled
        server.on("/mobile/my/autoinvest/plan/detail.json", call -> {
            State.User user = call.requireUser();
            String planId = call.require("planId");
            for (Plan plan : plans(user)) {
                if (String.valueOf(plan.planId).equals(planId)) {
                    State.Holding h = plan.holding;
                    boolean cancelled = plan.status == 4;
                    List<Map<String, Object>> steps = new ArrayList<>();
                    steps.add(obj("time", day(h.time), "status", 0, "statusText", "设置续投", "active", true));
                    steps.add(cancelled ? obj("time", "", "status", 5, "statusText", "已取消", "active", true)
                            : obj("time", day(dueTime(h)), "status", 2, "statusText", "到期续投", "active", false));
                    return obj("planId", plan.planId, "name", plan.target.name, "minRate", plan.target.rate,
                            "maxRate", plan.target.rate, "amount", plan.amount, "term", plan.target.termDays + "天",
                            "awardMoney", 0, "status", cancelled ? 5 : 0, "statusText", cancelled ? "已取消" : "待续投",
                            "statusList", steps);
                }
            }
            throw new ApiError(FAILURE, "续投计划不存在");
        });
        // queryAutoInvestSwitch (AutoInvestSwitchBean, my investments' 自动投资 button): renewal is
        // open to a user who holds a fixed-term holding; whether the user has set a plan
        server.on("/mobile/my/autoinvest/switch.json", call -> {
            State.User user = call.requireUser();
            boolean renewable = false;
            for (State.Holding h : user.holdings) {
                renewable |= h.product.termDays > 0;
            }
            return obj("renewSwitch", renewable, "existRecord", !plans(user).isEmpty());
        });
        // queryAutoInvestHistory (AutoInvestListBean): every plan set, newest first
        server.on("/mobile/my/autoinvest/history.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = plans(user).size() - 1; i >= 0; i--) {
                Plan plan = plans(user).get(i);
                rows.add(autoInvest(plan.holding, plan));
            }
            Map<String, Object> data = page(call, rows);
            data.put("renewSwitch", true);
            return data;
        });
    }

    /**
     * The investment groups (UserLoanInvestFragment's item types) with their product kind: the fixed
     * holdings under DURATION (the sale list) and WWN (the holdings list).
     */
    private static final String[][] GROUPS = {{"fixed", "DURATION", "定期"}, {"fixed", "WWN", "稳盈"},
            {"current", "AXN", "活期"}, {"transfer", "TRANSFER", "转让"}, {"monthly", "MMN", "月月盈"},
            {"current2", "CURRENT2", "天天盈"}, {"coupon", "COUPON", "体验金"}};

    /**
     * UserApi: my investments by group, the current-product holdings of a group and their earnings,
     * the monthly holdings, the earnings by day of all holdings and of a product, and the holdings
     * of experience coupons (paid once due) still earning and paid.
     */
    private static void registerMyInvest(FinanceServer server) {
        // queryLoanInvestClassifyAlt (UserLoanInvestClassifyBean): holdings grouped, with totals
        server.on("/mobile/my/loan/invest/classify.json", call -> {
            State.User user = call.requireUser();
            BigDecimal held = BigDecimal.ZERO;
            BigDecimal collect = BigDecimal.ZERO;
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> counted = new ArrayList<>();
            for (String[] group : GROUPS) {
                BigDecimal groupHeld = BigDecimal.ZERO;
                BigDecimal groupCollect = BigDecimal.ZERO;
                int count = 0;
                for (State.Holding h : user.holdings) {
                    if (h.product.kind.equals(group[0])) {
                        // an experience coupon's amount is lent for the user, who collects only its interest
                        BigDecimal principal = "coupon".equals(h.product.kind) ? BigDecimal.ZERO : h.amount;
                        groupHeld = groupHeld.add(principal);
                        groupCollect = groupCollect.add(dueAmount(h).subtract(h.amount).add(principal));
                        count++;
                    }
                }
                // a kind listed in two groups counts once in the totals
                if (!counted.contains(group[0])) {
                    counted.add(group[0]);
                    held = held.add(groupHeld);
                    collect = collect.add(groupCollect);
                }
                rows.add(obj("type", group[1], "iconText", group[2].substring(0, 1), "typeText", group[2],
                        "isInvested", count > 0 ? 1 : 0, "collectAmount", groupCollect));
            }
            Map<String, Object> data = page(call, rows);
            data.put("holdingTotalMoney", held);
            data.put("collectTotalAmount", collect);
            data.put("collectTotalEarning", collect.subtract(held));
            return data;
        });
        // queryEarnwayProducts (EarnwayProductBean): the holdings of the group's kind
        server.on("/mobile/my/earnway/products.json", call -> {
            State.User user = call.requireUser();
            String kind = kind(call.require("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (h.product.kind.equals(kind)) {
                    total = total.add(h.amount);
                    rows.add(obj("productId", Long.parseLong(h.product.id), "investId", Math.abs((long) h.id.hashCode()),
                            "name", h.product.name, "rate", h.product.rate, "investAmount", h.amount,
                            "collectAmount", dueAmount(h), "status", due(h) ? 3 : 1, "statusText", due(h) ? "可提现" : "持有中"));
                }
            }
            Map<String, Object> data = page(call, rows);
            data.put("totalInvestAmount", total);
            data.put("totalEarning", earnings(user, kind).values().stream().reduce(BigDecimal.ZERO, BigDecimal::add));
            data.put("totalLastEarning", earnings(user, kind).getOrDefault(day(System.currentTimeMillis() - DAY_MILLIS), BigDecimal.ZERO));
            return data;
        });
        // queryEarnwayDetail (EarnwayDetailBean): the earnings of the group's holdings by day
        server.on("/mobile/my/earnway/detail.json", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : earnings(call.requireUser(), kind(call.require("type"))).entrySet()) {
                rows.add(obj("date", e.getKey(), "earning", e.getValue()));
            }
            return page(call, rows);
        });
        // InvestApi.fetchUserInvestment (UserInvestment), the status in the path: the user's term holdings
        // whose product is still on sale (投标中) or sold out (持有中), and those paid back (已回款)
        for (String status : new String[] {"投标中", "持有中", "已回款"}) {
            server.on("/mobile/user/" + URLEncoder.encode(status, StandardCharsets.UTF_8) + "/investment.json", call -> {
                State.User user = call.requireUser();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (State.Holding h : user.holdings) {
                    if (h.product.termDays > 0 && status.equals(h.product.remaining.signum() > 0 ? "投标中" : "持有中")) {
                        rows.add(investment(h.product, Math.abs((long) h.id.hashCode()), h.amount, time(h.time),
                                day(dueTime(h)), dueAmount(h).subtract(h.amount), BigDecimal.ZERO));
                    }
                }
                for (Map<String, Object> row : backed(user)) {
                    State.Product p = server.state.product(String.valueOf(row.get("productId")));
                    if (status.equals("已回款") && p.termDays > 0) {
                        rows.add(investment(p, row.get("investId"), (BigDecimal) row.get("investAmount"),
                                (String) row.get("investDate"), (String) row.get("exitDate"),
                                (BigDecimal) row.get("earning"), (BigDecimal) row.get("earning")));
                    }
                }
                return page(call, rows);
            });
        }
        // queryMonthlyInvestRecords (MonthlyInvestRecord), the current product's record tabs: the user's
        // buys (invest) and redeems (withdraw) of current products, the current holdings' earnings by
        // day (earnings); no current holding is reinvested (repeat)
        server.on("/mobile/my/monthly/invest/records.json", call -> {
            State.User user = call.requireUser();
            String type = call.require("type");
            String kind = type.equals("invest") ? "buy" : type.equals("withdraw") ? "redeem" : null;
            List<String> current = new ArrayList<>();
            for (State.Product p : server.state.products("current")) {
                current.add(p.name);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (State.Record r : newestFirst(user.records)) {
                if (r.kind.equals(kind) && current.contains(r.note)) {
                    rows.add(obj("productName", r.note, "money", r.amount, "investDate", day(r.time), "withdrawDate", day(r.time)));
                }
            }
            for (State.Holding h : user.holdings) {
                if (type.equals("earnings") && h.product.kind.equals("current")) {
                    for (Map.Entry<String, BigDecimal> e : earnings(Collections.singletonList(h), x -> true).entrySet()) {
                        rows.add(obj("productName", h.product.name, "money", e.getValue(), "investDate", day(h.time),
                                "earningsDate", e.getKey()));
                    }
                }
            }
            return page(call, rows);
        });
        // ApiClient2.requestMonthlyProjects (UserMonthlyDataInfo): the monthly holdings, the days
        // left of their lock and what each lets withdraw
        server.on("/mobile/my/monthly/projects.json", call -> {
            State.User user = call.requireUser();
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (h.product.kind.equals("monthly")) {
                    total = total.add(h.amount);
                    BigDecimal able = due(h) ? dueAmount(h) : BigDecimal.ZERO;
                    rows.add(obj("productName", h.product.name, "productId", h.product.id,
                            "investId", String.valueOf(Math.abs((long) h.id.hashCode())),
                            "withDrawDay", Math.max(0, (dueTime(h) - System.currentTimeMillis() + DAY_MILLIS - 1) / DAY_MILLIS),
                            "currentMonthAnnualRate", h.product.rate, "nextMonthAnnualRate", h.product.rate,
                            "amount", h.amount, "collectionTotalAmount", h.amount, "investedDate", time(h.time),
                            "detailUrl", DetailArea.detailUrl(h.product), "withdrawSucDate", time(System.currentTimeMillis() + DAY_MILLIS),
                            "maxWithdrawAmount", able, "ableAmount", able, "actualEarning", dueAmount(h).subtract(h.amount)));
                }
            }
            Map<String, BigDecimal> earnings = earnings(user, "monthly");
            Map<String, Object> data = page(call, rows);
            data.put("totalAssets", total);
            data.put("yesterdayEarnings", earnings.getOrDefault(day(System.currentTimeMillis() - DAY_MILLIS), BigDecimal.ZERO));
            data.put("totalEarningsAmount", sum(earnings, day(System.currentTimeMillis())));
            return data;
        });
        // UserApi.queryDailyEarnings and queryEarningsByUser (the account tab's 昨日收益; EarningsListInfo of
        // UserEarningsInfo): the earnings of all the user's holdings by day up to today, funds apart from
        // the other products
        FinanceServer.Endpoint daily = call -> {
            State.User user = call.requireUser();
            String today = day(System.currentTimeMillis());
            Map<String, Map<String, Object>> days = new TreeMap<>(Collections.<String>reverseOrder());
            java.util.function.BinaryOperator<Object> sum = (a, b) -> ((BigDecimal) a).add((BigDecimal) b);
            user.holdings.stream().map(h -> h.product.kind).distinct().forEach(kind ->
                    earnings(user, kind).forEach((day, earning) -> {
                        if (day.compareTo(today) <= 0) {
                            Map<String, Object> row = days.computeIfAbsent(day, d -> obj("earningsTime", d));
                            row.merge("earningsAmount", earning, sum);
                            row.merge(kind.equals("fund") ? "fundEarning" : "xnProductEarning", earning, sum);
                        }
                    }));
            return earningsPage(call, new ArrayList<>(days.values()), earnings(user.holdings, h -> true));
        };
        server.on("/mobile/my/daily/earnings.json", daily);
        server.on("/mobile/my/current/earnings.json", daily);
        // UserApi.queryEarningsList (EarningsListInfo of MonthlyEarningsInfo): the earnings by day of
        // the product's holdings (of the type's without a product, of all without either)
        server.on("/mobile/my/product/earnings.json", call -> {
            String id = call.param("productId");
            String type = call.param("productType");
            Map<String, BigDecimal> earnings = earnings(call.requireUser().holdings, h -> id != null && !id.isEmpty()
                    ? h.product.id.equals(id) : type == null || HomeArea.type(h.product).equals(type));
            String today = day(System.currentTimeMillis());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : earnings.entrySet()) {
                if (e.getKey().compareTo(today) <= 0) {
                    rows.add(obj("earningsDate", e.getKey(), "money", e.getValue(), "earningsType", "收益"));
                }
            }
            return earningsPage(call, rows, earnings);
        });
        // UserApi.queryUserCoupons (UserCouponBean): the experience coupon holdings still earning, with
        // the interest the user collects (the amount is the coupon's); due ones are paid first
        server.on("/mobile/my/coupons.json", call -> {
            State.User user = call.requireUser();
            settleCoupons(user);
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal held = BigDecimal.ZERO;
            BigDecimal interest = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (h.product.kind.equals("coupon")) {
                    BigDecimal earning = dueAmount(h).subtract(h.amount);
                    held = held.add(h.amount);
                    interest = interest.add(earning);
                    rows.add(obj("name", h.product.name, "productId", Long.parseLong(h.product.id),
                            "investId", Math.abs((long) h.id.hashCode()), "holdingMoney", h.amount, "refundAmount", earning,
                            "expectEarning", earning, "term", h.product.termDays + "天", "bearingDay", day(h.time + DAY_MILLIS),
                            "expiredDay", day(dueTime(h)), "nextRefundTime", day(dueTime(h)), "status", 1, "statusText", "计息中",
                            "leftDay", (dueTime(h) - System.currentTimeMillis() + DAY_MILLIS - 1) / DAY_MILLIS,
                            "detailUrl", DetailArea.detailUrl(h.product)));
                }
            }
            Map<String, Object> data = page(call, rows);
            data.put("holdingTotalMoney", held);
            data.put("collectTotalAmount", interest);
            data.put("collectTotalEarning", interest);
            return data;
        });
        // UserApi.queryRansomCoupons (UserRansomCouponBean): the experience coupon holdings paid
        server.on("/mobile/my/ransom/coupons.json", call -> {
            State.User user = call.requireUser();
            settleCoupons(user);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : backed(user)) {
                if (row.get("kind").equals("coupon")) {
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
    }

    /** EarningsListInfo: the rows of a page, with yesterday's and the total earnings up to today. */
    private static Map<String, Object> earningsPage(Call call, List<Map<String, Object>> rows, Map<String, BigDecimal> earnings) {
        BigDecimal yesterday = earnings.getOrDefault(day(System.currentTimeMillis() - DAY_MILLIS), BigDecimal.ZERO);
        BigDecimal total = sum(earnings, day(System.currentTimeMillis()));
        Map<String, Object> data = page(call, rows);
        data.putAll(obj("yesterdayEarningsAmount", yesterday, "totalEarningsAmount", total, "investEarningsAmount", yesterday,
                "xnProductEarning", yesterday, "ifYesterdayEarningsFinish", true));
        return data;
    }

    /**
     * Pays the user's due experience coupon holdings: the interest goes to the balance (a "repay"
     * record), the coupon's amount back to the platform, and the holding is listed as paid.
     */
    private static void settleCoupons(State.User user) {
        for (State.Holding h : new ArrayList<>(user.holdings)) {
            if (h.product.kind.equals("coupon") && due(h)) {
                BigDecimal earning = dueAmount(h).subtract(h.amount);
                user.holdings.remove(h);
                user.balance = user.balance.add(earning);
                user.records.add(new State.Record("repay", earning, h.product.name + " 体验金收益"));
                backed(user).add(0, obj("kind", "coupon", "productId", Long.parseLong(h.product.id),
                        "investId", Math.abs((long) h.id.hashCode()), "investAmount", h.amount, "earning", earning,
                        "name", h.product.name, "term", h.product.termDays + "天", "investDate", day(h.time),
                        "expiredDate", day(dueTime(h)), "bearingDay", day(h.time + DAY_MILLIS), "status", 2,
                        "statusText", "已结清", "detailUrl", DetailArea.detailUrl(h.product)));
            }
        }
    }

    /** UserInvestment.UserInvestItem: an investment with its earnings expected and made. */
    private static Map<String, Object> investment(State.Product p, Object investId, BigDecimal amount, String invested,
            String end, BigDecimal will, BigDecimal real) {
        return obj("id", String.valueOf(investId), "productId", p.id, "productName", p.name,
                "investedAmount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "annualRate", p.rate + "%",
                "terms", p.termDays + "天", "investedTime", invested, "startDate", invested.substring(0, 10),
                "maturityDate", end, "willEarnings", will.toPlainString(), "realEarnings", real.toPlainString(),
                "progress", p.progress() + "%");
    }

    /**
     * The earnings of the user's holdings of a kind by day, newest first: a term holding earns the
     * interest of its term on its last day, a holding without a term its rate's interest for each
     * whole day held.
     */
    private static Map<String, BigDecimal> earnings(State.User user, String kind) {
        return earnings(user.holdings, h -> h.product.kind.equals(kind));
    }

    /** The earnings by day, newest first, of the holdings that which takes (as earnings(user, kind)). */
    static Map<String, BigDecimal> earnings(List<State.Holding> holdings, Predicate<State.Holding> which) {
        Map<String, BigDecimal> days = new TreeMap<>(Collections.<String>reverseOrder());
        for (State.Holding h : holdings) {
            if (!which.test(h)) {
                continue;
            }
            if (h.product.termDays > 0) {
                days.merge(day(dueTime(h)), dueAmount(h).subtract(h.amount), BigDecimal::add);
                continue;
            }
            BigDecimal daily = h.amount.multiply(BigDecimal.valueOf(h.product.rate / 36500.0)).setScale(2, RoundingMode.HALF_UP);
            for (long t = h.time + DAY_MILLIS; t <= System.currentTimeMillis(); t += DAY_MILLIS) {
                days.merge(day(t), daily, BigDecimal::add);
            }
        }
        return days;
    }

    /** The earnings of the days up to the day given (yyyy-MM-dd), of a map of earnings(). */
    static BigDecimal sum(Map<String, BigDecimal> earnings, String until) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> e : earnings.entrySet()) {
            sum = e.getKey().compareTo(until) <= 0 ? sum.add(e.getValue()) : sum;
        }
        return sum;
    }

    /** UserApi/TransactionApi: what a due holding lets withdraw, and the withdrawal to the balance. */
    private static void registerWithdraw(FinanceServer server) {
        // queryPreEarnwayWithdraw (PreEarnwayWithdrawBean)
        server.on("/mobile/my/earnway/withdraw/pre.json", call -> {
            State.Holding h = holding(call.requireUser(), call.require("investId"));
            return obj("name", h.product.name, "remainWithdrawAmount", due(h) ? dueAmount(h) : BigDecimal.ZERO,
                    "expectedDate", time(System.currentTimeMillis() + DAY_MILLIS), "withdrawTips", "");
        });
        // submitWithdrawRecord, and TransactionApi.submitPaymentOrder (a monthly holding's withdrawal,
        // MonthlyWithdrawActivity2): the amount leaves the holding (principal and interest alike) for the balance
        FinanceServer.Endpoint withdraw = call -> {
            State.User user = call.requireUser();
            State.Holding h = holding(user, call.require("investId"));
            checkPassword(user, call);
            BigDecimal amount = new BigDecimal(call.require("amount")).setScale(2, RoundingMode.HALF_UP);
            BigDecimal remain = due(h) ? dueAmount(h) : BigDecimal.ZERO;
            if (amount.signum() <= 0 || amount.compareTo(remain) > 0) {
                throw new ApiError(FAILURE, "可提取金额不足");
            }
            if (amount.compareTo(remain) == 0) {
                payBack(user, h);
            } else {
                h.amount = h.amount.multiply(remain.subtract(amount)).divide(remain, 2, RoundingMode.HALF_UP);
            }
            user.balance = user.balance.add(amount);
            user.records.add(new State.Record("redeem", amount, h.product.name));
            return obj();
        };
        server.on("/mobile/my/withdraw/record.json", withdraw);
        server.on("/mobile/my/payment/order.json", withdraw);
        // UserApi.queryMonthlyInfo (UserMonthlyInfo): what a monthly holding lets withdraw once its lock is over
        server.on("/mobile/my/monthly/info.json", call -> {
            State.Holding h = holding(call.requireUser(), call.require("investId"));
            BigDecimal able = due(h) ? dueAmount(h) : BigDecimal.ZERO;
            return obj("productId", Long.parseLong(h.product.id), "investId", Math.abs((long) h.id.hashCode()),
                    "withdrawSucDate", time(System.currentTimeMillis() + DAY_MILLIS), "maxWithdrawAmount", able,
                    "mmnRemainWithdrawAmount", BigDecimal.ZERO, "ableAmount", able);
        });
        // ApiClient.withdrawCurrentProject (CurrentProjectWithdrawActivity): the amount leaves the
        // product's due holdings, oldest first, for the balance
        server.on("/mobile/my/current/project/withdraw.json", call -> {
            State.User user = call.requireUser();
            checkPassword(user, call);
            BigDecimal amount = new BigDecimal(call.require("amount")).setScale(2, RoundingMode.HALF_UP);
            List<State.Holding> holdings = new ArrayList<>();
            BigDecimal remain = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (h.product.id.equals(call.require("productId")) && due(h)) {
                    holdings.add(h);
                    remain = remain.add(dueAmount(h));
                }
            }
            if (amount.signum() <= 0 || amount.compareTo(remain) > 0) {
                throw new ApiError(FAILURE, "可提取金额不足");
            }
            BigDecimal left = amount;
            for (State.Holding h : holdings) {
                BigDecimal value = dueAmount(h);
                if (left.compareTo(value) >= 0) {
                    user.holdings.remove(h);
                } else if (left.signum() > 0) {
                    h.amount = h.amount.multiply(value.subtract(left)).divide(value, 2, RoundingMode.HALF_UP);
                }
                left = left.subtract(value).max(BigDecimal.ZERO);
            }
            user.balance = user.balance.add(amount);
            user.records.add(new State.Record("redeem", amount, holdings.get(0).product.name));
            return obj();
        });
    }

    private static void checkPassword(State.User user, Call call) throws ApiError {
        if (user.transPassword == null || !user.transPassword.equals(PayArea.plain(call.require("transPassword")))) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
    }


    /** A due holding paid back to the user in full (a test pays one back): it leaves the holdings for the paid-back ones. */
    public static void payBack(State.User user, State.Holding h) {
        user.holdings.remove(h);
        backed(user).add(0, obj("kind", h.product.kind, "investId", Math.abs((long) h.id.hashCode()),
                "productId", Long.parseLong(h.product.id), "name", h.product.name, "term", h.product.termDays + "天",
                "investDate", day(h.time), "exitDate", day(System.currentTimeMillis()), "status", 5,
                "statusText", "已回款", "refundedPrincipal", h.amount, "earning", dueAmount(h).subtract(h.amount),
                "investAmount", h.amount));
    }

    /**
     * The holdings of the group's kind paid back to the user (RansomFixedInvestBean): queryRansomFixedInvests,
     * and queryRansomFixedInvestPage for the current groups (AXN).
     */
    private static void registerBacked(FinanceServer server) {
        FinanceServer.Endpoint backed = call -> {
            String kind = kind(call.require("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal refunded = BigDecimal.ZERO;
            BigDecimal earning = BigDecimal.ZERO;
            for (Map<String, Object> row : backed(call.requireUser())) {
                if (row.get("kind").equals(kind)) {
                    rows.add(row);
                    refunded = refunded.add((BigDecimal) row.get("refundedPrincipal")).add((BigDecimal) row.get("earning"));
                    earning = earning.add((BigDecimal) row.get("earning"));
                }
            }
            Map<String, Object> data = page(call, rows);
            data.put("refundedTotalAmount", refunded);
            data.put("totalEarning", earning);
            return data;
        };
        server.on("/mobile/my/ransom/fixed/invests.json", backed);
        server.on("/mobile/my/ransom/fixed/invest/page.json", backed);
    }

    /** The product kind of an investment group type. */
    private static String kind(String type) {
        for (String[] group : GROUPS) {
            if (group[1].equalsIgnoreCase(type)) {
                return group[0];
            }
        }
        return null;
    }

    /** Whether the holding's term is over. */
    static boolean due(State.Holding h) {
        return dueTime(h) <= System.currentTimeMillis();
    }

    private static State.Holding holding(State.User user, String investId) throws ApiError {
        for (State.Holding h : user.holdings) {
            if (String.valueOf(Math.abs((long) h.id.hashCode())).equals(investId)) {
                return h;
            }
        }
        throw new ApiError(FAILURE, "投资不存在");
    }

    private static Plan plan(State.User user, State.Holding h) {
        for (Plan plan : plans(user)) {
            if (plan.holding == h && plan.status == 1) {
                return plan;
            }
        }
        return null;
    }

    private static Map<String, Object> autoInvest(State.Holding h, Plan plan) {
        return obj("name", h.product.name, "awardRate", h.product.rate / 100, "amount", h.amount,
                "refundDate", day(dueTime(h)), "status", plan == null ? 0 : plan.status,
                "statusText", plan == null ? "未设置续投" : plan.status == 4 ? "已取消续投" : "已设置续投",
                "investId", Math.abs((long) h.id.hashCode()), "planId", plan == null ? 0 : plan.planId,
                "productId", Long.parseLong(h.product.id));
    }

    private static Map<String, Object> financial(Coupon c) {
        return obj("couponId", c.id, "couponState", c.used ? "3" : "1", "couponAmount", c.amount, "couponText", c.name,
                "comefrom", "兑换码", "conditions", "投资满" + c.minInvest.toPlainString() + "元可用",
                "functions", "投资时抵扣", "effectBeginDate", day(c.begin), "effectEndDate", day(c.end));
    }

    private static List<Coupon> list(Call call, String kind) throws ApiError {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons(call.requireUser())) {
            if (c.kind.equals(kind)) {
                out.add(c);
            }
        }
        return out;
    }

    private static Coupon find(State.User user, String kind, String id) throws ApiError {
        for (Coupon c : coupons(user)) {
            if (c.kind.equals(kind) && c.id.equals(id)) {
                return c;
            }
        }
        throw new ApiError(FAILURE, "红包不存在");
    }

    /** The page pageNum (from 1; 0 is read as 1) of pageSize rows, with totalNum. */
    static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        int size = call.param("pageSize") == null ? 10 : Integer.parseInt(call.param("pageSize"));
        int num = call.param("pageNum") == null ? 1 : Math.max(1, Integer.parseInt(call.param("pageNum")));
        int from = Math.min(rows.size(), (num - 1) * size);
        return obj("totalNum", rows.size(), "list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    static List<State.Record> newestFirst(List<State.Record> records) {
        List<State.Record> out = new ArrayList<>(records);
        Collections.reverse(out);
        return out;
    }

    static long dueTime(State.Holding h) {
        return h.time + h.product.termDays * DAY_MILLIS;
    }

    /** Principal with the interest of the term. */
    static BigDecimal dueAmount(State.Holding h) {
        return h.amount.add(h.amount.multiply(BigDecimal.valueOf(h.product.rate * h.product.termDays / 36500.0)))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean inflow(String kind) {
        return kind.equals("recharge") || kind.equals("reward") || kind.equals("redeem") || kind.equals("repay")
                || kind.equals("dividend");
    }

    private static String kindName(String kind) {
        switch (kind) {
            case "recharge": return "充值";
            case "withdraw": return "提现";
            case "reward": return "奖励";
            case "buy": return "投资";
            case "redeem": return "赎回";
            case "repay": return "回款";
            case "transfer": return "转让";
            case "purchase": return "申购";
            case "dividend": return "分红";
            default: return kind;
        }
    }

    /**
     * An invite page: the share (title, desc, img, url), URL-encoded as the app reads it, in the
     * page's invite link (xnfinance .../INVITE_FRIEND, opened by InviteFriendsRedirectActivity) and
     * in its XNJsScope.share call (ShareRedPacketActivity), then the rest of the page.
     */
    static MockResponse invitePage(String pageTitle, String shareLabel, String[] values, String rest) {
        String[] share = new String[4];
        for (int i = 0; i < 4; i++) {
            try {
                share[i] = URLEncoder.encode(values[i], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + pageTitle + "</title></head><body>"
                + "<a href=\"xnfinance://finance.quatatec.com/INVITE_FRIEND?title=" + share[0] + "&desc=" + share[1]
                + "&img=" + share[2] + "&url=" + share[3] + "\">邀请好友</a>"
                + "<button onclick=\"XNJsScope.share('" + share[0] + "','" + share[1] + "','" + share[2] + "','"
                + share[3] + "')\">" + shareLabel + "</button>" + rest + "</body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(html);
    }

    /** The user's share link: the registration page with the user as referee (as AppArea's). */
    static String shareLink(FinanceServer server, State.User user) {
        return server.url() + "/mobile/s/html/app/register/index.html?referee=" + user.mobile;
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
