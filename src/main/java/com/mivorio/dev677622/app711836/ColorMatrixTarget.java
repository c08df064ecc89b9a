package com.mivorio.dev677622.app711836;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * Shows a GlideDrawable in the ImageView and applies colorMatrix as a colour filter to it and
 * to placeholders given to setDrawable.
 */
public class ColorMatrixTarget extends GlideDrawableImageViewTarget {

    private ColorMatrix colorMatrix;
    /**
     * Passed to the resource's setLoopCount every time one is set; nothing here changes it.
     */
    private int loopCount = -1;
    private GlideDrawable gifDrawable;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(GlideDrawable gifDrawable) {
        view.setImageDrawable(gifDrawable);
    }

    @Override
    public final void onStart() {

        if (this.gifDrawable != null) {
            this.gifDrawable.start();
        }
    }

    /**
     * Stores the matrix even when it is null. The filter is applied again only when a resource is
     * current and the matrix is non-null, so a null matrix leaves the previous filter in place.
     * mutate() comes first so the filter does not spread to other drawables that share constant
     * state.
     */
    public final void setColorMatrix(ColorMatrix matrix) {

        this.colorMatrix = matrix;
        if (gifDrawable != null && matrix != null) {
            ColorMatrixColorFilter filter = new
                    ColorMatrixColorFilter(colorMatrix);
            gifDrawable.mutate();
            gifDrawable.setColorFilter(filter);
            gifDrawable.setLoopCount(this.loopCount);
            this.showDrawable(gifDrawable);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
    }

    public void setResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        // Worked example: a 200x205 view has a ratio of 0.976, inside the 0.05 band. A zero height
        // yields an infinite or NaN ratio, which fails the check, so nothing is wrapped.
        if (!resource.isAnimated()) {
            float imageViewWidth = view.getWidth();
            float viewRatio = imageViewWidth / view.getHeight();
            float drawableWidth = resource.getIntrinsicWidth();
            float ratio = drawableWidth / resource.getIntrinsicHeight();
            // Both the view and the drawable are close to square: wrap the drawable at the view's width
            if (Math.abs(viewRatio - 1f) <= 0.05f && Math.abs(ratio - 1f) <= 0.05f) {
                resource = new SquaringDrawable(resource, view.getWidth());
            }
        }
        if (resource != null) {

            if (colorMatrix != null) {
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                resource.mutate();
                resource.setColorFilter(filter);
            }
        }
        // The filtered resource goes to super first. It is then kept so that onStart(), onStop() and
        // setColorMatrix can act on it, and it is started with loopCount.
        super.onResourceReady(resource, transition);
        this.gifDrawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    protected final void setResource(GlideDrawable resource) {
        this.showDrawable(resource);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        this.setResource(resource, transition);
    }

    @Override
    public final void onStop() {
        if (this.gifDrawable != null) {
            this.gifDrawable.stop();
        }
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    /**
     * Gives placeholders the same filter as the main resource and sets them directly on the view,
     * bypassing super.
     */
    @Override
    public final void setDrawable(Drawable placeholder) {

        if (this.colorMatrix != null && placeholder != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        view.setImageDrawable(placeholder);
    }
}
