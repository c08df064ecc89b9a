/*
 * Application subclass that installs MultiDex before anything else. On create it caches the
 * resources and application context in static fields, forces creation of the Singleton and starts
 * Flurry analytics with logging off and an AnalyticsSessionListener. It then initializes
 * AdBannerHelper.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class MivorioApplication extends AirBopApplication {

	private com.squareup.a.a squareInstance;
	private static Context appContext;
    private static Resources resources;
    /**
     * Returns null until onCreate has run.
     */
    public static Resources getAppResources(){    	      
    	return resources;
	 }

	@Override
	protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
	    // Must run in attachBaseContext so classes from secondary dex files can load.
	    MultiDex.install(this);
	}
	@Override
    public void onCreate() {
        super.onCreate();

		squareInstance = com.squareup.a.a.a;
        resources = this.getResources();
		appContext = this.getApplicationContext();

		// Make sure the singleton is created at startup
		Singleton singleton = Singleton.Holder.INSTANCE;

        // Configure and start Flurry
		FlurryAgent.setVersionName("5.0.10");
		new FlurryAgent.Builder()
				.withLogEnabled(false)
				.withLogLevel(Log.VERBOSE)
				.withListener(new AnalyticsSessionListener())
				.build(this, "FLURRY_API_KEY");

		AdBannerHelper.initialize(this);
    }

}
