// Part of the stand-in for the maker's finance server (see FinanceServer).
/*
 * The fixed-invest detail page (project/{id}/detail.json asked with type EXCHANGE,
 * core/api/model/NormProject), and the fund bank card binding on fund/invoke.json beside FundArea's
 * codes: the banks (paymentChannel, FundBankListModel), the card's SMS (bgMsgSend,
 * FundBindCardSendSMSModel) and its check with the trade password (bgMsgCheck, FundBindCardModel),
 * which binds the card to the user's FUND account, and the tax residency (addTaxiesInfo); order cash: booking a cash-out of fixed holdings
 * (my/factoring/cash/application.json OrderCashInfo, confirm.json ConfirmOrderCashResponse,
 * records.json MakeCashRecordListDataBean, factoring/cash/cancel.json CancelReservationResponse);
 * the fixed factoring detail page (factoring/detail.json, FixedFactoringDetailResponse) and the
 * current product's (current/detail.json, CurrentProject).
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class BankArea {

    /** The banks cards can be bound with: code, name, limit of one payment, of a day. */
    static final String[][] BANKS = {
            {"ICBC", "工商银行", "50000", "50000"},
            {"CCB", "建设银行", "50000", "100000"},
            {"CMB", "招商银行", "100000", "200000"},
    };

    /** Card bindings waiting for their SMS code, by token. */
    private static final Map<String, Map<String, String>> PENDING = new HashMap<>();
    /** The card bound to each user's FUND account (the cash account's card is PayArea's). */
    private static final Map<State.User, PayArea.BankCard> FUND_CARDS = new WeakHashMap<>();

    /** The tax residency each user declared for the fund account (FundTaxModel's fields). */
    private static final Map<State.User, Map<String, String>> TAX_INFO = new WeakHashMap<>();

    /** The tax information the user declared, or null. */
    public static synchronized Map<String, String> taxInfo(State.User user) {
        return TAX_INFO.get(user);
    }

    /** addTaxiesInfo: keeps the user's tax residency; a non-resident gives a tax number or the reason for none. */
    static Object addTaxInfo(Call call) throws ApiError {
        State.User user = call.requireUser();
        Map<String, String> info = new HashMap<>();
        for (String name : new String[]{"taxestype", "birthplace", "address", "investorsbirthday", "taxesplace", "taxesno", "nogetreason"}) {
            if (call.param(name) != null) {
                info.put(name, call.param(name));
            }
        }
        if (!"1".equals(call.require("taxestype")) && info.get("taxesno") == null && info.get("nogetreason") == null) {
            throw new ApiError(FAILURE, "请填写纳税人识别号或未取得的原因");
        }
        synchronized (BankArea.class) {
            TAX_INFO.put(user, info);
        }
        return null;
    }

    /** The card of the user's FUND account, or null. */
    public static synchronized PayArea.BankCard fundCard(State.User user) {
        return FUND_CARDS.get(user);
    }

    /** Binds the card to the user's FUND account, as bgMsgCheck does (for tests' set-up). */
    public static synchronized void bindFundCard(State.User user, PayArea.BankCard card) {
        FUND_CARDS.put(user, card);
    }

    /** A booked cash-out of a fixed holding (order cash), BOOKED (the app lets it be canceled) or CANCELED. */
    static class CashOrder {
        static final int BOOKED = 4;
        static final int CANCELED = 5;
        final long id;
        final State.Holding holding;
        final int day;
        int status;
        final long time = System.currentTimeMillis();

        CashOrder(long id, State.Holding holding, int day) {
            this.id = id;
            this.holding = holding;
            this.day = day;
            this.status = BOOKED;
        }
    }

    private static final Map<State.User, List<CashOrder>> CASH_ORDERS = new WeakHashMap<>();
    static final long DAY = 24L * 3600 * 1000;

    /** The user's cash-out bookings, oldest first. */
    static synchronized List<CashOrder> cashOrders(State.User user) {
        List<CashOrder> list = CASH_ORDERS.get(user);
        if (list == null) {
            list = new ArrayList<>();
            CASH_ORDERS.put(user, list);
        }
        return list;
    }

    static void register(FinanceServer server) {
        server.on("/mobile/current/detail.json", call -> {
            State.Product p = call.state.product(call.require("productId"));
            if (p == null || !"current".equals(p.kind)) {
                throw new ApiError(FAILURE, "产品不存在");
            }
            return currentProject(call.state, p);
        });
        server.on("/mobile/factoring/detail.json", call -> {
            State.Product p = call.state.product(call.require("productId"));
            if (p == null) {
                throw new ApiError(FAILURE, "产品不存在");
            }
            return factoringDetail(p);
        });
        server.on("/mobile/my/factoring/cash/application.json", call -> orderCashInfo(call.requireUser()));
        server.on("/mobile/my/factoring/cash/confirm.json", BankArea::bookCash);
        server.on("/mobile/my/factoring/cash/records.json", BankArea::cashRecords);
        server.on("/mobile/factoring/cash/cancel.json", BankArea::cancelCash);
        // the exchange (fixed-invest) detail page asks with type EXCHANGE; other pages of the
        // same path read InvestProjectDetail (DetailArea)
        server.on("/mobile/project/{id}/detail.json", call -> "EXCHANGE".equals(call.param("type"))
                ? normProject(call.state.product(DetailArea.productId(call)))
                : DetailArea.detail(call, DetailArea.productId(call), server.url()));
        final FinanceServer.Endpoint fund = server.endpoint("/mobile/fund/invoke.json");
        server.on("/mobile/fund/invoke.json", call -> {
            switch (String.valueOf(call.param("code"))) {
                case "paymentChannel":
                    return banks(call.user());
                case "bgMsgSend":
                    return sendBindSms(call);
                case "bgMsgCheck":
                    return checkBindSms(call);
                case "addTaxiesInfo":
                    return addTaxInfo(call);
                default:
                    if (fund == null) {
                        throw new ApiError(FAILURE, "不支持的基金操作" + call.param("code"));
                    }
                    return fund.handle(call);
            }
        });
    }

    /** NormProject: a product as the fixed-invest detail page shows it. */
    static Map<String, Object> normProject(State.Product p) {
        return obj(
                "id", Long.parseLong(p.id),
                "name", p.name,
                "type", HomeArea.type(p),
                "typeText", HomeArea.kindName(p.kind),
                "term", p.termDays,
                "termUnit", "D",
                "paymentTypeText", "到期还本付息",
                "minBuyAmount", p.minAmount,
                "maxBuyAmount", -1,
                "quotaAmount", -1,
                "divisorAmount", 0,
                "amount", p.total,
                "remainingAmount", p.remaining,
                "status", HomeArea.status(p),
                "statusText", HomeArea.progressText(p),
                "buyLimitText", HomeArea.money(p.minAmount) + "元起投",
                "buyable", p.remaining.signum() > 0,
                "minAnnualRate", p.rate,
                "maxAnnualRate", p.rate,
                "exchangeCode", "EX" + p.id,
                "descriptions", List.of(p.name + "，预期年化收益率" + p.rate + "%", HomeArea.remainingText(p)));
    }

    /** CurrentProject: a current product as its detail page shows it, with the investors so far. */
    static Object currentProject(State state, State.Product p) {
        int investors = 0;
        for (State.User u : state.users.values()) {
            investors += DetailArea.holdings(u, p).isEmpty() ? 0 : 1;
        }
        List<Object> earnings = new ArrayList<>();
        for (int amount : new int[]{1000, 10000, 50000}) {
            earnings.add(obj("amount", amount, "currentEarning", amount * p.rate / 36500,
                    "bankCurrentEarning", amount * 0.35 / 36500, "moneyFundEarning", amount * 2.5 / 36500));
        }
        BigDecimal sold = p.total.subtract(p.remaining);
        return obj("id", Long.parseLong(p.id), "name", p.name, "minAnnualRate", p.rate, "minBuyAmount", p.minAmount,
                "quotaAmount", p.total, "remainingAmount", p.remaining, "buyable", p.remaining.signum() > 0,
                "totalInvestCount", investors,
                "averageInvestAmount", investors == 0 ? "0.00" : HomeArea.money(sold.divide(BigDecimal.valueOf(investors), 2, RoundingMode.HALF_UP)),
                "termModeText", "随存随取", "feeText", "免手续费", "buyLimitText", HomeArea.money(p.minAmount) + "元起投",
                "withdrawLimitText", "随时可取，实时到账", "earningRuleText", "T+1日起计息", "buyGuideText", "购买后次日计息",
                "descriptions", List.of(p.name + "，预期年化收益率" + p.rate + "%"), "expectedEarnings", earnings);
    }

    /**
     * FixedFactoringDetailResponse: a product as the fixed factoring detail page shows it, with the profit
     * formula of DetailArea.normDetail; the page gives its evaluator buyMoney only, so rate and term stand in it.
     */
    static Object factoringDetail(State.Product p) {
        return obj("id", Long.parseLong(p.id), "name", p.name, "type", "FACTORING", "typeText", HomeArea.kindName(p.kind),
                "status", HomeArea.status(p), "statusText", p.remaining.signum() > 0 ? "筹款中" : "交易中",
                "term", p.termDays, "termUnit", "D", "termUnitText", "天", "termText", "投资期限",
                "minAnnualRate", p.rate, "maxAnnualRate", p.rate, "remainingAmount", p.remaining,
                "formula", "buyMoney*" + p.rate + "/100/360*" + p.termDays,
                "minBuyAmount", p.minAmount, "personalMaxBuyAmount", p.total, "divisorAmount", 0,
                "interestDate", "T+1", "expireDate", "T+" + p.termDays, "buyLimitText", HomeArea.money(p.minAmount) + "元起购",
                "bankCustodian", "招商银行", "assetsSource", "应收账款", "assetsCustodian", "保理公司",
                "paymentType", 0, "paymentTypeText", "全额支付", "buyable", p.remaining.signum() > 0,
                "earningTimeLine", obj("startNode", "购买", "endNode", "到期",
                        "detail", List.of(obj("node", "购买", "desc", "T日"), obj("node", "计息", "desc", "T+1日"),
                                obj("node", "到期", "desc", "T+" + p.termDays + "日"))),
                "investAgreement", obj("preffix", "我已阅读并同意", "agreementName", "《投资协议》", "suffix", "",
                        "link", "https://www.quatatec.com/agreement/invest.html"));
    }

    /** The user's fixed holdings not booked for a cash-out. */
    static List<State.Holding> cashable(State.User user) {
        List<State.Holding> list = new ArrayList<>();
        for (State.Holding h : user.holdings) {
            boolean booked = false;
            for (CashOrder o : cashOrders(user)) {
                booked |= o.holding == h && o.status == CashOrder.BOOKED;
            }
            if ("fixed".equals(h.product.kind) && !booked) {
                list.add(h);
            }
        }
        return list;
    }

    static BigDecimal earning(State.Holding h, long days) {
        return h.amount.multiply(BigDecimal.valueOf(h.product.rate * days))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
    }

    /** OrderCashInfo: the fixed holdings that can be booked, each from the next day on. */
    static Object orderCashInfo(State.User user) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Object> list = new ArrayList<>();
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal earnings = BigDecimal.ZERO;
        for (State.Holding h : cashable(user)) {
            long held = (System.currentTimeMillis() - h.time) / DAY;
            BigDecimal earning = earning(h, held);
            principal = principal.add(h.amount);
            earnings = earnings.add(earning);
            list.add(obj("productId", Long.parseLong(h.product.id), "name", h.product.name,
                    "valueDate", format.format(new Date(h.time)),
                    "expireDate", format.format(new Date(h.time + h.product.termDays * DAY)),
                    "holdDay", held, "subscribeDay", held + 1, "cashableAmount", h.amount, "earning", earning,
                    "annualRate", h.product.rate, "investAmounts", List.of(obj("investAmount", h.amount))));
        }
        return obj("list", list, "totalNum", list.size(), "totalCashableAmount", principal,
                "totalCashAmount", principal.add(earnings), "totalFee", 0, "totalExtraEarning", 0,
                "expectedTime", "预约日次日到账", "paymentDesc", "到账后本金与收益一并返还至账户余额",
                "cashHelpContent", obj("title", "提现说明", "top", "提现以借款方式到账", "bottom", "到期后自动还款"),
                "protocol", obj("preffix", "我已阅读并同意", "agreementName", "《借款协议》", "suffix", "",
                        "link", "https://www.quatatec.com/agreement/loan.html"),
                "purpose", List.of(obj("code", 101, "description", "个人消费"), obj("code", 102, "description", "资金周转")));
    }

    /** factoring/cash/confirm.json: with the SMS code, books each listed holding; status 0 when none could be. */
    static Object bookCash(Call call) throws ApiError {
        State.User user = call.requireUser();
        if (!call.state.useCode(user.mobile, call.require("vcode"))) {
            throw new ApiError(FAILURE, "验证码错误");
        }
        BigDecimal amount = BigDecimal.ZERO;
        int booked = 0;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(call.require("subscribeList")).getAsJsonArray()) {
            String productId = e.getAsJsonObject().get("productId").getAsString();
            for (State.Holding h : cashable(user)) {
                if (h.product.id.equals(productId)) {
                    List<CashOrder> orders = cashOrders(user);
                    orders.add(new CashOrder(orders.size() + 1, h, e.getAsJsonObject().get("subscribeDay").getAsInt()));
                    amount = amount.add(h.amount);
                    booked++;
                    break;
                }
            }
        }
        return obj("status", booked > 0 ? 1 : 0, "expectedCashAmount", amount,
                "expectedTime", "预约日次日到账", "succNotice", booked > 0 ? "预约提现成功" : "没有可预约提现的产品");
    }

    /** MakeCashRecordListDataBean: the bookings, newest first. */
    static Object cashRecords(Call call) throws ApiError {
        State.User user = call.requireUser();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<Object> list = new ArrayList<>();
        List<CashOrder> orders = cashOrders(user);
        for (int i = orders.size() - 1; i >= 0; i--) {
            CashOrder o = orders.get(i);
            list.add(obj("id", o.id, "name", o.holding.product.name, "annualRate", o.holding.product.rate + "%",
                    "term", o.holding.product.termDays + "天",
                    "cashTime", format.format(new Date(o.holding.time + (o.day - 1) * DAY)),
                    "cashAmount", o.holding.amount, "status", o.status, "statusText", o.status == CashOrder.BOOKED ? "预约中" : "已取消"));
        }
        return obj("list", list, "totalNum", list.size());
    }

    /** factoring/cash/cancel.json: cancels a booking (CancelReservationResponse, 0 canceled, 1 not). */
    static Object cancelCash(Call call) throws ApiError {
        State.User user = call.requireUser();
        for (CashOrder o : cashOrders(user)) {
            if (String.valueOf(o.id).equals(call.require("id")) && o.status == CashOrder.BOOKED) {
                o.status = CashOrder.CANCELED;
                return obj("status", 0);
            }
        }
        return obj("status", 1);
    }

    /** FundBankListModel: the banks, and what the user has verified, to fill the form. */
    static Object banks(State.User user) {
        List<Object> banks = new ArrayList<>();
        for (String[] b : BANKS) {
            banks.add(obj("bankcode", b[0], "channelid", "CH" + b[0], "channelname", b[1],
                    "onepay", b[2], "onedaypay", b[3]));
        }
        Map<String, Object> userInfo = user == null || user.realName == null ? null
                : obj("realName", user.realName, "idCardNo", user.idNo);
        return obj("bankList", banks, "xnolData", obj(
                "userInfo", userInfo,
                "agreement", obj("title", "《基金账户服务协议》", "url", "https://fund.quatatec.com/agreement.html")));
    }

    /** bgMsgSend: checks the card's fields, sends a code to the card's phone and keeps the binding. */
    static Object sendBindSms(Call call) throws ApiError {
        State.User user = call.requireUser();
        String bank = null;
        for (String[] b : BANKS) {
            if (("CH" + b[0]).equals(call.param("channelid"))) {
                bank = b[0];
            }
        }
        if (bank == null) {
            throw new ApiError(FAILURE, "暂不支持该银行");
        }
        String idNo = call.require("certificateno");
        if (user.idNo != null && !user.idNo.equalsIgnoreCase(idNo)) {
            throw new ApiError(FAILURE, "身份证号与实名信息不符");
        }
        Map<String, String> bind = new HashMap<>();
        for (String name : new String[]{"depositacctname", "certificateno", "depositacct", "channelname", "mobileno"}) {
            bind.put(name, call.require(name));
        }
        bind.put("bankcode", bank);
        bind.put("user", user.userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        PENDING.put(token, bind);
        call.state.sendCode(bind.get("mobileno"));
        return obj("token", token);
    }

    /** bgMsgCheck: with the right code and trade password the card is bound to the FUND account. */
    static Object checkBindSms(Call call) throws ApiError {
        State.User user = call.requireUser();
        Map<String, String> bind = PENDING.get(call.require("token"));
        if (bind == null || !user.userId.equals(bind.get("user"))) {
            throw new ApiError(FAILURE, "验证码已失效，请重新获取");
        }
        if (!call.state.useCode(bind.get("mobileno"), call.require("verificationCode"))) {
            throw new ApiError(FAILURE, "验证码错误");
        }
        if (user.transPassword == null || !user.transPassword.equals(desPlain(call.require("tpasswd")))) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
        PENDING.remove(call.param("token"));
        if (user.realName == null) {
            user.realName = bind.get("depositacctname");
            user.idNo = bind.get("certificateno");
        }
        synchronized (BankArea.class) {
            FUND_CARDS.put(user, new PayArea.BankCard(bind.get("bankcode"), bind.get("channelname"),
                    bind.get("depositacct"), bind.get("mobileno")));
        }
        return obj("transactionaccountid", "FA" + user.userId);
    }

    /** UserInfo.bankAccounts: the cash account's card (PayArea) and the FUND account's, status 5 (bound). */
    static List<Object> bankAccounts(State.User user) {
        List<Object> list = PayArea.bankAccounts(user);
        PayArea.BankCard c = fundCard(user);
        if (c != null) {
            list.add(obj("accountType", "FUND", "accountTypeText", "基金账户", "bankName", c.bankName,
                    "bankType", c.bankType, "bankCardNo", c.cardNo, "bankMobile", UserArea.mask(c.mobile),
                    "cardStatus", 5, "hasCardAuth", true));
        }
        return list;
    }

    /** A trade password as the app's DESUtil (stubs/com/secure) sends it, read back with its key. */
    static String desPlain(String sent) throws ApiError {
        try {
            byte[] keyHash = MessageDigest.getInstance("SHA-256")
                    .digest("com.secure.crypto.des.util.DESUtil".getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(sent);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(Arrays.copyOf(keyHash, 8))), new IvParameterSpec(Arrays.copyOf(data, 8)));
            return new String(cipher.doFinal(Arrays.copyOfRange(data, 8, data.length)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(FAILURE, "交易密码错误");
        }
    }
}
