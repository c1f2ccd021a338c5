/*
 * Sends app requests through a shared OkHttp client and returns each reply as a string map of
 * response header names plus result and responseCode entries; both doGet and doPost send POST with
 * a JSON body. A constructor must run first, because each one builds the static client and
 * replaces any client an earlier instance built. That client uses 40-second timeouts, the
 * platform's default TLS trust and hostname checks, and an interceptor that turns other throwables
 * into IOException. For each call, resolveUrl splits the URL into the part before the query and a
 * params map, a body is chosen, and buildJsonBody wraps it with cookie-derived values into
 * RequestData JSON while moving the decoded Session cookie into the Cookie header. executeRequest
 * then sends the result.
 */
package com.quatatec.finance.utils.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.quatatec.finance.core.api.model.RequestData;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.constants.AppConfig;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class OkHttpRequestExecutor implements RequestExecutor {
    /**
     * Static, so every instance uses whichever client the most recently run constructor built.
     */
    private static OkHttpClient httpClient;

    public static final int TIMEOUT_SECONDS = 40;
    public static final String CHARSET_NAME = "utf-8";

    public static final String ENCODING_GZIP = "gzip";

    public final static String JSON_MEDIA_TYPE_STRING = "application/json; charset=" + CHARSET_NAME;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse(JSON_MEDIA_TYPE_STRING);

    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";

    public OkHttpRequestExecutor() {
        super();

        // Any exception while building is printed and swallowed, leaving httpClient as it was
        // before this call.
        try {
            httpClient = NBSOkHttp3Instrumentation.builderInit()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .sslSocketFactory(createSocketFactory(), DEFAULT_TRUST_MANAGER)
                    .hostnameVerifier(new DefaultHostnameVerifier())
                    .addInterceptor(new IOExceptionInterceptor())
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数
     */
    public OkHttpRequestExecutor(List<Interceptor> interceptors) {
        super();

        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .sslSocketFactory(createSocketFactory(), DEFAULT_TRUST_MANAGER)
                .hostnameVerifier(new DefaultHostnameVerifier())
                .addInterceptor(new IOExceptionInterceptor());

        // Caller interceptors are added as network interceptors, so they sit inside the
        // application-level IOExceptionInterceptor in OkHttp's chain; a null list adds none.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        httpClient = builder.build();

    }

    /**
     * 拦截器，将非IOException包装为IOException
     *
     */
    private static class IOExceptionInterceptor implements okhttp3.Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Catching Throwable covers runtime exceptions and errors from the inner chain; an
            // IOException is rethrown unchanged and anything else becomes the cause of a new
            // IOException.
            try {
                return chain.proceed(chain.request());
            } catch (Throwable throwable) {
                if (throwable instanceof IOException) {
                    throw (IOException) throwable;
                } else {
                    throw new IOException(throwable);
                }
            }
        }
    }

    /**
     * 使用系统默认的域名校验
     *
     */
    private static class DefaultHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * The platform's default trust manager, handed to OkHttp with the socket factory built on it.
     */
    private static final X509TrustManager DEFAULT_TRUST_MANAGER = defaultTrustManager();

    /**
     * Initializing with a null KeyStore makes the factory use the platform's default trusted
     * certificates, and the first trust manager is taken as the X509 one; any failure yields null.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the platform's default key and trust managers. If any step throws, the failure is
     * swallowed and null is returned.
     */
    private static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslcontext.init(null, new TrustManager[] { DEFAULT_TRUST_MANAGER }, null);
            ssfFactory = sslcontext.getSocketFactory();
        } catch (Exception e) {
        }

        return ssfFactory;
    }

    private String resolveUrl(Request request, Map<String, String> queryParams) {
        String url = request.getUrl();
        String[] array = url.split("\\?");
        if (request.getHeaders() != null) {
            queryParams.putAll(request.getHeaders());
        }
        if (array.length == 2 && !TextUtils.isEmpty(array[1])) {
            String[] splists = array[1].split("\\&");
            parseParams(queryParams, splists);
        }

        return array[0];
    }

    /**
     * Turns the Cookie header into body metadata: the cookie pairs go into the JSON header map,
     * except Session, which is URL-decoded and becomes the whole outgoing Cookie value. Example:
     * Cookie "Session=a%3Db; lang=en" sends Cookie "a=b" and the header map {lang=en}. If there is
     * no non-empty Session pair, no Cookie header is sent at all. headers is changed in place.
     */
    private String buildJsonBody(Object request, Map<String, String> headers) {
        Map<String, String> header = new HashMap<>();

        if (headers.containsKey(AppConfig.COOKIE_HEADER)) {
            String session = headers.remove(AppConfig.COOKIE_HEADER);

            if (!TextUtils.isEmpty(session)) {
                String[] sessionSplists = session.split(";");
                parseParams(header, sessionSplists);
            }
            session = header.remove(AppConfig.SESSION_KEY);
            if (!TextUtils.isEmpty(session)) {
                // If decoding throws, the exception is printed and the undecoded value is still
                // used as the Cookie.
                try {
                    session = URLDecoder.decode(session,CHARSET_NAME);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                headers.put(AppConfig.COOKIE_HEADER, session);
            }
        }


        // The serialized object carries the caller's body together with the leftover cookie pairs.
        RequestData requestData = new RequestData();
        requestData.body = request;
        requestData.header = header;
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, requestData);
    }

    /**
     * For a 2xx status the map holds every response header, responseCode and the body under
     * result; for any other status it holds only responseCode. A repeated response header keeps
     * its last value.
     */
    private static Map<String, String> executeRequest(String requestUrl, String method, String json, Map<String, String> headers) throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }

        // These fixed headers overwrite any caller entries with the same keys, and they are
        // written into the caller's map.
        headers.put("Accept", "*/*");
        headers.put("osType", "ANDROID");
        headers.put("connection", "Keep-Alive");
        headers.put("Content-Type", JSON_MEDIA_TYPE_STRING);

        Headers requestHeader = Headers.of(headers);

        Map<String, String> resultMap = new HashMap<>();

        final okhttp3.Request httpRequest = new okhttp3.Request.Builder()
                .url(requestUrl)
                .headers(requestHeader)
                .method(method, RequestBody.create(JSON_MEDIA_TYPE, json))
                .build();
        Response httpResponse = httpClient.newCall(httpRequest).execute();

        if (httpResponse.isSuccessful()) {
            Headers responseHeaders = httpResponse.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                Logger.debug(REQUESTER_TAG, responseHeaders.name(i) + ": " + responseHeaders.value(i));

                resultMap.put(responseHeaders.name(i), responseHeaders.value(i));
            }

            // Put after the header copy, so a response header with the same name cannot replace
            // the status or body entries.
            resultMap.put(RESPONSE_CODE_KEY, httpResponse.code() + "");

            // string() reads the whole response body into memory at once.
            String body = httpResponse.body().string();
            resultMap.put(RESULT_KEY, body);

            Logger.error(REQUESTER_TAG, "结果:" + body);
        } else {
            resultMap.put(RESPONSE_CODE_KEY, httpResponse.code() + "");
        }

        httpResponse.close();

        return resultMap;
    }

    /**
     * 执行get请求
     */
    @Override
    public Map<String, String> doGet(Request request)
            throws IOException {
        // A null request or an empty resolved URL returns null instead of a map, so callers must
        // handle both null and a map without result.
        if (request == null || TextUtils.isEmpty(request.resolveUrl())) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<>();
        String host = resolveUrl(request, queryParams);
        Logger.debug(REQUESTER_TAG, "doGet:" + host);
        // The request's getResponseHeaders() map is copied so that buildJsonBody and
        // executeRequest can add and remove entries without changing the request.
        HashMap<String, String> requestHeaders = new HashMap<>(request.getResponseHeaders());
        // 参数同样以POST方式作为JSON body发送
        return executeRequest(host, METHOD_POST, buildJsonBody(queryParams, requestHeaders), requestHeaders);
    }

    /**
     * 执行post请求
     */
    @Override
    public Map<String, String> doPost(Request request)
            throws IOException {
        if (request == null || TextUtils.isEmpty(request.resolveUrl())) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<>();
        String host = resolveUrl(request, queryParams);

        Logger.debug(REQUESTER_TAG, "doPost:" + host);

        HashMap<String, String> requestHeaders = new HashMap<>(request.getResponseHeaders());

        // The body depends on the request's retry index; see resolveBody.
        Object body = resolveBody(request, queryParams);

        return executeRequest(host, METHOD_POST, buildJsonBody(body, requestHeaders), requestHeaders);
    }


    /**
     * Adds each trimmed 'name=value' token to the map, and a later duplicate name replaces an
     * earlier one. Tokens that split into other than two parts are skipped, e.g. "flag", "a=b=c"
     * and "a=" (String.split drops the trailing empty part).
     */
    private void parseParams(Map<String, String> queryParams, String[] splists) {
        if (queryParams == null || splists == null || splists.length <= 0) {
            return;
        }

        for (String str : splists) {
            if (!TextUtils.isEmpty(str)) {
                String spl[] = str.split("\\=");
                if (spl.length == 2) {
                    queryParams.put(spl[0].trim(), spl[1].trim());
                }
            }
        }
    }

    /**
     * 解析body
     */
    private Object resolveBody(Request request, Map<String, String> params) {
        // Index 0 or 3 sends the request's result value as the whole body and discards the URL and
        // header params. Index 1 sends the params merged with the result value, which must then be
        // a String map. Any other index sends a null body.
        if (request.getRetryIndex() == 0 ||
                request.getRetryIndex() == 3) {
            return request.getResultValue();
        } else if (request.getRetryIndex() == 1) {
            if (request.getResultValue() != null) {
                params.putAll((Map<? extends String, ? extends String>) request.getResultValue());
            }
        } else {
            params = null;
        }
        return params;
    }
}
