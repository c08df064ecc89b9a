package com.mivorio.dev677622.app711836;

public final class Singleton {
    private Singleton() { }

    /**
     * INSTANCE is created only when InstanceHolder is first accessed, not when Singleton loads.
     */
    static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }
}
