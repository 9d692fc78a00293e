package com.mivorio.dev700274.app1034128;

import android.app.Activity;

/**
 * Stand-in for the ad network's content ad manager. The ad network here is "none", so it holds
 * nothing and shows nothing.
 */
public final class AdManager {
    public static AdManager create(final Activity activity) {
        return new AdManager();
    }
}
