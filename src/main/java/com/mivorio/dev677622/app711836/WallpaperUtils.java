package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * Fallbacks for setting a wallpaper when no app takes the ATTACH_DATA chooser.
 */
final class WallpaperUtils {

	/**
	 * WallpaperManager.setStream exists from API 5.
	 */
	static boolean isSetStreamSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/**
	 * The system's wallpaper picker, with its cropper, is offered from API 19.
	 */
	static boolean canOpenCropper() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	static void openCropper(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
