package com.mivorio.dev677622.app711836;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * All logging calls are gated on FlurryAgent.isSessionActive(); when it returns false nothing is
 * recorded.
 */
public final class Analytics {
    /**
     * A null or empty activityType leaves out the activity_type key, so the event carries only
     * package_name.
     */
    public static void logPageView(String activityType) {

        if (FlurryAgent.isSessionActive()) {
            Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev677622.app711836");
            if (activityType != null && !activityType.equals(""))
                map.put("activity_type", activityType);
            FlurryAgent.logEvent("page_view", map);
        }
    }

    public static boolean isEnabled() {
        return FlurryAgent.isSessionActive();
    }

    public static void endSession() {
        if (FlurryAgent.isSessionActive()) {
            // No activity is passed: the SDK ignores this call from an activity.
            FlurryAgent.onEndSession(null);
        }
    }

    public static void logBannerAd() {
        if (FlurryAgent.isSessionActive()) {
            Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev677622.app711836");
            FlurryAgent.logEvent("banner_ad", map);
        }
    }


}
