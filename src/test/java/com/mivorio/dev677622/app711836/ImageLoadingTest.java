/*
 * Checks the app's own bitmap path. BitmapLoader decodes assets on a worker thread, delivers them
 * on the main looper and then serves repeats from its cache. BitmapSampler downscales to fit
 * within 1024 pixels, or within the smaller maximum that MaxTextureSizeLinearLayout records from a
 * hardware canvas in BitmapSampler's static maxWidth and maxHeight. The tag-checking callbacks
 * apply a bitmap only while the view's tag still matches, ignoring case, and then clear the tag.
 * The static limits are shared by all tests, so the test that sets them puts them back to zero in
 * a finally block.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private static final String PHOTO = "Gallery116375/gallery_711836_677622_116375/red_circle.jpg";

    @Test
    public void loaderDecodesOnWorkerCallsBackOnMainThreadThenHitsCache() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BitmapLoader loader = BitmapLoader.create(app);
        List<BitmapDrawable> loaded = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        BitmapLoader.BitmapCallback callback = drawable -> {
            loaded.add(drawable);
            threads.add(Thread.currentThread());
        };
        // An uncached path returns null at once and queues an asynchronous decode. A missing asset
        // returns null in the same way.
        assertNull(loader.loadDrawable(PHOTO, callback));
        assertNull(loader.loadDrawable("Gallery116375/missing.jpg", callback));
        // Polls for up to 250 × 20 ms, that is 5 s, idling the main looper each time so that
        // callbacks posted from the worker actually run.
        for (int i = 0; i < 250 && loaded.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Time for the missing asset's request, which gets no callback.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the existing asset produced a callback, and it arrived on the main looper's thread.
        assertEquals(1, loaded.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        // The decoded bitmap is 480 pixels wide.
        assertEquals(480, loaded.get(0).getBitmap().getWidth());

        // The second request is answered synchronously from the cache with the very same Bitmap
        // instance, not a fresh decode.
        BitmapDrawable cached = loader.loadDrawable(PHOTO, callback);
        assertSame(loaded.get(0).getBitmap(), cached.getBitmap());
    }

    /**
     * Builds a real PNG stream of the given size from a blank ARGB_8888 bitmap compressed at full
     * quality, so the sampler reads true dimensions.
     */
    private static ByteArrayInputStream png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void samplerFitsWithin1024OrTheCanvasMaximum() {
        // 750 is 3000 / 4: one halving leaves 1500, still over 1024, and a second halving fits. An
        // 800-pixel image already fits and is decoded at full size.
        assertEquals(750, BitmapSampler.decodeSampledBitmap(png(3000, 2000)).getWidth());
        assertEquals(800, BitmapSampler.decodeSampledBitmap(png(800, 600)).getWidth());

        // A canvas that claims hardware acceleration and a 512 by 512 bitmap limit, so the
        // layout's onDraw picks up 512 as the bound.
        Canvas hardware = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 512;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 512;
            }
        };
        try {
            // After onDraw records the 512 limit, 3000 halves to 1500, then 750, both too wide,
            // and then to 375, which fits.
            new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null).onDraw(hardware);
            assertEquals(375, BitmapSampler.decodeSampledBitmap(png(3000, 2000)).getWidth());
        } finally {
            // Resets the shared static limits even if an assertion fails, so the 512 bound cannot
            // leak into other tests.
            BitmapSampler.maxWidth = 0;
            BitmapSampler.maxHeight = 0;
        }
    }

    @Test
    public void callbacksSetBitmapOnlyWhileTagMatches() {
        Application app = RuntimeEnvironment.getApplication();
        BitmapDrawable bitmap = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView image = new ImageView(app);
        PhotoView photo = new PhotoView(app, null);

        // The view tags differ from the callback's path only in case. The callbacks must treat
        // them as a match, set the drawable and then clear the tag to null.
        image.setTag("Photos/A.jpg");
        photo.setTag("Photos/A.jpg");
        new TagCheckingBitmapCallback(image, "photos/a.jpg").onBitmapLoaded(bitmap);
        new PhotoViewBitmapCallback(photo, "photos/a.jpg").onBitmapLoaded(bitmap);
        assertSame(bitmap, image.getDrawable());
        assertSame(bitmap, photo.getDrawable());
        assertNull(image.getTag());
        assertNull(photo.getTag());

        BitmapDrawable other = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // With a different tag the callbacks must leave the drawable alone and keep the tag.
        image.setTag("photos/b.jpg");
        photo.setTag("photos/b.jpg");
        new TagCheckingBitmapCallback(image, "photos/a.jpg").onBitmapLoaded(other);
        new PhotoViewBitmapCallback(photo, "photos/a.jpg").onBitmapLoaded(other);
        assertNotSame(other, image.getDrawable());
        assertNotSame(other, photo.getDrawable());
        assertNotNull(image.getTag());
    }
}
