/*
 * Writes a palette as a list of swatch colors and populations plus a list of target keys, and on
 * reading generates a new palette from those swatches with the known targets added back; the
 * static key table is filled once at class load.
 */
package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class wraps a palette for the object-stream palette cache. Palette is not Serializable, so
 * its swatches and its targets (by swatchKey) are written, and read back into a Palette.
 */
final class SerializablePalette implements Serializable {

    // Known targets, indexed by their key
    private final static Map<String, Target> keyMap = new HashMap<>();

    /**
     * Transient so default serialization skips it; writeObject and readObject carry its contents,
     * and readObject assigns a freshly generated palette here.
     */
    transient Palette palette;

    static {

        // Keys depend only on a target's settings, so two targets with identical settings share a
        // key and the one put last wins.
        keyMap.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        keyMap.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyMap.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyMap.put(swatchKey(Target.MUTED), Target.MUTED);
        keyMap.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        keyMap.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
     * Joins isExclusive and the nine weight, lightness and saturation values with underscores, so
     * a key reads true_ or false_ followed by nine numbers; equal settings give equal keys.
     */
    private static String swatchKey(Target swatch) {

        final StringBuilder key = new StringBuilder();

        key.append(swatch.isExclusive());

        key.append("_").append(swatch.getPopulationWeight());
        key.append("_").append(swatch.getLightnessWeight());
        key.append("_").append(swatch.getMinimumLightness());
        key.append("_").append(swatch.getTargetLightness());
        key.append("_").append(swatch.getMaximumLightness());
        key.append("_").append(swatch.getSaturationWeight());

        key.append("_").append(swatch.getMinimumSaturation());
        key.append("_").append(swatch.getTargetSaturation());
        key.append("_").append(swatch.getMaximumSaturation());

        return key.toString();

    }

    /**
     * Writes an int swatch count, rgb and population ints per swatch, an int target count and one
     * UTF key per target; readObject must read in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Targets whose key is not in keyMap are left out of the palette read back.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or below reads no swatches; the rgb is read before the population,
        // matching the writer.
        for (int n = in.readInt(); n > 0; n--) {
            final int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        // Which swatch each target picks is worked out again by generate from these swatches and
        // the re-added targets.
        final Palette.Builder builder = new Palette.Builder(swatches);
        for (int n = in.readInt(); n > 0; n--) {
            // Unknown keys give null and are skipped, but the key is still consumed so later keys
            // stay aligned.
            final Target target = keyMap.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }

}
