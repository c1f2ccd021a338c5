package com.quatatec.finance.ui.user.autoinvest;

import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AutoInvestBean;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.user.transfer.InvestRecordActivity;

import financeserver.FinanceServer;
import financeserver.MyInvestArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Auto invest against the stand-in server: my investments' title button opens it for a user with a
 * fixed-term holding, the renewal list shows the user's fixed-term holdings,
 * and setting the renewal for all of them reaches the server and opens the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInvestTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    private static void listViews(View view, java.util.List<android.widget.ListView> out) {
        if (view instanceof android.widget.ListView) {
            out.add((android.widget.ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void renewalIsSetForAllFixedTermHoldingsListedAndCancelled() throws Exception {
        State.User user = login(server, "13900000301", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1002"), new BigDecimal("8000"));
        user.holdings.add(holding);
        user.holdings.add(new State.Holding(server.state.product("2001"), new BigDecimal("500")));

        // my investments (the account tab's net loan cell) show the 自动投资 title button to a user
        // with a fixed-term holding
        Activity loans = Robolectric.buildActivity(InvestRecordActivity.class).setup().get();
        waitForText(loans.getWindow().getDecorView(), loans.getString(R.string.auto_invest)).performClick();
        Activity activity = AppTests.open(loans, AutoInvestActivity.class);
        View root = activity.getWindow().getDecorView();
        // the renewal list holds the fixed-term holding only
        android.widget.ListView list = null;
        for (int i = 0; i < 100 && (list == null
                || list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = list(root);
            Thread.sleep(25);
        }
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("稳盈180天", ((AutoInvestBean) list.getItemAtPosition(list.getHeaderViewsCount())).name);

        root.findViewById(R.id.btn_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the message asks "确定…" too: the button is found by its id
        TextView confirm = (TextView) dialog.findViewById(R.id.btn_right);
        assertEquals(activity.getString(R.string.common_sure), confirm.getText().toString());
        confirm.performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull(next);
        assertEquals(AutoInvestSuccessActivity.class.getName(), next.getComponent().getClassName());
        // only the fixed-term holding gets a renewal
        assertEquals(1, MyInvestArea.plans(user).size());
        assertEquals(holding, MyInvestArea.plans(user).get(0).holding);

        // with every holding renewed already, set-all is refused with the server's reason
        root.findViewById(R.id.btn_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        TextView reason = null;
        for (int i = 0; i < 100 && reason == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            reason = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "暂无可设置续投的投资");
            Thread.sleep(25);
        }
        assertNotNull(reason);
        assertEquals(1, MyInvestArea.plans(user).size());
        ShadowDialog.getLatestDialog().dismiss();

        // the record tab lists the plan; its row opens the plan's detail, where it is cancelled
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.page_tabs)).getChildAt(0);
        strip.getChildAt(AutoInvestFragment.TAB_RECORD).performClick();
        ViewPager pager = pager(root);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll();
        }
        java.util.List<android.widget.ListView> lists = new java.util.ArrayList<>();
        listViews(root, lists);
        android.widget.ListView records = lists.get(lists.size() - 1);
        for (int i = 0; i < 100 && records.getCount() == records.getHeaderViewsCount() + records.getFooterViewsCount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        int first = records.getHeaderViewsCount();
        assertEquals("已设置续投", ((AutoInvestBean) records.getItemAtPosition(first)).statusText);
        // the row as the list builds it, and its detail button
        View row = records.getAdapter().getView(first, null, records);
        row.findViewById(R.id.view_right_click).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInvestDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity detailActivity = Robolectric.buildActivity(AutoInvestDetailActivity.class, detail).setup().get();
        View detailRoot = detailActivity.getWindow().getDecorView();
        waitForText(detailRoot, "稳盈180天");
        // the plan's steps
        waitForText(detailRoot, "到期续投");
        waitForText(detailRoot, activity.getString(R.string.cancel_continue_invest)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.insist_cancel)).performClick();
        for (int i = 0; i < 100 && MyInvestArea.plans(user).get(0).status != 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(4, MyInvestArea.plans(user).get(0).status);
    }

    @Test
    public void aRenewalSetOnItsSettingPageLeadsToTheRenewalRecords() throws Exception {
        State.User user = login(server, "13900000303", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1001"), new BigDecimal("6000"));
        user.holdings.add(holding);
        // as its start does, with the holding's id in the stand-in's renewal list
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AutoInvestSettingActivity.start(from, Math.abs((long) holding.id.hashCode()), 1001, 1);
        Activity setting = AppTests.open(from, AutoInvestSettingActivity.class);
        View root = setting.getWindow().getDecorView();
        waitForText(root, "稳盈30天");
        ((android.widget.CheckBox) root.findViewById(R.id.check_agreement)).setChecked(true);
        root.findViewById(R.id.btn_submit).performClick();
        Activity success = AppTests.open(setting, AutoInvestSettingSucActivity.class);
        assertEquals(holding, MyInvestArea.plans(user).get(0).holding);

        // its 去看看 opens the group of the renewal list and its records, on the records
        success.findViewById(R.id.btn_look_me).performClick();
        Activity group = AppTests.open(success, AutoInvestGroupActivity.class);
        assertEquals(AutoInvestGroupFragment.TAB_RECORD, pager(group.getWindow().getDecorView()).getCurrentItem());
        // and the setting page, given the success screen's result, closes
        shadowOf(setting).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aHoldingIsRenewedIntoAChosenAmount() throws Exception {
        State.User user = login(server, "13900000302", "abc12345");
        State.Holding holding = new State.Holding(server.state.product("1001"), new BigDecimal("6000"));
        user.holdings.add(holding);
        Activity activity = Robolectric.buildActivity(AutoInvestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoInvestActivity.class)).setup().get();
        android.widget.ListView list = null;
        for (int i = 0; i < 100 && (list == null
                || list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = list(activity.getWindow().getDecorView());
            Thread.sleep(25);
        }
        // the renewal row's button opens the continue-invest screen for the holding
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.view_right_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContinueInvestActivity.class.getName(), next.getComponent().getClassName());
        Activity renew = Robolectric.buildActivity(ContinueInvestActivity.class, next).setup().get();
        View root = renew.getWindow().getDecorView();
        waitForText(root, "稳盈30天");
        ((android.widget.CheckBox) root.findViewById(R.id.check_agreement)).setChecked(true);

        // more than the holding is refused by the screen
        TextView input = (TextView) root.findViewById(R.id.view_input);
        input.setText("7000");
        root.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals(renew.getString(R.string.input_continue_invest_money_tip3),
                ((TextView) toast.getView().findViewById(R.id.toast_content)).getText().toString());
        assertEquals(0, MyInvestArea.plans(user).size());

        input.setText("5000");
        // the award for 30 days ("D") of 5000 at the award rate 5.6%: 5000 * 0.056 * 30 / 360
        String award = ((TextView) root.findViewById(R.id.tv_continue_award)).getText().toString();
        assertEquals("预计续投奖励 23.33 元", award);
        root.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 100 && MyInvestArea.plans(user).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(0, new BigDecimal("5000").compareTo(MyInvestArea.plans(user).get(0).amount));
        assertEquals(holding, MyInvestArea.plans(user).get(0).holding);
    }
}
