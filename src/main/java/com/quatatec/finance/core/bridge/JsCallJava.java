package com.quatatec.finance.core.bridge;

import android.webkit.WebView;

import com.quatatec.finance.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls from a page into the public static methods of one class whose first parameter is the
 * WebView. The page side sends {"method":..,"args":[..]} through prompt() behind a marker, and
 * reads back {"code":..,"result":..}: 200 for success, 500 when the call failed.
 */
public class JsCallJava {
    private static final String TAG = "JsCallJava";
    /**
     * This marker is written into the preload script, so changing it here changes both the page
     * side and the Java side.
     */
    private static final String MARKER = "XNJsBridge:";

    private final String injectedName;
    private final Map<String, Method> methods = new HashMap<>();
    private final String preloadJs;

    public JsCallJava(String injectedName, Class<?> injectedClass) {
        this.injectedName = injectedName;
        StringBuilder functions = new StringBuilder();
        // getDeclaredMethods skips inherited methods; only public static methods whose first
        // parameter is a WebView are exposed.
        for (Method method : injectedClass.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())
                    || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            // Keyed by name, so overloads share one entry and the last one seen wins.
            methods.put(method.getName(), method);
            functions.append("o['").append(method.getName()).append("']=function(){return c('")
                    .append(method.getName()).append("',Array.prototype.slice.call(arguments));};");
        }
        // The window check stops a second injection on the same page from replacing the object.
        // Each call blocks on prompt(), and throws the result when the code is not 200.
        preloadJs = "javascript:(function(){if(window['" + injectedName + "'])return;var o={};"
                + "function c(m,a){var r=JSON.parse(prompt('" + MARKER + "'+JSON.stringify({method:m,args:a})));"
                + "if(r.code!=200)throw r.result;return r.result;}"
                + functions + "window['" + injectedName + "']=o;})()";
    }

    public String getPreloadJs() {
        return preloadJs;
    }

    public boolean isCall(String message) {
        return message != null && message.startsWith(MARKER);
    }

    public String call(WebView view, String message) {
        try {
            JSONObject json = new JSONObject(message.substring(MARKER.length()));
            Method method = methods.get(json.getString("method"));
            if (method == null) {
                // An unknown name answers 500 instead of throwing, so the page gets an error it
                // can catch.
                return result(500, injectedName + " has no method " + json.getString("method"));
            }
            JSONArray args = json.optJSONArray("args");
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            values[0] = view;
            for (int i = 1; i < types.length; i++) {
                // A missing argument becomes null and extra arguments are ignored. For example,
                // f(view, String, int) called with ("a") passes convert(null) for the int, which
                // throws and turns the call into a 500.
                Object arg = args == null ? null : args.opt(i - 1);
                values[i] = convert(arg == JSONObject.NULL ? null : arg, types[i]);
            }
            // The return value goes into the JSON as it is; a void method gives null.
            return result(200, method.invoke(null, values));
        } catch (Exception e) {
            Logger.error(TAG, "call failed: " + message + " " + e);
            return result(500, String.valueOf(e));
        }
    }

    private static Object convert(Object arg, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            // Non-boolean values are read as text: only "true", in any letter case, gives true,
            // and null gives false.
            return arg instanceof Boolean ? arg : Boolean.parseBoolean(String.valueOf(arg));
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are truncated, so 2.9 becomes 2. Strings such as "12" are parsed, while null
            // makes the call fail with 500.
            return arg instanceof Number ? ((Number) arg).intValue() : Integer.parseInt(String.valueOf(arg));
        }
        if (type == long.class || type == Long.class) {
            return arg instanceof Number ? ((Number) arg).longValue() : Long.parseLong(String.valueOf(arg));
        }
        if (type == double.class || type == Double.class) {
            return arg instanceof Number ? ((Number) arg).doubleValue() : Double.parseDouble(String.valueOf(arg));
        }
        if (type == String.class) {
            return arg == null ? null : String.valueOf(arg);
        }
        // Other types get the raw JSON value (JSONObject, JSONArray or null); a parameter type
        // that does not match fails in invoke.
        return arg;
    }

    private static String result(int code, Object value) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            // JSON null keeps the result key present, so the page reads null instead of undefined.
            json.put("result", value == null ? JSONObject.NULL : value);
            return json.toString();
        } catch (Exception e) {
            // A hand-written fallback keeps the reply parseable even if building the JSON fails.
            return "{\"code\":500,\"result\":null}";
        }
    }
}
