package com.quatatec.finance.utils.http;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Helpers for plain HttpURLConnection calls made outside the request executor.
 */
public class HttpUtils {

    public static class CookieManager {

        /**
         * Puts the connection's Set-Cookie headers, joined with "; ", under "Set-Cookie", the key
         * SessionManager reads the session from.
         */
        public static void extractCookies(HttpURLConnection connection, Map<String, String> cookies) {
            List<String> values = connection.getHeaderFields().get("Set-Cookie");
            // With no Set-Cookie header the map is left untouched, so an earlier "Set-Cookie"
            // entry survives.
            if (values == null || values.isEmpty()) {
                return;
            }
            // Several headers fold into one value, e.g. "a=1; Path=/" and "b=2" become "a=1;
            // Path=/; b=2".
            StringBuilder sb = new StringBuilder();
            for (String value : values) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(value);
            }
            cookies.put("Set-Cookie", sb.toString());
        }
    }
}
