/*
 * Gives every RecyclerView item the same margin on all sides and pads the list itself by that
 * amount too.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Allows for padding each view in a recycler view.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 2;

    public SpacingItemDecoration(final Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Two density-independent pixels rounded to pixels: density 3 gives 6.5, stored as 6;
        // density 1.5 gives 3.5, stored as 3.
        spacing = (int)((spacing * scale) + 0.5);
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view,
            final RecyclerView parent,
            final RecyclerView.State state) {
        // Padding is set only when the left padding differs, so later layouts do not reset it.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
