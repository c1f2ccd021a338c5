package com.quatatec.finance.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.testing.LocalHttpServer;
import com.quatatec.finance.utils.helper.RequestCreator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests built the way the app's API classes build them (RequestCreator, a Gson parser of the
 * server envelope) and sent through RequestDispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatcherTest {

    private LocalHttpServer server;

    /** What the callback got on the main thread. */
    private static class Answer implements ResponseCallback {
        /**
         * Written last and volatile, so once called is seen as true, state and result are visible
         * too.
         */
        volatile boolean called;
        int state;
        Object result;

        @Override
        public void onResponse(String url, int state, Object result, int statusCode, Request request,
                               Map<String, String> headers) {
            this.state = state;
            this.result = result;
            this.called = true;
        }
    }

    /**
     * Each test starts its own server, which is closed here even when the test fails.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    private static Request request(String url, Answer answer) {
        Request request = RequestCreator.create(answer);
        request.setUrl(url);
        // Parses the server envelope (code, message, data) into a Response.
        request.setParser(new GsonResponseParser(Response.getParseType()));
        return request;
    }

    /**
     * Polls up to 800 times, 25 ms apart (about 20 s), idling the main looper where the callback
     * is delivered. It fails if the callback never came.
     */
    private static Answer await(Answer answer) throws InterruptedException {
        for (int i = 0; i < 800 && !answer.called; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("callback reached", answer.called);
        return answer;
    }

    private static JsonObject body(LocalHttpServer.Recorded recorded) {
        // The recorded request carries its parameters as a JSON object under "body".
        return JsonParser.parseString(recorded.body).getAsJsonObject().getAsJsonObject("body");
    }

    @Test
    public void urlParamsHeadersAndFormGoIntoTheJsonBodyAndTheEnvelopeIsParsed() throws Exception {
        server = new LocalHttpServer()
                .answer("/mobile/push/bind.json", "{\"code\":\"M00000\",\"message\":\"ok\",\"data\":{\"n\":1}}")
                .answer("/mobile/list.json", "{\"code\":\"M00000\",\"data\":[]}");

        // post: the URL's query and the request's headers and form map all travel in the body
        Answer posted = new Answer();
        // from=url is carried in the query string, which must end up in the body.
        Request post = request(server.url() + "/mobile/push/bind.json?from=url", posted);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("channel", "c1");
        post.setHeaders(headers);
        Map<String, String> form = new HashMap<String, String>();
        form.put("pushToken", "t-1");
        RequestDispatcher.getInstance().post(post, form);

        LocalHttpServer.Recorded recorded = server.await("/mobile/push/bind.json");
        assertEquals("POST", recorded.method);
        // The query is taken off the URL, not sent as well.
        assertNull("nothing left in the query", recorded.query);
        JsonObject body = body(recorded);
        assertEquals("url", body.get("from").getAsString());
        assertEquals("c1", body.get("channel").getAsString());
        assertEquals("t-1", body.get("pushToken").getAsString());

        Response<?> response = (Response<?>) await(posted).result;
        assertEquals(ResponseCallback.HTTP_OK, posted.state);
        assertTrue(response.isSuccess());
        assertEquals("ok", response.message);
        assertNotNull(response.data);

        // get: sent the same way, its URL parameters as the body
        Answer got = new Answer();
        // A GET also sends a body; the values arrive as strings, "2" and "10".
        RequestDispatcher.getInstance().get(request(server.url() + "/mobile/list.json?page=2&size=10", got));
        JsonObject getBody = body(server.await("/mobile/list.json"));
        assertEquals("2", getBody.get("page").getAsString());
        assertEquals("10", getBody.get("size").getAsString());
        assertTrue(((Response<?>) await(got).result).isSuccess());
    }

    @Test
    public void serverErrorsAndFailuresReachTheCallbackAsStates() throws Exception {
        server = new LocalHttpServer()
                .answer("/mobile/expired.json", "{\"code\":\"MF9998\",\"message\":\"登录失效\"}")
                .answer("/mobile/broken.json", "{not json");

        // an error code parses into a failed envelope
        Answer expired = await(send(server.url() + "/mobile/expired.json"));
        // A failure code still arrives as HTTP_OK; only the envelope tells that it failed.
        assertEquals(ResponseCallback.HTTP_OK, expired.state);
        Response<?> response = (Response<?>) expired.result;
        assertFalse(response.isSuccess());
        assertEquals("MF9998", response.code);
        assertEquals("登录失效", response.message);

        // a body that does not parse gives no result
        Answer broken = await(send(server.url() + "/mobile/broken.json"));
        // An unparsable body still reports HTTP_OK, with a null result, so callers must check for
        // null.
        assertEquals(ResponseCallback.HTTP_OK, broken.state);
        assertNull(broken.result);

        // an HTTP error is handed on as its status
        Answer missing = await(send(server.url() + "/mobile/missing.json"));
        // An unanswered path gives its status code as the state, with no result.
        assertEquals(404, missing.state);
        assertNull(missing.result);

        // no server at all is a network error
        int closedPort;
        // Port 0 gets a free port. Once the socket is closed nothing listens there, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Answer unreachable = await(send("http://127.0.0.1:" + closedPort + "/mobile/x.json"));
        assertEquals(RequestDispatcher.STATE_NET_ERROR, unreachable.state);
        assertNull(unreachable.result);
    }

    private static Answer send(String url) {
        Answer answer = new Answer();
        // Sent as a POST with an empty form.
        RequestDispatcher.getInstance().post(request(url, answer), new HashMap<String, String>());
        return answer;
    }
}
