/*
 * Runnable for starting a stored Animation on a View later. The View is held weakly, so running
 * this skips the start if the View was collected, is GONE, or the animation is null.
 */
package com.mivorio.dev677622.app711836;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final Animation animation;
    private final WeakReference<View> viewRef;

    public AnimationStarter(View v, Animation anim) {
        this.viewRef = new WeakReference<>(v);
        this.animation = anim;
    }

    @Override
    public final void run() {
        View v = viewRef.get();
        if (v == null || animation == null || v.getVisibility() == View.GONE)
            return;
        v.startAnimation(animation);
    }
}
