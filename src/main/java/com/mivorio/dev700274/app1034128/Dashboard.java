package com.mivorio.dev700274.app1034128;

import android.os.Bundle;

/**
 * The launcher: the app's home screen.
 */
public class Dashboard extends DashboardActivity {

    private static final FeatureGate helper = new FeatureGate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The consent check runs once the country is known.
            CountryDetector.detect(this, new EuConsentCallback(this));
        }
    }

    @Override
    protected boolean showAds() {
        return helper.isEnabled(this, "none");
    }

    @Override
    protected boolean hideActionBar() {
        return true;
    }
}
