/*
 * Decodes a palette from a stream holding either image bytes or a cached palette. A one-byte peek
 * decides: a leading 0 sends the rest to the primary palette decoder, anything else is decoded as
 * a bitmap and turned into a palette over the eight PaletteColorFilters targets. The marker
 * matches the 0 byte PaletteEncoder writes first.
 */
package com.mivorio.dev677622.app711836;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> palettePrimaryDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public StreamPaletteDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder,
            final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.palettePrimaryDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        // Peeking needs mark and reset; a BufferedInputStream adds them to streams that lack them.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading 0 byte marks a cached palette; anything else is image data.
        source.mark(1);
        // End of stream reads as -1, which is not 0, so an empty stream takes the image path and
        // the bitmap decoder sees no bytes.
        final boolean isImage = source.read() != 0;
        // Reset puts the peeked byte back, so the bitmap decoder sees the image from its first
        // byte.
        source.reset();

        Resource<Palette> result;
        if (isImage) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            // Bytes that are no image decode to no resource, and so to no palette.
            if (bitmapResource == null)
                return null;
            try {
                // Only the eight filter targets are used; clearTargets drops the default ones
                // first.
                Palette palette = new Palette.Builder(bitmapResource.get())
                        .clearTargets()
                        .addTarget(PaletteColorFilters.FILTER_1)
                        .addTarget(PaletteColorFilters.FILTER_2)
                        .addTarget(PaletteColorFilters.FILTER_3)
                        .addTarget(PaletteColorFilters.FILTER_4)
                        .addTarget(PaletteColorFilters.FILTER_5)
                        .addTarget(PaletteColorFilters.FILTER_6)
                        .addTarget(PaletteColorFilters.FILTER_7)
                        .addTarget(PaletteColorFilters.FILTER_8)
                        .generate();
                // With no swatches from the filtered pass, the image is analysed again without the
                // builder's color filters, so colors those filters had excluded can form swatches.
                if (palette.getSwatches().isEmpty()) {
                    final Palette.Builder builder = new Palette.Builder(bitmapResource.get())
                            .clearTargets()
                            .addTarget(PaletteColorFilters.FILTER_1)
                            .addTarget(PaletteColorFilters.FILTER_2)
                            .addTarget(PaletteColorFilters.FILTER_3)
                            .addTarget(PaletteColorFilters.FILTER_4)
                            .addTarget(PaletteColorFilters.FILTER_5)
                            .addTarget(PaletteColorFilters.FILTER_6)
                            .addTarget(PaletteColorFilters.FILTER_7)
                            .addTarget(PaletteColorFilters.FILTER_8);
                    // Nothing found: clear the builder's filters and generate again
                    builder.clearFilters();
                    palette = builder.generate();
                }
                result = new SimpleResource<Palette>(palette);
            } finally {
                // Runs even when palette generation throws; the palette keeps only computed
                // colors, so the bitmap can be released here.
                bitmapResource.recycle();
            }
        } else {
            // This read consumes the 0 marker that reset put back, so the primary decoder starts
            // at the serialized palette.
            if (source.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            } else {
                result = palettePrimaryDecoder.decode(source, width, height);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Resource<Palette> decode(final InputStream source, final int width, final int height) throws IOException {
        return decodePalette(source, width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getId() {
        return StreamPaletteDecoder.class.getSimpleName();
    }
}
