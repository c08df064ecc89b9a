/*
 * Animation listener that sets a view to GONE when the animation it listens to ends; start and
 * repeat do nothing.
 */
package com.mivorio.dev677622.app711836;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

    /**
     * Held weakly so a pending animation does not keep the view alive; if the view has been
     * collected, the end callback does nothing.
     */
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEnd(final View view) {
        viewRef = new WeakReference<View>(view);
        // The view is set to GONE when the animation ends
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {

    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }
}
