/*
 * Image loader downloader whose connections carry the app's User-Agent and, for HTTPS, use the
 * socket factory from SslConfig.
 */
package com.quatatec.finance.core.support;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.utils.DeviceManager;
import com.quatatec.finance.utils.http.SslConfig;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SslImageDownloader extends BaseImageDownloader {

    private static final String TAG = SslImageDownloader.class.getSimpleName();
    private SSLSocketFactory sslSocketFactory;

    public SslImageDownloader(Context context) {
        super(context);
        // The factory reference is read once per instance, so a later reassignment of
        // SslConfig.SOCKET_FACTORY does not reach an existing downloader.
        sslSocketFactory = SslConfig.SOCKET_FACTORY;
    }

    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        sslSocketFactory = SslConfig.SOCKET_FACTORY;
    }

    @Override
    public HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(imageUri, extra);
        final Context applicationContext = BaseApplicationProxy.getApplicationContext();
        // Without an application context the header is skipped and the connection keeps what the
        // base class set.
        if(applicationContext != null){
            conn.setRequestProperty("User-Agent", DeviceManager.getAppUserAgent(applicationContext));
        }

        // Plain HTTP connections are returned unchanged.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection sslCon = (HttpsURLConnection) conn;
            sslCon.setSSLSocketFactory(sslSocketFactory);
        }
        return conn;
    }
}
