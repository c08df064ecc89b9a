package com.mivorio.dev677622.app711836;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * This class will set an ImageView drawable from bitmap - unless the tag has changed.
 */
public final class TagCheckingBitmapCallback implements BitmapLoader
        .BitmapCallback {

    /**
     * A soft reference keeps a pending load from holding the view. If the reference is cleared,
     * the bitmap is dropped.
     */
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public TagCheckingBitmapCallback(final ImageView imageView,
            final String tag) {
        imageViewRef = new SoftReference<>(imageView);
        expectedTag = tag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable bitmap) {
        final ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            // Tags are compared ignoring case, and null or non-String tags never match. Clearing
            // the tag after setting means a later callback with the same tag is ignored.
            final Object t = imageView.getTag();
            // Set bitmap only if the tag is a string matching the one
            // we're expecting
            if (t instanceof String) {
                final String currentTag = (String) t;
                if (currentTag.equalsIgnoreCase
                        (expectedTag)) {
                    imageView.setImageDrawable(bitmap);
                    // Wipe the tag so we do not match this again in the future.
                    imageView.setTag(null);
                }
            }
        }

    }
}
