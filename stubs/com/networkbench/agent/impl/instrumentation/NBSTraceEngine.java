// Stand-in for the Tingyun APM agent (not served): method trace hooks; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}
