package com.mivorio.dev677622.app711836;

public final class Singleton {
    private Singleton() { }

    /**
     * INSTANCE is created only when Holder is first accessed, not when Singleton loads.
     */
    static final class Holder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
