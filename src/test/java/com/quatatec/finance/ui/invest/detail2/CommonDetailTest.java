package com.quatatec.finance.ui.invest.detail2;

import static com.quatatec.finance.testing.AppTests.fetch;
import static com.quatatec.finance.testing.AppTests.loadedUrls;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.api.model.financial.ProductModelVer1;
import com.quatatec.finance.core.bean.InvestConfirmParamBean;
import com.quatatec.finance.business.detail.BottomInputPopup;
import com.quatatec.finance.ui.home.adapter.HomeGroupAdapter;
import com.quatatec.finance.ui.invest.detail4.NormProjectDetailActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity3;
import com.quatatec.finance.ui.pay.SelectRateCouponActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;

/**
 * The fixed-term (COMMON) detail page as the product lists' adapter (CurrentAndNetLoanAdapter)
 * opens it: it shows the server's product, works out the profit of the amount entered with the
 * server's formula through the app's evaluator, checks the amount and the lending quota with the
 * server, and goes on to the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDetailTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The other kinds' detail page, as the lists' openProductDetail opens it: its lower page is the plan. */
    @Test
    public void otherKindsDetailLoadsTheServersRepaymentPlanBelowTheInfo() throws Exception {
        ProductModelVer1 item = new ProductModelVer1();
        item.id = "1001";
        item.type = "COMMON";
        item.typeName = "稳盈30天";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGroupAdapter.openProductDetail(list, item);
        InvestDetailActivity detail = open(list, InvestDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> "到期还本付息".equals(((TextView) root.findViewById(R.id.item_repayment_value)).getText().toString())));
        String page = server.url() + "/mobile/project/1001/info.html";
        assertTrue(waitFor(() -> loadedUrls(root).stream().anyMatch(url -> url.startsWith(page))));
        for (String url : loadedUrls(root)) {
            if (url.startsWith(page)) {
                assertTrue(fetch(url).contains("<td>100.00</td><td>0.46</td><td>100.46</td>"));
            }
        }
    }

    /**
     * An MRN product's page (detail4), as the lists' openProductDetail opens it: its earnings row (which
     * the page casts to an AutofitTextView) works out the profit of the amount typed.
     */
    @Test
    public void mrnDetailWorksOutTheProfitInItsEarningsRow() throws Exception {
        ProductModelVer1 item = new ProductModelVer1();
        item.id = "1002";
        item.type = "MRN";
        item.name = "稳盈180天";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HomeGroupAdapter.openProductDetail(list, item);
        NormProjectDetailActivity detail = open(list, NormProjectDetailActivity.class);
        // 10000 at 7.2% for 180 of 360 days, by the server's formula, once the page's detail is back
        BottomInputPopup input = (BottomInputPopup) field(detail, "investHelper");
        TextView earnings = (TextView) field(detail, "availableTargetAmountValue");
        assertTrue(earnings.getText().toString(), waitFor(() -> {
            input.setInputText("10000");
            return earnings.getText().toString().contains("360.00");
        }));
    }

    @Test
    public void detailWorksOutTheProfitAndGoesOnToTheConfirmScreenWithinTheQuota() throws Exception {
        State.User user;
        synchronized (server.state) {
            user = server.state.addUser("13900007777", Base64.encode("abc12345"));
            user.balance = new BigDecimal("300000");
        }
        AppTests.login("13900007777", "abc12345");

        // CurrentAndNetLoanAdapter's COMMON branch
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InvestDetailActivity3.start(list, "1002", "COMMON", "稳盈180天", 101);
        Intent intent = shadowOf(list).getNextStartedActivity();
        InvestDetailActivity3 detail = Robolectric.buildActivity(InvestDetailActivity3.class, intent).setup().get();
        assertTrue(waitFor(() -> detail.project != null && detail.termValueView.getText().length() > 0));
        assertTrue(detail.termValueView.getText().toString().startsWith("180"));
        assertTrue(detail.yearRateView.getText().toString().contains("7.2"));
        assertEquals("到期还本付息", detail.repayTypeView.getText().toString());
        assertEquals("剩余可投 2,000,000.00元", detail.remainNumView.getText().toString());
        assertTrue(server.requests.contains("/mobile/project/1002/detail.json"));

        Object panel = field(detail, "buyPanel");
        View join = (View) field(panel, "joinLayout");
        // under the least amount (1000)
        panel.getClass().getMethod("setInputText", String.class).invoke(panel, "500");
        shadowOf(Looper.getMainLooper()).idle();
        join.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast(), toast().contains("1,000"));

        // 10000 at 7.2% for 180 of 360 days, by the server's formula
        panel.getClass().getMethod("setInputText", String.class).invoke(panel, "10000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预期收益 ¥360.00", detail.earningValueView.getText().toString());

        // over the lending quota: the server refuses it and nothing opens
        synchronized (server.state) {
            user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("195000")));
        }
        join.performClick();
        assertTrue(waitFor(() -> server.requests.contains("/mobile/my/loan/quota/tip.json")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        synchronized (server.state) {
            user.holdings.clear();
        }
        join.performClick();
        assertTrue(waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayConfirmActivity3.class.getName(), confirm.getComponent().getClassName());
        InvestConfirmParamBean param = (InvestConfirmParamBean) confirm.getSerializableExtra(InvestConfirmParamBean.class.getName());
        assertEquals(10000, param.amount, 0.001);
        assertEquals(360, param.targetprofit, 0.001);
        assertEquals("1002", param.projectDefailtInfo.id);

        // the confirm screen shows the income with one currency sign; its rate coupon picker names the range
        MyInvestArea.Coupon coupon = new MyInvestArea.Coupon(MyInvestArea.RATE, BigDecimal.ONE, "加息券");
        coupon.days = 30;
        MyInvestArea.coupons(user).add(coupon);
        PayConfirmActivity3 pay = Robolectric.buildActivity(PayConfirmActivity3.class, confirm).setup().get();
        TextView income = (TextView) pay.findViewById(R.id.tv_rate_extraMoney);
        assertTrue(waitFor(() -> income.getText().length() > 0));
        assertTrue(income.getText().toString(), income.getText().toString().startsWith("预期收益 ¥360.00"));
        pay.findViewById(R.id.v_rate_coupon).performClick();
        SelectRateCouponActivity picker = Robolectric.buildActivity(SelectRateCouponActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView coupons = AppTests.list(picker.getWindow().getDecorView());
        View row = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("定期产品加息", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
