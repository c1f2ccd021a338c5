/*
 * Uploads files or byte arrays with form fields as a multipart/form-data POST and reports the
 * outcome to a ResponseCallback. upload reads the URL, query parameters, headers, form fields,
 * parser and callback from a RequestParams and checks connectivity; doUpload then opens the
 * connection through openConnection, writes the body with writeFormData and gathers the response
 * code, body and first header values into a map, which upload turns into a state and result for
 * the callback. The request field is shared: upload stores it and writeFormData reads it to choose
 * the item mode, so one instance handles one upload at a time.
 */
package com.quatatec.finance.utils.http;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.FileUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.http.request.UrlUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;

/**
 * 上传文件
 */
@NBSInstrumented
public class UploadUtil {

    private final static String TAG = "UploadUtil";
    private static final String TWO_DASHES = "--";
    private static final String NEWLINE = "\r\n";
    /**
     * Each part opens with "--" plus this value and the body ends with "--" plus this value plus
     * "--"; it must match the boundary in the Content-Type header.
     */
    public static final String BOUNDARY = "--AndroidUploadBoundary";

    /**
     * Used for both connect and read timeouts.
     */
    private static final int TIMEOUT_MS = 40000;
    public static final String METHOD_POST = "POST";
    /**
     * Compared with request.getStatusCode() in writeFormData: 1 sends items as file paths, 2 as
     * byte arrays.
     */
    public static final int MODE_FILES = 1;
    public static final int MODE_BYTES = 2;
    /**
     * Callback state when no network is connected and nothing is sent.
     */
    public static final int STATE_NO_NETWORK = 3;
    public static final int STATUS_OK = 200;

    Context context;
    /**
     * Set by upload before any writing; writeFormData reads its status code to pick the item mode.
     */
    RequestParams request;

    public UploadUtil(Context context) {
        this.context = context;
    }

    public static final HostnameVerifier ALLOW_ALL_HOSTNAMES = new TrustAllHostnameVerifier();

    /**
     * Reads the whole stream as text in the given charset, 256 characters at a time. Returns null
     * if either argument is null or reading fails (the exception is printed, not thrown); the
     * stream is closed only when both arguments are non-null, and that close may throw
     * IOException.
     */
    public static String readStream(InputStream in, String encode) throws IOException {
        StringWriter bout = null;
        try {
            if (in != null && encode != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, encode));
                bout = new StringWriter();
                char[] buffer = new char[256];
                int off = 0;
                while ((off = reader.read(buffer)) > 0) {
                    bout.write(buffer, 0, off);
                }
                return bout.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null && encode != null) {
                in.close();
            }
        }
        return null;
    }

    /**
     * 
     * @param urlStr
     * @param map
     *            普通参数（键值对)
     * @param requestProperties
     *            HTTP请求头部
     * @param paramsMap
     *            地址参数
     * @param requestTimeoutMilliseconds
     *            请求等待时间
     * @param payload
     * @throws IOException
     */
    private Map<String, String> doUpload(String urlStr, Object map, Map<String, String> requestProperties,
            Map<String, String> paramsMap, int requestTimeoutMilliseconds, RequestParams.Payload payload)
            throws IOException {
        // paramsMap is merged into the URL, so those values travel in the query string while map
        // goes in the multipart body. The result holds "responseCode" as a decimal string,
        // "result" only for HTTP 200, and each header's first value; an IOException is logged and
        // rethrown.
        urlStr = UrlUtils.buildUrl(urlStr, paramsMap, true);
        Logger.info(TAG, "uploadFile: " + urlStr);
        OutputStream out = null;
        HttpURLConnection conn = null;
        BufferedInputStream reader = null;
        int responseCode;
        Map<String, String> responseMap = null;

        try {

            URL url = new URL(urlStr);
            conn = openConnection(url, METHOD_POST, requestProperties, requestTimeoutMilliseconds);
            conn.setDoOutput(true);

            out = conn.getOutputStream();
            // If map is not a Map the cast throws ClassCastException, which upload reports as
            // state 1.
            writeFormData(out, (Map<String, String>) map, payload);
            // Responses from the server
            responseCode = conn.getResponseCode();
            Logger.info(TAG, "connection - responseCode: " + responseCode);
            // ConcurrentHashMap takes no null values, so a null body from readStream makes the
            // "result" put throw NullPointerException, reported by upload as state 1.
            responseMap = new ConcurrentHashMap<String, String>();
            responseMap.put("responseCode", responseCode + "");
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                String charset = "utf-8";
                String result = readStream(is, charset);
                responseMap.put("result", result);
                Logger.debug(TAG, "结果：" + result);
            }

            readHeaders(conn, responseMap);

        } catch (IOException ex) {
            Logger.error(TAG, "connection - IOException:" + ex.getLocalizedMessage());
            throw ex;
        } finally {
            if (out != null)
                out.close();
            if (conn != null)
                conn.disconnect();
            if (reader != null)
                reader.close();
        }
        return responseMap;
    }

    /**
     * Writes one part per path in payload.items: boundary line, Content-Disposition with field
     * payload.title (or "file") and the file's name, optional Content-Type from payload.message, a
     * blank line, the raw bytes copied in 1024-byte chunks, and CRLF. A missing file raises
     * IOException, reported by upload as state 2.
     */
    @SuppressWarnings("unchecked")
    private void writeFiles(OutputStream out, RequestParams.Payload payload) throws IOException {
        ArrayList<String> items = (ArrayList<String>) payload.items;
        for (String item : items) {
            String title = payload.title;
            if (title == null) {
                title = "file";
            }
            File file = new File(item);
            BufferedInputStream filein = null;
            try {
                // 默认使用文件名
                String filename = FileUtils.getFileName(item);
                out.write((TWO_DASHES + BOUNDARY + NEWLINE).getBytes());
                out.write(("Content-Disposition: form-data; name=\"" + title + "\"; filename=\"" + filename + "\""
                        + NEWLINE).getBytes());
                if (payload.message != null) {
                    // Content-Type ends with its own NEWLINE; the blank line written next ends the
                    // headers.
                    out.write(("Content-Type: " + payload.message + NEWLINE).getBytes());
                }
                out.write(NEWLINE.getBytes());
                filein = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = filein.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.write(NEWLINE.getBytes());
                // The closing delimiter follows the part whose path is the same object as the
                // list's last element.
                if (item == items.get(items.size() - 1)) {
                    out.write((TWO_DASHES + BOUNDARY + TWO_DASHES + NEWLINE).getBytes());
                }
            } finally {
                if (filein != null) {
                    filein.close();
                }
            }
        }
    }

    /**
     * Writes the body in a fixed order: form fields from map, then payload.extras, then the item
     * parts. payload must not be null, since extras is read from it unconditionally.
     */
    private void writeFormData(OutputStream out, Map<String, String> map, RequestParams.Payload payload)
            throws IOException {
        if (map != null) {
            for (Map.Entry<String, String> set : map.entrySet()) {
                String key = set.getKey();
                Object value = set.getValue();
                // Entries with a null or empty key or value are skipped; for {"a":"1","b":""} only
                // the a part is written.
                if ((key != null && key.length() != 0) && (value != null && value.toString().length() != 0)) {
                    String dispostion = "Content-Disposition: form-data; name=\"" + key + "\"" + NEWLINE + NEWLINE;
                    out.write((TWO_DASHES + BOUNDARY + NEWLINE).getBytes());
                    out.write(dispostion.getBytes());
                    out.write((value + "" + NEWLINE).getBytes());
                }
            }
        }
        Map<String, String> extras = payload.extras;
        if (extras != null) {
            for (String key : extras.keySet()) {
                String val = extras.get(key);
                // Extras skip only null keys or values, so an empty string is still sent.
                if ((key != null) && (val != null)) {
                    out.write((TWO_DASHES + BOUNDARY + NEWLINE).getBytes());
                    String dispostion = "Content-Disposition: form-data; name=\"" + key + "\"" + NEWLINE + NEWLINE;
                    out.write(dispostion.getBytes());
                    out.write(val.getBytes());
                    out.write(NEWLINE.getBytes());
                }
            }
        }


        // With no items the closing delimiter is written here; otherwise the item writer appends
        // it after the last item.
        if (payload.items != null && !payload.items.isEmpty()) {
            // A mode other than MODE_FILES or MODE_BYTES writes neither the items nor the closing
            // delimiter.
            if (request.getStatusCode() == MODE_FILES) {
                writeFiles(out, payload);
            } else if (request.getStatusCode() == MODE_BYTES) {
                writeByteArrays(out, payload);
            }
        } else {
            out.write((TWO_DASHES + BOUNDARY + TWO_DASHES + NEWLINE).getBytes());
        }
    }

    /**
     * Keeps only the first value of each header. HttpURLConnection reports the status line under a
     * null key, which is left out (the map takes no null key).
     */
    public static void readHeaders(HttpURLConnection connection, Map<String, String> result) {
        Map<String, List<String>> headers = connection.getHeaderFields();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                List<String> valueList = entry.getValue();
                if (key != null && valueList != null && valueList.size() > 0) {
                    result.put(key, valueList.get(0));
                }
            }
        }
    }

    /**
     * 写byte[]
     * 
     * @param out
     * @param payload
     * @throws IOException
     */
    @SuppressWarnings("unchecked")
    private void writeByteArrays(OutputStream out, RequestParams.Payload payload) throws IOException {
        ArrayList<?> items = payload.items;
        int count = items.size();
        String title;
        String fileName;
        for (int i = 0; i < count; i++) {
            title = payload.title;
            if (title == null) {
                title = "files";
            }
            fileName = UUID.randomUUID().toString() + ".jpg";
            out.write((TWO_DASHES + BOUNDARY + NEWLINE).getBytes());
            out.write(("Content-Disposition: form-data; name=\"" + title + "\"; filename=\"" + fileName + "\""
                    + NEWLINE).getBytes());
            if (payload.message != null) {
                out.write(("Content-Type: " + payload.message + NEWLINE).getBytes());
            }
            out.write(NEWLINE.getBytes());
            out.write((byte[]) items.get(i));
            out.write(NEWLINE.getBytes());
            if (i == items.size() - 1) {
                out.write((TWO_DASHES + BOUNDARY + TWO_DASHES + NEWLINE).getBytes());
            }
        }
    }

    /**
     * @param url
     * @param method
     * @param responseHeaders
     * @return
     * @throws IOException
     */
    public HttpURLConnection openConnection(URL url, String method, Map<String, String> responseHeaders, int timeout)
            throws IOException {

        // Defaults are set first (Accept, the app's User-Agent, Keep-Alive and the multipart
        // Content-Type); entries from responseHeaders follow, so one with the same name replaces a
        // default, and entries with a null key or value are skipped but still logged.
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        conn.setRequestMethod(method);
        conn.setDoInput(true);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("User-Agent", DeviceManager.getAppUserAgent(context));
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // set default header
        if (responseHeaders != null) {
            for (String key : responseHeaders.keySet()) {
                String value = responseHeaders.get(key);
                if (key != null && value != null) {
                    conn.setRequestProperty(key, value);
                }
                Logger.debug(TAG, "Head:" + key + " - " + value);
            }
        }
        return conn;
    }

    /**
     * Runs synchronously: the network call, any parsing and the callback all happen before it
     * returns. Callback states: 3 no network, 2 IOException, 1 other exception or missing body,
     * 200 success, otherwise the HTTP code.
     */
    public void upload(RequestParams request, RequestParams.Payload payload) {
        this.request = request;
        String transitParameters = null;
        ResultParser parser = null;
        Object object = null;
        ResponseCallback listener = request.getCallback();
        String url = request.getUrl();
        // This map is passed to doUpload as paramsMap and ends up in the query string;
        // getResponseHeaders() supplies the request headers.
        Map<String, String> postParameters = request.getHeaders();
        // Nothing changes this -1, so the check below always applies TIMEOUT_MS.
        int connectTimesOut = -1;
        Map<String, String> requestProperties = request.getResponseHeaders();
        if (requestProperties == null) {
            requestProperties = new HashMap<String, String>();
            // When the request has no headers, the default Content-Type keeps the multipart
            // boundary type used in openConnection.
            requestProperties.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        }

        if (connectTimesOut == -1) {
            connectTimesOut = TIMEOUT_MS;
        }

        int responseCode = -1;
        long currentTime = System.currentTimeMillis();
        /**
         * NetWork isAvialable
         */
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger.error(TAG, "connection - 网络不可用，抛弃请求");
            if (listener != null) {
                listener.onResponse(url, STATE_NO_NETWORK, null, 0, null, null);
            }
        } else {

            Map<String, String> responseMap = null;
            try {

                responseMap = doUpload(url, request.getFormParams(), requestProperties, postParameters,
                        connectTimesOut, payload);
                transitParameters = null;
                responseCode = STATUS_OK;
            } catch (IOException e) {
                transitParameters = "connection error";
                e.printStackTrace();
                responseCode = 2;
            } catch (Exception e) {
                e.printStackTrace();
                transitParameters = e.getMessage() + "";
                responseCode = 1;
            }
            if (responseMap == null) {
                // 2: IO 错误, 1: 其他错误
                if (responseCode == 2) {
                    responseCode = 2;
                } else {
                    responseCode = 1;
                }
            } else {
                // A non-200 code becomes the state, e.g. 404 reaches the callback as state 404
                // with null data; 200 with a body gives state 200 with the body; 200 without one
                // gives state 1.
                int httpCode = Integer.parseInt(responseMap.get("responseCode"));
                if (httpCode != 200) {
                    responseCode = httpCode;
                } else {
                    transitParameters = responseMap.get("result");
                    if (transitParameters == null) {
                        responseCode = 1;

                    } else {
                        responseCode = STATUS_OK;
                    }
                }
            }
            long elapseTime = System.currentTimeMillis() - currentTime;
            // Elapsed milliseconds are stored on the request; 1500 ms is logged as 1.5.
            request.setTimestamp(elapseTime);
            Logger.info(TAG, "【End】time:" + (float) elapseTime / 1000 + " - state:" + responseCode + " - " + url);
            Logger.info(TAG, "连接结束：" + url + " - state:" + responseCode);
            Logger.info(TAG, "result: " + transitParameters);

            // When the state is not 200 or no parser is set, the callback gets the raw body or
            // error text.
            object = transitParameters;
            if (responseCode == STATUS_OK) {
                parser = request.getParser();
                if (parser != null)
                    object = parser.parse(transitParameters.toString());
            }
            // The status code argument is always 0 and the request argument null; the response map
            // is null when doUpload threw.
            if (listener != null)
                listener.onResponse(url, responseCode, object, 0, null, responseMap);

        }
    }
}
