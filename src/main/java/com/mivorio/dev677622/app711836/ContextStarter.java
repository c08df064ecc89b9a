/*
 * Holds a context and an intent and starts that activity when run, so the start can be passed
 * around as a Runnable and performed later.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the passed intent in the context
 */

public final class ContextStarter implements Runnable {

    private final Context context;
    private final Intent intent;

    public ContextStarter(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.context.startActivity(intent);
    }

}
