/*
 * Abstract MivorioActivity that leaves AdapterView item-click handling to its subclasses.
 */
package com.mivorio.dev677622.app711836;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity
        implements AdapterView.OnItemClickListener {

}
