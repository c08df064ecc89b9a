package com.mivorio.dev677622.app711836;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a resource of type b in the ImageView and applies colorMatrix as a colour filter to it and
 * to placeholders given to c.
 */
public class ColorMatrixTarget extends com.bumptech.glide.f.b.c {

    private ColorMatrix colorMatrix;
    /**
     * Passed to the resource's a(int) every time one is set; nothing here changes it.
     */
    private int loopCount = -1;
    private com.bumptech.glide.load.resource.a.b gifDrawable;

    public ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix) {
        this(view, colorMatrix, (byte)0);
    }

    private ColorMatrixTarget(ImageView view, ColorMatrix colorMatrix, byte b0) {
        super(view);
        this.colorMatrix = colorMatrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b gifDrawable) {
        ImageView imageView = ((ImageView)this.h);
        imageView.setImageDrawable(gifDrawable);
    }

    @Override
    public final void a() {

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
            gifDrawable.a(this.loopCount);
            this.showDrawable(gifDrawable);
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    public void setResource(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
        // Worked example: a 200x205 view has a ratio of 0.976, inside the 0.05 band. A zero height
        // yields an infinite or NaN ratio, which fails the check, so nothing is wrapped.
        if (!resource.a()) {
            float imageViewWidth = ((ImageView) h).getWidth();
            float viewRatio = imageViewWidth / ((ImageView) h).getHeight();
            float drawableWidth = resource.getIntrinsicWidth();
            float ratio = drawableWidth / resource.getIntrinsicHeight();
            // Both the view and the drawable are close to square: wrap the drawable at the view's width
            if (Math.abs(viewRatio - 1f) <= 0.05f && Math.abs(ratio - 1f) <= 0.05f) {
                resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
            }
        }
        if (resource != null) {

            if (colorMatrix != null) {
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                resource.mutate();
                resource.setColorFilter(filter);
            }
        }
        // The filtered resource goes to super first. It is then kept so that a(), b() and
        // setColorMatrix can act on it, and it is started with loopCount.
        super.a((Object)resource, transition);
        this.gifDrawable = resource;
        resource.a(loopCount);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    protected final void a(Object resource) {
        this.showDrawable((com.bumptech.glide.load.resource.a.b)resource);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        this.setResource((com.bumptech.glide.load.resource.a.b)resource, transition);
    }

    @Override
    public final void b() {
        if (this.gifDrawable != null) {
            this.gifDrawable.stop();
        }
    }

    @Override
    public final void b(Drawable placeholder) {
        super.b(placeholder);
    }

    /**
     * Gives placeholders the same filter as the main resource and sets them directly on the view,
     * bypassing super.
     */
    @Override
    public final void c(Drawable placeholder) {

        if (this.colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(this.colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        ImageView imageView = ((ImageView)this.h);
        imageView.setImageDrawable(placeholder);
    }
}
