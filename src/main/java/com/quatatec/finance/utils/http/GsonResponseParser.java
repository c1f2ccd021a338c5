/*
 * Turns a JSON response string into an object of the Type given at construction, so it can serve
 * as a Request's ResultParser. One Gson instance is shared by every parser.
 */
package com.quatatec.finance.utils.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class GsonResponseParser<T> implements ResultParser {
    private static Gson GSON = new GsonBuilder().create();
    Type type;

    public GsonResponseParser(Type type) {
        this.type = type;
    }

    @Override
    public Object parse(String response) {
        Gson gson = GSON;
        Type type = this.type;
        // GSON holds a Gson, so the negated instanceof test is false and parsing always goes
        // through NBSGsonInstrumentation.fromJson with the same gson, text and type.
        return !(gson instanceof Gson) ? gson.fromJson(response, type) : NBSGsonInstrumentation.fromJson(gson, response, type);
    }
}
