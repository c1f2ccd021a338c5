/*
 * Downloads images with extra request headers and an optional POST body taken from the extra map,
 * then copies the response cookies into the app's HTTP session. createConnection applies the map
 * and the SSL socket factory and keeps the connection in a field. getStream reads cookies from
 * that field after the parent has opened the stream.
 */
package com.quatatec.finance.core.other;

import android.content.Context;
import android.text.TextUtils;

import com.quatatec.finance.utils.helper.HttpFacade;
import com.quatatec.finance.utils.http.SslConfig;
import com.quatatec.finance.utils.http.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SessionImageDownloader extends UseAgentImageDownloader {

    private final static String TAG = SessionImageDownloader.class.getSimpleName();
    private SSLSocketFactory sslSocketFactory2 = SslConfig.SOCKET_FACTORY;

    /**
     * Holds the last connection made by createConnection. saveCookies reads it, so it reflects the
     * most recent download.
     */
    private HttpURLConnection connection;

    public SessionImageDownloader(Context ctx) {
        super(ctx);
    }

    public SessionImageDownloader(Context ctx, int connectionTimeout, int readTimeout) {
        super(ctx, connectionTimeout, readTimeout);
    }

    @Override
    public HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // extra must be a HashMap of strings or null; any other type fails this cast.
        HashMap<String, String> params = (HashMap<String, String>)extra;
        if (params != null) {
            applyRequestParams(conn, params);
        }
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslconn = (HttpsURLConnection) conn;
            sslconn.setSSLSocketFactory(sslSocketFactory2);
        }
        this.connection = conn;
        return conn;
    }

    private void applyRequestParams(HttpURLConnection conn, HashMap<String, String> params) throws IOException {
        // The body is taken out first so it is not sent as a header, and it is put back at the end
        // so the caller's map still holds it.
        String data = params.remove("data");
        for (Map.Entry<String, String> pair : params.entrySet()) {
            conn.setRequestProperty(pair.getKey(), pair.getValue());
        }
        if (!TextUtils.isEmpty(data)) {
            // The length counts chars: a body of "a=1&b=2" gives 7.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length()));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            // The body is written here, inside createConnection, before the parent reads the
            // response.
            PrintWriter wr = new PrintWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            params.put("data", data);
        }
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        InputStream stream = super.getStream(imageUri, extra);
        // Cookies are saved only when a stream came back.
        if (stream != null) saveCookies();
        return stream;
    }

    private void saveCookies() {
        if (connection != null) {
            HashMap<String, String> cookies = new HashMap<String, String>();
            HttpUtils.CookieManager.extractCookies(connection, cookies);
            HttpFacade.setSession(cookies, true);
        }
    }

}
