package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    /**
     * Starts the intent as the action of the interstitial, which runs it at once when no ad is
     * ready.
     */
    public static void navigate(final Activity activity, final Intent intent) {
        AdLoader.interstitialHelper.showWithCallback(new Runnable() {
            @Override
            public final void run() {
                activity.startActivity(intent);
            }
        });
    }
}
