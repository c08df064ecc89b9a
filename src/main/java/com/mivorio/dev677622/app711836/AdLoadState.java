package com.mivorio.dev677622.app711836;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class AdLoadState {
	public static final int RUN_BEFORE_SHOW = 0;
	public static final int RUN_AFTER_SHOW = 1;
	public static final int RUN_ON_CLOSE = 2;
	public static final int RUN_ON_CLOSE_OR_FAIL = 3;
}
