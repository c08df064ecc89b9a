/*
 * Row item that adds nothing: addToRoot and bindView both return false without touching the
 * activity, root or view, getItemType reports 0 and isAvailable reports false.
 */
package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class BlankRowItem extends BaseRowItem {

    @Override
    public final boolean addToRoot(final Activity activity,
            final ViewGroup root, final int viewId) {
        return false;
    }

    @Override
    protected final int getItemType() {
        return 0;
    }

    @Override
    protected final boolean bindView(final Activity activity,
            final View itemView) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
