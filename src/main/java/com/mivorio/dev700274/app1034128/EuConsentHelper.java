/*
 * Asks the activity to request consent when AdLoader.isConsentRequired() is true. Before that, the
 * stored eu_country preference is read, defaulting to false if it was never written.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class EuConsentHelper {
    public static void checkConsent(final MivorioActivity activity) {
        isEuCountry(activity);
        if (AdLoader.isConsentRequired()) {
            activity.requestConsent();
        }
    }

    private static boolean isEuCountry(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("eu_country", false);
    }
}
