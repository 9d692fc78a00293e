package com.mivorio.dev700274.app1034128;

import android.app.Activity;

/**
 * Reports never ready, never loaded and unable to show; loadAd does nothing and state stays
 * AdConstants.STATE_NONE.
 */
public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean showAd(final Activity activity) {
        return false;
    }

    @Override
    protected final void loadAd() {
    }

    @Override
    protected final int getState() {
        return AdConstants.STATE_NONE;
    }
}
