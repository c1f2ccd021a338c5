/*
 * Host name verifier that checks a host against a certificate's common names and subject
 * alternative names, passing false for non-strict subdomain matching.
 */
package com.quatatec.finance.utils.http;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;

final class CompatHostnameVerifier extends AbstractVerifier {
    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        verify(host, cns, subjectAlts, false);
    }
}
