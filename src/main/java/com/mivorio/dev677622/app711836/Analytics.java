package com.mivorio.dev677622.app711836;

import java.util.HashMap;
import java.util.Map;

/**
 * All logging calls are gated on a.a(); when it returns false nothing is recorded.
 */
public final class Analytics {
    /**
     * A null or empty activityType leaves out the activity_type key, so the event carries only
     * package_name.
     */
    public static void logPageView(String activityType) {

        if (com.flurry.android.a.a()) {
            Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev677622.app711836");
            if (activityType != null && !activityType.equals(""))
                map.put("activity_type", activityType);
            com.flurry.android.a.a("page_view", map);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if (com.flurry.android.a.a()) {
            Map<String, String> map = new HashMap<>();
            map.put("package_name", "com.mivorio.dev677622.app711836");
            com.flurry.android.a.a("banner_ad", map);
        }
    }


}
