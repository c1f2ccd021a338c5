/*
 * Hostname check that forwards every call to the HttpsURLConnection default verifier, which is
 * read once when each instance is created.
 */
package com.quatatec.finance.utils.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
	private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return platformVerifier.verify(hostname, session);
	}
}
