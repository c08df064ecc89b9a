/*
 * Robolectric tests for the app's shell: analytics logging, the dashboard's action bar and menu,
 * the banner, and the interstitial helper's pending-action timing. A Flurry shadow swaps logEvent
 * and onEndSession for methods that append readable strings to one static list, which clearEvents
 * empties before each test. Assertions then look for whole strings or count banner events. Test
 * subclasses Dashboard and Interstitial fix the overridable choices through fields set before use.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppShellTest.RecordingFlurryAgent.class)
public class AppShellTest {

    /** Records the events the app logs and the end of its session, in place of sending them. */
    @Implements(FlurryAgent.class)
    public static class RecordingFlurryAgent {
        /**
         * Static, so the shadow's static methods and the tests share one list. It would carry over
         * between tests without clearEvents.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> parameters) {
            // The format is "event", the name, then the parameter map's toString. Tests compare
            // these strings whole, so they depend on that map's printed order.
            events.add("event " + event + " " + parameters);
            return FlurryEventRecordStatus.kFlurryEventRecorded;
        }

        @Implementation
        protected static void onEndSession(Context context) {
            events.add("session ended");
        }
    }

    @Before
    public void clearEvents() {
        RecordingFlurryAgent.events.clear();
    }

    private static List<String> analytics() {
        return RecordingFlurryAgent.events;
    }

    /**
     * Counts banner_ad events by prefix. Each AdBannerHelper.load that reaches a visible layout
     * logs exactly one.
     */
    private static int banners() {
        int count = 0;
        for (String message : analytics()) {
            if (message.startsWith("event banner_ad")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void appStartLogsPageViewAndLastScreenEndsSession() {
        // setup() drives create, start and resume, so MivorioActivity.onStart logs the page view
        // before the first assertion.
        ActivityController<Gallery116375_Content> controller =
                Robolectric.buildActivity(Gallery116375_Content.class).setup();
        assertTrue(Analytics.isEnabled());
        assertTrue(analytics().contains("event page_view {activity_type=Photo, package_name=com.mivorio.dev677622.app711836}"));

        // The session ends only when the destroyed screen is finishing and is the task root, so
        // finish() must come before destroy().
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(analytics().contains("session ended"));
    }

    @Test
    public void sessionStartLogsLaunch() {
        new AnalyticsSessionListener().onSessionStarted();
        assertTrue(analytics().contains("event app_launch {package_name=com.mivorio.dev677622.app711836}"));
    }

    /**
     * hide is static because Robolectric constructs the activity itself; dashboard() sets it
     * before each build.
     */
    public static class Dashboard extends DashboardActivity {
        static boolean hide;

        @Override
        protected boolean hideActionBar() {
            return hide;
        }

        @Override
        protected boolean showContentAd() {
            return true;
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_main);
        }

        @Override
        protected String getSectionName() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }
    }

    private static Dashboard dashboard(boolean hideActionBar) {
        Dashboard.hide = hideActionBar;
        return Robolectric.buildActivity(Dashboard.class).setup().get();
    }

    @Test
    public void dashboardHidesActionBarOrFindsItsIndex() {
        // The hideActionBar override decides whether the support action bar is showing after
        // setup.
        assertFalse(dashboard(true).getSupportActionBar().isShowing());

        Dashboard shown = dashboard(false);
        assertTrue(shown.getSupportActionBar().isShowing());
        assertEquals(-1, shown.menuIndex);
    }

    @Test
    public void dashboardSharesTheApp() {
        Dashboard activity = dashboard(false);
        // Share starts a chooser wrapping an ACTION_SEND, whose text is built from the app name
        // and the package name.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Take a look at Mivorio Gallery: market://details?id=com.mivorio.dev677622.app711836",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutAndHomeGoThroughNavigation() {
        Dashboard activity = dashboard(false);
        // The dialog message is the about_version string filled with the package's versionName, as
        // MainNavigator.openAbout builds it.
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        // Home finishes the screen instead of opening a parent screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerShowsInVisibleContentLayoutOnly() {
        // Setup already placed one banner in the visible contentAdLayout, so the count starts at
        // 1.
        Dashboard activity = dashboard(false);
        LinearLayout layout = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        assertEquals("Ad", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(1, banners());

        // A hidden layout and a null layout both return before adding a view or logging, so the
        // child count stays 0 and the banner count stays 1.
        layout.setVisibility(View.GONE);
        layout.removeAllViews();
        AdBannerHelper.loadContentAd(activity, layout);
        AdBannerHelper.loadContentAd(activity, null);
        assertEquals(0, layout.getChildCount());
        assertEquals(1, banners());
    }

    /**
     * state holds an AdLoadState constant. loaded drives isReady, isLoaded and canShow together,
     * so one flag switches the ad between available and unavailable.
     */
    static class Interstitial extends InterstitialHelperBase {
        int state;
        boolean loaded = true;

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isReady() {
            return loaded;
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }

        @Override
        protected boolean canShow(Activity a) {
            return loaded;
        }
    }

    private static class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void interstitialRunsPendingActionOnceWhenItsStateSays() {
        // A live dashboard with a content banner is needed; banners() begins at 1 and is checked
        // after each stage.
        dashboard(false);
        Interstitial ad = new Interstitial();
        Counter action = new Counter();

        // RUN_BEFORE_SHOW runs the action inside showAd, which returns true while the ad is
        // loaded.
        ad.state = AdLoadState.RUN_BEFORE_SHOW;
        assertTrue(ad.showAd(action));
        assertEquals(1, action.runs);
        assertEquals(2, banners());

        ad.state = AdLoadState.RUN_AFTER_SHOW;
        ad.showAd(action);
        assertEquals(2, action.runs);

        // RUN_ON_CLOSE ignores the failure and runs once, on the first close. The second close
        // finds nothing pending, so runs go from 2 to 3 only.
        ad.state = AdLoadState.RUN_ON_CLOSE;
        ad.showAd(action);
        ad.onAdFailed();
        assertEquals(2, action.runs);
        ad.onAdClosed();
        ad.onAdClosed();
        assertEquals(3, action.runs);

        // RUN_ON_CLOSE_OR_FAIL also runs on failure, taking runs from 3 to 4.
        ad.state = AdLoadState.RUN_ON_CLOSE_OR_FAIL;
        ad.showAd(action);
        ad.onAdFailed();
        assertEquals(4, action.runs);
        assertEquals(7, banners());

        // When not loaded, showAd returns false but runs the action at once (4 to 5), even in
        // RUN_ON_CLOSE, so the action does not wait on an ad that will not show.
        ad.loaded = false;
        ad.state = AdLoadState.RUN_ON_CLOSE;
        assertFalse(ad.showAd(action));
        assertEquals(5, action.runs);
        assertEquals(8, banners());
    }
}
