/*
 * Reads back a palette written by ObjectPaletteEncoder: one serialized SerializablePalette whose
 * restored palette is returned as a Glide resource.
 */
package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class ObjectStreamPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
    private static Resource<Palette> readPalette(final InputStream source) throws IOException {
        try {
            final ObjectInputStream oi = new ObjectInputStream(source);

            final SerializablePalette p = (SerializablePalette)oi.readObject();

            return new SimpleResource<Palette>(p.palette);
        } catch (final Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Resource<Palette> decode(final InputStream source, final int width, final int height) throws IOException {
        // The width and height are ignored; the stored palette is returned as written.
        return readPalette(source);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getId() {
        return ObjectStreamPaletteDecoder.class.getSimpleName();
    }
}
