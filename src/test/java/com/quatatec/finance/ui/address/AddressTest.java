package com.quatatec.finance.ui.address;

import static com.quatatec.finance.testing.AppTests.login;
import static com.quatatec.finance.testing.AppTests.toast;
import static com.quatatec.finance.testing.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.R;

import financeserver.FinanceServer;
import financeserver.ShopArea;
import financeserver.State;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses, as the account info page opens them: the list shows the user's addresses,
 * a new one is added through the edit form, another is made the default.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Shared by all tests in the class; each test logs in with a different phone number.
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

    /**
     * Puts an address straight into the server's list for the user. The id is the name's hash
     * masked to 16 bits (0 to 65535), e.g. a hash of 0x12345 gives 0x2345, so names with the same
     * low 16 bits get the same id.
     */
    public static Map<String, Object> address(State.User user, String name, int isDefault) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("addressId", (long) (name.hashCode() & 0xffff));
        a.put("realName", name);
        a.put("mobile", "13800000000");
        a.put("provinceName", "浙江省");
        a.put("cityName", "杭州市");
        a.put("areaName", "西湖区");
        a.put("address", "文三路1号");
        a.put("isDefault", isDefault);
        ShopArea.addresses(user).add(a);
        return a;
    }

    static AddressEditActivity openEdit(Intent intent) {
        return Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheAddressesAndANewOneIsAddedAsDefault() throws Exception {
        State.User user = login(server, "13700002001", "abc12345");
        address(user, "张三", 1);
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        // as AccountInfoActivity starts it
        AddressEditHostActivity.startActivity(info);
        Intent started = shadowOf(info).getNextStartedActivity();
        AddressEditHostActivity host = Robolectric.buildActivity(AddressEditHostActivity.class, started).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.listview);
        // The list loads from the server, so the test waits until the adapter has exactly one row.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // A null convertView makes the adapter build a new row.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals("张三", name.getText().toString());

        host.findViewById(R.id.btn_view).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), add.getComponent().getClassName());
        final AddressEditActivity edit = openEdit(add);
        edit.nameEdit.setText("李四");
        edit.phoneEdit.setText("13900000000");
        // The area picker is skipped: the fields are set directly, and the shown text is kept in
        // line with them.
        edit.provinceName = "江苏省";
        edit.cityName = "南京市";
        edit.areaName = "鼓楼区";
        edit.areaText.setText("江苏省南京市鼓楼区");
        edit.detailEdit.setText("中山路2号");
        edit.saveButton.performClick();
        assertTrue(waitFor(() -> edit.isFinishing()));
        List<Map<String, Object>> kept = ShopArea.addresses(user);
        assertEquals(2, kept.size());
        assertEquals("李四", kept.get(1).get("realName"));
        assertEquals("中山路2号", kept.get(1).get("address"));
        // a new address starts as the default one
        assertEquals(1, kept.get(1).get("isDefault"));
        // Adding the new default address takes the default mark off the earlier one.
        assertEquals(0, kept.get(0).get("isDefault"));
        assertEquals("地址添加成功", toast());

        // back on the list, which reloads; the first row is made the default again
        shadowOf(host).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        list.getAdapter().getView(0, null, list).findViewById(R.id.ckb_setdefault).performClick();
        // The map holds plain Objects, so 1 is compared as an Integer. The test waits because the
        // change reaches the server asynchronously.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(kept.get(0).get("isDefault"))));
        assertEquals(0, kept.get(1).get("isDefault"));
    }

    @Test
    public void theFormRefusesAMissingOrMaskedNameAndTheListRefusesASixthAddress() throws Exception {
        State.User user = login(server, "13700002002", "abc12345");
        Intent add = new Intent(Robolectric.buildActivity(Activity.class).get(), AddressEditActivity.class);
        add.putExtra("type", 1);
        add.putExtra("size", 0);
        AddressEditActivity edit = openEdit(add);
        edit.saveButton.performClick();
        assertEquals("请填写收货人姓名", toast());
        edit.nameEdit.setText("王*");
        edit.saveButton.performClick();
        assertEquals("收货人姓名不能包含*号", toast());
        assertFalse(edit.isFinishing());
        assertTrue(ShopArea.addresses(user).isEmpty());

        // Five addresses reach the limit the toast below names, so adding a sixth is refused.
        for (int i = 0; i < 5; i++) {
            address(user, "收货人" + i, i == 0 ? 1 : 0);
        }
        AddressEditHostActivity host = Robolectric.buildActivity(AddressEditHostActivity.class).setup().get();
        final ListView list = (ListView) host.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5));
        host.findViewById(R.id.btn_view).performClick();
        assertEquals("最多保存5个收货地址，请先删除后再添加", toast());
        // A refused add starts no edit screen.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void anAddressChosenForAPrizeIsSavedForItsRound() throws Exception {
        State.User user = login(server, "13700002003", "abc12345");
        address(user, "赵六", 1);
        android.support.v4.app.FragmentActivity records = Robolectric.buildActivity(
                android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
        // commitNow attaches the fragment at once, before it starts an activity for a result.
        records.getSupportFragmentManager().beginTransaction().add(fragment, "records").commitNow();
        // as the prize records' express button starts it
        AddressListActivity.launchForResult(fragment, 200, "tzdb-7", 3);
        Intent started = shadowOf(records).getNextStartedActivity();
        final AddressListActivity select = Robolectric.buildActivity(AddressListActivity.class, started).setup().get();
        final ListView list = (ListView) select.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The click goes through the list's item-click path with the built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(waitFor(() -> select.isFinishing()));
        assertEquals("赵六", ShopArea.prizeAddresses(user).get("tzdb-7").get("realName"));
        assertEquals("地址保存成功", toast());
        assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("position", -1));
    }
}
