/*
 * Finds the calling activity's position in a resource list of class names, and routes home and
 * about menu clicks to MainNavigator.
 */
package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    /**
     * Entries are names relative to the package, so with package com.example the entry Main
     * matches com.example.Main; the first match's position is returned, -1 if none.
     */
    static int findActivityIndex(final Context context) {
        int result = -1;
        final String[] classNames = context.getResources().getStringArray(
                R.array.activity_000_classes);
        final String contextClassName = context.getClass().getName();
        final String packagePrefix = context.getPackageName() + ".";
        int pos = 0;
        for (final String className : classNames) {
            if (contextClassName.equals(packagePrefix + className)) {
                result = pos;
                break;
            }
            pos++;
        }
        return result;
    }

    /**
     * Any other item id leaves the result false.
     */
    static boolean handleMenuItem(final AppCompatActivity activity,
            final MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = MainNavigator.navigateUp(activity);
                break;
            case R.id.about:
                result = MainNavigator.openAbout(activity);
                break;
        }
        return result;
    }
}
