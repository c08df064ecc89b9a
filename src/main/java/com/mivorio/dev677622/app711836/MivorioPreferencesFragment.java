/*
 * PreferenceFragmentCompat whose onCreatePreferences adds nothing, so no preference hierarchy is
 * set.
 */
package com.mivorio.dev677622.app711836;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The app has no preferences yet.
    }
}
