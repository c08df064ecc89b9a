/*
 * Exercises the Glide glue under Robolectric. ColorMatrixTarget puts a colour matrix filter on
 * placeholders and loaded drawables, and it starts or stops animations with the lifecycle.
 * PaletteTarget asks for the original size and passes a Palette on to a consumer.
 * StreamPaletteDecoder reads either an image or a palette written by PaletteEncoder, and the
 * manifest names GlideConfiguration as its only GlideModule. The tests share nothing but the
 * application, and each builds its own decoder.
 */
package com.mivorio.dev677622.app711836;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes Bitmap decoding and compression work on real pixels, which palette
 * generation from the asset image needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlidePaletteTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A minimal animated GlideDrawable that records the filter, running flag and loop count it is
     * given, so the test can read what the target did. It draws nothing and reports itself as
     * animated, which sends it down the target's animation path.
     */
    static class Animated extends GlideDrawable {
        ColorFilter filter;
        boolean running;
        int loops;

        @Override public boolean isAnimated() { return true; }
        @Override public void setLoopCount(int loopCount) { loops = loopCount; }
        @Override public void start() { running = true; }
        @Override public void stop() { running = false; }
        @Override public boolean isRunning() { return running; }
        @Override public void draw(Canvas canvas) { }
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { filter = colorFilter; }
        @Override public int getOpacity() { return PixelFormat.OPAQUE; }
    }

    /**
     * The cast fails with ClassCastException if the target applied any other kind of filter. The
     * 20 matrix floats are compared with zero tolerance, so the filter must carry exactly the
     * given matrix.
     */
    private static void assertFilters(ColorMatrix expected, ColorFilter filter) {
        ColorMatrix actual = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(actual);
        assertArrayEquals(expected.getArray(), actual.getArray(), 0f);
    }

    @Test
    public void colorMatrixTargetFiltersResourceAndPlaceholders() {
        ImageView view = new ImageView(app);
        ColorMatrix grey = new ColorMatrix();
        // Saturation 0 gives a greyscale matrix, so a target that left the default identity filter
        // would not pass.
        grey.setSaturation(0);
        ColorMatrixTarget target = new ColorMatrixTarget(view, grey);

        ColorDrawable placeholder = new ColorDrawable(Color.RED);
        // Placeholders go through setDrawable. The same instance must reach the view with the
        // filter applied to it.
        target.setDrawable(placeholder);
        assertSame(placeholder, view.getDrawable());
        assertFilters(grey, placeholder.getColorFilter());
        // A null drawable must clear the view without failing.
        target.setDrawable(null);
        assertNull(view.getDrawable());

        Animated resource = new Animated();
        // A null transition is passed. The resource must still be shown, filtered, started and set
        // to loop count -1, which is GlideDrawable.LOOP_FOREVER.
        target.onResourceReady(resource, null);
        assertSame(resource, view.getDrawable());
        assertFilters(grey, resource.filter);
        assertTrue(resource.running);
        assertEquals(-1, resource.loops);
        // The lifecycle callbacks pause and resume the current animated resource.
        target.onStop();
        assertFalse(resource.running);
        target.onStart();
        assertTrue(resource.running);
    }

    @Test
    public void paletteTargetAsksOriginalSizeAndHandsOnPalette() {
        List<Palette> received = new ArrayList<>();
        PaletteTarget target = new PaletteTarget(received::add);
        int[] size = new int[2];
        // The size callback has to run synchronously, since the values are read straight after the
        // call.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL on both axes requests the resource at its full size.
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
        assertEquals(Target.SIZE_ORIGINAL, size[1]);
        // A palette built from swatches alone, with no bitmap, is enough for the target to
        // forward.
        Palette palette = new Palette.Builder(Arrays.asList(new Palette.Swatch(Color.RED, 10))).generate();
        target.onResourceReady(palette, null);
        // The consumer must get the same instance, not a copy.
        assertSame(palette, received.get(0));
    }

    private StreamPaletteDecoder decoder() {
        // A fresh decoder per call, pairing the palette reader with the bitmap decoder, so both
        // the image and the cached bytes go through the same entry point.
        return new StreamPaletteDecoder(new ObjectStreamPaletteDecoder(), new StreamBitmapDecoder(app));
    }

    @Test
    public void paletteCacheWritesAndReadsBackSwatchesAndTargets() throws IOException {
        InputStream image = app.getAssets().open("Gallery116375/gallery_711836_677622_116375/red_circle.jpg");
        // The 480 by 360 size is passed as the decode size, and the result is cast to Palette.
        Palette generated = (Palette) decoder().decode(image, 480, 360).get();
        assertFalse(generated.getSwatches().isEmpty());
        // List equality also checks order: the generated palette must carry exactly these eight
        // targets, in this sequence.
        assertEquals(Arrays.asList(PaletteColorFilters.FILTER_1, PaletteColorFilters.FILTER_2,
                PaletteColorFilters.FILTER_3, PaletteColorFilters.FILTER_4, PaletteColorFilters.FILTER_5,
                PaletteColorFilters.FILTER_6, PaletteColorFilters.FILTER_7, PaletteColorFilters.FILTER_8),
                generated.getTargets());

        ByteArrayOutputStream cache = new ByteArrayOutputStream();
        // The encoder reports success by returning true.
        assertTrue(new PaletteEncoder(new ObjectPaletteEncoder()).encode(new SimpleResource<>(generated), cache));
        // A leading zero byte marks cached palette data. The next test feeds the decoder a
        // zero-led stream that is not a palette and expects it to be treated as one.
        assertEquals(0, cache.toByteArray()[0]);
        Palette read = (Palette) decoder().decode(new ByteArrayInputStream(cache.toByteArray()), 480, 360).get();
        // The round trip must keep the swatches, the targets and the swatch chosen for a target.
        assertEquals(generated.getSwatches(), read.getSwatches());
        assertEquals(generated.getTargets(), read.getTargets());
        assertEquals(generated.getSwatchForTarget(PaletteColorFilters.FILTER_4),
                read.getSwatchForTarget(PaletteColorFilters.FILTER_4));
    }

    @Test
    public void markedStreamThatIsNoPaletteFails() {
        try {
            // The leading 0 routes the stream to the palette reader, and the bytes after it cannot
            // be read back. This must raise IOException with this exact message; fail() catches a
            // decode that returns instead.
            decoder().decode(new ByteArrayInputStream(new byte[] {0, 1, 2, 3}), 10, 10);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void glideConfigurationIsTheAppsGlideModule() {
        // ManifestParser collects the GlideModule entries declared in the manifest. Exactly one
        // must be present, and it must be GlideConfiguration.
        List<GlideModule> modules = new ManifestParser(app).parse();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        // Building the Glide singleton applies that module and must not fail.
        assertNotNull(com.bumptech.glide.Glide.get(app));
    }
}
