package com.mivorio.dev677622.app711836;

import android.app.Application;

/**
 * Base of the app's Application; MivorioApplication does the start-up work.
 */
public class AirBopApplication extends Application {
}
