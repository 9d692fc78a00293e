/*
 * Starts Dashboard as the launcher resolves it under Robolectric and checks its tile grid, the
 * share chooser, the home item's return to Dashboard, the index lookup and the span count on a
 * wide screen. Each test builds its activities afresh and reads the intents they start from their
 * shadows.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Resolving the launcher intent first checks that the manifest makes Dashboard the launcher,
     * then starts it with that same intent.
     */
    private static Dashboard startLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(Dashboard.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(Dashboard.class, launch).setup().get();
    }

    @Test
    public void launcherShowsSectionTileThatOpensPhotoIndex() {
        Dashboard dashboard = startLauncher();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        assertEquals(1, recycler.getChildCount());
        assertEquals("Photos", ((TextView) recycler.getChildAt(0)).getText().toString());
        // The launcher is expected to show no up arrow in its action bar.
        assertFalse((dashboard.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        recycler.getChildAt(0).performClick();
        // The tap goes through Navigator, and with network "none" the start happens at once, so it
        // is already recorded here.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery217675.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheStoreLink() {
        Dashboard dashboard = startLauncher();
        ShadowActivity shadow = shadowOf(dashboard);
        // The share item must be handled and must start a chooser that wraps an ACTION_SEND
        // intent.
        assertTrue(shadow.clickMenuItem(R.id.share));
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser puts the wrapped intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ends of the text are checked: it begins with the app name and ends with the
        // store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Army Wallpaper: "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivorio.dev700274.app1034128"));
    }

    @Test
    public void homeItemReturnsToDashboardAndOtherItemsFallThrough() {
        Gallery217675 index = Robolectric.buildActivity(Gallery217675.class).setup().get();
        assertTrue(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Dashboard rather than stacking a new one
        // above the gallery.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Any other item is not handled, which leaves it to the activity's own super handling.
        assertFalse(IndexStore.handleOptionsItem(index, new RoboMenuItem(R.id.captions)));
        // Gallery217675 is entry 0 of activity_000_classes; Dashboard is not listed, so it gets
        // -1.
        assertEquals(0, IndexStore.getIndex(index));
        assertEquals(-1, IndexStore.getIndex(startLauncher()));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void wideScreenGridTakesSpansFromRecommendedWidth() {
        Dashboard dashboard = startLauncher();
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // At mdpi one dp is one pixel, so the 1080dp-wide screen gives a 1080-pixel recycler.
        assertEquals(1080, recycler.getWidth());
        // A tile of 600 / 2 = 300px: 1080 / 4 = 270 is the closest.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Attached again, the grid starts from the same two spans, not from the four it took.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and adding the recycler again attaches its layout manager once more at the same
        // width.
        parent.removeView(recycler);
        parent.addView(recycler, 0);
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }
}
