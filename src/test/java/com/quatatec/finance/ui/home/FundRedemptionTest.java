package com.quatatec.finance.ui.home;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.fund.mydetail.FundMyDetailActivity;

import financeserver.FinanceServer;
import financeserver.FundArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Redeeming part of a held fund from my fund detail's redeem button, against the stand-in server:
 * the trade password is checked, the holding shrinks and the order is kept, one for one entry on
 * the password keyboard; the success page ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRedemptionTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void theRedeemButtonRedeemsPartOfTheFundWithTheTradePassword() throws Exception {
        State.User[] user = new State.User[1];
        // Same setup as the purchase test: 10000 of fund 4001 held.
        FundMyDetailActivity detail = FundPurchaseTest.detail(server, "13700003332", user);
        detail.findViewById(R.id.fund_my_detail_redeem).performClick();

        FundRedemptionActivity redeem = open(detail, FundRedemptionActivity.class);
        View root = redeem.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "工商银行") != null));
        assertTrue(find(root, "货币基金A") != null);
        // a wrong password is refused and nothing is redeemed
        redeem.inputLayout.setText("3000");
        redeem.findViewById(R.id.btn_redemption).performClick();
        // The callback is driven directly with a wrong password, without the keyboard.
        new VerifyCodeCallback(redeem).onPasswordComplete("111111");
        assertTrue(waitFor(() -> "交易密码错误".equals(toast())));
        // A refused password must leave no order at all.
        assertTrue(FundArea.orders(user[0]).isEmpty());

        // the right one typed on the password keyboard: one redemption
        redeem.findViewById(R.id.btn_redemption).performClick();
        ViewGroup content = (ViewGroup) redeem.findViewById(android.R.id.content);
        // The tap adds the password keyboard as the last child of the content view; its input
        // takes the digits.
        EditText keyboardInput = (EditText) content.getChildAt(content.getChildCount() - 1);
        // Counted after the keyboard is shown, so a second keyboard would raise it.
        int views = content.getChildCount();
        for (char digit : "246810".toCharArray()) {
            keyboardInput.append(String.valueOf(digit));
        }
        // the redemption is sent (50 ms later) and its answer not yet handled: a second tap does nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        redeem.findViewById(R.id.btn_redemption).performClick();
        // No second keyboard was added by the second tap.
        assertEquals(views, content.getChildCount());
        open(redeem, FundSuccessActivity.class);
        // (a second order would follow at once)
        Thread.sleep(500);
        assertEquals(1, FundArea.orders(user[0]).size());
        // 10000 held minus 3000 redeemed leaves 7000.
        assertEquals(0, new BigDecimal("7000").compareTo(user[0].holdings.get(0).amount));
        // The single order is the redemption, not a purchase.
        assertEquals(FundArea.REDEMPTION, FundArea.orders(user[0]).get(0).business);
    }
}
