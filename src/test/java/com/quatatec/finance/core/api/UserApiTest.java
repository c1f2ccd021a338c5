package com.quatatec.finance.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.finance.core.api.model.FinancerShareResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The API layer: a call reaches the server's path with its parameters and the session cookie, and
 * the server's envelope comes back parsed into the call's model, or as its error code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private static LocalHttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each path gets a fixed JSON envelope: the first is expected to parse as success, the
        // second as an error with its code and message.
        server = new LocalHttpServer()
                .answer("/mobile/financial/planner/share.json",
                        "{\"code\":\"M00000\",\"data\":{\"list\":[{\"type\":\"sms\",\"shareUrl\":\"http://s/1\",\"content\":\"来理财\"}]}}")
                .answer("/mobile/my/address/delete.json", "{\"code\":\"MB0001\",\"message\":\"地址不存在\"}");
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static class Answer implements ResponseCallback {
        /**
         * Polled by await's loop; volatile so a write from another thread is seen.
         */
        volatile boolean called;
        int state;
        Object result;

        @Override
        public void onResponse(String url, int state, Object result, int type, Request request,
                               Map<String, String> headers) {
            this.state = state;
            this.result = result;
            this.called = true;
        }
    }

    private static Response<?> await(Answer answer) throws InterruptedException {
        // Up to 800 rounds of main-looper idling plus 25 ms of sleep, about 20 s. A callback
        // posted to the main thread runs here.
        for (int i = 0; i < 800 && !answer.called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("callback reached", answer.called);
        // The transport state is HTTP_OK even for the error envelope; the failure shows only in
        // the parsed Response.
        assertEquals(ResponseCallback.HTTP_OK, answer.state);
        return (Response<?>) answer.result;
    }

    @Test
    public void requestCarriesPathParamsAndSessionAndTheAnswerIsParsed() throws Exception {
        Answer share = new Answer();
        UserApi.queryFinancerShare("f-9", share);
        LocalHttpServer.Recorded recorded = server.await("/mobile/financial/planner/share.json");
        assertEquals("POST", recorded.method);
        // The request body is a JSON object with a header part, where the session sits, and a body
        // part holding the call's parameters.
        JsonObject sent = JsonParser.parseString(recorded.body).getAsJsonObject();
        assertEquals("f-9", sent.getAsJsonObject("body").get("financerId").getAsString());
        assertTrue("session cookie sent", sent.getAsJsonObject("header").has("isAutoLogin"));

        Response<?> response = await(share);
        assertTrue(response.isSuccess());
        FinancerShareResponse data = (FinancerShareResponse) response.data;
        assertEquals(1, data.list.size());
        assertEquals("sms", data.list.get(0).type);
        assertEquals("http://s/1", data.list.get(0).shareUrl);
        assertEquals("来理财", data.list.get(0).content);

        // an error code comes back as a failed answer with the server's message
        Answer delete = new Answer();
        UserApi.deleteAddress(12L, delete);
        // The long id arrives in the body as the string "12".
        assertEquals("12", JsonParser.parseString(server.await("/mobile/my/address/delete.json").body)
                .getAsJsonObject().getAsJsonObject("body").get("addressId").getAsString());
        Response<?> failed = await(delete);
        assertFalse(failed.isSuccess());
        assertEquals("MB0001", failed.code);
        assertEquals("地址不存在", failed.message);
    }
}
