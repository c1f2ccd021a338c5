package com.quatatec.finance.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.helper.cache.CacheManager;
import com.quatatec.finance.utils.http.request.RequestExecutor;
import com.quatatec.finance.utils.taskexecutor.PriorityTask;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLException;

/**
 * 请求分发：把Request放到请求线程池里交给RequestExecutor执行，解析结果后在主线程回调。
 * <p>
 * 回调的state：HTTP状态码（200为成功），超时为2，网络异常为3，SSL异常为4。
 * 请求的tag作为任务分组，cancel(tag)取消同组的请求，被取消的请求不再回调。
 */
public class RequestDispatcher {
    private static final String TAG = "RequestDispatcher";

    /**
     * Real HTTP status codes run from 100 to 599, so these small states never collide with one.
     */
    public static final int STATE_TIMEOUT = 2;
    public static final int STATE_NET_ERROR = 3;
    public static final int STATE_SSL_ERROR = 4;

    /**
     * Body kinds read by the executor from Request.getRetryIndex(): 0 and 3 send the body as is,
     * 1 merges a parameter map into the URL parameters, 2 sends no body.
     */
    static final int BODY_STRING = 0;
    static final int BODY_MAP = 1;
    static final int BODY_BYTES = 2;
    static final int BODY_OBJECT = 3;

    private static RequestDispatcher instance;

    private Context context;
    private RequestExecutor executor;
    private CacheManager cacheManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so MonitorTask can iterate on the main thread while monitors are added or
     * removed from other threads.
     */
    private final List<ResponseListener> monitors = new CopyOnWriteArrayList<ResponseListener>();

    /**
     * Lets a ResponseTask ask whether its request was cancelled before delivering.
     */
    interface Listener {
        boolean isCancelled();
    }

    private RequestDispatcher() {
    }

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    /**
     * Must run before the first request, because RequestTask calls the executor without a null
     * check. Only the application context is kept, so the singleton never holds an Activity.
     */
    public void init(Context context, RequestExecutor executor, CacheManager cacheManager) {
        this.context = context.getApplicationContext();
        this.executor = executor;
        this.cacheManager = cacheManager;
    }

    /**
     * 监听所有请求的响应
     */
    public void addMonitor(ResponseListener monitor) {
        // The contains check keeps one monitor from being called twice for the same response.
        if (monitor != null && !monitors.contains(monitor)) {
            monitors.add(monitor);
        }
    }

    public void removeMonitor(ResponseListener monitor) {
        monitors.remove(monitor);
    }

    /**
     * 发送get请求
     */
    public void get(Request request) {
        dispatch(request, false);
    }

    /**
     * 发送post请求，参数取自请求的url和setHeaders
     */
    public void post(Request request) {
        // Uses BODY_MAP with a null map, so only the URL parameters are sent.
        post(request, BODY_MAP, null);
    }

    public void post(Request request, String json) {
        post(request, BODY_STRING, json);
    }

    public void post(Request request, Map<String, String> params) {
        post(request, BODY_MAP, params);
    }

    public void post(Request request, byte[] buffer) {
        post(request, BODY_OBJECT, buffer);
    }

    public void post(Request request, Object body) {
        post(request, BODY_OBJECT, body);
    }

    private void post(Request request, int bodyKind, Object body) {
        // The retry index and result fields carry the body kind and the body to the executor,
        // replacing whatever they held before.
        request.setRetryIndex(bodyKind);
        request.setResult(body);
        dispatch(request, true);
    }

    /**
     * 取消tag相同的所有请求
     */
    public void cancel(String tag) {
        // Uses the same pool that dispatch uses. Requests of this tag that are still queued or
        // running are cancelled.
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_THIRD).cancelByTag(tag);
    }

    private void dispatch(Request request, boolean post) {
        RequestTask task = new RequestTask(request, post);
        task.setPriority(request.getPriority());
        // The request tag is the group that cancel(tag) matches.
        task.setGroup(request.getRequestTag());
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_THIRD).execute(task);
    }

    /**
     * A missing or non-numeric response code counts as a network error, since Integer.parseInt
     * throws on null.
     */
    private static int parseState(Map<String, String> result) {
        try {
            return Integer.parseInt(result.get(RequestExecutor.RESPONSE_CODE_KEY));
        } catch (Exception e) {
            return STATE_NET_ERROR;
        }
    }

    /**
     * Runs one request on the pool thread and posts its response to the main thread.
     */
    private class RequestTask extends PriorityTask implements Listener {
        final Request request;
        final boolean post;

        RequestTask(Request request, boolean post) {
            this.request = request;
            this.post = post;
        }

        @Override
        public void onCancel() {
            request.setFinished(true);
        }

        @Override
        public void run() {
            // A task cancelled before it starts neither replays the cache nor touches the network.
            if (isCancelled()) {
                return;
            }
            // The cached answer is posted to the main thread before the network call, so it can be
            // shown before the fresh one.
            if (cacheManager != null && request.isRetryEnabled() && !request.isIgnoreCache()) {
                mainHandler.post(new CacheTask(request));
            }
            long start = SystemClock.elapsedRealtime();
            int state;
            Object data = null;
            Map<String, String> result = null;
            try {
                result = post ? executor.doPost(request) : executor.doGet(request);
                // A null result from the executor counts as a network error.
                state = result == null ? STATE_NET_ERROR : parseState(result);
                if (state == ResponseCallback.HTTP_OK) {
                    String body = result.get(RequestExecutor.RESULT_KEY);
                    try {
                        // If parsing fails, data stays null while the state stays 200. The
                        // callback then gets 200 with null data, and nothing is cached.
                        data = request.getParser() == null ? body : request.getParser().parse(body);
                    } catch (Exception e) {
                        Logger.error(TAG, "parse error:" + request.getUrl(), e);
                    }
                }
            } catch (SocketTimeoutException e) {
                // Only timeouts and SSL failures get their own states. Any other failure, even a
                // runtime exception from the executor, is a network error.
                state = STATE_TIMEOUT;
            } catch (SSLException e) {
                state = STATE_SSL_ERROR;
            } catch (Throwable e) {
                Logger.error(TAG, "request error:" + request.getUrl(), e);
                state = STATE_NET_ERROR;
            }
            // Elapsed milliseconds on the monotonic clock, recorded for failures too. Changes to
            // the wall clock do not affect it.
            request.setTimestamp(SystemClock.elapsedRealtime() - start);
            // A request cancelled while in flight is neither cached nor reported.
            if (isCancelled()) {
                return;
            }
            // Only a successful response with parsed data is cached.
            if (cacheManager != null && request.isRetryEnabled() && state == ResponseCallback.HTTP_OK && data != null) {
                try {
                    cacheManager.saveDateAsCache(data, request, result);
                } catch (Exception e) {
                    Logger.error(TAG, "cache error:" + request.getUrl(), e);
                }
            }
            // Falls back to the application context when the request has none.
            Context ctx = request.getContext() != null ? request.getContext() : context;
            if (request.getCallback() != null) {
                // The task passes itself as the Listener, so the cancel state can be checked again
                // on the main thread.
                mainHandler.post(new ResponseTask(this, ctx, request.getCallback(), request.getUrl(),
                        state, data, request, result));
            }
            // Monitors see every response that was not cancelled, failures included.
            if (!monitors.isEmpty()) {
                mainHandler.post(new MonitorTask(request, state, data, result));
            }
        }
    }

    /**
     * Replays the cached response of a request on the main thread before it goes to the server.
     */
    private class CacheTask implements Runnable {
        final Request request;

        CacheTask(Request request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Runs on the main thread. Posting it required a non-null cacheManager.
            cacheManager.responseCache(request);
        }
    }

    /**
     * Hands one response to every monitor on the main thread, iterating over the list as it was
     * when iteration began.
     */
    private class MonitorTask implements Runnable {
        final Request request;
        final int state;
        final Object data;
        final Map<String, String> headers;

        MonitorTask(Request request, int state, Object data, Map<String, String> headers) {
            this.request = request;
            this.state = state;
            this.data = data;
            this.headers = headers;
        }

        @Override
        public void run() {
            for (ResponseListener monitor : monitors) {
                monitor.onResponse(request.getUrl(), state, data, request.getStatusCode(), request, headers);
            }
        }
    }
}
