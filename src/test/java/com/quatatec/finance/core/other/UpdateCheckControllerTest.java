package com.quatatec.finance.core.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.finance.core.api.model.CheckVersion;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.helper.HttpFacade;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The update check: it asks the server with the installed version, and a newer version is offered
 * on a manual check always, on an automatic one only when the last offer of that version is older
 * than the server's interval.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckControllerTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every version check gets this same answer: version 2.0.0 and a nextPopupTime of 3. The
        // cases below, one day and four days since the last offer, fall on either side of that
        // 3-day interval.
        server = new LocalHttpServer().answer("/mobile/version/check.json",
                "{\"code\":\"M00000\",\"data\":{\"version\":200,\"versionName\":\"2.0.0\","
                        + "\"extData\":{\"appversion\":{\"type\":\"0\",\"version\":\"2.0.0\",\"nextPopupTime\":3}}}}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private final List<CheckVersion> offered = new ArrayList<CheckVersion>();
    private int answers;

    /**
     * Starts one check and runs the main looper until the update listener counts one more answer.
     * It gives up after 800 × 25 ms = 20 s of real time. The request runs on its own thread, so
     * the sleep is what lets it finish.
     */
    private void check(UpdateCheckController controller, boolean auto) throws InterruptedException {
        int before = answers;
        controller.checkVersion(auto);
        for (int i = 0; i < 800 && answers == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle delivers callbacks posted after the count changed. The assert then demands
        // exactly one answer per check, so a check that offers nothing must still report its
        // state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("server answered", before + 1, answers);
    }

    @Test
    public void newVersionIsOfferedByTheRulesOfManualAndAutomaticChecks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UpdateCheckController controller = new UpdateCheckController(context);
        controller.setCheckListener(new UpdateCheckController.CheckListener() {
            @Override
            public void onVersionChecked(CheckVersion checkVersion) {
                offered.add(checkVersion);
            }
        });
        controller.setUpdateListener(new UpdateCheckController.UpdateStateListener() {
            @Override
            public void onStateChanged(int result, boolean completed) {
                // Every answer, including an automatic check that offers nothing, must report
                // completed.
                assertTrue(completed);
                answers++;
            }
        });

        // never offered before: the automatic check offers it
        check(controller, true);
        // The recorded request of the first check; its fields sit under "body".
        JsonObject body = JsonParser.parseString(server.await("/mobile/version/check.json").body)
                .getAsJsonObject().getAsJsonObject("body");
        assertEquals("android", body.get("deviceType").getAsString());
        assertEquals("APP", body.get("channelId").getAsString());
        assertEquals(String.valueOf(DeviceManager.getVersionCode(context)), body.get("version").getAsString());
        assertEquals(1, offered.size());
        assertEquals("2.0.0", offered.get(0).versionName);
        assertTrue(offered.get(0).isAutoCheck);

        // offered a day ago: the automatic check waits out the 3 days, a manual one offers it
        long now = HttpFacade.ServerTime.getServerTime();
        // Offer times are on the server clock read above; 86400000 ms is one day.
        UpdateCheckController.saveStoredVersion(now - 86400000L, "2.0.0");
        check(controller, true);
        assertEquals(1, offered.size());
        check(controller, false);
        assertEquals(2, offered.size());

        // offered four days ago: the automatic check offers it again
        UpdateCheckController.saveStoredVersion(now - 4 * 86400000L, "2.0.0");
        check(controller, true);
        assertEquals(3, offered.size());
    }
}
