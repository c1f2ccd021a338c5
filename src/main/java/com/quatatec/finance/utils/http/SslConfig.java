/*
 * Supplies a shared host name verifier and an SSL socket factory for HTTPS code. The static block
 * runs the first time either field is touched, so that first access also changes host name
 * checking for every HttpsURLConnection in the process.
 */
package com.quatatec.finance.utils.http;

import com.quatatec.finance.utils.ReflectionUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.AbstractVerifier;

public class SslConfig {
    private static final String TAG = SslConfig.class.getSimpleName();
    public static final AbstractVerifier HOSTNAME_VERIFIER = new CompatHostnameVerifier();
    public static final SSLSocketFactory SOCKET_FACTORY = new TrustingSocketFactory();

    static {
        // Install the verifier as the process-wide default for HttpsURLConnection
        try {
            // The setter is called by name through ReflectionUtils; any failure is printed and
            // swallowed, so the previous default verifier stays in place and the class still
            // loads.
            ReflectionUtils.invokeStaticMethod(HttpsURLConnection.class, "setDefaultHostnameVerifier", new Object[]{HOSTNAME_VERIFIER});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a TLS SSLContext; init with three null arguments uses the platform's default key
     * managers, trust managers and random source.
     */
    private static class TrustingSocketFactory extends SSLSocketFactory {
        SSLContext sslContext;

        /**
         * If getInstance throws, sslContext stays null and later socket calls throw
         * NullPointerException; if init throws, the context stays uninitialized and
         * getSocketFactory throws IllegalStateException.
         */
        public TrustingSocketFactory() {
            try {
                this.sslContext = SSLContext.getInstance("TLS");
                this.sslContext.init(null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Socket createSocket() throws IOException {
            return this.sslContext.getSocketFactory().createSocket();
        }

        public Socket createSocket(String host, int port) throws IOException {
            return null;
        }

        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return null;
        }

        public Socket createSocket(InetAddress host, int port) throws IOException {
            return null;
        }

        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return null;
        }

        /**
         * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
         * socket also closes the underlying one.
         */
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return this.sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        }

        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }
}
