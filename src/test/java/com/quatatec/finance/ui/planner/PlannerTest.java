package com.quatatec.finance.ui.planner;

import static com.quatatec.finance.testing.AppTests.find;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cipher.crypto.codec.util.Base64;
import com.quatatec.finance.R;
import com.quatatec.finance.testing.AppTests;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.discover.invite.AwardActivity;
import com.quatatec.finance.ui.discover.invite.FriendsActivity;
import com.quatatec.finance.ui.discover.invite.InviteContactActivity;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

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

/**
 * The planner page (理财师, opened from the account tab) with the server's rewards and friends,
 * and the award detail and friends pages that its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    /**
     * Started once for the class, so both tests share its state and each registers its own mobile
     * number.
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

    /** The phone book: one contact with a mobile number, one with a number that is no mobile. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the bare "/data" path is the whole data table; other paths ending in "/data"
            // are one contact's rows and are answered below.
            if ("/data".equals(uri.getPath())) {
                // the whole data table (ContactUtils.loadContacts, ContactPicker): each contact's name and phone rows
                MatrixCursor data = new MatrixCursor(new String[]{"_id", "raw_contact_id", "mimetype", "data_version", "data1"});
                // Name and phone rows pair up by raw_contact_id: contact 1 has the mobile, contact
                // 2 a number that is no mobile.
                data.addRow(new Object[]{"n1", "1", "vnd.android.cursor.item/name", "1", "李四"});
                data.addRow(new Object[]{"d1", "1", "vnd.android.cursor.item/phone_v2", "1", "139-0000-2222"});
                data.addRow(new Object[]{"n2", "2", "vnd.android.cursor.item/name", "1", "座机"});
                data.addRow(new Object[]{"d2", "2", "vnd.android.cursor.item/phone_v2", "1", "010 1234"});
                return data;
            }
            // A per-contact path such as "/contacts/2/data" has the contact id as segment 1, here
            // "2".
            if (uri.getPath().endsWith("/data")) {
                MatrixCursor data = new MatrixCursor(new String[]{"_id", "mimetype", "data_version", "data1"});
                String id = uri.getPathSegments().get(1);
                data.addRow(new Object[]{"d" + id, "vnd.android.cursor.item/phone_v2", "1",
                        "1".equals(id) ? "139-0000-2222" : "010 1234"});
                return data;
            }
            // Any other path is the contacts table itself, with ids that match the raw_contact_id
            // values above.
            MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name"});
            contacts.addRow(new Object[]{1, "李四"});
            contacts.addRow(new Object[]{2, "座机"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            // Read-only phone book: every write is ignored.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void plannerInviteButtonListsPhoneContactsAndTextsTheInvitation() throws Exception {
        // The server keeps the password Base64-encoded, while login takes it plain.
        server.state.addUser("13900008888", Base64.encode("abc12345"));
        AppTests.login("13900008888", "abc12345");
        // Must be registered before the invite page opens, since that page queries the contacts as
        // it loads.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        PlannerActivity planner = open(PlannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlannerActivity.class));
        // A user with no award records shows "0"; waiting for it means the planner's load is done
        // before the tap.
        assertTrue(waitFor(() -> "0".equals(((TextView) planner.findViewById(R.id.amount_allapraise_value)).getText().toString())));
        planner.findViewById(R.id.btn_use).performClick();
        // Taking the next started intent also removes it, so later taps are read afresh.
        Intent inviteIntent = shadowOf(planner).getNextStartedActivity();
        assertEquals(InviteContactActivity.class.getName(), inviteIntent.getComponent().getClassName());

        InviteContactActivity invite = open(InviteContactActivity.class, inviteIntent);
        View root = invite.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "李四") != null));
        // The dashes of "139-0000-2222" are gone from the number shown.
        assertNotNull(find(root, "13900002222"));
        assertEquals("a number that is no mobile is left out", null, find(root, "座机"));

        // the search keeps the matching contacts only
        EditText search = (EditText) invite.findViewById(R.id.edit_search);
        // "1234" occurs only in the non-mobile number, so 李四 must drop out; clearing the search
        // brings him back.
        search.setText("1234");
        assertTrue(waitFor(() -> find(root, "李四") == null));
        search.setText("");
        assertTrue(waitFor(() -> find(root, "李四") != null));

        // inviting a contact opens the SMS composer with the invitation
        ListView list = (ListView) invite.findViewById(R.id.listview);
        // After the search is cleared, the first row past the headers is 李四, the only contact
        // listed.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.btn_select).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the number without its dashes.
        assertEquals("smsto:13900002222", sms.getDataString());
        assertEquals(invite.getString(R.string.invite_contact_sms), sms.getStringExtra("sms_body"));
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none.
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

    /**
     * setup() runs the activity through create, start, resume and visible, so its views are laid
     * out.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void plannerShowsRewardsAndFriendsAndOpensTheirDetails() throws Exception {
        // The user invites the friend through referee; the friend's holding makes one invested
        // friend.
        State.User user = server.state.addUser("13900007777", Base64.encode("abc12345"));
        State.User friend = server.state.addUser("13600001234", Base64.encode("abc12345"));
        // Held as a lock on the server state because the server reads these objects from its own
        // threads.
        synchronized (server.state) {
            friend.referee = user.userId;
            friend.realName = "张三";
            friend.holdings.add(new State.Holding(server.state.product("1001"), new BigDecimal("1000")));
            // Two award records: 12.5 + 3 = 15.5, the total the planner must show.
            user.records.add(new State.Record("award", new BigDecimal("12.5"), "friends"));
            user.records.add(new State.Record("award", new BigDecimal("3"), "financial"));
        }
        AppTests.login("13900007777", "abc12345");

        // as PlannerActivity.start (account tab) builds it
        PlannerActivity planner = open(PlannerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlannerActivity.class));
        View root = planner.getWindow().getDecorView();
        assertTrue(waitFor(() -> "15.5".equals(((TextView) planner.findViewById(R.id.amount_allapraise_value)).getText().toString())));
        // Yesterday's value is "0" even though the records add up to 15.5.
        assertEquals("0", ((TextView) planner.findViewById(R.id.amount_yesterday_value)).getText().toString());
        assertEquals(planner.getString(R.string.planner_grade_friend_count, 1),
                ((DualIconTxtView) planner.findViewById(R.id.my_contacts)).getRightSubTitleView().getText().toString());

        // the title bar shows the title and the rules button, which opens the rule page
        assertNotNull(find(root, planner.getString(R.string.planner_grade_title)));
        find(root, planner.getString(R.string.planner_grade_rule)).performClick();
        Intent ruleIntent = shadowOf(planner).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), ruleIntent.getComponent().getClassName());
        // The rule page is on the same server the app talks to.
        assertEquals(server.url() + "/html/planner-rule.html", ruleIntent.getStringExtra(WebActivity.EXTRA_URL));

        // the total reward row opens the award detail with the total
        planner.findViewById(R.id.ll_amount_allapraise).performClick();
        Intent awardIntent = shadowOf(planner).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), awardIntent.getComponent().getClassName());
        // The total is passed to the award detail as a double, so it is compared with a tolerance.
        assertEquals(15.5, awardIntent.getDoubleExtra(AwardActivity.INCOME_KEY, 0), 0.001);
        AwardActivity award = open(AwardActivity.class, awardIntent);
        View awardRoot = award.getWindow().getDecorView();
        // The detail formats with two decimals: 15.5 becomes "15.50元".
        assertTrue(waitFor(() -> find(awardRoot, "15.50元") != null));
        // The detail must be fetched from the server, not only taken from the intent's total.
        assertTrue(server.requests.contains("/mobile/my/award/detail.json"));
        // a day's row opens to show its rewards by kind
        assertNull(find(awardRoot, "12.50元"));
        ListView awards = list(awardRoot);
        int row = awards.getHeaderViewsCount();
        // The first row past the headers is clicked; it should hold 12.50元 from "friends" and
        // 3.00元 from "financial".
        awards.performItemClick(awards.getChildAt(row), row, 0);
        assertTrue(waitFor(() -> find(awardRoot, "12.50元") != null));
        assertNotNull(find(awardRoot, "3.00元"));

        // the friends row opens the invited friends with the server's summary and list
        planner.findViewById(R.id.my_contacts).performClick();
        Intent friendsIntent = shadowOf(planner).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), friendsIntent.getComponent().getClassName());
        FriendsActivity friends = open(FriendsActivity.class, friendsIntent);
        View friendsRoot = friends.getWindow().getDecorView();
        // The friend's number is masked: "13600001234" shows as "136****1234".
        assertTrue(waitFor(() -> find(friendsRoot, "136****1234") != null));
        // One friend holds a product, so one invested friend.
        assertEquals("1", ((TextView) friends.findViewById(R.id.tv_invest)).getText().toString());
    }
}
