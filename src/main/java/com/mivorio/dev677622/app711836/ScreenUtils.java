package com.mivorio.dev677622.app711836;

import android.content.Context;

/**
 * The grids are laid out for a phone held upright, BASE_WIDTH_DP wide; wider screens adjust their
 * column count to keep the columns near that width's.
 */
final class ScreenUtils {

	private static final int BASE_WIDTH_DP = 360;

	static boolean adjustsColumns(Context context) {
		return context.getResources().getConfiguration().screenWidthDp > BASE_WIDTH_DP;
	}

	/**
	 * The base width in pixels.
	 */
	static int getBaseWidth(Context context) {
		return (int) (BASE_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
