package com.quatatec.finance.ui.goldshop;

import static com.quatatec.finance.testing.AppTests.fetch;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;

import financeserver.FinanceServer;
import financeserver.ShopArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The gold shop, as the discover page opens it: the goods, each opening its page, and the user's
 * gold, and the gold details behind "my gold"; the shop closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldShopTest {

    /**
     * One server serves every test in the class; each test logs in its own mobile number so gold
     * and records never mix between tests.
     */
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
    public void theShopShowsTheGoodsAndTheGoldAndMyGoldOpensItsDetails() throws Exception {
        State.User user = login(server, "13700003001", "abc12345");
        // 1500 earned here minus the 500 spent below leaves 1000, the gold the header must show.
        ShopArea.addGold(user, "签到奖励", 1500);
        ShopArea.addGold(user, "兑换5元投资红包", -500);
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        // as the discover page starts it
        GoldShopHomeActivity.start(discover);
        // start() only asks the discover page to launch the shop; the shop is built from that
        // recorded intent so whatever start() puts in it reaches the shop.
        Intent started = shadowOf(discover).getNextStartedActivity();
        ActivityController<GoldShopHomeActivity> shown = Robolectric.buildActivity(GoldShopHomeActivity.class, started).setup();
        GoldShopHomeActivity shop = shown.get();
        final ListView list = (ListView) shop.findViewById(R.id.listview);
        // three goods, two to a row, after the header with the user's gold
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
        // Position 0 is the header; getView with a null convertView builds a fresh row to read.
        TextView gold = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_gold);
        assertEquals("1000", gold.getText().toString());
        // a goods opens its page at the server
        ViewGroup goods = (ViewGroup) list.getAdapter().getView(1, null, list).findViewById(R.id.ll_container);
        // The row's first child is the first goods, whose page is goods/1.
        goods.getChildAt(0).performClick();
        String page = shadowOf(shop).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL);
        assertEquals(server.url() + "/mobile/gold/goods/1.html", page);
        assertTrue(fetch(page).contains("10元话费充值卡"));

        shop.findViewById(R.id.item_mygold).performClick();
        Intent details = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoldDetailActivity.class.getName(), details.getComponent().getClassName());
        GoldDetailActivity detail = Robolectric.buildActivity(GoldDetailActivity.class, details).setup().get();
        final ListView records = (ListView) detail.findViewById(R.id.listview);
        // The adapter stays null until the records arrive; one row per addGold call, with headers
        // and footers left out of the count.
        assertTrue(waitFor(() -> records.getAdapter() != null
                && records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount() == 2));
        // Takes the shop through pause, stop and destroy so its teardown runs as well.
        shown.pause().stop().destroy();
    }

    @Test
    public void theExchangeRecordsShowWhatTheUserExchanged() throws Exception {
        State.User user = login(server, "13700003002", "abc12345");
        ShopArea.addGold(user, "签到奖励", 2000);
        // Exchanging takes 1000 of the 2000 gold and leaves exactly one record.
        ShopArea.exchange(user, "10元话费充值卡", 1, 1000);
        // Built without an intent, unlike the path from the discover page above.
        GoldShopHomeActivity shop = Robolectric.buildActivity(GoldShopHomeActivity.class).setup().get();
        final ListView list = (ListView) shop.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_excrecord).performClick();
        Intent started = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoldShopConversionRecordActivity.class.getName(), started.getComponent().getClassName());
        GoldShopConversionRecordActivity records = Robolectric.buildActivity(GoldShopConversionRecordActivity.class, started).setup().get();
        final ListView rows = (ListView) records.findViewById(R.id.listview);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1));
        // getView takes an adapter position, so the first record sits after the headers; its name
        // reads name, two spaces, "x" and the count.
        TextView name = (TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.tv_productName);
        assertEquals("10元话费充值卡  x1", name.getText().toString());
    }
}
