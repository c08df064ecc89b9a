package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The app's helper in front of its banner ad network. The network itself is not rebuilt here:
 * this stand-in shows a plain placeholder banner, a solid bar with the word "Ad", in the layout it
 * is given, and logs each banner shown.
 */
public final class AdBannerHelper {

	private static final int BANNER_HEIGHT_DP = 50;
	private static WeakReference<LinearLayout> bannerLayout = new WeakReference<>(null);

	public static void initialize(Context context) {
		// The placeholder network needs no set-up.
	}

	public static void onActivityCreated() {
		// The placeholder network keeps no per-screen state.
	}

	public static void loadContentAd(Activity activity, LinearLayout layout) {
		load(activity, layout, AdSizes.AdSize.CONTENT);
	}

	/**
	 * Shows the banner in the layout, unless the layout is missing or hidden.
	 */
	public static void load(Activity activity, LinearLayout layout, AdSizes.AdSize size) {
		if (layout == null || layout.getVisibility() != View.VISIBLE)
			return;
		TextView banner = new TextView(activity);
		banner.setText(R.string.ad);
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(0xFFFFD54F);
		banner.setTextColor(0xFF212121);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BANNER_HEIGHT_DP,
				activity.getResources().getDisplayMetrics());
		layout.removeAllViews();
		layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		bannerLayout = new WeakReference<>(layout);
		Analytics.logBannerAd();
	}

	/**
	 * Loads the last banner again in its layout.
	 */
	public static void refresh() {
		LinearLayout layout = bannerLayout.get();
		if (layout != null && layout.getContext() instanceof Activity)
			load((Activity) layout.getContext(), layout, AdSizes.AdSize.CONTENT);
	}
}
