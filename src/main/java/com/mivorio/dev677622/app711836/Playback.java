/*
 * Declares only a nested four-value playback State enum; no behaviour.
 */
package com.mivorio.dev677622.app711836;

public final class Playback {

    enum State {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
