/*
 * Builds eight palette targets that split lightness from 0 to 1 into equal bands 0.125 wide, each
 * aiming at its band's middle. Because they are built non-exclusive, one swatch may be picked for
 * several targets.
 */
package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, at any saturation.
 */
final class PaletteColorFilters {

    static final Target FILTER_1 = lightnessBand(0);
    static final Target FILTER_2 = lightnessBand(1);
    static final Target FILTER_3 = lightnessBand(2);
    static final Target FILTER_4 = lightnessBand(3);
    static final Target FILTER_5 = lightnessBand(4);
    static final Target FILTER_6 = lightnessBand(5);
    static final Target FILTER_7 = lightnessBand(6);
    static final Target FILTER_8 = lightnessBand(7);

    /**
     * For band 2 this gives minimum 2/8 = 0.25, target 2.5/8 = 0.3125 and maximum 3/8 = 0.375.
     * Adjacent bands share their edge values, and band 7 ends at 1.
     */
    private static Target lightnessBand(int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .setExclusive(false)
                .build();
    }
}
