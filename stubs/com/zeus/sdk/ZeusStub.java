package com.zeus.sdk;

import android.util.Log;

/**
 * Stand-in helper of the Zeus SDK stand-in: one log line a call under the tag "Zeus", and the
 * settings that its answers come from, read from the system properties "zeus.&lt;key&gt;".
 */
public final class ZeusStub {

    public static void log(String call, Object... values) {
        StringBuilder line = new StringBuilder(call).append('(');
        for (int i = 0; i < values.length; i++) {
            line.append(i == 0 ? "" : ", ").append(values[i]);
        }
        Log.i("Zeus", line.append(')').toString());
    }

    public static String setting(String key, String otherwise) {
        return System.getProperty("zeus." + key, otherwise);
    }

    public static boolean on(String key, boolean otherwise) {
        return Boolean.parseBoolean(setting(key, String.valueOf(otherwise)));
    }
}
