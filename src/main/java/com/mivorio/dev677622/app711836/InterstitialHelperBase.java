/*
 * Base for interstitial ad helpers: subclasses report load state and readiness, and this class
 * decides when the caller's action runs relative to the ad. Depending on getState(), it runs
 * before showing, right after, on close, or on close or failure. showAd stores the action, and
 * onAdClosed or onAdFailed run it later for the matching states. Static fields hold an app context
 * and audio state shared by all helpers.
 */
package com.mivorio.dev677622.app711836;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	static Context appContext;
	static AudioItem pendingAudio;
	static boolean audioPending;
	
	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context,Intent intent)
		{
			if (intent!=null && "".equals(intent.getAction()))
			{
				String stateStr=intent.getStringExtra("");
				
				Playback.State state=Playback.State.valueOf(stateStr);
				
				switch (state)
				{
					case Paused:
						if (audioPending)
						{
							pendingAudio=intent.getParcelableExtra("");
							audioPending=false;
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	static AudioServiceReceiver audioReceiver;
	
	boolean enabled=true;
	private Runnable pendingAction;
	
	protected abstract int getState();
	protected abstract boolean isReady();
	protected abstract boolean isLoaded();
	protected abstract boolean canShow(Activity a);
	
	private void runPendingAction()
	{
		if (pendingAction!=null)
		{
			pendingAction.run();
			// Cleared after running, so a later callback does not repeat the action.
			pendingAction=null;
		}
	}
	
	protected final void onAdClosed()
	{
		if (getState()==AdLoadState.RUN_ON_CLOSE || getState()==AdLoadState.RUN_ON_CLOSE_OR_FAIL)
			runPendingAction();
		AdBannerHelper.refresh();
	}

	protected void onAdShown(Activity a)
	{
		
	}
	
	protected final void onAdFailed()
	{
		if (getState()==AdLoadState.RUN_ON_CLOSE_OR_FAIL)
			runPendingAction();
		AdBannerHelper.refresh();
	}

	/**
	 * Does not display anything itself; returns whether an ad is loaded. For example,
	 * RUN_BEFORE_SHOW with a loaded ad runs the action first and returns true, while RUN_ON_CLOSE
	 * with nothing loaded runs it at once and returns false.
	 */
	public final boolean showAd(Runnable pending)
	{
		boolean success=false;
		
		pendingAction=pending;
		
		if (getState()==AdLoadState.RUN_BEFORE_SHOW)
		{
			runPendingAction();
			AdBannerHelper.refresh();
		}
		
		if (isLoaded())
			success=true;
		
		// Run the action right away when nothing could be shown
		if (!success || getState()==AdLoadState.RUN_AFTER_SHOW)
		{
			runPendingAction();
			AdBannerHelper.refresh();
		}
		
		return success;
	}
}
