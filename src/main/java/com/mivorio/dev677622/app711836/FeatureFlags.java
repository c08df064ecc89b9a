package com.mivorio.dev677622.app711836;

import android.content.Context;
import android.content.Intent;

/**
 * Switches for the app's features, and the intent that shares the app.
 */
public final class FeatureFlags {

	/**
	 * Wallpapers are offered in this app.
	 */
	public static boolean isWallpaperBlocked() {
		return false;
	}

	/**
	 * A chooser that shares the app by its name and package.
	 */
	public static Intent createShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String appName = context.getString(R.string.app_name);
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, appName, context.getPackageName()));
		return Intent.createChooser(intent, context.getString(R.string.share_using));
	}
}
