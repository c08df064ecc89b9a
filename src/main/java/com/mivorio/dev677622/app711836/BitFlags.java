/*
 * Tests bit value 8 only: 12 gives true, 4 false.
 */
package com.mivorio.dev677622.app711836;

public final class BitFlags {

    public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }
}
