package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class wraps a palette for the object-stream palette cache.
 */
final class SerializablePalette implements Serializable {

    // Known targets, indexed by their key
    private final static Map<String, Target> keyMap = new HashMap<>();

    Palette palette;

    static {

        // Filled once at class load. Entries with colliding keys overwrite earlier ones, so the
        // map holds at most fourteen targets.
        keyMap.put(swatchKey(Target.b), Target.b);
        keyMap.put(swatchKey(Target.a), Target.a);
        keyMap.put(swatchKey(Target.c), Target.c);
        keyMap.put(swatchKey(Target.e), Target.e);
        keyMap.put(swatchKey(Target.f), Target.f);
        keyMap.put(swatchKey(Target.d), Target.d);

        keyMap.put(swatchKey(PaletteColorFilters.FILTER_1), PaletteColorFilters.FILTER_1);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_2), PaletteColorFilters.FILTER_2);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_3), PaletteColorFilters.FILTER_3);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_4), PaletteColorFilters.FILTER_4);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_5), PaletteColorFilters.FILTER_5);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_6), PaletteColorFilters.FILTER_6);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_7), PaletteColorFilters.FILTER_7);
        keyMap.put(swatchKey(PaletteColorFilters.FILTER_8), PaletteColorFilters.FILTER_8);

    }

    public SerializablePalette(Palette palette) {

        this.palette = palette;

    }

    /**
     * Joins the fields with underscores in a fixed order. Changing the order or the separator
     * changes every key, so keys built before and after such a change no longer match.
     */
    private static String swatchKey(Target swatch) {

        final StringBuilder key = new StringBuilder();

        key.append(swatch.j);

        key.append("_").append(swatch.i[2]);
        key.append("_").append(swatch.i[1]);
        key.append("_").append(swatch.h[0]);
        key.append("_").append(swatch.h[1]);
        key.append("_").append(swatch.h[2]);
        key.append("_").append(swatch.i[0]);

        key.append("_").append(swatch.g[0]);
        key.append("_").append(swatch.g[1]);
        key.append("_").append(swatch.g[2]);

        return key.toString();

    }

}
