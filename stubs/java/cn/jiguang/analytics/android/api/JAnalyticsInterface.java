// Stand-in for the JAnalytics SDK (an analytics service), written for this project: page
// visits and events are counted in memory for the process (no server to send them to) and
// logged in debug mode. The stand-in installs no crash handler, so stopCrashHandler has
// nothing to take off.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsInterface";
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static boolean debugMode;
    private static boolean initialized;
    private static int eventCount;

    /**
     * The context is never read here, so no app key is taken from the manifest meta-data as the
     * JAnalytics SDK does on init.
     */
    public static void init(Context context) {
        initialized = true;
        log("init");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void stopCrashHandler(Context context) {
        log("crash handler stopped");
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(pageName, System.currentTimeMillis());
        log("page start " + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        log("page end " + pageName + (start == null ? "" : ", " + (System.currentTimeMillis() - start) + " ms"));
    }

    public static synchronized void onEvent(Context context, LoginEvent event) {
        if (initialized) {
            eventCount++;
            log("event " + eventCount + ": " + event);
        }
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
