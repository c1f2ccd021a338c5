// Stand-in for the Tingyun APM agent (not served): custom events are not reported.
package com.networkbench.agent.impl;

import java.util.Map;

public class NBSAppAgent {

    public static void onEvent(String eventId, String eventTag, Map<String, Object> properties) {
    }
}
