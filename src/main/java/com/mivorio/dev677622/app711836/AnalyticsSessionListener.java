/*
 * Listens for analytics session starts. When one begins, it tags the session with the package name
 * as a property, then logs an app_launch event carrying that name.
 */
package com.mivorio.dev677622.app711836;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements FlurryAgentListener {
    @Override
    public final void onSessionStarted() {
        FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev677622.app711836");
        Map<String, String> map = new HashMap<>();
        map.put("package_name", "com.mivorio.dev677622.app711836");
        FlurryAgent.logEvent("app_launch", map);
    }
}
