package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Encoder for palettes.
 */
public class PaletteEncoder implements ResourceEncoder<Palette> {
    /**
     * Writes the palette data; the marker byte before it is written by this class.
     */
    private final ResourceEncoder<Palette> paletteStreamEncoder;

    /**
     * Constructor for the palette encoder.
     *
     * @param streamEncoder encoder that writes out the palette itself.
     */
    public PaletteEncoder(final ResourceEncoder<Palette> streamEncoder) {
        paletteStreamEncoder = streamEncoder;
    }

    /**
     * Encodes a palette to the stream, preceded by a 0 marker byte.
     *
     * @param source the palette to write to the stream
     * @param os     the output stream
     * @return true if the operation succeeded
     */
    private boolean encodePalette(final Resource<Palette> source, final OutputStream os) {
        boolean success = false;
        try {
            // The 0 marker tells StreamPaletteDecoder that a cached palette follows rather than
            // image bytes, so it must come first. If the marker write throws, the stream encoder
            // is never called and the result is false.
            os.write(0);
            success = paletteStreamEncoder.encode(source, os);
        } catch (final IOException e) {
            // swallow, already set to false
        }

        return success;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean encode(final Resource<Palette> resourceToEncode, final OutputStream outputStream) {
        return encodePalette(resourceToEncode, outputStream);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
