package com.quatatec.finance.ui.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestProjectDetail;
import com.quatatec.finance.ui.invest.cuppon.CouponProjectInvestActivity;
import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.ui.pay.CurrentProjectInvestActivity;
import com.quatatec.finance.ui.pay.PayConfirmActivity4;
import com.quatatec.finance.ui.pay.MonthlyProjectInvestActivity;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;

import financeserver.FinanceServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The current, monthly and coupon product pages against the stand-in's seeded products, and their buy buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProductHomeTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** The intent a list's caller starts, as its start method builds it. */
    static Intent started(java.util.function.Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void currentHomeShowsTheServersRateAndBuyOpensTheInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800003333");
        Intent intent = started(a -> CurrentProductHomeActivity.start(a, "2001", "CURRENT", "活期宝", 101));
        Activity home = Robolectric.buildActivity(CurrentProductHomeActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) home.findViewById(R.id.tv_annual_rate)) != null
                && rate[0].getText().toString().contains("3.10"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("3.10"));
        assertTrue(server.requests.contains("/mobile/current/project/detail.json"));

        home.findViewById(R.id.btn_invest).performClick();
        // lets ButterKnife's click debouncer (static) take clicks again
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("productId"));
        assertEquals("CURRENT", next.getStringExtra("productType"));

        // the invest screen shows what may be bought and goes on to pay the amount entered
        CurrentProjectInvestActivity invest = Robolectric.buildActivity(CurrentProjectInvestActivity.class, next).setup().get();
        TextView max = (TextView) invest.findViewById(R.id.tv_max_invest_amount);
        InvestTabTest.waitFor(() -> max.getText().toString().contains("10,000,000.00"));
        assertTrue(max.getText().toString(), max.getText().toString().contains("10,000,000.00"));
        ((XNInputRelativeLayout) invest.findViewById(R.id.edit_input_amount)).getEtInput().setText("500");
        invest.findViewById(R.id.btn_submit).performClick();
        InvestTabTest.waitFor(() -> true);
        assertEquals(PayConfirmActivity4.class.getName(), shadowOf(invest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthlyHomeShowsTheServersRateAndBuyOpensTheInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800004444");
        Intent intent = started(a -> MonthlyProductHomeActivity.start(a, "6001", "月月盈", 0));
        Activity home = Robolectric.buildActivity(MonthlyProductHomeActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) home.findViewById(R.id.tv_item_rate)) != null
                && rate[0].getText().toString().contains("6.5"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("6.5"));

        home.findViewById(R.id.btn_invest).performClick();
        // lets ButterKnife's click debouncer (static) take clicks again
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MonthlyProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6001", next.getStringExtra("productId"));
        assertEquals("MMN", next.getStringExtra("productType"));
    }

    @Test
    public void couponDetailShowsTheServersProductAndJoinOpensTheCouponInvestScreen() throws Exception {
        InvestTabTest.login(server, "13800005555");
        Intent intent = started(a -> CupponProjectDetailActivity.start(a, "8001", "COUPON", "体验金专享", 0));
        Activity detail = Robolectric.buildActivity(CupponProjectDetailActivity.class, intent).setup().get();
        final TextView[] rate = {null};
        InvestTabTest.waitFor(() -> (rate[0] = (TextView) detail.findViewById(R.id.tv_item_rate)) != null
                && rate[0].getText().toString().contains("8.80"));
        assertTrue(rate[0].getText().toString(), rate[0].getText().toString().contains("8.80"));
        assertTrue(server.requests.contains("/mobile/project/8001/detail.json"));

        detail.findViewById(R.id.ll_join).performClick();
        InvestTabTest.waitFor(() -> true);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CouponProjectInvestActivity.class.getName(), next.getComponent().getClassName());
        InvestProjectDetail info = (InvestProjectDetail) next.getSerializableExtra(CouponProjectInvestActivity.EXTRA_DETAIL_INFO);
        assertEquals("8001", info.id);
    }
}
