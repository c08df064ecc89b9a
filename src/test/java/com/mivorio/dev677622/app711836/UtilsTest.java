/*
 * Covers the small helpers. These are colour maths, bit flags, a shared shadow drawable, menu icon
 * tinting, and runnables and listeners acting on their targets. They also include AudioItem
 * parcelling, the audio receiver's static pending flag and the row items that never show. Each
 * test stands alone, apart from InterstitialHelperBase.audioPending, which is static and is left
 * false afterwards.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void colorUtils() {
        // First pair of Sharma, Wu and Dalal's CIEDE2000 test data.
        assertEquals(2.0425, ColorUtils.ciede2000(new double[] {50, 2.6772, -79.7751}, new double[] {50, 0, -82.7485}), 1e-4);
        // Identical colours must give a distance of exactly zero.
        assertEquals(0, ColorUtils.ciede2000(new double[] {60, 10, 20}, new double[] {60, 10, 20}), 0);
        // White's channels go from 255 (0xFF) to 204 (0xCC), that is to 80 percent, with alpha
        // kept at full.
        assertEquals(0xFFCCCCCC, ColorUtils.darken(Color.WHITE));
        assertFalse(ColorUtils.isDark(Color.WHITE));
        assertTrue(ColorUtils.isDark(Color.RED));
        // 12 (binary 1100) counts as set and 7 (binary 0111) does not.
        assertTrue(BitFlags.isFlagSet(12));
        assertFalse(BitFlags.isFlagSet(7));
    }

    @Test
    public void shadowDrawableIsBuiltOnce() {
        // The shadow drawable is a PaintDrawable, built once and returned as the same instance on
        // every later call.
        assertTrue(ShadowDrawables.getShadowDrawable() instanceof PaintDrawable);
        assertSame(ShadowDrawables.getShadowDrawable(), ShadowDrawables.getShadowDrawable());
    }

    @Test
    public void menuIconTinterTintsIcon() {
        ColorStateList[] tint = new ColorStateList[1];
        // The icon records the tint list it receives instead of applying it, so the test can read
        // the colour passed in.
        ColorDrawable icon = new ColorDrawable(Color.BLACK) {
            @Override
            public void setTintList(ColorStateList tintList) {
                tint[0] = tintList;
            }
        };
        RoboMenuItem item = new RoboMenuItem(app);
        item.setIcon(icon);
        // The tint must arrive as a ColorStateList whose default colour is the requested one, and
        // the item must keep its icon.
        MenuIconTinter.tintIcon(item, Color.BLUE);
        assertEquals(Color.BLUE, tint[0].getDefaultColor());
        assertNotNull(item.getIcon());
        // An item with no icon must be tinted without throwing.
        MenuIconTinter.tintIcon(new RoboMenuItem(app), Color.BLUE);
    }

    @Test
    public void runnablesAndListenersActOnTheirTargets() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new ContextStarter(app, intent).run();
        // The exact intent instance must be the one started.
        assertSame(intent, shadowOf(app).getNextStartedActivity());

        View view = new View(app);
        Animation animation = new AlphaAnimation(0, 1);
        // The animation starts only on a shown view. A view that is GONE gets none.
        new AnimationStarter(view, animation).run();
        assertSame(animation, view.getAnimation());
        View gone = new View(app);
        gone.setVisibility(View.GONE);
        new AnimationStarter(gone, animation).run();
        assertNull(gone.getAnimation());

        // The end of the animation hides the view by setting it to GONE.
        new HideOnAnimationEnd(view).onAnimationEnd(animation);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void audioItemParcelsAndReceiverTakesItOnlyWhenPaused() {
        Parcel parcel = Parcel.obtain();
        // An item read from an empty parcel is written back. Rewinding to position 0 is needed
        // before it can be read again.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        parcel.recycle();

        // The receiver clears the static pending flag only when the extra says "Paused". "Playing"
        // leaves it set.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.audioPending = true;
        receiver.onReceive(app, new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPending);
    }

    @Test
    public void rowItemsNeverAppear() {
        // All six row item variants must accept null arguments and report that they are not added,
        // have type 0, are not bound and are not available.
        for (BaseRowItem row : new BaseRowItem[] {new NoOpRowItem(), new StubRowItem(), new BlankRowItem(),
                new EmptyRowItem(), new DisabledRowItem(), new InactiveRowItem()}) {
            assertFalse(row.addToRoot(null, null, 0));
            assertEquals(0, row.getItemType());
            assertFalse(row.bindView(null, null));
            assertFalse(row.isAvailable());
        }
    }
}
