package com.zeus.sdk;

import java.util.Map;

/** Stand-in of the Zeus SDK's event analytics: each event is logged. */
public class AresAnalyticsAgent {

    public static void onEvent(String event) {
        ZeusStub.log("onEvent", event);
    }

    public static void onEvent(String event, Map<String, String> params) {
        ZeusStub.log("onEvent", event, params);
    }
}
