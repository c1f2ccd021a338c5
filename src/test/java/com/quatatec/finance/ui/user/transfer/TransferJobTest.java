package com.quatatec.finance.ui.user.transfer;

import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.pay.InvestConfirmActivity;
import com.quatatec.finance.utils.http.ResponseCallback;

import financeserver.FinanceServer;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.function.Consumer;

/**
 * Transferring a held investment against the stand-in server: the duration plan list shows the
 * holding with its transfer button, the confirm page shows the server's transfer amount, and
 * confirming lists the holding as a transfer product and opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /** A shown TextView under view whose text is exactly text, or null. */
    static TextView find(View view, String text) {
        // Matches only shown views with exactly this text. A hidden view, or one whose text merely
        // contains it, is not returned.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Issues one API call and waits for its callback's result. If no result arrives in time, the
     * assertion fails. A null result reads as no answer.
     */
    static Response<?> send(Consumer<ResponseCallback> request) throws Exception {
        final Object[] answer = {null};
        // Only the parsed result is kept; the URL, state, type, request and headers are ignored.
        request.accept((url, state, result, type, req, headers) -> answer[0] = result);
        assertTrue(waitFor(() -> answer[0] != null));
        return (Response<?>) answer[0];
    }

    @Test
    public void transferringAHoldingListsItAndOpensTheResult() throws Exception {
        State.User user = login(server, "13900005555", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1002"), new BigDecimal("5000"));
        synchronized (server.state) {
            user.holdings.add(holding);
        }
        // as DurationPlanActivity.start (InvestSuccessFragment) builds it
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), DurationPlanActivity.class)
                .putExtra("title", "我的定期");
        DurationPlanActivity list = Robolectric.buildActivity(DurationPlanActivity.class, listIntent).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(listRoot, "稳盈180天") != null && find(listRoot, "转让") != null));
        assertNotNull(find(listRoot, "5000.00"));
        find(listRoot, "转让").performClick();
        assertTrue(waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent confirmIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(TransferConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        TransferConfirmActivity confirm = Robolectric.buildActivity(TransferConfirmActivity.class, confirmIntent).setup().get();
        // The amount comes from the server's answer, so it is waited for, not read at once.
        assertTrue(waitFor(() -> confirm.amountView.getText().toString().contains("5,000.00")));
        assertEquals("您将转让稳盈180天", confirm.transferTipView.getText().toString());
        confirm.confirmButton.performClick();
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null));
        Intent result = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TransferResultActivity2.class.getName(), result.getComponent().getClassName());
        // The result page receives the whole 5000 as a double extra.
        assertEquals(5000, result.getDoubleExtra("transferMoney", 0), 0.001);

        State.Product listed;
        synchronized (server.state) {
            // The newest listing is the last of the transfer products.
            listed = server.state.products("transfer").get(server.state.products("transfer").size() - 1);
            assertEquals("稳盈180天转让", listed.name);
            // compareTo ignores scale, so 5000 and 5000.00 count as equal.
            assertEquals(0, new BigDecimal("5000").compareTo(listed.remaining));
        }
        TransferResultActivity2 done = Robolectric.buildActivity(TransferResultActivity2.class, result).setup().get();
        assertTrue(done.transferMoneyView.getText().toString().contains("5,000.00"));

        // the listing's page, as the lists' link opens a TRANSFER product (ProductDetailTransferActivity)
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralProjectDetailActivity.start(router, listed.id, "TRANSFER", listed.name, 0);
        GeneralProjectDetailActivity page = AppTests.open(router, GeneralProjectDetailActivity.class);
        TextView remaining = (TextView) page.findViewById(R.id.item_amount_value);
        assertTrue(waitFor(() -> remaining.getText().toString().contains("5,000.00")));
        // 5000 at 7.2% for the days left, of 360
        ((EditText) page.findViewById(R.id.view_input)).setText("5000");
        shadowOf(Looper.getMainLooper()).idle();
        String profit = ((TextView) page.findViewById(R.id.tv_profit)).getText().toString();
        // 5000 × 7.2% / 360 = 1.00 a day, so the profit equals the days left, for example 120 days
        // → "120.00".
        assertTrue(profit, profit.contains(listed.termDays + ".00"));
    }

    @Test
    public void aListedHoldingIsPaidToTheSellerAsItIsBoughtAndCannotBeListedTwice() throws Exception {
        State.User user = login(server, "13900006666", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1001"), new BigDecimal("1000"));
        synchronized (server.state) {
            user.holdings.add(holding);
        }
        // The invest id is the UUID's high 64 bits modulo 100,000,000, made positive, so it falls
        // in 0 to 99,999,999. The success below shows the server accepts this id for the holding.
        long investId = Math.abs(java.util.UUID.fromString(holding.id).getMostSignificantBits() % 100000000L);
        // Asking to list 500 of the 1000 held is refused.
        assertFalse("only the whole holding", send(cb -> InvestApi.modifyInvestAmount("DURATION", 1001, investId, 500, cb)).isSuccess());
        // The next id does not name this user's holding.
        assertFalse("not another's holding", send(cb -> InvestApi.modifyInvestAmount("DURATION", 1001, investId + 1, 1000, cb)).isSuccess());
        assertTrue(send(cb -> InvestApi.modifyInvestAmount("DURATION", 1001, investId, 1000, cb)).isSuccess());
        // The same holding cannot be listed a second time.
        assertFalse("listed once", send(cb -> InvestApi.modifyInvestAmount("DURATION", 1001, investId, 1000, cb)).isSuccess());

        State.Product listed;
        synchronized (server.state) {
            listed = server.state.products("transfer").get(server.state.products("transfer").size() - 1);
            // a buyer takes 400 of it (the purchase itself is the pay screens' job)
            listed.remaining = new BigDecimal("600");
        }
        // Any request lets the server settle the listing. 1000 − 600 = 400 is paid to the seller,
        // the holding drops to 600, and the newest record is a "transfer".
        send(cb -> InvestApi.getDurationPlanList("DURATION", 1, 20, cb));
        synchronized (server.state) {
            assertEquals(0, new BigDecimal("400").compareTo(user.balance));
            assertEquals(0, new BigDecimal("600").compareTo(holding.amount));
            assertEquals("transfer", user.records.get(0).kind);
            listed.remaining = BigDecimal.ZERO;
        }
        // With nothing left, the full 1000 is paid and the holding is removed from the seller.
        send(cb -> InvestApi.getDurationPlanList("DURATION", 1, 20, cb));
        synchronized (server.state) {
            assertEquals(0, new BigDecimal("1000").compareTo(user.balance));
            assertFalse(user.holdings.contains(holding));
        }
    }

    /** Gives the logged-in seller the holding of product 1002 and lists all of it for sale; the listing. */
    private static State.Product list(State.User seller, State.Holding sold) throws Exception {
        synchronized (server.state) {
            seller.holdings.add(sold);
        }
        // Same id derivation as the other tests, so the server finds the holding.
        long investId = Math.abs(java.util.UUID.fromString(sold.id).getMostSignificantBits() % 100000000L);
        assertTrue(send(cb -> InvestApi.modifyInvestAmount("DURATION", 1002, investId, sold.amount.doubleValue(), cb)).isSuccess());
        // Read outside the lock; it takes the last transfer product to be the listing just made.
        return server.state.products("transfer").get(server.state.products("transfer").size() - 1);
    }

    @Test
    public void aBoughtTransferShowsInTheBuyersTransfersAndPaysTheSeller() throws Exception {
        State.User seller = login(server, "13900007777", "abc12345");
        State.Holding sold = new State.Holding(server.state.product("1002"), new BigDecimal("3000"));
        State.Product listed = list(seller, sold);

        State.User buyer = login(server, "13900008888", "abc12345");
        synchronized (server.state) {
            // the buyer's purchase (the pay screens' job): the whole listing goes to the buyer
            listed.remaining = BigDecimal.ZERO;
            buyer.holdings.add(new State.Holding(listed, new BigDecimal("3000")));
        }
        // as PayConfirmActivity3's result button redirects after buying a transfer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAndTransferActivity.class)
                .putExtra("type", "TRANSFER");
        CommonAndTransferActivity page = Robolectric.buildActivity(CommonAndTransferActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Showing the buyer's transfers is a request, after which the sold listing's 3000 has gone
        // to the seller and the holding is gone.
        assertTrue(waitFor(() -> find(root, "稳盈180天转让") != null));
        synchronized (server.state) {
            assertEquals(0, new BigDecimal("3000").compareTo(seller.balance));
            assertFalse(seller.holdings.contains(sold));
        }
    }

    @Test
    public void buyingAListingShowsTheOrderAndThePayButtonAndPaysIt() throws Exception {
        State.User seller = login(server, "13900009999", "abc12345");
        State.Product listed = list(seller, new State.Holding(server.state.product("1002"), new BigDecimal("2000")));
        State.User buyer = login(server, "13900001111", "abc12345");
        synchronized (server.state) {
            buyer.balance = new BigDecimal("5000");
        }
        // the balance the confirm screen checks is the app's user info
        AccountManager.getInstance().getUserInfo2().exchangeBalance = 5000;

        // the listing's page, and its buy button to the confirm screen
        Activity router = Robolectric.buildActivity(Activity.class).setup().get();
        GeneralProjectDetailActivity.start(router, listed.id, "TRANSFER", listed.name, 0);
        GeneralProjectDetailActivity page = AppTests.open(router, GeneralProjectDetailActivity.class);
        TextView remaining = (TextView) page.findViewById(R.id.item_amount_value);
        assertTrue(waitFor(() -> remaining.getText().toString().contains("2,000.00")));
        ((EditText) page.findViewById(R.id.view_input)).setText("2000");
        page.findViewById(R.id.ll_join).performClick();
        InvestConfirmActivity pay = AppTests.open(page, InvestConfirmActivity.class);
        TextView name = (TextView) pay.findViewById(R.id.tv_item_name);
        // The name shows once the order's details have arrived.
        assertTrue(waitFor(() -> listed.name.equals(name.getText().toString())));
        // a transfer has neither red packets nor rate coupons; the order and the pay button stay
        assertTrue(pay.findViewById(R.id.tv_order_sum).isShown());
        assertTrue(pay.findViewById(R.id.btn_payconfirm).isShown());

        ((CompoundButton) pay.findViewById(R.id.check_agreement)).setChecked(true);
        pay.findViewById(R.id.btn_payconfirm).performClick();
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        synchronized (server.state) {
            // Paying moves the whole 2000 to the buyer's first holding and sells the listing out.
            assertEquals(0, new BigDecimal("2000").compareTo(buyer.holdings.get(0).amount));
            assertEquals(0, BigDecimal.ZERO.compareTo(listed.remaining));
        }
    }

    @Test
    public void applyingToTransferPartOfAHoldingListsThatPartAndOpensTheResult() throws Exception {
        State.User user = login(server, "13900003333", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1002"), new BigDecimal("8000"));
        synchronized (server.state) {
            user.holdings.add(holding);
        }
        long investId = Math.abs(java.util.UUID.fromString(holding.id).getMostSignificantBits() % 100000000L);
        // as MrnWithdrawActivity.start (the user's invest list) builds it
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MrnWithdrawActivity.start(host, String.valueOf(investId), "1002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        MrnWithdrawActivity page = Robolectric.buildActivity(MrnWithdrawActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(waitFor(() -> page.totalAmountView.getText().toString().contains("8,000.00")));

        // The count is taken first, so a refused attempt can be shown to add no listing.
        int before = server.state.products("transfer").size();
        page.amountInput.setText("9000");
        page.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 9000 exceeds the 8000 held. The toast names the held amount, and no listing is made.
        assertTrue("more than held is refused on the page",
                has(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "8,000.00"));
        assertEquals(before, server.state.products("transfer").size());

        page.amountInput.setText("3000");
        page.submitButton.performClick();
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ApplyTransferResultActivity.class.getName(), result.getComponent().getClassName());
        synchronized (server.state) {
            State.Product listed = server.state.products("transfer").get(server.state.products("transfer").size() - 1);
            assertEquals(0, new BigDecimal("3000").compareTo(listed.remaining));
            // Listing 3000 leaves the holding at its full 8000.
            assertEquals(0, new BigDecimal("8000").compareTo(holding.amount));
        }
        ApplyTransferResultActivity done = Robolectric.buildActivity(ApplyTransferResultActivity.class, result).setup().get();
        // The expected arrival date is tomorrow, formatted MM-dd in the default time zone.
        String due = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() + 24L * 60 * 60 * 1000));
        assertTrue(has(done.getWindow().getDecorView(), "预计" + due + "到账"));
    }

    @Test
    public void orderingATransferAtMaturityKeepsTheOrderAndOpensTheResult() throws Exception {
        State.User user = login(server, "13900004444", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1002"), new BigDecimal("6000"));
        synchronized (server.state) {
            user.holdings.add(holding);
        }
        long investId = Math.abs(java.util.UUID.fromString(holding.id).getMostSignificantBits() % 100000000L);
        // as MrnOrderTransferActivity.start builds it for a new order (mode 1)
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MrnOrderTransferActivity.start(host, 1, String.valueOf(investId), "1002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        MrnOrderTransferActivity page = Robolectric.buildActivity(MrnOrderTransferActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> page.investAmountText.getText().toString().contains("6,000.00")));

        // Picks the partial option before entering 2500 of the 6000 held.
        page.partialPacketIcon.performClick();
        page.amountInput.setText("2500");
        page.agreementCheckBox.setChecked(true);
        page.confirmButton.performClick();
        assertTrue(waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderTransferResultActivity.class.getName(), result.getComponent().getClassName());
        OrderTransferResultActivity done = Robolectric.buildActivity(OrderTransferResultActivity.class, result).setup().get();
        assertTrue(has(done.getWindow().getDecorView(), "预约转让成功"));

        // the order stands: ordering again is refused, changing it is taken
        assertFalse(send(cb -> com.quatatec.finance.core.api.TransactionApi.submitOrderWithdraw(0, String.valueOf(investId), 0, 1000, cb)).isSuccess());
        assertFalse(send(cb -> com.quatatec.finance.core.api.TransactionApi.submitOrderWithdraw(1, String.valueOf(investId), 0, 7000, cb)).isSuccess());
        assertTrue(send(cb -> com.quatatec.finance.core.api.TransactionApi.submitOrderWithdraw(1, String.valueOf(investId), 1, 0, cb)).isSuccess());
        com.quatatec.finance.core.api.model.MRNOrderWithdrawPageBean bean = (com.quatatec.finance.core.api.model.MRNOrderWithdrawPageBean)
                send(cb -> com.quatatec.finance.core.api.UserApi.queryMRNOrderWithdraw(String.valueOf(investId), "1002", cb)).data;
        // The order's plan amount is the holding's full 6000.
        assertEquals(6000, bean.planAmount, 0.001);
    }
}
