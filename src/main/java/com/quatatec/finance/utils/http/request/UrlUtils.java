/*
 * Helpers for building URLs with query strings. buildQueryString joins map entries into key=value
 * pairs, appendQuery attaches a query depending on whether the URL already has one, and buildUrl
 * chains the two and returns null on failure. toBytes converts String, map or byte-array data to
 * bytes by a numeric type code.
 */
package com.quatatec.finance.utils.http.request;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {
    /**
     *
     * @param url           网路地址
     * @param queryString   query
     * @param slashBeforeQuery 是否需要在?符号前面加/
     * @return              拼接后的url
     * @throws MalformedURLException 异常
     */
    public static String appendQuery(String url, String queryString, boolean slashBeforeQuery) throws MalformedURLException {
        // Parsing first means a malformed URL throws even when the query is blank.
        URL url2 = new URL(url);
        if (isBlank(queryString)) {
            return url;
        }

        if (isBlank(url2.getQuery())) {
            if (url.endsWith("?")) {
                url += queryString;
            } else {
                if (slashBeforeQuery) {
                    if (!url.endsWith("/")) {
                        url += "/";
                    }
                }
                url = url + "?" + queryString;
            }
        } else if (url.endsWith("&")) {
            url += queryString;
        } else {
            url += "&" + queryString;
        }
        return url;
    }

    /**
     * 将参数拼接到url上
     *
     * @param url
     * @return 可以直接发送的url路径
     */
    public static String buildUrl(String url, Map<String, String> params, boolean slashBeforeQuery) {
        try {
            // An empty or null map yields a null query string, which appendQuery treats as blank,
            // so the URL comes back unchanged.
            String queryString = buildQueryString(params, "utf-8", true);
            url = UrlUtils.appendQuery(url, queryString, slashBeforeQuery);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构造参数
     * @param params            参数Map
     * @param dataEncoding      编码格式
     * @param encode            是否对值进行URL编码
     * @return                  字符串形式
     * @throws IOException      编码异常
     */
    public static String buildQueryString(
            Map<String, String> params, String dataEncoding, boolean encode)
            throws IOException {
        // A null or empty map returns null, but a map whose entries are all skipped returns "".
        if (params == null || params.isEmpty()) {
            return null;
        }

        StringBuilder queryString = new StringBuilder();
        boolean notFirst = false;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty key or value are left out entirely; keys are never
            // encoded, and only values are encoded when encode is set.
            if (key == null || key.length() == 0 || value == null
                    || value.length() == 0) {
                continue;
            }
            if (notFirst) {
                queryString.append("&");
            } else {
                notFirst = true;
            }
            queryString.append(key).append("=");

            // 进行编码
            if (encode) {
                queryString.append(URLEncoder.encode(value, dataEncoding));
            } else {
                queryString.append(value);
            }
        }
        return queryString.toString();
    }

    /**
     *
     * @param str       要判断的字符串
     * @return          是否为空白
     */
    public static boolean isBlank(String str) {
        int strLen;
        // Null, empty and all-whitespace strings (per Character.isWhitespace) count as blank.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static byte[] toBytes(Object data, int type) throws IOException {
        if (data == null) {
            return null;
        }

        byte[] dataBytes = null;
        // Type 0 casts to String and uses the platform default charset, 1 casts to a String map
        // and uses its encoded query string, and 2 returns the byte array itself. Other codes
        // return null, and data of the wrong class for its code throws ClassCastException.
        switch (type) {
            case 0:
                String str = (String) data;
                dataBytes = str.getBytes();
                break;
            case 1:
                Map<String, String> map = (Map<String, String>) data;
                String json = buildQueryString(map, "utf-8", true);
                if (json != null) {
                    dataBytes = json.getBytes();
                }
                break;
            case 2:
                dataBytes = (byte[]) data;
                break;
            default:
                break;
        }

        return dataBytes;
    }
}
