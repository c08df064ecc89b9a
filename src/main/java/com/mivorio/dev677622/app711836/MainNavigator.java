package com.mivorio.dev677622.app711836;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Targets of the navigation menu items; each returns whether it handled the item.
 */
final class MainNavigator {

	/**
	 * The screens have no parent screen, so up leaves the current one.
	 */
	static boolean navigateUp(AppCompatActivity activity) {
		activity.finish();
		return true;
	}

	/**
	 * Shows the app's name and version.
	 */
	static boolean openAbout(AppCompatActivity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}
