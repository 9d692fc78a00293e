/*
 * Base class for interstitial ad helpers that run a caller's action at a point chosen by getState:
 * before showing, after showing, on close, or on close or failure. showWithCallback stores the
 * action, and runPendingAction runs it at most once and then clears it; each state-driven run is
 * followed by AdLoader.reset. When no ad is ready, the action runs at once. The class also holds
 * static audio playback state, which AudioServiceReceiver updates.
 */
package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

	boolean enabled = true;

	private Runnable pendingAction;
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract int getState();
	protected abstract boolean canShow();
	protected final void onAdClosed() {
		if (getState() == AdConstants.RUN_ON_CLOSE
				|| getState() == AdConstants.RUN_ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdLoader.reset();
	}

	protected final void onAdFailed() {
		if (getState() == AdConstants.RUN_ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdLoader.reset();
	}

	protected abstract boolean isLoaded();
	protected abstract boolean isReady();
	protected abstract void loadAd();
	protected abstract boolean showAd(Activity activity);

	public String getLabel() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * The return value only reports isReady; no ad is shown here, and showAd is left to the
	 * caller.
	 */
	public final boolean showWithCallback(Runnable action) {
		pendingAction = action;

		if (getState() == AdConstants.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdLoader.reset();
		}

		boolean ad = isReady();
		if (!ad || getState() == AdConstants.RUN_AFTER_SHOW) {
			runPendingAction();
			AdLoader.reset();
		}

		return ad;
	}

	static AudioItem currentAudio = null;

	static boolean audioPlaybackPending = false;

	static Context appContext = null;

	static LocalBroadcastManager broadcastManager = null;

	/**
	 * Reads a playback state name from a matching intent; on Paused with a pending playback, it
	 * stores the intent's audio item in currentAudio and clears audioPlaybackPending.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Filter intent
			if (intent == null
					|| !"".equals(intent.getAction())) {
				return;
			}

			String stateName = intent.getStringExtra("");

			AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(stateName);
			switch (state) {
				case Paused: {
					if (audioPlaybackPending) {
						currentAudio = intent.getParcelableExtra("");
						audioPlaybackPending = false;
					}
					break;
				}
			}
		}
	}

	static AudioServiceReceiver audioReceiver = null;
}
