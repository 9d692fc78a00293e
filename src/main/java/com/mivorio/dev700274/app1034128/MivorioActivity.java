package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: the manifest theme, the content, the title and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window is created.
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
    }

    /**
     * The activity's theme from the manifest, or the application's where it names none.
     */
    protected int getThemeResource() {
        try {
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return getApplicationInfo().theme;
        }
    }

    /**
     * Inflates the content, sets the title and, when ads are enabled, loads the banner.
     */
    protected void initViews() {
        inflateContent();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getTitleText());
        if (isAdEnabled()) {
            loadBannerAd();
        }
    }

    protected void inflateContent() {
        setLayout();
    }

    protected void setLayout() {
    }

    protected String getTitleText() {
        return getActivityTitle();
    }

    protected String getActivityTitle() {
        return String.valueOf(getTitle());
    }

    protected String getNavigationTitle() {
        return getActivityTitle();
    }

    protected String getSectionName() {
        return null;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isPagerEnabled() {
        return false;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    public void loadBannerAd() {
        loadAds();
    }

    public void loadAds() {
    }

    public String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    public String[] getActivityClasses() {
        return getClassNames();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return IndexStore.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Asks whether ads may be personalised. The answer is kept, so the user is asked once.
     */
    public void requestConsent() {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int button) {
                PreferenceManager.getDefaultSharedPreferences(MivorioActivity.this).edit()
                        .putBoolean(AdLoader.CONSENT, button == DialogInterface.BUTTON_POSITIVE)
                        .apply();
            }
        };
        new AlertDialog.Builder(this)
                .setMessage(R.string.consent_request)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener)
                .setCancelable(false)
                .show();
    }

    /**
     * Whether an ad network is in use: never for the network "none".
     */
    static class FeatureGate {
        boolean isEnabled(final Context context, final String network) {
            return !"none".equals(network);
        }
    }
}
