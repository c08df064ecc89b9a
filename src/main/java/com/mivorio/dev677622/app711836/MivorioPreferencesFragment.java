package com.mivorio.dev677622.app711836;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Preference screen built on the support library's PreferenceFragmentCompat.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

}
