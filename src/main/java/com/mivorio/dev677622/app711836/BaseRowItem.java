package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row that a screen may add to a root view.
 */
public abstract class BaseRowItem {

    public abstract boolean addToRoot(Activity activity, ViewGroup root, int viewId);

    protected abstract int getItemType();

    protected abstract boolean bindView(Activity activity, View itemView);

    protected abstract boolean isAvailable();
}
