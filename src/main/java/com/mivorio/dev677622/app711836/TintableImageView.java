package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

// Allows icon tints to be specified in xml.
public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN draws the tint color only where the drawable has pixels, so the icon keeps its shape
     * and alpha.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet atts) {
        super(context, atts);
        loadTintAttributes(context, atts, 0);
    }

    public TintableImageView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        loadTintAttributes(context, atts, defStyle);
    }

    private void applyTint() {
        if (this.tintList!=null) {
            // Uses 0 when no state in the list matches the current drawable state.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    /**
     * The tint is tried first as a resource id, then read as an inline color. A missing resource is
     * ignored and leaves no tint. A null context skips all of this.
     */
    private void loadTintAttributes(Context context, AttributeSet atts, int defStyle) {
        try {
            if (context!=null) {
                final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, atts,
                        R.styleable.TintableImageView, defStyle, 0);
                // First attribute of the styleable holds the tint
                int tintListId = a.getResourceId(
                        R.styleable.TintableImageView_tint,
                        0);
                if (tintListId !=0 ) {
                    tintList = AppCompatResources.getColorStateList(context, tintListId);
                } else {
                    tintList = a.getColorStateList(
                            R.styleable.TintableImageView_tint);
                }
                a.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
            // Ignore missing resources
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists change color with state, so other lists are not reapplied here.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

}
