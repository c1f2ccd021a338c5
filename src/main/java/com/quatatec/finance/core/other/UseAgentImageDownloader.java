/*
 * Base image downloader for the app: each connection it opens carries the app's User-Agent header
 * and uses the shared SSL socket factory. The session and stream downloaders extend it.
 * SessionImageDownloader calls this createConnection first and then adds its own steps.
 */
package com.quatatec.finance.core.other;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.http.SslConfig;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class UseAgentImageDownloader extends BaseImageDownloader {

    private final static String TAG = UseAgentImageDownloader.class.getSimpleName();
    private SSLSocketFactory sslSocketFactory = SslConfig.SOCKET_FACTORY;

    public UseAgentImageDownloader(Context ctx) {
        super(ctx);
    }

    public UseAgentImageDownloader(Context ctx, int connectionTimeout, int readTimeout) {
        super(ctx, connectionTimeout, readTimeout);
    }

    @Override
    public HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);

        // Without an application context, no User-Agent is set and the connection keeps its
        // default.
        if (BaseApplicationProxy.getApplicationContext() != null) {
            String userAgent = DeviceManager.getAppUserAgent(BaseApplicationProxy.getApplicationContext());
            conn.setRequestProperty("User-Agent", userAgent);
        }

        // All HTTPS image requests use the shared socket factory from SslConfig.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslconn = (HttpsURLConnection) conn;
            sslconn.setSSLSocketFactory(sslSocketFactory);
        }

        return conn;
    }
}
