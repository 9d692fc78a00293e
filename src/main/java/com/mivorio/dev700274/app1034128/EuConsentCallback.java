/*
 * Turns a detected country code into a stored EU flag and then starts the consent check. The code
 * is matched against a fixed list of 30 two-letter codes that includes UK, GB and EU. The result
 * is saved in default shared preferences under eu_country and pushed to MivorioApplication and
 * AdLoader. EuConsentHelper.checkConsent runs last, with the same activity.
 */
package com.mivorio.dev700274.app1034128;

import android.preference.PreferenceManager;

import java.util.Locale;

final class EuConsentCallback implements CountryDetector.CountryCodeCallback {
    EuConsentCallback(final MivorioActivity activity) {
        this.activity = activity;
    }

    /**
     * Serves both as the Context for preferences and as the target of any consent request.
     */
    private final MivorioActivity activity;

    @Override
    public final void onCountryCode(final String countryCode) {
        final boolean euCountry;
        // A null code, or one of any length other than two, yields false. For example, 'de'
        // becomes 'DE' and matches, while 'DEU' is rejected on length.
        if ((countryCode != null) && (countryCode.length() == 2)) {
            // Locale.US keeps the upper-casing independent of the device locale, whose rules, such
            // as Turkish dotted i, could otherwise change letters.
            final String upperCaseCountryCode = countryCode.toUpperCase(Locale.US);
            euCountry = "BE".equals(upperCaseCountryCode) ||
                    "BG".equals(upperCaseCountryCode) ||
                    "CZ".equals(upperCaseCountryCode) ||
                    "DK".equals(upperCaseCountryCode) ||
                    "DE".equals(upperCaseCountryCode) ||
                    "EE".equals(upperCaseCountryCode) ||
                    "IE".equals(upperCaseCountryCode) ||
                    "GR".equals(upperCaseCountryCode) ||
                    "ES".equals(upperCaseCountryCode) ||
                    "FR".equals(upperCaseCountryCode) ||
                    "HR".equals(upperCaseCountryCode) ||
                    "IT".equals(upperCaseCountryCode) ||
                    "CY".equals(upperCaseCountryCode) ||
                    "LV".equals(upperCaseCountryCode) ||
                    "LT".equals(upperCaseCountryCode) ||
                    "LU".equals(upperCaseCountryCode) ||
                    "HU".equals(upperCaseCountryCode) ||
                    "MT".equals(upperCaseCountryCode) ||
                    "NL".equals(upperCaseCountryCode) ||
                    "AT".equals(upperCaseCountryCode) ||
                    "PL".equals(upperCaseCountryCode) ||
                    "PT".equals(upperCaseCountryCode) ||
                    "RO".equals(upperCaseCountryCode) ||
                    "SI".equals(upperCaseCountryCode) ||
                    "SK".equals(upperCaseCountryCode) ||
                    "FI".equals(upperCaseCountryCode) ||
                    "SE".equals(upperCaseCountryCode) ||
                    "UK".equals(upperCaseCountryCode) ||
                    "GB".equals(upperCaseCountryCode) ||
                    "EU".equals(upperCaseCountryCode);
        } else {
            euCountry = false;
        }
        // apply updates the in-memory value at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("eu_country", euCountry)
                .apply();
        MivorioApplication.setEuCountry(euCountry);
        AdLoader.setEuCountry(euCountry);
        // AdLoader receives the flag twice: as EU membership and, negated, as the outside-EU
        // setting.
        AdLoader.setOutsideEu(!euCountry);
        EuConsentHelper.checkConsent(activity);
    }
}
