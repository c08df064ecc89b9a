package com.mivorio.dev677622.app711836;

import android.content.Context;

/**
 * Interface that provides a string array in context.
 */
public interface ClassNamesProvider {
    /**
     * Returns the array of class names, resolved through the given context.
     */
    String[] getClassNamesArray(final Context context);
}
