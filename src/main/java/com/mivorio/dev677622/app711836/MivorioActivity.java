package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen: applies the screen's style, lays the screen out once, and logs the page
 * view and the end of the analytics session.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	private boolean laidOut = false;

	/**
	 * Decides from the ad type whether a screen shows an ad; "none" means no ad.
	 */
	public static class ActivityHelper {
		public boolean shouldShowAd(Activity activity, String adType) {
			return adType != null && !"none".equals(adType);
		}
	}

	protected boolean showsTitleBar() {
		return true;
	}

	protected int getStyleResource() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected boolean shouldShowAd() {
		return true;
	}

	protected abstract void setContentLayout();

	protected abstract String getSectionName();

	protected abstract String getActivityTitle();

	public String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Lays the screen out the first time it is called; later calls keep the layout in place.
	 */
	protected void setLayout() {
		if (laidOut)
			return;
		laidOut = true;
		setContentLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (showsTitleBar())
				actionBar.show();
			else
				actionBar.hide();
		}
		View contentAdLayout = findViewById(R.id.contentAdLayout);
		if (contentAdLayout != null)
			contentAdLayout.setVisibility(shouldShowAd() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before the support library creates the window.
		setTheme(getStyleResource());
		super.onCreate(savedInstanceState);
		setLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.logPageView(getSectionName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing() && isTaskRoot())
			Analytics.endSession();
	}
}
