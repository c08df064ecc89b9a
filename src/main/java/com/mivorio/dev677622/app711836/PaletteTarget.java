/*
 * Glide target that asks for the resource at its original size and passes the Palette it receives
 * to a PaletteCallback; clearing and failure fall through to BaseTarget.
 */
package com.mivorio.dev677622.app711836;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * Package visible and not final, so it can be replaced or cleared after construction; while it
     * is null, delivered palettes are dropped.
     */
    PaletteCallback callback;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteCallback callback) {
        this(callback, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    private PaletteTarget(PaletteCallback callback, int width, int
            height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    @Override
    public final void getSize(final SizeReadyCallback sizeReadyCallback) {
        // Both sides come from the constructor; SIZE_ORIGINAL passes this check, as does any
        // positive value, so the public constructor never leads to this exception.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor" + " or call override()");
        }
        sizeReadyCallback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation animation) {
        // The resource is cast unchecked, so a load that delivers anything but a Palette throws a
        // ClassCastException here.
        Palette palette = (Palette)resource;

        if (callback != null) callback.onPaletteReady(palette);

    }

}
