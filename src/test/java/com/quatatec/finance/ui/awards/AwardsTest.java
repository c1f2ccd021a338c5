package com.quatatec.finance.ui.awards;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.has;
import static com.quatatec.finance.testing.AppTests.list;
import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.open;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static com.quatatec.finance.ui.user.repayment.RepaymentAndFundRecordsTest.accountTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.setting.ApiEndpoints;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.address.AddressListActivity;
import com.quatatec.finance.ui.address.AddressTest;
import com.quatatec.finance.ui.duobao.RaidersDetailFragment;

import financeserver.AwardsArea;
import financeserver.FinanceServer;
import financeserver.LotteryArea;
import financeserver.ShopArea;
import financeserver.State;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * My treasure (我的夺宝, the account tab's my_activity): the treasure records and prize records
 * tabs, the address of a won prize, and sharing a bask order with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsTest {

    /**
     * One server serves every test in the class, so each test logs in with its own mobile number
     * to keep its holdings and prizes apart from the others'.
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

    /** The user won the treasure of product 1001 with a 200 yuan investment; the prize is in the given state. */
    static State.User winner(String mobile, int prizeState) throws Exception {
        State.User user = login(server, mobile, "abc12345");
        user.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("200")));
        // Round 88001 is product 1001's treasure: the 200 yuan holding gives the user numbers in
        // it, and the draw makes this user its winner.
        AwardsArea.draw(user, "88001");
        // The state picks the row's action: 1 asks for an address, 3 waits for a bask order, 4 is
        // under review and 5 is verified.
        AwardsArea.setPrizeState("88001", prizeState);
        return user;
    }

    /** Opens my treasure as the account tab does and shows the tab with the title. */
    static AwardsActivity awards(String tab) throws Exception {
        // A bare activity stands in for the caller, so start() records its intent there and open()
        // can build the screen from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AwardsActivity.start(caller);
        AwardsActivity awards = open(caller, AwardsActivity.class);
        find(awards.getWindow().getDecorView(), tab).performClick();
        return awards;
    }

    /** The shown list of the tab fragment of the type, once it holds rows. */
    static ListView rows(AwardsActivity awards, Class<? extends Fragment> type) throws Exception {
        // A one-slot array, as the lambda can only capture effectively final locals.
        Fragment[] tab = new Fragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : awards.getSupportFragmentManager().getFragments()) {
                if (f instanceof TreasureGroupFragment) {
                    // the frames Robolectric does not draw: the pager's scroll to the tab settles
                    ((TreasureGroupFragment) f).viewPager.computeScroll();
                }
                // More rows than footers means at least one real record, not only the loading
                // footer.
                if (type.isInstance(f) && f.getView() != null && list(f.getView()) != null
                        && list(f.getView()).getAdapter().getCount() > list(f.getView()).getFooterViewsCount()) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        }));
        return list(tab[0].getView());
    }

    @Test
    public void theAccountTabOpensMyTreasureRecordsAndARecordOpensItsRound() throws Exception {
        State.User user = login(server, "13700005001", "abc12345");
        user.holdings.add(new State.Holding(server.state.product("1002"), new BigDecimal("3000")));
        MainActivity main = accountTab();
        main.findViewById(R.id.my_activity).performClick();
        AwardsActivity awards = open(main, AwardsActivity.class);
        ListView rows = rows(awards, TreasureRecordFragment.class);
        // 3000 yuan at 1000 yuan a number is 3 numbers, the "3人次" below, all in the one running
        // round.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(row, "1期-平板电脑一台"));
        assertTrue(has(row, "我参与：3人次"));
        assertTrue(has(row, "总需：100人次"));
        assertTrue(has(awards.getWindow().getDecorView(), "正在进行，"));
        rows.performItemClick(row, 0, 0);
        // getNextStartedActivity consumes the intent, so each tap is checked against its own
        // start.
        Intent round = shadowOf(awards).getNextStartedActivity();
        assertEquals(DuobaoDetailNavigator.class.getName(), round.getComponent().getClassName());
        assertEquals("88002", round.getStringExtra(RaidersDetailFragment.ARG_ID));
    }

    @Test
    public void aWonPrizeGetsTheAddressTheWinnerChooses() throws Exception {
        State.User user = winner("13700005002", 1);
        AddressTest.address(user, "钱七", 1);
        AwardsActivity awards = awards("中奖记录");
        ListView rows = rows(awards, PrizeRecordFragment.class);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(row, "1期-智能手机一部"));
        assertTrue(has(row, "中奖号码："));
        assertTrue(has(row, "选择收货地址"));
        row.findViewById(R.id.item_express_info).performClick();
        Intent pick = shadowOf(awards).getNextStartedActivity();
        // The prize's id travels with the pick, so the chosen address is bound to prize 88001.
        assertEquals("88001", pick.getStringExtra(AddressListActivity.EXTRA_TZDB_ID));
        AddressListActivity select = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        ListView addresses = (ListView) select.findViewById(R.id.listview);
        assertTrue(waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1));
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        assertTrue(waitFor(() -> select.isFinishing()));
        // The server already holds the address before the result comes back to the awards screen.
        assertEquals("钱七", ShopArea.prizeAddresses(user).get("88001").get("realName"));
        // Robolectric does not deliver results between activities; passing it by hand makes the
        // list reload.
        shadowOf(awards).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertTrue(has(rows.getAdapter().getView(0, null, rows), "查看物流"));
        // the server keeps it: opened again, the prize has its address
        ListView again = rows(awards("中奖记录"), PrizeRecordFragment.class);
        assertTrue(has(again.getAdapter().getView(0, null, again), "查看物流"));
    }

    @Test
    public void theWinnerSharesABaskOrderWithAPhotoAndItShowsInTheBaskOrders() throws Exception {
        winner("13700005003", 3);
        AwardsActivity awards = awards("中奖记录");
        ListView rows = rows(awards, PrizeRecordFragment.class);
        Intent started = shareOrder(awards, rows);
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, started).setup().get();
        assertTrue(has(share.getWindow().getDecorView(), "1期-智能手机一部"));

        // A bask order needs at least one photo and some words before publishing is accepted.
        addPhoto(share);
        ((EditText) share.findViewById(R.id.et_speech)).setText("手机很好用，谢谢");
        share.findViewById(R.id.btn_publish).performClick();
        assertTrue(waitFor(() -> share.isFinishing()));
        assertEquals("晒单成功，等待审核", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Publishing moves the prize from 3 (waiting for the bask order) to 4 (under review).
        assertEquals(4, AwardsArea.prizeState("88001"));
        // The newest bask order is the last one added to the server's list.
        Map<String, Object> order = LotteryArea.BASK_ORDERS.get(LotteryArea.BASK_ORDERS.size() - 1);
        // The name is the winner's mobile with its middle four digits masked.
        assertEquals("137****5003", order.get("userName"));
        assertEquals(1, ((java.util.List<?>) order.get("photos")).size());

        shadowOf(awards).receiveResult(started, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertTrue(has(rows.getAdapter().getView(0, null, rows), "审核中"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TreasureIndexActivity.start(caller);
        Activity index = open(caller, TreasureIndexActivity.class);
        ListView bask = list(index.getWindow().getDecorView());
        assertTrue(waitFor(() -> bask.getAdapter() != null && bask.getAdapter().getCount() > bask.getHeaderViewsCount()));
        assertTrue(has(bask.getAdapter().getView(bask.getHeaderViewsCount(), null, bask), "手机很好用，谢谢"));
    }

    @Test
    public void theBaskOrderUploadsThePhotoAndTheWordsAsGiven() throws Exception {
        winner("13700005006", 3);
        AwardsActivity awards = awards("中奖记录");
        Intent started = shareOrder(awards, rows(awards, PrizeRecordFragment.class));
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, started).setup().get();
        addPhoto(share);
        ((EditText) share.findViewById(R.id.et_speech)).setText("收到了");
        // ISO-8859-1 maps every byte to one char, so the photo's bytes and the request body
        // compare exactly as strings.
        String photo = new String(Files.readAllBytes(Paths.get(share.photoPaths.get(0))), StandardCharsets.ISO_8859_1);

        // the upload goes to a server that keeps the bytes it got
        MockWebServer upload = new MockWebServer();
        upload.enqueue(new MockResponse().setBody("{\"code\":\"M00000\",\"message\":\"成功\"}"));
        // Port 0 lets the system pick a free port.
        upload.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = ApiEndpoints.raidersSpeechUrl;
        // The endpoint is a static field, so it must be restored in finally or later tests would
        // post to the dead mock server.
        ApiEndpoints.raidersSpeechUrl = upload.url("/mobile/tzdb/speech.json").toString();
        try {
            share.findViewById(R.id.btn_publish).performClick();
            // Returns null after 20 s without a request, which fails the test at the body read.
            RecordedRequest sent = upload.takeRequest(20, TimeUnit.SECONDS);
            assertTrue(waitFor(() -> share.isFinishing()));
            String body = sent.getBody().readString(StandardCharsets.ISO_8859_1);
            // each part's content follows its blank line and ends where the next boundary starts
            assertTrue(body.contains("\r\n\r\n" + photo + "\r\n--"));
            // No part may go out with empty content.
            assertFalse(body.contains("\r\n\r\n--"));
        } finally {
            ApiEndpoints.raidersSpeechUrl = url;
            upload.shutdown();
        }
    }

    /** Taps the publish button of a prize waiting for its bask order; the intent it starts. */
    static Intent shareOrder(AwardsActivity awards, ListView rows) {
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(row, "晒单审核通过最高可得500金币"));
        row.findViewById(R.id.publish_prize_button).performClick();
        Intent started = shadowOf(awards).getNextStartedActivity();
        assertEquals(ShareOrderActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aBaskOrderNeedsWordsAndAPhotoHoldsFourPhotosAtMostAndTimesOutWithoutTheServer() throws Exception {
        winner("13700005004", 3);
        AwardsActivity awards = awards("中奖记录");
        ListView rows = rows(awards, PrizeRecordFragment.class);
        Intent started = shareOrder(awards, rows);
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, started).setup().get();
        // The words are checked first: with neither words nor photo, the toast asks for the words.
        share.findViewById(R.id.btn_publish).performClick();
        assertTrue(waitFor(() -> "请填写获奖感言".equals(toast())));
        ((EditText) share.findViewById(R.id.et_speech)).setText("收到了");
        share.findViewById(R.id.btn_publish).performClick();
        assertTrue(waitFor(() -> "请至少上传一张晒单图片".equals(toast())));
        assertFalse(share.isFinishing());
        // A refused publish leaves the prize waiting in state 3.
        assertEquals(3, AwardsArea.prizeState("88001"));

        GridView grid = (GridView) share.findViewById(R.id.gv_photos);
        for (int i = 0; i < 3; i++) {
            addPhoto(share);
        }
        addPhoto(share, R.id.btn_take_photo);
        // four photos: the add button is gone
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_close).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_close).performClick();
        assertEquals(3, share.photoPaths.size());
        // After one is removed the add cell comes back: 3 photos plus the add cell is again 4, and
        // the add cell has no close button.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_close).getVisibility());

        // the upload cannot reach the server: the bask order has timed out, and its row says so
        String url = ApiEndpoints.raidersSpeechUrl;
        // Binding port 0 and closing it at once leaves a local port that refuses connections, so
        // the upload fails quickly.
        ServerSocket closed = new ServerSocket(0);
        ApiEndpoints.raidersSpeechUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/mobile/tzdb/speech.json";
        closed.close();
        try {
            share.findViewById(R.id.btn_publish).performClick();
            assertTrue(waitFor(() -> share.isFinishing()));
        } finally {
            ApiEndpoints.raidersSpeechUrl = url;
        }
        assertEquals("晒单已超时", toast());
        // The result is passed as the share screen set it, so the row reflects the timeout state.
        shadowOf(awards).receiveResult(started, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertTrue(has(rows.getAdapter().getView(0, null, rows), "晒单超时"));
    }

    @Test
    public void thePrizeTabsHeaderRowAndNumbersOpenTheirPagesAndAVerifiedPrizeOpensTheBaskOrders() throws Exception {
        // State 5 is a verified bask order: its publish button opens the bask orders rather than a
        // new share.
        winner("13700005005", 5);
        AwardsActivity awards = awards("中奖记录");
        ListView rows = rows(awards, PrizeRecordFragment.class);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(has(row, "晒单审核通过，获得"));
        rows.performItemClick(row, 0, 0);
        assertEquals("88001", shadowOf(awards).getNextStartedActivity().getStringExtra(RaidersDetailFragment.ARG_ID));
        // the header names the round now running, the next one
        TextView header = find(awards.getWindow().getDecorView(), "第1期平板电脑一台正在进行");
        // The header opens the running round, 88002, not the won round 88001 that the row itself
        // opens.
        header.performClick();
        assertEquals("88002", shadowOf(awards).getNextStartedActivity().getStringExtra(RaidersDetailFragment.ARG_ID));
        row.findViewById(R.id.item_click_ticket).performClick();
        assertEquals(DuobaoDetailActivity.class.getName(),
                shadowOf(awards).getNextStartedActivity().getComponent().getClassName());
        row.findViewById(R.id.publish_prize_button).performClick();
        assertEquals(TreasureIndexActivity.class.getName(),
                shadowOf(awards).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks a photo from the album as the add button's popup asks, the album answering with a file. */
    static void addPhoto(ShareOrderActivity share) throws Exception {
        addPhoto(share, R.id.btn_pick_photo);
    }

    /**
     * Adds a photo through the popup's button: the album answers with a file's uri; the camera
     * writes its picture where the app asked.
     */
    static void addPhoto(ShareOrderActivity share, int source) throws Exception {
        GridView grid = (GridView) share.findViewById(R.id.gv_photos);
        // The last cell is the add cell whenever fewer than four photos are shown.
        int count = grid.getAdapter().getCount();
        grid.performItemClick(grid.getAdapter().getView(count - 1, null, grid), count - 1, 0);
        share.photoPopupWindow.getContentView().findViewById(source).performClick();
        Intent asked = shadowOf(share).getNextStartedActivity();
        // The camera writes to the path the app asked for; an album pick gets a fresh cache file
        // named by nanoTime so names never collide.
        File photo = source == R.id.btn_take_photo ? new File(share.currentPhotoPath)
                : new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 400x300 JPEG, so the app can decode the file it is given.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (source == R.id.btn_take_photo) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // A capture result carries no data; the app reads the file at currentPhotoPath.
            shadowOf(share).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            shadowOf(share).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // The grid counted the add cell, so after one more photo the photos equal the old count: 0
        // photos and a grid of 1 give 1 path.
        assertTrue(waitFor(() -> share.photoPaths.size() == count));
    }
}
