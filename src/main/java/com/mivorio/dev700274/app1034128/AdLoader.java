package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad layer with the ad network "none": banners and content ads go through a
 * no-op banner helper and interstitials through a no-op interstitial helper, so nothing is shown.
 * It keeps the EU flags; the user's consent answer is kept in the preferences.
 */
public final class AdLoader {
    static final AdHelperBase bannerHelper = new NoOpBannerHelper();
    static final InterstitialHelperBase interstitialHelper = new NoOpInterstitialHelper();
    static final String CONSENT = "ad_consent";

    private static boolean euCountry = false;
    private static boolean outsideEu = false;

    public static void attach(final Activity activity, final LinearLayout layout) {
        bannerHelper.insertBanner(activity, layout, 0);
    }

    public static void loadBanner(final Activity activity, final LinearLayout layout, final String adUnitId) {
        attach(activity, layout);
    }

    public static void loadContentAd(final Activity activity, final LinearLayout layout) {
        attach(activity, layout);
    }

    public static void onCreated() {
        interstitialHelper.loadAd();
    }

    /**
     * Called once an interstitial was shown or dropped: the next one is loaded.
     */
    public static void reset() {
        interstitialHelper.loadAd();
    }

    public static void setEuCountry(final boolean euCountry) {
        AdLoader.euCountry = euCountry;
    }

    public static void setOutsideEu(final boolean outsideEu) {
        AdLoader.outsideEu = outsideEu;
    }

    /**
     * True for a user in the EU who has not answered the consent request yet.
     */
    public static boolean isConsentRequired() {
        return euCountry && !PreferenceManager.getDefaultSharedPreferences(MivorioApplication.getInstance()).contains(CONSENT);
    }
}
