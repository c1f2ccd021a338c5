// Stand-in for the Tingyun APM agent (not served): the trace a class holds; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
