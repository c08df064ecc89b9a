/*
 * Writes a palette by Java serialization, wrapped in SerializablePalette, in the format
 * ObjectStreamPaletteDecoder reads back.
 */
package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ObjectPaletteEncoder implements ResourceEncoder<Palette> {
    private static boolean writePalette(final Resource<Palette> data,
            final OutputStream os) {
        final Palette p = data.get();
        final SerializablePalette sp = new SerializablePalette(p);
        boolean result;

        try {
            // The object stream writes its header here and is flushed but not closed, so the
            // caller's stream stays open and holds all written bytes; any IOException turns into a
            // false result.
            final ObjectOutputStream oo = new ObjectOutputStream(os);
            oo.writeObject(sp);
            oo.flush();
            result = true;
        } catch (final IOException ex) {
            result = false;
        }

        return result;
    }

    @Override
    public final String getId() {
        return ObjectPaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) {
        return writePalette(data, os);
    }
}
