package com.mivorio.dev677622.app711836;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsSessionListener implements com.flurry.android.b {
    @Override
    public final void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev677622.app711836");
        Map<String, String> map = new HashMap<>();
        map.put("package_name", "com.mivorio.dev677622.app711836");
        com.flurry.android.a.a("app_launch", map);
    }
}
