/*
 * Interstitial helper that never loads or shows anything: showing returns false, it reports not
 * loaded, not ready and unable to show, its state is STATE_NONE, and loadAd does nothing.
 */
package com.mivorio.dev700274.app1034128;

import android.app.Activity;

public final class NullInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final boolean showAd(final Activity activity) {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final int getState() {
        return AdConstants.STATE_NONE;
    }

    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final void loadAd() {}

}
