/*
 * Tints a menu item's icon; a null item or a missing icon is skipped.
 */
package com.mivorio.dev677622.app711836;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintIcon(final MenuItem menuItem,
            final int tintColor) {
        if (menuItem != null) {
            final Drawable currentIcon =
                    menuItem.getIcon();
            if (currentIcon != null) {
                final Drawable icon =
                        DrawableCompat.wrap(
                                currentIcon);
                // Mutating first gives the wrapped icon its own state, so the tint does not spread
                // to other drawables loaded from the same resource.
                DrawableCompat.setTint(
                        icon.mutate(),
                        tintColor);
                menuItem.setIcon(icon);
            }
        }
    }
}
