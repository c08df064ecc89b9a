package com.mivorio.dev677622.app711836;

/**
 * Banner sizes the app asks AdBannerHelper for.
 */
public final class AdSizes {
	public enum AdSize {
		CONTENT
	}
}
