/*
 * Abstract base for dashboard screens in which subclasses decide whether to hide the action bar
 * and show a content ad. When the bar stays visible, onCreate finds menuIndex by matching this
 * class name against getActivityClassNames. The options menu gets the dashboard menu plus a share
 * action. Share opens the intent from FeatureFlags, and other items go to NavigationHelper and
 * then super.
 */
package com.mivorio.dev677622.app711836;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

	private ImageView backgroundImage;

	protected abstract boolean hideActionBar();

	protected abstract boolean showContentAd();

	/**
	 * Stays -1 when the action bar is hidden or the class isn't in the list.
	 */
	int menuIndex = -1;


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (hideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else {
			// Calculate the menu index
			if (menuIndex == -1) {
				// Entries are names relative to the package, so an entry "Home" in package
				// com.example matches the class com.example.Home and gives its array position.
				String[] activities = getActivityClassNames();
				int newMenuIndex = -1;
				String thisClassName = getClass().getName();
				String packageName = getPackageName() + '.';
				for (int i=0, size=activities.length; i < size; i++) {
					if (thisClassName.equals(packageName + activities[i])) {
						newMenuIndex = i;
						break;
					}
				}
				menuIndex = newMenuIndex;
			}
		}

		if (showContentAd()) {
			AdBannerHelper.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}

		AdBannerHelper.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// Added in code after inflation and always shown as an action with a share icon.
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (shareItem != null) {
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			shareItem.setIcon(R.drawable.ic_share_black_24dp);
		}


		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (backgroundImage != null) {
			backgroundImage.setImageDrawable(null);
			//noinspection deprecation
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.share: {
				startActivity(FeatureFlags.createShareIntent(this));
				break;
			}
			default: {
				// NavigationHelper gets the first chance at the item, and super runs only when it
				// returns false.
				result = NavigationHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
				break;
			}
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
