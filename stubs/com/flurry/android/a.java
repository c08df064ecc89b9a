/*
 * Stand-in for the analytics SDK, which is not rebuilt here: it keeps the events and session
 * properties it is given in memory, writes them to the log, knows whether a session is running,
 * and calls the listener given at start-up when the session starts. Only the members the app
 * calls, under the names it calls them by.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a {
    private static final String TAG = "FlurryAgent";
    private static final List<String> events = new ArrayList<>();
    private static final Map<String, String> sessionProperties = new HashMap<>();
    private static String versionName;
    private static boolean sessionRunning;

    /** Start-up options: b logging, c log level, then the SDK's other settings as given. */
    public static final class a_2 {
        public static b a;
        public boolean b = true;
        public int c = 5;
        public long d = 10000;
        public boolean e = true;
        public boolean f = true;
        public boolean g = true;
        public int h;
    }

    /** Sets the version name reported with the session. */
    public static void a(String version) {
        versionName = version;
    }

    /** Starts the session and tells the listener. */
    public static void a(b listener, boolean logEnabled, int logLevel, long continueSessionMillis,
            boolean captureExceptions, boolean pulse, boolean performanceMetrics, int messaging,
            Context context, String apiKey) {
        sessionRunning = true;
        Log.i(TAG, "session started, version " + versionName + ", key " + apiKey);
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is running. */
    public static boolean a() {
        return sessionRunning;
    }

    /** Ends the session. */
    public static void b() {
        sessionRunning = false;
        Log.i(TAG, "session ended");
    }

    /** Sets a session property. */
    public static void a(String name, String value) {
        sessionProperties.put(name, value);
        Log.i(TAG, "property " + name + "=" + value);
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        events.add(event);
        Log.i(TAG, "event " + event + " " + parameters);
    }
}
