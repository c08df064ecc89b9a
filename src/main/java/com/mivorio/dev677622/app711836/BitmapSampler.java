package com.mivorio.dev677622.app711836;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scales images down by powers of two so the decoded bitmap stays within 1024 or within a smaller
 * configured maximum.
 */
public final class BitmapSampler {

    /**
     * Zero or negative means no limit is configured, and 1024 is used instead.
     */
    static int maxWidth;
    static int maxHeight;

    /**
     * The result is always a power of two. For example, a 3000x2000 image with no maximum set
     * gives 4 (750x500), and with maxWidth 512 it gives 8 (375x250).
     */
    private static int calculateInSampleSize(final BitmapFactory.Options
            options, final int reqWidth, final int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        int maxw = 1024;
        if (maxWidth > 0) {
            maxw = maxWidth;
        }
        int maxh = 1024;
        if (maxHeight > 0) {
            maxh = maxHeight;
        }
        
        // Limit the requested size to the configured maximum
        int limitWidth = reqWidth;
        // The requested size is replaced only by a configured maximum below 1024; larger maxima
        // leave it unchanged.
        if (1024 > maxw) {
            limitWidth = maxw;
        }
        int limitHeight = reqHeight;
        if (1024 > maxh) {
            limitHeight = maxh;
        }

        // Double inSampleSize until both height and width fit within the
        // limits.
        while ((height / inSampleSize) > limitHeight
                || (width / inSampleSize) > limitWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * The stream is read twice, so it must support reset to its start. Returns null if the second
     * decode cannot produce a bitmap.
     */
    public static Bitmap decodeSampledBitmap(InputStream stream) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            stream.reset();
        } catch (IOException e) {
            // Ignored; decoding continues from the current stream position
        }
        return BitmapFactory.decodeStream(stream, null, options);
    }
    
}
