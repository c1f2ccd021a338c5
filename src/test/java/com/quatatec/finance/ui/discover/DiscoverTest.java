package com.quatatec.finance.ui.discover;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.core.prefs.SettingPrefs;
import com.quatatec.finance.ui.MainActivity;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.discover.news.NewsActivity;
import com.quatatec.finance.ui.discover.news.NewsInfoActivity;
import com.quatatec.finance.ui.discover.projectforest.ProjectForestActivity;
import com.quatatec.finance.ui.discover.invite.AwardActivity;
import com.quatatec.finance.ui.goldshop.GoldShopHomeActivity;
import com.cipher.crypto.codec.util.Base64;
import android.support.v4.app.Fragment;
import financeserver.State;
import java.math.BigDecimal;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.widget.dialog.SignInDialog;

import financeserver.FinanceServer;
import financeserver.ShopArea;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The discover tab of the main screen with the planner's figures and the pages it opens; the news list (资讯) with the
 * server's news, the news page a row opens and its share buttons; the project forecast (项目预告).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static FinanceServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = FinanceServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Depth-first search in child order; returns the first ListView, the view itself included, or
     * null if there is none.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsListShowsTheServersNewsAndOpensTheirPages() throws Exception {
        // as NewsActivity.start (the discover tab's news item) builds it
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        View root = news.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "如何配置稳健型理财组合") != null));
        assertNotNull(find(root, "央行下调存款准备金率"));
        // The same server answer carries this notice, and the list must leave it out.
        assertNull("notices are not news", find(root, "系统维护公告"));

        // a row opens the news page with its url
        ListView listView = list(root);
        // Header views take the first positions, so the first news row sits at the header count;
        // this assumes the list is still scrolled to the top.
        int row = listView.getHeaderViewsCount();
        listView.performItemClick(listView.getChildAt(row), row, 0);
        Intent page = null;
        // Up to 100 rounds of 100 ms on the looper clock plus 25 ms of real sleep, so that the
        // background answer can arrive.
        for (int i = 0; i < 100 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            page = shadowOf(news).getNextStartedActivity();
        }
        assertEquals(NewsInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/html/news/101.html", page.getStringExtra(WebActivity.EXTRA_URL));
        // the opened row is drawn as read
        assertTrue(waitFor(() -> find(root, "央行下调存款准备金率").getCurrentTextColor() == news.getColor(R.color.app_text_gray)));
        assertEquals(news.getColor(R.color.app_text), find(root, "如何配置稳健型理财组合").getCurrentTextColor());

        // the news page's share button opens the share panel for WeChat
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, page).setup().get();
        info.findViewById(R.id.weixin).performClick();
        Intent share = shadowOf(info).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), share.getComponent().getClassName());
        // ButterKnife takes clicks again once the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void projectForecastListsTheProductsToBePublished() throws Exception {
        // as ProjectForestActivity.start (the discover tab's forecast item) builds it
        ProjectForestActivity forecast = Robolectric.buildActivity(ProjectForestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectForestActivity.class)).setup().get();
        View root = forecast.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "稳盈360天第3期") != null));
        assertNotNull(find(root, "稳盈90天第12期"));
        assertNotNull(find(root, "2026-12-15"));
        // server.requests records each path the app asked for, so this checks the list came from
        // this endpoint.
        assertTrue(server.requests.contains("/mobile/my/project/forest.json"));
    }

    /** From the app's start: the main screen's third tab shows the discover page (module 250). */
    static Fragment discoverTab() throws Exception {
        // Written before the launch so that it is already in place when MainActivity starts.
        new SettingPrefs().putInt2(RuntimeEnvironment.getApplication(), SettingPrefs.KEY_ID_GUIDE_VERSION, 13);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.quatatec.finance")).setup().get();
        // Waits until the bottom menu has all four tabs and is shown before clicking one.
        assertTrue(waitFor(() -> host.findViewById(R.id.fragment_main_menu) != null
                && ((ViewGroup) host.findViewById(R.id.fragment_main_menu)).getChildCount() == 4
                && host.findViewById(R.id.fragment_main_menu).isShown()));
        // Index 2 of the four tabs is the third, 发现.
        View tab = ((ViewGroup) host.findViewById(R.id.fragment_main_menu)).getChildAt(2);
        assertNotNull(find(tab, "发现"));
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = null;
        // If there are several DiscoverPageFragments, the last one in the list is kept.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            page = f instanceof DiscoverPageFragment ? f : page;
        }
        assertTrue(page != null && page.isVisible());
        return page;
    }

    /** 签到 of the discover tab: the day's gold once, shown in the sign-on dialog; a second one that day is refused. */
    @Test
    public void signOnGivesTheDaysGoldOnce() throws Exception {
        State.User user = server.state.addUser("13900005555", Base64.encode("abc12345"));
        AppTests.login("13900005555", "abc12345");
        View root = discoverTab().getView();
        View signOn = root.findViewById(R.id.img_sign_on);
        assertTrue(waitFor(() -> signOn.isShown() && server.requests.contains("/mobile/financial/planner.json")));
        signOn.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog));
        assertTrue(AppTests.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+5积分"));
        assertTrue(AppTests.has(root.findViewById(R.id.discover_point_market), "5积分"));
        assertEquals(5, ShopArea.goldRecords(user).get(0).get("operatePoints"));

        // Runs the looper so that the debounce lets the second click through.
        shadowOf(Looper.getMainLooper()).idle();
        signOn.performClick();
        assertTrue(waitFor(() -> "今天已签到，明天再来吧".equals(AppTests.toast())));
        // The refused second sign-on adds no gold record.
        assertEquals(1, ShopArea.goldRecords(user).size());
    }

    /** The discover tab (module 250) of a user with an invited friend and awards. */
    @Test
    public void discoverTabShowsThePlannerFiguresAndOpensItsPages() throws Exception {
        State.User user = server.state.addUser("13900004444", Base64.encode("abc12345"));
        State.User friend = server.state.addUser("13600004321", Base64.encode("abc12345"));
        // The server's state is locked while the test changes it, so a request being served does
        // not see a partial change.
        synchronized (server.state) {
            friend.referee = user.userId;
            user.records.add(new State.Record("award", new BigDecimal("15.5"), "friends"));
        }
        AppTests.login("13900004444", "abc12345");
        Fragment page = discoverTab();
        MainActivity host = (MainActivity) page.getActivity();
        View root = page.getView();
        // One friend has this user as referee, so the count reads 1人.
        assertTrue(waitFor(() -> "1人".equals(((TextView) root.findViewById(R.id.inviste_allfriend_num)).getText().toString())));
        assertEquals("15.5", ((TextView) root.findViewById(R.id.amount_allapraise_value)).getText().toString());
        assertTrue(server.requests.contains("/mobile/financial/planner.json"));

        int[] items = {R.id.item_appraise_all, R.id.d_discover_news, R.id.d_project_forecast, R.id.discover_point_market};
        Class<?>[] pages = {AwardActivity.class, NewsActivity.class, ProjectForestActivity.class, GoldShopHomeActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clicks are debounced until the main looper runs
            shadowOf(Looper.getMainLooper()).idle();
            root.findViewById(items[i]).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
