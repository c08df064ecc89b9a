/*
 * Called with a palette when a load delivers one.
 */
package com.mivorio.dev677622.app711836;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
