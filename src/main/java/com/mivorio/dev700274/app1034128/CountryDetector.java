/*
 * Reports a country code to a callback, trying the phone network's code, then the SIM's, then the
 * default locale's country. A null or empty code counts as none at each step, and the callback
 * runs before detect returns, on the caller's thread.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Finds the user's country: the phone network's, else the SIM's, else the locale's.
 */
final class CountryDetector {
    interface CountryCodeCallback {
        void onCountryCode(String countryCode);
    }

    static void detect(final Context context, final CountryCodeCallback callback) {
        String countryCode = null;
        final TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            countryCode = telephonyManager.getNetworkCountryIso();
            if (countryCode == null || countryCode.isEmpty()) {
                countryCode = telephonyManager.getSimCountryIso();
            }
        }
        // Also reached when there is no telephony service; the locale's country may itself be
        // empty and is passed on as it is.
        if (countryCode == null || countryCode.isEmpty()) {
            countryCode = Locale.getDefault().getCountry();
        }
        callback.onCountryCode(countryCode);
    }
}
