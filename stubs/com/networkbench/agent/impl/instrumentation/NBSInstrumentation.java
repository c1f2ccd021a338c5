// Stand-in for the Tingyun APM agent (not served): connections are handed back as they are; nothing is traced.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
