/*
 * Drives the full-screen viewer Gallery217675_Content, reaching into its pagerAdapter.fragmentRefs
 * and viewPager fields to get at the page views. The tests check opening at a given position,
 * binding of the title, caption and image, a caption toggle that spreads to live pages and
 * survives recreation, sharing a copied file through a FileProvider URI, setting a wallpaper from
 * both menus, falling back to the wallpaper picker, and hiding wallpaper items when the device
 * does not allow them. setUp installs the legacy media store and resets Glide's singleton through
 * reflection before every test.
 */
package com.mivorio.dev700274.app1034128;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        LegacyMediaStore.install();
        // Glide outlives each test, but Robolectric drops the main looper's messages when one ends,
        // so a job whose photo was decoded just then never completes; a fresh Glide joins none of them.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private ActivityController<Gallery217675_Content> open(int position) {
        // Uses the same extra key the grid sends when a row is tapped.
        Intent intent = new Intent(application, Gallery217675_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery217675_Content.class, intent).setup();
    }

    private static View page(Gallery217675_Content viewer, int position) {
        // Only pages the pager still holds can be reached; a dropped fragment reference gives null
        // here.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static int captionVisibility(Gallery217675_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    private static MenuItem contextItem(Gallery217675_Content viewer, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, viewer.viewPager.getCurrentItem()).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // Returns null when no item has that group, which noWallpaperItemsWhenTheDeviceForbidsIt
        // relies on.
        return null;
    }

    private Intent attachData(Gallery217675_Content viewer) {
        // Removes the intent it returns, so repeated calls check launches one at a time.
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensAtTheGivenPhotoWithTitleCaptionAndImage() throws Exception {
        Gallery217675_Content viewer = open(2).get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        View page = page(viewer, 2);
        // Position 2 must bind that photo's title and caption text.
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue triangle on white.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        assertTrue(photo instanceof AspectRatioImageView);
        // The image loads in the background, so the main looper is run until a drawable appears.
        MainLooper.idleUntil(() -> photo.getDrawable() != null);
        Drawable drawable = photo.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // Glide may wrap the result in a cross-fade; layer 1 is the newly loaded image.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // GlideConfiguration, named in the manifest, asks for ARGB_8888 over Glide's RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) drawable).getBitmap().getConfig());

        // A photo bound to a parent id that no ancestor carries measures as a plain image.
        AspectRatioImageView unbound = new AspectRatioImageView(viewer, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.parentId, "@id/caption").addAttribute(R.attr.widthRatio, "0.5").build());
        ((ViewGroup) page).addView(unbound);
        // Exact specs of 100 by 80 are used, and the view must keep the 100 width rather than one
        // derived from the 0.5 ratio.
        unbound.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        assertEquals(100, unbound.getMeasuredWidth());
    }

    @Test
    public void captionsToggleReachesLivePagesAndSurvivesRecreation() {
        ActivityController<Gallery217675_Content> controller = open(2);
        Gallery217675_Content viewer = controller.get();
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.INVISIBLE, captionVisibility(viewer, 2));
        // Pages on either side of the current one must switch as well, not only the page in view.
        assertEquals(View.INVISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.INVISIBLE, captionVisibility(viewer, 3));
        // Only the page in view fades; the others switch at once.
        View shown = page(viewer, 2).findViewById(R.id.caption_panel);
        View next = page(viewer, 3).findViewById(R.id.caption_panel);
        boolean faded = false;
        // Runs queued tasks one at a time, up to 20, until the shown panel has an animation,
        // checking after each that the next page never gets one.
        for (int i = 0; i < 20 && !faded; i++) {
            shadowOf(viewer.getMainLooper()).runOneTask();
            faded = shown.getAnimation() != null;
            assertNull(next.getAnimation());
        }
        assertTrue(faded);

        // After recreation the hidden state must be restored, and a second toggle must bring the
        // caption back.
        viewer = controller.recreate().get();
        shadowOf(viewer.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, captionVisibility(viewer, viewer.viewPager.getCurrentItem()));
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captionVisibility(viewer, viewer.viewPager.getCurrentItem()));
    }

    @Test
    public void shareCopiesThePhotoAndSharesItsProviderUri() throws Exception {
        Gallery217675_Content viewer = open(1).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This must be the FileProvider authority, not the asset provider, and the intent must
        // grant read access to the receiver.
        assertEquals("com.mivorio.dev700274.app1034128.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared copy must match photo_2.jpg byte for byte, the file for position 1.
        assertArrayEquals(PhotoIndexTest.read(application.getAssets().open("Gallery217675/gallery_0/photo_2.jpg")),
                PhotoIndexTest.read(application.getContentResolver().openInputStream(uri)));

        // A photo that can't be copied is not shared.
        File files = viewer.getFilesDir();
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // Replaces the files directory with a plain file, so the next copy cannot be written and
        // no chooser may start.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperFromOptionsAndContextMenus() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery217675_Content viewer = open(3).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Army Wallpaper");
        // The options menu export goes to wallpaper.jpg, and the context menu export that follows
        // goes to wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_ATTACH_DATA, attachData(viewer).getAction());

        assertTrue(viewer.onContextItemSelected(contextItem(viewer, 1)));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertEquals(Intent.ACTION_ATTACH_DATA, attachData(viewer).getAction());
    }

    @Test
    public void wallpaperFallsBackToThePickerWhenNothingTakesThePhoto() {
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, only the registered ACTION_SET_WALLPAPER handler can be
        // resolved, so the chooser cannot start and the picker is expected instead.
        shadowOf(application).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.wallpaper";
        info.activityInfo.name = "Picker";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(picker, info);
        Gallery217675_Content viewer = open(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void noWallpaperItemsWhenTheDeviceForbidsIt() {
        // With wallpaper setting disallowed, the options menu keeps captions but drops
        // set_as_wallpaper, and the context menu keeps share (group 3) but drops group 1.
        shadowOf(WallpaperManager.getInstance(application)).setIsSetWallpaperAllowed(false);
        Gallery217675_Content viewer = open(0).get();
        // Runs pending main looper work so the options menu is built before it is read.
        shadowOf(viewer.getMainLooper()).idle();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNull(contextItem(viewer, 1));
        assertNotNull(contextItem(viewer, 3));
    }
}
