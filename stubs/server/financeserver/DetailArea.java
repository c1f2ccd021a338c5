// Part of the stand-in for the maker's server (see FinanceServer): the product detail pages.
package financeserver;

import static financeserver.FinanceServer.obj;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * The detail of one product (project/{id}/detail.json: core/api/model/InvestProjectDetail beside
 * BankArea's NormProject), its invest records (project/{id}/invest/history/{page}/{size}.json,
 * InvestProjectTranHistory), the product's page with its repayment plan (project/{id}/info.html,
 * an HTML page that the detail pages load or open) and the lending quota check
 * (my/loan/quota/tip.json), from the products of State and what users hold of them. The lists
 * open a product by the link of detailUrl(), which the app routes to its detail page
 * (KeyConstants investmentDetailPath).
 */
public class DetailArea {

    /** InvestDetail pages ask for records 20 at a time (ProjectTransactionRecordFragment.PAGE_SIZE). */
    static final int PAGE_SIZE = 20;
    static final int PAGES = 5;
    /** paymentType / InvestProjectDetail.paymentTypeNum of a one-time repayment (not 4, the equal installments). */
    static final int PAY_AT_END = 1;
    /** What one person may lend on the platform in all. */
    static final BigDecimal LEND_LIMIT = new BigDecimal("200000");

    static void register(FinanceServer server) {
        // the one-time form token that ApiRequest.sendWithToken asks before such a request
        server.on("/mobile/token.json", call -> obj("tokenName", "formToken",
                "tokenValue", UUID.randomUUID().toString()));
        server.on("/mobile/my/loan/quota/tip.json", DetailArea::loanQuota);
        server.on("/mobile/project/{id}/detail.json", call -> detail(call, productId(call), server.url()));
        server.on("/mobile/project/{id}/info.html", call -> planPage(call, productId(call)));
        // the detail's analytics (current products) and borrower tabs (ApiEndpoints.PROJECT_ANALYTICS_URL,
        // PROJECT_BORROWER_URL with ?productId=)
        server.on("/mobile/s/html/app/project/analytics.html", call -> productPage(call, "项目分析"));
        server.on("/mobile/s/html/app/project/borrower.html", call -> productPage(call, "借款人信息"));
        for (int page = 1; page <= PAGES; page++) {
            final int pageNum = page;
            server.on("/mobile/project/{id}/invest/history/" + page + "/" + PAGE_SIZE + ".json",
                    call -> history(call.state, productId(call), pageNum));
        }
    }

    /** The id in a product's path (/mobile/project/{id}/...), of a product in the state. */
    static String productId(FinanceServer.Call call) throws FinanceServer.ApiError {
        String id = call.path.split("/")[3];
        if (call.state.product(id) == null) {
            throw new FinanceServer.ApiError(FinanceServer.FAILURE, "产品不存在");
        }
        return id;
    }

    /** The app's link to a product's detail page, as the home and financial lists open it. */
    static String detailUrl(State.Product p) {
        try {
            return "xnfinance://finance.quatatec.com/INVESTMENT_DETAIL?type=" + HomeArea.type(p)
                    + "&productId=" + p.id + "&productName=" + URLEncoder.encode(p.name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** InvestProjectDetail, with NormProject's fields (normDetail) beside it. */
    static Object detail(FinanceServer.Call call, String id, String serverUrl) {
        State.Product p = call.state.product(id);
        int investors = 0;
        for (State.User u : call.state.users.values()) {
            investors += holdings(u, p).isEmpty() ? 0 : 1;
        }
        // the same path serves NormProject (BankArea); InvestProjectDetail reads these beside it
        Map<String, Object> d = normDetail(p, serverUrl);
        d.putAll(obj(
                "typeName", p.name,
                "annualRate", p.rate,
                "terms", p.termDays,
                "unitOfTerms", "D",
                "ableBuyAmount", p.remaining,
                "progress", p.progress(),
                "minLimitationAmount", p.minAmount,
                // no step of the amount: -1 here (InvestConfirmActivity), where NormProject has 0
                "divisorAmount", -1,
                "paymentTypeNum", PAY_AT_END,
                "status", String.valueOf(HomeArea.status(p)),
                "isBuyable", p.remaining.signum() > 0,
                "investedPersons", investors,
                "ifInvest", true,
                "borrowAmount", p.total));
        return d;
    }

    /**
     * NormProject, with the profit formula that the app's evaluator works out (ProfitFormulaEvaluator)
     * and the links of the product's page (detailUrl) and of its repayment plan (repaymentScheduleUrl,
     * to which the app adds "&buyMoney="), both answered by planPage.
     */
    static Map<String, Object> normDetail(State.Product p, String serverUrl) {
        Map<String, Object> d = BankArea.normProject(p);
        // the pages ask this path alike and read it as NormProject or InvestProjectDetail: paymentType
        // is the repayment's number in both (an int there, its text here), the words are paymentTypeText
        // (InvestDetailActivity3 shows paymentTypeTextFit)
        d.put("paymentType", PAY_AT_END);
        d.put("paymentTypeTextFit", "到期还本付息");
        d.put("formula", "buyMoney*minAnnualRate/100/360*term");
        d.put("detailUrl", serverUrl + "/mobile/project/" + p.id + "/info.html");
        d.put("repaymentScheduleUrl", serverUrl + "/mobile/project/" + p.id + "/info.html?productId=" + p.id);
        return d;
    }

    /**
     * The product's page with its repayment plan for buyMoney (the least amount when not given):
     * paid back at once when the term ends (PAY_AT_END), the interest by the formula of normDetail.
     */
    static MockResponse planPage(FinanceServer.Call call, String id) {
        State.Product p = call.state.product(id);
        BigDecimal amount = call.param("buyMoney") == null ? p.minAmount : new BigDecimal(call.param("buyMoney"));
        BigDecimal interest = amount.multiply(BigDecimal.valueOf(p.rate)).multiply(BigDecimal.valueOf(p.termDays))
                .divide(BigDecimal.valueOf(36000), 2, RoundingMode.DOWN);
        String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + p.termDays * 86400000L));
        String html = "<html><head><meta charset=\"utf-8\"><title>还款计划</title></head><body>"
                + "<h3>" + p.name + "</h3><p>预期年化收益率" + p.rate + "%，期限" + p.termDays + "天，到期还本付息，出借金额"
                + HomeArea.money(amount) + "元</p><table><tr><th>期数</th><th>还款日期</th><th>应还本金</th>"
                + "<th>应还利息</th><th>合计</th></tr><tr><td>1/1</td><td>" + due + "</td><td>" + HomeArea.money(amount)
                + "</td><td>" + HomeArea.money(interest) + "</td><td>" + HomeArea.money(amount.add(interest))
                + "</td></tr></table></body></html>";
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(html);
    }

    /** A page of the product of productId: its name, rate, amount and term. */
    static MockResponse productPage(FinanceServer.Call call, String title) throws FinanceServer.ApiError {
        State.Product p = call.state.product(call.require("productId"));
        if (p == null) {
            throw new FinanceServer.ApiError(FinanceServer.FAILURE, "产品不存在");
        }
        return FinanceServer.page(title, p.name, "预期年化收益率" + p.rate + "%", "项目金额" + HomeArea.money(p.total) + "元",
                "期限" + (p.termDays > 0 ? p.termDays + "天" : "随存随取"));
    }

    /** Everyone's holdings of the product, newest first, with the three largest on top. */
    static Object history(State state, String id, int page) {
        State.Product p = state.product(id);
        List<State.Holding> all = new ArrayList<>();
        Map<State.Holding, State.User> owners = new HashMap<>();
        for (State.User u : state.users.values()) {
            for (State.Holding h : holdings(u, p)) {
                all.add(h);
                owners.put(h, u);
            }
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            State.Holding h = all.get(i);
            list.add(obj("userName", masked(owners.get(h).mobile), "amount", h.amount,
                    "investedTime", format.format(new Date(h.time)), "investedChannel", "APP"));
        }
        List<State.Holding> top = new ArrayList<>(all);
        top.sort((a, b) -> b.amount.compareTo(a.amount));
        List<Object> orderList = new ArrayList<>();
        for (State.Holding h : top.subList(0, Math.min(3, top.size()))) {
            orderList.add(obj("userName", masked(owners.get(h).mobile), "amount", h.amount));
        }
        return obj("list", list, "totalNum", all.size(), "traderCount", owners.values().stream().distinct().count(),
                "orderList", orderList);
    }

    /**
     * LoanQuotaTipInfo: whether lending the amount (MyLoanQuotaRequestHelper sends it as "amount")
     * takes what the user lends on this platform over the per-person limit.
     */
    static Object loanQuota(FinanceServer.Call call) throws FinanceServer.ApiError {
        State.User user = call.requireUser();
        BigDecimal amount = new BigDecimal(call.require("amount"));
        boolean over = user.invested().add(amount).compareTo(LEND_LIMIT) > 0;
        return obj("overLimitation", over, "overRisk", false,
                "title", over ? "出借额度超限" : "",
                "content", over ? "您在本平台的出借余额不能超过" + HomeArea.money(LEND_LIMIT) + "元" : "");
    }

    static List<State.Holding> holdings(State.User u, State.Product p) {
        List<State.Holding> out = new ArrayList<>();
        for (State.Holding h : u.holdings) {
            if (h.product == p) {
                out.add(h);
            }
        }
        return out;
    }

    static String masked(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
