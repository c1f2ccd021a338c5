/*
 * Stand-in for the maker's finance server (see FinanceServer): paying. The invest confirm page's
 * info and the purchase (a Holding and a "buy" record on the user, the product's remaining amount
 * and the balance lowered, the chosen red packet and rate coupon used; a monthly product's own
 * buy page pays without the confirm page), the purchase of a COUPON product with an experience
 * coupon (the coupon used once, the balance untouched), recharge and withdraw in
 * their three steps (bank card and fee, apply: a token and a code sent to the user's phone,
 * commit with code and trade password: balance and a record), the trade password (set with a
 * token from a checked code, cleared when forgotten), binding a bank card (payment auth with a code
 * sent to the card's phone) and its branch, and the bank card info file that the card number
 * lookup reads.
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PayArea {

    /** The app's code for a user without a bound card (RechargeActivity, WithdrawActivity). */
    static final String NO_CARD = "MB1003";
    /** The one cash account of the stand-in (WithdrawActivity.XN_ACCOUNT_TYPE). */
    static final String ACCOUNT_TYPE = "XN";

    /** A bank card bound to a user (BankInfo). */
    public static class BankCard {
        public final String bankType;
        public final String bankName;
        public final String cardNo;
        public final String mobile;
        /** The card's branch as set by the user (province, city, branch), or null. */
        public String branch;

        public BankCard(String bankType, String bankName, String cardNo, String mobile) {
            this.bankType = bankType;
            this.bankName = bankName;
            this.cardNo = cardNo;
            this.mobile = mobile;
        }
    }

    /** An order waiting for its next step: a purchase, a recharge or a withdrawal. */
    private static class Pending {
        final State.User user;
        final State.Product product;
        final BigDecimal amount;

        Pending(State.User user, State.Product product, BigDecimal amount) {
            this.user = user;
            this.product = product;
            this.amount = amount;
        }
    }

    /** A card waiting for the code sent to its phone. */
    private static class Auth {
        final State.User user;
        final BankCard card;
        final String realName;
        final String idNo;

        Auth(State.User user, BankCard card, String realName, String idNo) {
            this.user = user;
            this.card = card;
            this.realName = realName;
            this.idNo = idNo;
        }
    }

    /** The app's code for a bank that can't be bound (PayAuthActivity). */
    static final String NOT_SUPPORTED_BANK = "MB6001";
    /**
     * The banks a card can be bound with: code (as the app's limit tips know them), name, and the
     * first digits of its debit cards' numbers.
     */
    static final String[][] BANKS = {{"CMB", "招商银行", "622588"}, {"ICBC", "工商银行", "622200"},
            {"CCB", "建设银行", "621700"}, {"ABC", "农业银行", "622848"}, {"BOC", "中国银行", "621661"}};

    private static final Map<State.User, BankCard> CARDS = new WeakHashMap<>();
    private static final Map<String, Auth> AUTHS = new HashMap<>();
    private static final Map<State, Map<String, Pending>> PENDING = new WeakHashMap<>();

    /** The user's bound card, or null. */
    public static synchronized BankCard card(State.User user) {
        return CARDS.get(user);
    }

    /** Binds a card to the user (payment auth; a test sets it directly). */
    public static synchronized void bindCard(State.User user, BankCard card) {
        CARDS.put(user, card);
    }

    /** UserInfo.bankAccounts: the bound card on the cash account, status 5 (bound, as the app reads it). */
    static List<Object> bankAccounts(State.User user) {
        List<Object> rows = new ArrayList<>();
        BankCard card = card(user);
        if (card != null) {
            rows.add(obj("accountType", ACCOUNT_TYPE, "accountTypeText", "账户余额", "bankType", card.bankType,
                    "bankName", card.bankName, "bankCardNo", card.cardNo, "bankMobile", UserArea.mask(card.mobile),
                    "cardStatus", 5, "hasCardAuth", true));
        }
        return rows;
    }

    private static synchronized Map<String, Pending> pending(State state) {
        Map<String, Pending> map = PENDING.get(state);
        if (map == null) {
            map = new HashMap<>();
            PENDING.put(state, map);
        }
        return map;
    }

    static void register(FinanceServer server) {
        final State state = server.state;

        // InvestApi.fetchInvestConfirmInfo: InvestConfirmInfoBean, with a token for the purchase
        server.on("/mobile/my/invest/confirm/info.json", call -> {
            State.User user = call.requireUser();
            State.Product product = product(state, call.require("productId"));
            BigDecimal amount = amount(call.require("amount"));
            checkBuy(product, amount);
            String token = newToken();
            pending(state).put(token, new Pending(user, product, amount));
            return obj("token", token,
                    "amount", amount,
                    "terms", product.termDays,
                    "unitOfTerms", "D",
                    "annualRate", product.rate,
                    "productName", product.name,
                    "remainAmount", product.remaining,
                    "profitAmount", profit(amount, product.rate, product.termDays),
                    "interestDate", MyInvestArea.day(System.currentTimeMillis() + 24L * 60 * 60 * 1000),
                    "redbags", redPackets(user, amount),
                    "coupons", rateCoupons(user, amount, product));
        });
        // InvestApi.submitProjectInvest: ProjectInvestResponse
        server.on("/mobile/my/project/invest.json", call -> {
            State.User user = call.requireUser();
            Pending order = pending(state).get(call.param("token"));
            State.Product product = product(state, call.require("productId"));
            BigDecimal amount = amount(call.require("amount"));
            // a monthly product's own buy page (MonthlyProjectInvestActivity) pays at once, with no confirm token
            boolean direct = call.param("token") == null && "monthly".equals(product.kind);
            if (!direct && (order == null || order.user != user || order.product != product)) {
                throw new ApiError(FAILURE, "订单已失效，请重新确认");
            }
            checkBuy(product, amount);
            if (amount.compareTo(user.balance) > 0) {
                throw new ApiError(FAILURE, "账户余额不足");
            }
            MyInvestArea.Coupon redPacket = coupon(user, MyInvestArea.RED_PACKET, call.param("redBagId"), amount);
            MyInvestArea.Coupon rateCoupon = coupon(user, MyInvestArea.RATE, call.param("couponId"), amount);
            pending(state).remove(call.param("token"));
            user.balance = user.balance.subtract(amount);
            product.remaining = product.remaining.subtract(amount);
            State.Holding holding = new State.Holding(product, amount);
            user.holdings.add(holding);
            user.records.add(new State.Record("buy", amount, product.name));
            BigDecimal bonus = BigDecimal.ZERO;
            if (redPacket != null) {
                // a red packet is paid to the balance once the purchase is made
                redPacket.used = true;
                bonus = redPacket.amount;
                user.balance = user.balance.add(bonus);
                user.records.add(new State.Record("reward", bonus, redPacket.name));
            }
            if (rateCoupon != null) {
                rateCoupon.used = true;
            }
            long now = System.currentTimeMillis();
            return obj("investId", Math.abs(UUID.fromString(holding.id).getMostSignificantBits() % 100000000L),
                    "name", product.name,
                    "amount", amount,
                    "type", HomeArea.type(product),
                    "investDate", MyInvestArea.time(now),
                    "interestDate", MyInvestArea.day(now + 24L * 60 * 60 * 1000),
                    "maturityDate", MyInvestArea.day(MyInvestArea.dueTime(holding)),
                    "maturityDay", String.valueOf(product.termDays),
                    "redBag", bonus,
                    "showflag", 0);
        });

        // ApiClient2.requestUsableTickets: the user's unused experience coupons (CouponUserableTicket)
        server.on("/mobile/my/coupon/tickets/usable.json", call -> {
            List<Object> rows = new ArrayList<>();
            for (MyInvestArea.Coupon c : unused(call.requireUser(), MyInvestArea.FINANCIAL)) {
                rows.add(obj("couponId", c.id, "couponAmount", c.amount, "effectEndDate", MyInvestArea.day(c.end)));
            }
            return obj("list", rows);
        });
        // InvestApi.submitCouponInvest: an experience coupon lends its amount in a COUPON product, once;
        // the holding's interest is the user's (MyInvestArea's coupon holdings), the balance stays
        server.on("/mobile/my/coupon/invest.json", call -> {
            State.User user = call.requireUser();
            State.Product product = product(state, call.require("productId"));
            BigDecimal amount = amount(call.require("amount"));
            if (!"coupon".equals(product.kind)) {
                throw new ApiError(FAILURE, "该项目不能使用体验金");
            }
            MyInvestArea.Coupon coupon = coupon(user, MyInvestArea.FINANCIAL, call.require("couponId"), amount);
            if (amount.compareTo(coupon.amount) > 0 || amount.compareTo(product.remaining) > 0) {
                throw new ApiError(FAILURE, "投资金额不能大于体验金金额或剩余可投金额");
            }
            coupon.used = true;
            product.remaining = product.remaining.subtract(amount);
            user.holdings.add(new State.Holding(product, amount));
            return obj();
        });

        // InvestApi.fetchUserProjectDetail and fetchUserCurrentProjectDetail: a current product as
        // the user may buy it (UserCurrentProjectDetailInfo), with what the user holds in it, what
        // of it may be withdrawn (what is due) and its earnings; without a productId (the holding
        // page of my investments' row) the product of the type
        FinanceServer.Endpoint userProduct = call -> {
            State.User user = call.requireUser();
            State.Product product = call.param("productId") == null || call.param("productId").isEmpty()
                    ? productOfType(state, call.require("type")) : product(state, call.require("productId"));
            BigDecimal held = BigDecimal.ZERO;
            BigDecimal withdrawable = BigDecimal.ZERO;
            for (State.Holding h : user.holdings) {
                if (h.product == product) {
                    held = held.add(h.amount);
                    withdrawable = withdrawable.add(MyInvestArea.due(h) ? MyInvestArea.dueAmount(h) : BigDecimal.ZERO);
                }
            }
            Map<String, BigDecimal> earnings = MyInvestArea.earnings(user.holdings, h -> h.product == product);
            long now = System.currentTimeMillis();
            return obj("productId", product.id, "productName", product.name, "type", HomeArea.type(product),
                    "annualRate", product.rate, "baseRate", product.rate,
                    "minInvestAmount", product.minAmount, "maxInvestAmount", product.remaining,
                    "ableBuyAmount", product.remaining, "ableWithdrawAmount", withdrawable, "totalInvestAmount", held,
                    "totalEarnings", MyInvestArea.sum(earnings, MyInvestArea.day(now)),
                    "yesterdayEarnings", earnings.getOrDefault(MyInvestArea.day(now - 24L * 60 * 60 * 1000), BigDecimal.ZERO),
                    "earningsPerUnit", InvestArea.earningsPerUnit(product), "earningsType", "按日计息",
                    "earningsStartDate", InvestArea.tomorrow(), "withdrawFee", "0",
                    "withdrawSucDate", MyInvestArea.time(now + 24L * 60 * 60 * 1000),
                    "withdrawSucDateText", "预计" + MyInvestArea.day(now + 24L * 60 * 60 * 1000) + "到账",
                    "dateDescription", "今日买入，明日起息");
        };
        server.on("/mobile/my/project/detail.json", userProduct);
        server.on("/mobile/my/current/project/detail.json", userProduct);

        // PaymentRequests.requestRechargeWithdrawInfo (recharge and withdraw step 1): RechargeWithdrawInfo;
        // the recharge pages take a user without a card by the no-card code, the withdraw page by an empty list
        server.on("/mobile/my/recharge/step1.json", call -> cardInfo(boundUser(call)));
        server.on("/mobile/my/withdraw/step1.json", call -> cardInfo(call.requireUser()));
        // PaymentRequests.requestApplyRecharge: ApplyRechargeResponse; a code goes to the user's phone
        server.on("/mobile/my/recharge/step2.json", call -> {
            State.User user = boundUser(call);
            BigDecimal amount = amount(call.require("amount"));
            if (amount.signum() <= 0) {
                throw new ApiError(FAILURE, "请输入充值金额");
            }
            return apply(state, user, amount);
        });
        // ApiClient.recharge: code and trade password, then the money is on the balance
        server.on("/mobile/my/recharge/step3.json", call -> {
            State.User user = boundUser(call);
            Pending order = commit(state, call, user);
            user.balance = user.balance.add(order.amount);
            user.records.add(new State.Record("recharge", order.amount, card(user).bankName));
            return obj();
        });
        // PaymentRequests.requestVerCode (the commit pages' code field): a new code for the order
        server.on("/mobile/my/payment/vcode/v2.json", call -> {
            State.User user = call.requireUser();
            Pending order = pending(state).get(call.param("token"));
            if (order == null || order.user != user) {
                throw new ApiError(FAILURE, "订单已失效，请重新提交");
            }
            state.sendCode(user.mobile);
            return obj("txnId", call.param("token"));
        });
        // PaymentRequests.requestWithdrawRetrieve: no offer to keep the money in the stand-in
        server.on("/mobile/my/withdraw/retrieve.json", call -> {
            call.requireUser();
            return obj("isRetrieve", false);
        });
        // PaymentRequests.requestApplyWithdraw: ApplyWithdrawResponse
        server.on("/mobile/my/withdraw/step2.json", call -> {
            State.User user = boundUser(call);
            BigDecimal amount = amount(call.require("amount"));
            if (amount.signum() <= 0) {
                throw new ApiError(FAILURE, "请输入提现金额");
            }
            if (amount.compareTo(user.balance) > 0) {
                throw new ApiError(FAILURE, "提现金额不能大于可提现金额");
            }
            return apply(state, user, amount);
        });
        // PaymentRequests.requestWithdrawWithPassword: code and trade password, then the money leaves
        server.on("/mobile/my/withdraw/step3.json", call -> {
            State.User user = boundUser(call);
            Pending order = commit(state, call, user);
            if (order.amount.compareTo(user.balance) > 0) {
                throw new ApiError(FAILURE, "账户余额不足");
            }
            user.balance = user.balance.subtract(order.amount);
            user.records.add(new State.Record("withdraw", order.amount, card(user).bankName));
            return obj();
        });

        // PaymentRequests.requestAuthBanks: the banks a card can be bound with (AuthBanksBean)
        server.on("/mobile/400/banks.json", call -> {
            List<Object> rows = new ArrayList<>();
            for (String[] bank : BANKS) {
                rows.add(obj("bankType", bank[0], "bankTypeName", bank[1], "limitTip", "单笔5万元，单日20万元",
                        "payType", 1));
            }
            return obj("bankList", rows, "totalNum", String.valueOf(rows.size()));
        });
        // the bank card info file (SecondRequestTask, bank_card_info.txt): the banks with the numbers
        // of their debit cards (16 to 19 digits) as the patterns the card lookup matches
        server.on("/mobile/bank/card/info.json", call -> {
            List<Object> rows = new ArrayList<>();
            for (String[] bank : BANKS) {
                rows.add(obj("bankCode", bank[0], "bankName", bank[1],
                        "patterns", Arrays.asList(obj("cardType", "DC", "reg", bank[2] + "\\d{10,13}"))));
            }
            return obj("bankList", rows);
        });
        // PaymentRequests.requestAuthPayInfo: the user's bound card (AuthPayInfo), empty without one
        server.on("/mobile/my/card/info.json", call -> {
            State.User user = call.requireUser();
            BankCard card = card(user);
            if (card == null) {
                return obj("realName", user.realName, "mobile", user.mobile);
            }
            return obj("realName", user.realName, "mobile", card.mobile, "bankCardNo", card.cardNo,
                    "bankType", card.bankType, "bankName", card.bankName, "idCardNo", user.idNo);
        });
        // PaymentRequests.requestPayAuth: the card to bind; a code goes to the card's phone (PayAuthResponse)
        server.on("/mobile/my/pay/authentification.json", call -> {
            State.User user = call.requireUser();
            String bankName = bankName(call.param("bankType"));
            if (bankName == null) {
                throw new ApiError(NOT_SUPPORTED_BANK, "暂不支持该银行");
            }
            String cardNo = call.require("cardNo");
            if (!cardNo.matches("\\d{12,19}")) {
                throw new ApiError(FAILURE, "银行卡号不正确");
            }
            String mobile = call.require("cardMobile");
            if (mobile.equals(UserArea.mask(user.mobile))) {
                // the page sends the account's own number as the app shows it (masked)
                mobile = user.mobile;
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(FAILURE, "请输入正确的手机号");
            }
            String authId = newToken();
            AUTHS.put(authId, new Auth(user, new BankCard(call.param("bankType"), bankName, cardNo, mobile),
                    call.param("realName"), call.param("idNo")));
            state.sendCode(mobile);
            return obj("authId", authId);
        });
        // PaymentRequests.validatePayAuthWithOpen: the code from the card's phone binds the card and
        // verifies the name (PayAuthValidateData, with a token to set the trade password)
        server.on("/mobile/my/pay/auth/verification.json", call -> {
            State.User user = call.requireUser();
            Auth auth = AUTHS.get(call.param("authId"));
            if (auth == null || auth.user != user) {
                throw new ApiError(FAILURE, "认证已失效，请重新提交");
            }
            if (!state.useCode(auth.card.mobile, call.param("vcode"))) {
                throw new ApiError(FAILURE, "验证码错误或已失效");
            }
            AUTHS.remove(call.param("authId"));
            bindCard(user, auth.card);
            if (user.realName == null && auth.realName != null) {
                user.realName = auth.realName;
                user.idNo = auth.idNo;
            }
            user.transToken = newToken();
            return obj("transToken", user.transToken);
        });

        // PaymentRequests.requestBranchList: the bank's branches in a city, one for each of its
        // districts in the region list the app has (BranchListResponse)
        final JsonArray regions = regions();
        server.on("/mobile/bankBranchs.json", call -> {
            String bankName = bankName(call.param("bankType"));
            List<Object> rows = new ArrayList<>();
            for (JsonElement province : regions) {
                for (JsonElement city : children(province)) {
                    if (bankName != null && city.getAsJsonObject().get("code").getAsString().equals(call.param("cityCode"))) {
                        for (JsonElement district : children(city)) {
                            rows.add(obj("bankBranchName",
                                    bankName + district.getAsJsonObject().get("name").getAsString() + "支行"));
                        }
                    }
                }
            }
            return obj("list", rows);
        });
        // PaymentRequests.submitBankBranch: the branch of the user's card
        server.on("/mobile/my/bankBranch.json", call -> {
            State.User user = boundUser(call);
            card(user).branch = call.require("provinceName") + " " + call.require("cityName") + " "
                    + call.require("bankBranchName");
            return obj();
        });

        // PaymentRequests.setTransPassword: with the token of a checked code (vcode/verification.json
        // or the forgotten password's check)
        server.on("/mobile/my/trans/password.json", call -> {
            State.User user = call.requireUser();
            String token = call.param("transToken");
            if (token == null || !token.equals(user.transToken)) {
                throw new ApiError(FAILURE, "验证已失效，请重新获取验证码");
            }
            user.transPassword = plain(call.require("transPassword"));
            user.transToken = null;
            return obj();
        });
        // PaymentRequests.requestTransToken: a forgotten trade password, the code and the id number
        // (when the user has one) clear it, so that the user sets a new one, and give a token for
        // that (TransTokenResponse)
        server.on("/mobile/my/transpassword/forget.json", call -> {
            State.User user = call.requireUser();
            String idNo = call.param("idNo");
            if (user.idNo != null && (idNo == null || !user.idNo.equalsIgnoreCase(idNo))) {
                throw new ApiError(FAILURE, "身份证号码不正确");
            }
            if (!state.useCode(user.mobile, call.param("vcode"))) {
                throw new ApiError(FAILURE, "验证码错误或已失效");
            }
            user.transPassword = null;
            user.transToken = newToken();
            return obj("transToken", user.transToken);
        });
    }

    /** A token and a code sent to the user's phone for the order's commit. */
    private static Map<String, Object> apply(State state, State.User user, BigDecimal amount) {
        String token = newToken();
        pending(state).put(token, new Pending(user, null, amount));
        state.sendCode(user.mobile);
        return obj("token", token, "supportVoice", false);
    }

    /** The order of the token, checked with the code and the trade password, and then done. */
    private static Pending commit(State state, Call call, State.User user) throws ApiError {
        Pending order = pending(state).get(call.param("token"));
        if (order == null || order.user != user || order.product != null) {
            throw new ApiError(FAILURE, "订单已失效，请重新提交");
        }
        if (user.transPassword == null) {
            throw new ApiError(FAILURE, "请先设置交易密码");
        }
        String password = call.param("transPassword");
        if (password == null || !user.transPassword.equals(plain(password))) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
        if (!state.useCode(user.mobile, call.param("vcode"))) {
            throw new ApiError(FAILURE, "验证码错误或已失效");
        }
        pending(state).remove(call.param("token"));
        return order;
    }

    private static State.User boundUser(Call call) throws ApiError {
        State.User user = call.requireUser();
        if (card(user) == null) {
            throw new ApiError(NO_CARD, "请先绑定银行卡");
        }
        return user;
    }

    /** RechargeWithdrawInfo: the bound card (none: an empty list), no fee, no withdraw coupons. */
    private static Map<String, Object> cardInfo(State.User user) {
        BankCard card = card(user);
        List<Object> cards = new ArrayList<>();
        Map<String, Object> status = new HashMap<>();
        if (card != null) {
            cards.add(obj("bankType", card.bankType, "bankTypeName", card.bankName, "bankCardNo", card.cardNo,
                    "realName", user.realName, "userName", user.mobile,
                    "accountType", ACCOUNT_TYPE, "accountTypeText", "账户余额",
                    "singleLimits", 50000, "dayLimits", 200000, "monthLimits", 1000000,
                    "limitTip", "单笔5万元，单日20万元", "ifQuickPayAvailable", true, "ifWeixinAvailable", false,
                    "needBranch", card.branch == null));
            status.put(ACCOUNT_TYPE, 1);
        }
        return obj("bankCardList", cards, "bankCardStatus", status, "coupons", new ArrayList<>(),
                "withdrawFee", 0, "remainingNum", 0,
                "tips", "提现金额不能大于可提现金额");
    }

    /** The region list (province, city, district) that AppArea serves to the app. */
    private static JsonArray regions() {
        try (Reader in = new InputStreamReader(PayArea.class.getResourceAsStream("app-regions.json"),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("regionList");
        } catch (Exception e) {
            throw new IllegalStateException("app-regions.json", e);
        }
    }

    private static JsonArray children(JsonElement region) {
        JsonElement child = region.getAsJsonObject().get("child");
        return child != null && child.isJsonArray() ? child.getAsJsonArray() : new JsonArray();
    }

    private static String bankName(String bankType) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(bankType)) {
                return bank[1];
            }
        }
        return null;
    }

    private static State.Product product(State state, String id) throws ApiError {
        State.Product product = state.product(id);
        if (product == null) {
            throw new ApiError(FAILURE, "项目不存在");
        }
        return product;
    }

    /** The first product of an app type (HomeArea.type). */
    private static State.Product productOfType(State state, String type) throws ApiError {
        for (State.Product p : state.products) {
            if (HomeArea.type(p).equals(type)) {
                return p;
            }
        }
        throw new ApiError(FAILURE, "项目不存在");
    }

    private static void checkBuy(State.Product product, BigDecimal amount) throws ApiError {
        if (amount.compareTo(product.minAmount) < 0) {
            throw new ApiError(FAILURE, "投资金额不能小于起投金额" + product.minAmount.toPlainString() + "元");
        }
        if (amount.compareTo(product.remaining) > 0) {
            throw new ApiError(FAILURE, "投资金额不能大于剩余可投金额");
        }
    }

    private static BigDecimal amount(String text) throws ApiError {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError(FAILURE, "金额格式不正确");
        }
    }

    private static BigDecimal profit(BigDecimal amount, double rate, int days) {
        return amount.multiply(BigDecimal.valueOf(rate * days / 36500.0)).setScale(2, RoundingMode.DOWN);
    }

    /** RedPacketItem rows of the user's unused red packets; the largest usable one is chosen. */
    private static List<Object> redPackets(State.User user, BigDecimal amount) {
        List<Object> rows = new ArrayList<>();
        MyInvestArea.Coupon best = null;
        for (MyInvestArea.Coupon c : unused(user, MyInvestArea.RED_PACKET)) {
            if (c.minInvest.compareTo(amount) <= 0 && (best == null || c.amount.compareTo(best.amount) > 0)) {
                best = c;
            }
        }
        for (MyInvestArea.Coupon c : unused(user, MyInvestArea.RED_PACKET)) {
            rows.add(obj("redBagId", c.id, "bonusType", c.type, "bonusTypeName", c.name, "bonusAmount", c.amount,
                    "minInvestAmount", c.minInvest, "effectEndDate", MyInvestArea.day(c.end),
                    "ifUsable", c.minInvest.compareTo(amount) <= 0, "selected", c == best));
        }
        return rows;
    }

    /** RateCouponItem rows of the user's unused rate coupons, with the extra interest each gives. */
    private static List<Object> rateCoupons(State.User user, BigDecimal amount, State.Product product) {
        List<Object> rows = new ArrayList<>();
        for (MyInvestArea.Coupon c : unused(user, MyInvestArea.RATE)) {
            int days = product.termDays > 0 ? Math.min(c.days, product.termDays) : c.days;
            rows.add(obj("couponId", Integer.parseInt(c.id), "source", c.name, "interestRate", c.amount,
                    "minInvestAmount", c.minInvest, "deadLine", days, "effectEndDate", MyInvestArea.day(c.end),
                    "range", "定期产品", "extraAmount", profit(amount, c.amount.doubleValue(), days),
                    "ifUsable", c.minInvest.compareTo(amount) <= 0));
        }
        return rows;
    }

    private static List<MyInvestArea.Coupon> unused(State.User user, String kind) {
        List<MyInvestArea.Coupon> out = new ArrayList<>();
        synchronized (MyInvestArea.coupons(user)) {
            for (MyInvestArea.Coupon c : MyInvestArea.coupons(user)) {
                if (c.kind.equals(kind) && !c.used && c.end > System.currentTimeMillis()) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The user's usable coupon of the id sent, or null when none is sent. */
    private static MyInvestArea.Coupon coupon(State.User user, String kind, String id, BigDecimal amount)
            throws ApiError {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (MyInvestArea.Coupon c : unused(user, kind)) {
            if (c.id.equals(id) && c.minInvest.compareTo(amount) <= 0) {
                return c;
            }
        }
        throw new ApiError(FAILURE, "所选优惠券不可用");
    }

    /**
     * A password as the app's PasswordEncryptor (stubs/com/crypto) sends it, read back with the key
     * that the stand-in shares with it; the stand-in keeps trade passwords this way.
     */
    public static String plain(String sent) throws ApiError {
        try {
            byte[] keyHash = MessageDigest.getInstance("SHA-256")
                    .digest("com.crypto.lib.core.util.PasswordEncryptor".getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(sent);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyHash, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return new String(cipher.doFinal(Arrays.copyOfRange(data, 16, data.length)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
