/*
 * Stand-in for the maker's finance server (see FinanceServer): users, sessions and the account.
 * Verification codes, the referee check, registration, login (password, auto-login token, code),
 * the password check, logout, the change of the user's number, the account's details with its
 * amounts computed from the user's balance and holdings, and the account page's coupon label,
 * message prompt and message list with each message's page.
 */
package financeserver;

import static financeserver.FinanceServer.FAILURE;
import static financeserver.FinanceServer.obj;

import com.google.gson.JsonElement;

import financeserver.FinanceServer.ApiError;
import financeserver.FinanceServer.Call;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import okhttp3.mockwebserver.MockResponse;

class UserArea {

    /** The app's code for a refused auto-login token (SessionResponseFilter, ErrorMessageUtils). */
    static final String TOKEN_INVALID = "MF9998";

    /** Code purposes (KeyConstants.VerifyCodeUseFlag) for a number that must not be registered yet. */
    private static final Set<String> NEW_NUMBER_FLAGS = Set.of("reg", "newMobile");
    /** Purposes for a registered number whose owner need not be logged in. */
    private static final Set<String> OWNER_FLAGS = Set.of("login", "change_pswd");
    /** Purpose whose code goes to another number than the user's own (a bank's reserved number). */
    private static final String BANK_MOBILE_FLAG = "updateBankMobile";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Users who have authorised the electronic signature. */
    private static final Set<State.User> SIGNED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    static void register(FinanceServer server) {
        State state = server.state;

        // PaymentRequests.requestPayAuthSms: useFlag, type (sms/voice), mobile from the URL's query
        server.on("/mobile/vcode.json", call -> obj("mobile", mask(sendCode(state, call))));
        // AccountVerificationApi.requestVerificationCode / requestFixVerCode: VerCodeResponse
        server.on("/mobile/200/vcode.json", call -> {
            sendCode(state, call);
            return obj("txnId", newToken());
        });
        // PaymentRequests.requestVcode: checks a code, answers a token for the next step (VcodeResponse)
        server.on("/mobile/vcode/verification.json", call -> {
            String mobile = codeNumber(state, call, call.require("useFlag"));
            checkCode(state, mobile, call.param("vcode"));
            String token = newToken();
            State.User owner = call.user() != null ? call.user() : state.users.get(mobile);
            if (owner != null) {
                owner.transToken = token;
            }
            return obj("transToken", token);
        });
        // UserApi2.sendVcode: login with a code sent for "login"
        server.on("/mobile/vcode/login.json", call -> {
            String mobile = call.require("mobile");
            State.User user = state.users.get(mobile);
            if (user == null) {
                throw new ApiError(FAILURE, "该手机号未注册");
            }
            checkCode(state, mobile, call.param("vcode"));
            return login(call, user);
        });
        // UserApi2.checkReferee: is the number free, and the referee (if any) a user
        server.on("/mobile/verification.json", call -> {
            String mobile = newNumber(state, call.param("mobile"));
            referee(state, call.param("referee"));
            return obj("mobile", mobile);
        });
        // UserApi2.register: RegisterResponse; the user logs in afterwards (SetLoginPwdActivity)
        server.on("/mobile/registration.json", call -> {
            String mobile = newNumber(state, call.param("mobile"));
            String password = call.require("password");
            State.User referee = referee(state, call.param("referee"));
            checkCode(state, mobile, call.param("vcode"));
            State.User user = state.addUser(mobile, password);
            user.referee = referee == null ? null : referee.userId;
            user.autoToken = newToken();
            return obj("userName", user.mobile, "autoToken", user.autoToken);
        });
        // UserApi2.loginWithPassword: UserInfo with a new auto-login token, and a session
        server.on("/mobile/220/login.json", call -> login(call, passwordUser(state, call)));
        // UserApi2.autoLogin (AccountManager.checkAccount): the password again, for a new token
        server.on("/mobile/password/verification.json", call -> {
            State.User user = passwordUser(state, call);
            State.User current = call.user();
            if (current != null && current != user) {
                throw new ApiError(FAILURE, "与当前登录用户不符");
            }
            if (current == null) {
                call.startSession(user);
            }
            user.autoToken = newToken();
            return obj("autoToken", user.autoToken);
        });
        // UserApi2.queryUserStatus: logout
        server.on("/mobile/logout.json", call -> {
            State.User user = call.user();
            if (user != null) {
                user.autoToken = null;
                call.endSession();
            }
            return obj();
        });
        // UserApi2.getUserInfo / getUserInfoRefresh (AccountManager.fetchUserInfo, autoLogin)
        server.on("/mobile/my/account/details/v2.json", call -> userInfo(sessionUser(state, call)));
        // the VIP level page of user info and settings (ApiEndpoints.VIP_LEVEL_URL)
        server.on("/mobile/s/html/app/member/build/level.html", call -> FinanceServer.page("会员等级"));
        // UserApi.getUserAccount (资产详情, AllAmountFragment): UserAccountV3, the total and its rows
        server.on("/mobile/my/account/assets.json", call -> assets(call.requireUser()));
        // UserApi.queryUserAccountEarnings (累计收益, TotalAmountFragment): UserAccountEarningsInfo
        server.on("/mobile/my/account/earnings.json", call -> earnings(call.requireUser()));
        // InvestApi.requestUserAccount (AccountAmountAct, opened by the rows' links): UserAccount
        server.on("/mobile/my/account.json", call -> account(call.requireUser()));
        // UserApi.queryUserAccountLendings (投资资产, AccountLendingFragment): UserAccountLendingsInfo
        server.on("/mobile/my/account/lendings.json", call -> lendings(call.requireUser()));
        // PaymentRequests.changeTransPassword (ModifyTradePassActivity): the old trade password,
        // a code sent to the user's phone, and the new one
        server.on("/mobile/my/transpassword/sms/update.json", call -> {
            State.User user = call.requireUser();
            if (user.transPassword == null || !user.transPassword.equals(PayArea.plain(call.require("oldTransPassword")))) {
                throw new ApiError(FAILURE, "原交易密码错误");
            }
            checkCode(state, user.mobile, call.param("vcode"));
            user.transPassword = PayArea.plain(call.require("transPassword"));
            return obj();
        });
        // UserApi.queryElectronicSignature (ElectronicSignatureActivity's confirm): the user
        // authorises the electronic signature (ElectronicSignatureInfo)
        server.on("/mobile/my/electronic/signature.json", call -> {
            SIGNED.add(call.requireUser());
            return obj("result", true);
        });
        // UserApi.submitCustomPlan (VipBookActivity): a VIP booking, kept per user
        server.on("/mobile/my/custom/plan/submit.json", call -> {
            State.User user = call.requireUser();
            user.vipPlan = obj("name", call.require("name"), "money", call.require("money"),
                    "dateType", call.require("dateType"));
            return obj();
        });
        // AccountVerificationApi.submitIdentityVerification (ModifyMobileActivity): the user's own
        // number checked, a token for the change (PhoneVerificationResponse)
        server.on("/mobile/my/phone/update/step1.json", call -> {
            State.User user = call.requireUser();
            if (!user.mobile.equals(call.param("originalPhone"))) {
                throw new ApiError(FAILURE, "原手机号不正确");
            }
            user.validationToken = newToken();
            return obj("validationToken", user.validationToken);
        });
        // AccountVerificationApi.submitPhoneChange: with that token, the new number and the code sent
        // to it (newMobile); the user logs in with the new number from now on
        server.on("/mobile/my/phone/update/step2.json", call -> {
            State.User user = call.requireUser();
            if (user.validationToken == null || !user.validationToken.equals(call.param("validationToken"))) {
                throw new ApiError(FAILURE, "身份验证已失效，请重新提交");
            }
            String mobile = newNumber(state, call.param("newPhone"));
            checkCode(state, mobile, call.param("cpatchaCode"));
            user.validationToken = null;
            state.users.remove(user.mobile);
            user.mobile = mobile;
            state.users.put(mobile, user);
            return obj();
        });
        // ContentApi.getSuffixInfo: the account page's coupon count (a number of usable coupons,
        // none kept by the stand-in: an empty suffix, which the page shows as no label)
        server.on("/mobile/suffix/info.json", call -> {
            call.requireUser();
            return obj("elements", List.of(obj("element", "MY_ACCOUNT_COUPON", "suffix", "")));
        });
        // ContentApi.getMsgPrompt: unread counts. The user's messages are the account's records
        // (State.Record) not yet read; the stand-in keeps no notices, activities or important items.
        Map<State.User, Long> messagesReadAt = new HashMap<>();
        server.on("/mobile/msg/prompt.json", call -> {
            State.User user = call.user();
            int unread = 0;
            if (user != null) {
                long readAt = messagesReadAt.getOrDefault(user, 0L);
                for (State.Record r : user.records) {
                    if (r.time > readAt) {
                        unread++;
                    }
                }
            }
            return obj("showFlag", unread > 0 ? 1 : 0, "msgNum", unread, "infoNum", 0,
                    "activityNum", 0, "importantNum", 0, "noticeNum", 0);
        });
        // UserApi.queryMessageAds: the message center's ad (MessageAdBean); the stand-in places no
        // ads, so one without a picture or link, which the center leaves blank
        server.on("/mobile/msg/ads.json", call -> obj());
        // ContentApi.updateMessageStatus: the message center marks a category read ("message": the
        // user's messages up to now)
        server.on("/mobile/msg/status/update.json", call -> {
            State.User user = call.user();
            if (user != null && "message".equals(call.param("type"))) {
                messagesReadAt.put(user, System.currentTimeMillis());
            }
            return obj();
        });
        // ContentApi.getMessages (MessageListFragment): one page of a category's messages, newest
        // first; category 2 ("我的消息") is the user's records, the others hold none here
        server.on("/mobile/msg/list.json", call -> {
            State.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            if (user != null && "2".equals(call.param("type"))) {
                SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                for (int i = user.records.size() - 1; i >= 0; i--) {
                    State.Record r = user.records.get(i);
                    list.add(obj("id", list.size() + 1, "title", r.note, "content",
                            r.amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + "元",
                            "publishDate", date.format(new Date(r.time)),
                            "detailUrl", server.url() + "/mobile/msg/detail.html?id=" + r.id));
                }
            }
            int size = Integer.parseInt(call.require("pageSize"));
            int from = Math.min(list.size(), (Integer.parseInt(call.require("pageNum")) - 1) * size);
            return obj("totalNum", (list.size() + size - 1) / size,
                    "list", list.subList(from, Math.min(list.size(), from + size)));
        });
        // a message's page (the list's detailUrl): the record it tells of
        server.on("/mobile/msg/detail.html", call -> {
            String id = call.require("id");
            for (State.User user : call.state.users.values()) {
                for (State.Record r : user.records) {
                    if (r.id.equals(id)) {
                        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                                .setBody("<html><head><meta charset=\"utf-8\"><title>" + r.note + "</title></head><body><h3>"
                                        + r.note + "</h3><p>" + r.amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                                        + "元</p><p>" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.time))
                                        + "</p></body></html>");
                    }
                }
            }
            throw new ApiError(FAILURE, "消息不存在");
        });
    }

    /** Sends a new code for the call's purpose; returns the number it went to. */
    private static String sendCode(State state, Call call) throws ApiError {
        String mobile = codeNumber(state, call, call.require("useFlag"));
        state.sendCode(mobile);
        return mobile;
    }

    /**
     * The number a code of this purpose goes to: a new number for registration, a registered one
     * for login, and else the logged-in user's own number (the app may send it masked), or the
     * number given for a bank's reserved number.
     */
    private static String codeNumber(State state, Call call, String useFlag) throws ApiError {
        String mobile = call.param("mobile");
        if (NEW_NUMBER_FLAGS.contains(useFlag)) {
            if (!"reg".equals(useFlag)) {
                call.requireUser();
            }
            return newNumber(state, mobile);
        }
        if (OWNER_FLAGS.contains(useFlag)) {
            if (mobile == null || !state.users.containsKey(mobile)) {
                throw new ApiError(FAILURE, "该手机号未注册");
            }
            return mobile;
        }
        State.User user = call.requireUser();
        if (BANK_MOBILE_FLAG.equals(useFlag)) {
            return validNumber(mobile);
        }
        return user.mobile;
    }

    private static String validNumber(String mobile) throws ApiError {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(FAILURE, "请输入正确的手机号");
        }
        return mobile;
    }

    /** A valid number that no user has yet. */
    private static String newNumber(State state, String mobile) throws ApiError {
        validNumber(mobile);
        if (state.users.containsKey(mobile)) {
            throw new ApiError(FAILURE, "该手机号已注册");
        }
        return mobile;
    }

    private static void checkCode(State state, String mobile, String code) throws ApiError {
        if (code == null || code.isEmpty()) {
            throw new ApiError(FAILURE, "请输入验证码");
        }
        if (!state.useCode(mobile, code)) {
            throw new ApiError(FAILURE, "验证码错误或已失效");
        }
    }

    /** The referee the app sends URL-encoded: a user's phone number or id; null when none is given. */
    private static State.User referee(State state, String referee) throws ApiError {
        if (referee == null || referee.isEmpty()) {
            return null;
        }
        String name;
        try {
            name = URLDecoder.decode(referee, "utf-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            name = referee;
        }
        for (State.User user : state.users.values()) {
            if (user.mobile.equals(name) || user.userId.equals(name)) {
                return user;
            }
        }
        throw new ApiError(FAILURE, "推荐人不存在");
    }

    /** The user named by userName whose password (as the app encodes it) is the one sent. */
    private static State.User passwordUser(State state, Call call) throws ApiError {
        State.User user = state.users.get(call.require("userName"));
        if (user == null || !user.password.equals(call.require("password"))) {
            throw new ApiError(FAILURE, "用户名或密码错误");
        }
        return user;
    }

    private static Map<String, Object> login(Call call, State.User user) {
        call.startSession(user);
        user.autoToken = newToken();
        return userInfo(user);
    }

    /**
     * The session's user; without a session, the user of the auto-login token in the header
     * (which starts a session), as AccountManager.autoLogin expects.
     */
    private static State.User sessionUser(State state, Call call) throws ApiError {
        State.User user = call.user();
        if (user != null) {
            return user;
        }
        String token = header(call, "autoToken");
        if ("true".equals(header(call, "isAutoLogin")) && !token.isEmpty()) {
            for (State.User u : state.users.values()) {
                if (token.equals(u.autoToken)) {
                    call.startSession(u);
                    return u;
                }
            }
            throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return call.requireUser();
    }

    /** A value of the request's header (device info, isAutoLogin, autoToken), or "". */
    private static String header(Call call, String name) {
        JsonElement value = call.header.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    /**
     * The user's UserInfo. The user has one cash account (balance), which each of the app's
     * account kinds (XN, EXCHANGE, deposit) shows; holdings are shown by kind: fixed and transfer
     * as net loan (the financial tab's only page), current, fund.
     */
    static Map<String, Object> userInfo(State.User user) {
        BigDecimal total = user.balance.add(user.frozen).add(user.invested());
        BigDecimal fund = held(user, "fund");
        long now = System.currentTimeMillis();
        BigDecimal accumulated = BigDecimal.ZERO;
        BigDecimal yesterday = BigDecimal.ZERO;
        for (State.Holding h : user.holdings) {
            // simple interest, accrued each whole day held
            BigDecimal daily = h.amount.multiply(BigDecimal.valueOf(h.product.rate))
                    .divide(BigDecimal.valueOf(36500), 10, RoundingMode.HALF_UP);
            long days = (now - h.time) / DAY_MILLIS;
            accumulated = accumulated.add(daily.multiply(BigDecimal.valueOf(days)));
            if (days >= 1) {
                yesterday = yesterday.add(daily);
            }
        }
        Map<String, Object> info = obj(
                "userId", user.userId,
                "userName", user.mobile,
                "mobile", mask(user.mobile),
                "mobilePlaintext", user.mobile,
                "hasMobile", true,
                "hasLoginPassword", true,
                "hasTransPassword", user.transPassword != null,
                "hasDigitalSignature", SIGNED.contains(user),
                "hasRealName", user.realName != null,
                "autoToken", user.autoToken,
                "grade", 1,
                "totalAssets", total,
                "xnProductBalance", user.balance,
                "xnProductCanWithdrawAmount", user.balance,
                "exchangeBalance", user.balance,
                "exchangeCanWithdrawAmount", user.balance,
                "depositBalance", user.balance,
                "xnProductTotalAmount", held(user, "fixed").add(held(user, "transfer")),
                "currentTotalAmount", held(user, "current"),
                "fundTotalAmount", fund,
                "hasFundOpen", fund.signum() > 0,
                "hasInvestFactoring", held(user, "fixed").signum() > 0,
                "investingNum", user.holdings.size(),
                "accumulatedEarning", accumulated.setScale(2, RoundingMode.HALF_UP),
                "yesterdayEarnings", yesterday.setScale(2, RoundingMode.HALF_UP),
                "ifYesterdayEarningsFinish", true,
                "bankAccounts", BankArea.bankAccounts(user),
                "exchangeAgreements", List.of());
        if (user.realName != null) {
            info.put("realName", "*" + user.realName.substring(Math.min(1, user.realName.length())));
            info.put("realNamePlaintext", user.realName);
        }
        if (user.idNo != null && user.idNo.length() > 8) {
            info.put("idNo", user.idNo.substring(0, 4) + "**********" + user.idNo.substring(user.idNo.length() - 4));
        }
        return info;
    }

    /** The product kinds with their names and colours on the amount pages. */
    private static final String[][] KINDS = {{"fixed", "定期理财", "#4A90E2"}, {"current", "活期理财", "#7ED321"},
            {"transfer", "转让专区", "#F5A623"}, {"fund", "基金", "#BD10E0"}};

    /** Where a row of the amount pages leads: the app's route link (AmountItemClickListener opens it). */
    private static final String ROUTE = "xnfinance://finance.quatatec.com";

    /**
     * The asset rows: cash (its link to the fund records), frozen, and what is invested by product
     * kind (as sub-rows, its link to the asset page).
     */
    static Map<String, Object> assets(State.User user) {
        BigDecimal invested = user.invested();
        List<Object> kinds = new java.util.ArrayList<>();
        for (String[] kind : KINDS) {
            BigDecimal amount = held(user, kind[0]);
            if (amount.signum() > 0) {
                kinds.add(obj("name", kind[1], "value", money(amount)));
            }
        }
        return obj("totalAssets", user.balance.add(user.frozen).add(invested),
                "totalAssetsTitle", "总资产(元)",
                "fundTotalAmount", held(user, "fund"),
                "items", List.of(
                        obj("name", "可用余额", "value", money(user.balance), "color", "#4A90E2",
                                "url", ROUTE + "/FUNDS_RECORD"),
                        obj("name", "冻结金额", "value", money(user.frozen), "color", "#F5A623",
                                "popupTitle", "冻结金额", "popupContent", "提现、投资处理中的金额"),
                        obj("name", "在投资产", "value", money(invested), "color", "#7ED321", "subItems", kinds,
                                "url", ROUTE + "/MY_ASSET")));
    }

    /** The accumulated earnings of userInfo, a row for each product kind the user holds (its link to the earnings page). */
    static Map<String, Object> earnings(State.User user) {
        long now = System.currentTimeMillis();
        BigDecimal total = BigDecimal.ZERO;
        List<Object> items = new ArrayList<>();
        for (String[] kind : KINDS) {
            BigDecimal earned = null;
            for (State.Holding h : user.holdings) {
                if (h.product.kind.equals(kind[0])) {
                    // as userInfo: simple interest, accrued each whole day held
                    BigDecimal daily = h.amount.multiply(BigDecimal.valueOf(h.product.rate))
                            .divide(BigDecimal.valueOf(36500), 10, RoundingMode.HALF_UP);
                    earned = (earned == null ? BigDecimal.ZERO : earned)
                            .add(daily.multiply(BigDecimal.valueOf((now - h.time) / DAY_MILLIS)));
                }
            }
            if (earned != null) {
                total = total.add(earned);
                items.add(obj("name", kind[1], "value", money(earned), "color", kind[2],
                        "url", ROUTE + "/MY_ASSET?type=EARNING"));
            }
        }
        return obj("totalEarnings", total.setScale(2, RoundingMode.HALF_UP), "totalEarningsTitle", "累计收益(元)",
                "items", items);
    }

    /**
     * The amounts of the asset and earnings page: cash, frozen, the current products held, the
     * other principal to collect, and the earnings accrued so far (all still to collect).
     */
    static Map<String, Object> account(State.User user) {
        BigDecimal current = held(user, "current");
        Object earned = earnings(user).get("totalEarnings");
        return obj("totalAssets", user.balance.add(user.frozen).add(user.invested()),
                "availableBalance", user.balance, "freezedAmount", user.frozen, "currentInvestAmount", current,
                "collectionPrincipalAmount", user.invested().subtract(current),
                "totalEarningsAmount", earned, "collectionEarningsAmount", earned);
    }

    /** What the user holds, a row for each product kind held, and the day the user registered. */
    static Map<String, Object> lendings(State.User user) {
        List<Object> items = new ArrayList<>();
        for (String[] kind : KINDS) {
            BigDecimal amount = held(user, kind[0]);
            if (amount.signum() > 0) {
                items.add(obj("name", kind[1], "value", money(amount)));
            }
        }
        return obj("registerTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.registeredAt)),
                "totalEarnings", user.invested(), "items", items);
    }

    /** An amount as the amount pages' rows show it and their chart reads it (Float.valueOf): 1500.50. */
    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** What the user holds in products of the kind, at cost. */
    private static BigDecimal held(State.User user, String kind) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Holding h : user.holdings) {
            if (h.product.kind.equals(kind)) {
                sum = sum.add(h.amount);
            }
        }
        return sum;
    }

    /** As the app's FormatUtils.maskPhoneNumber: 138****5678. */
    static String mask(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
