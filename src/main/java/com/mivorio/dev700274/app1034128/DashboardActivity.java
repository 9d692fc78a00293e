package com.mivorio.dev700274.app1034128;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView headerImage;
    /**
     * -1 means not yet resolved. It stays -1 when no activity name matches or when hideActionBar()
     * is true.
     */
    int selectedIndex = -1;

    /**
     * Called when the activity is first created. This is where you should do all of your normal
     * static set up: create views, bind data to lists, and so on. This method is passed a Bundle
     * object containing the activity's previous state, if that state was captured. Always followed
     * by onStart().
     * <p/>
     *
     * Unless the action bar is hidden, it also determines the position of this activity in the
     * list of activity names.
     *
     * @param savedInstanceState the saved state for the activity, if any
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (selectedIndex == -1) {
            // Activity names are relative to the package. Example: the package plus '.' plus the
            // name must equal the runtime class name, so a subclass matches under its own name.
            String[] index = getActivityNames();
            String me = getClass().getName();
            String myPrefix = getPackageName() + '.';
            String testName = null;
            int matchIndex = -1;
            int len = index.length;
            for (int i = 0; i < len; i++) {
                testName = myPrefix + index[i];
                if (me.equals(testName)) {
                    matchIndex = i;
                    break;
                }
            }
            selectedIndex = matchIndex;
        }
        // The layout must contain contentAdLayout when showAds() is true.
        if (showAds()) {
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, contentAdLayout);
        }
        // Called whether or not ads are shown.
        AdLoader.onCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Add the share action to the menu
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.share) {
            Intent shareIntent = LicenseCheck.createShareIntent(this);
            startActivity(shareIntent);
            return true;
        } else {
            // IndexStore gets the first chance at every non-share item, and super handles only
            // what it declines.
            if (!IndexStore.handleOptionsItem(this, menuItem)) {
                return super.onOptionsItemSelected(menuItem);
            }
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headerImage != null) {
            headerImage.setImageDrawable(null);
            headerImage.setBackgroundDrawable(null);
            headerImage = null;
        }
    }

    @Override
    @SuppressWarnings("EmptyMethod")
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** Whether ads are loaded into the content ad layout. */
    protected abstract boolean showAds();

    /** Whether the action bar is adjusted instead of looking up the selected index. */
    protected abstract boolean hideActionBar();

}
