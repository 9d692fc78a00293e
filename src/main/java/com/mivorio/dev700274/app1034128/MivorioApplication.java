package com.mivorio.dev700274.app1034128;

import android.app.Application;

public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    /**
     * Whether the user was found in the EU; EuConsentCallback sets it once the country is known.
     */
    static boolean euCountry = false;

    public static MivorioApplication getInstance() {
        return instance;
    }

    public static void setEuCountry(final boolean euCountry) {
        MivorioApplication.euCountry = euCountry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
