/*
 * Drives the photo grid activity Gallery217675 under Robolectric, with LegacyMediaStore installed
 * so that exports can be recorded by their file path. The tests cover binding four thumbnails, a
 * tap opening the viewer, sharing through the asset content provider, setting a wallpaper with and
 * without storage permission, and the toast shown after a wallpaper change. Each test gets a
 * fresh, fully set-up activity from startIndex. longPressItem finds context menu items by group id
 * and checks that each item id carries the adapter position. Wallpaper exports are expected in one
 * folder under the public Pictures directory, and a second export gets a numbered name instead of
 * overwriting the first.
 */
package com.mivorio.dev700274.app1034128;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Context menu group ids: 1 sets the wallpaper and 3 shares the photo.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;

    private Application application;
    private Gallery217675 index;
    private RecyclerView recycler;

    @Before
    public void startIndex() {
        application = RuntimeEnvironment.getApplication();
        // Installed before the activity is built, so the media store inserts made during an export
        // reach this provider.
        LegacyMediaStore.install();
        // setup runs the activity through create, start, resume and visible, so the recycler has
        // laid out its children before any test reads them.
        index = Robolectric.buildActivity(Gallery217675.class).setup().get();
        recycler = (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * Reads the stream to its end and then closes it; PhotoViewerTest uses it too.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private MenuItem longPressItem(int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        // Fills the menu the way a long press would, without showing anything on screen.
        recycler.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                // The item id must equal the adapter position of the pressed row.
                assertEquals(position, menu.getItem(i).getItemId());
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private File export(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Army Wallpaper"), name);
    }

    private void assertAttachDataChooser() {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // launch in order.
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI must point into the external images collection, which means the export was
        // inserted into the media store.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void gridBindsAndLoadsOneThumbnailPerPhoto() throws Exception {
        // Four photos, and all four rows are laid out as children.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(4, recycler.getChildCount());
        // Thumbnails load in the background, so the test runs the main looper until every row
        // shows a drawable.
        MainLooper.idleUntil(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        ImageView first = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        assertNull(first.getTag());
        // The thumbnail's layout width and height must be equal, which makes the cell square.
        assertEquals(first.getLayoutParams().width, first.getLayoutParams().height);
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        // The third row must open the viewer at position 2.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery217675_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareSendsAProviderUriThatReadsBackThePhoto() throws Exception {
        assertTrue(index.onContextItemSelected(longPressItem(1, SHARE)));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 1 maps to photo_2.jpg, served under the asset provider's authority with the
        // asset path as the URI path.
        assertEquals("content://com.mivorio.dev700274.app1034128.provider.FileAssetProvider/Gallery217675/gallery_0/photo_2.jpg", uri.toString());

        byte[] asset = read(application.getAssets().open("Gallery217675/gallery_0/photo_2.jpg"));
        // Opening a plain stream and opening a typed descriptor must both return the asset's exact
        // bytes.
        assertArrayEquals(asset, read(application.getContentResolver().openInputStream(uri)));
        assertArrayEquals(asset, read(application.getContentResolver().openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        assertEquals("image/jpeg", application.getContentResolver().getType(uri));
        // The provider's query must report the file name, a size equal to the asset's length, and
        // the MIME type.
        try (Cursor cursor = application.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }
    }

    @Test
    public void providerReportsMissingAssets() {
        Uri missing = Uri.parse("content://com.mivorio.dev700274.app1034128.provider.FileAssetProvider/Gallery217675/none.jpg");
        try {
            application.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message must be exactly this text followed by the URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor cursor = application.getContentResolver().query(missing, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // For a missing asset the SIZE column is left out, yet the display name still comes
            // from the last path segment.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersIt() throws Exception {
        // With the permission granted up front, the export happens straight away.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onContextItemSelected(longPressItem(0, WALLPAPER));
        assertArrayEquals(read(application.getAssets().open("Gallery217675/gallery_0/photo_1.jpg")),
                read(new java.io.FileInputStream(export("wallpaper.jpg"))));
        assertAttachDataChooser();

        // A second export must not overwrite wallpaper.jpg, so it goes to wallpaper1.jpg.
        index.onContextItemSelected(longPressItem(3, WALLPAPER));
        assertTrue(export("wallpaper1.jpg").exists());
        assertAttachDataChooser();
    }

    @Test
    public void setAsWallpaperAsksForThePermissionFirst() {
        // Without the permission, a request with code 2 is made and no file is written yet.
        index.onContextItemSelected(longPressItem(0, WALLPAPER));
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertTrue(!export("wallpaper.jpg").exists());

        // Once a rationale should be shown, a dialog must appear instead of a new request; the
        // same request object still being the latest proves no request was made.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        index.onContextItemSelected(longPressItem(1, WALLPAPER));
        assertSame(request, shadowOf(index).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, which must send a fresh request with code 2.
        shadowOf(index.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertNotSame(request, shadowOf(index).getLastRequestedPermission());

        // Granting code 2 must carry out the export that was waiting and then offer the file.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(export("wallpaper.jpg").exists());
        assertAttachDataChooser();
    }

    @Test
    public void toastOnlyForTheScreensOwnWallpaperChange() {
        // A wallpaper change the screen did not start must not show a toast.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(index.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Nothing handles the chooser or the wallpaper picker: the photo is set directly.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends the app down its direct-set path.
        shadowOf(application).checkActivities(true);
        index.onContextItemSelected(longPressItem(0, WALLPAPER));
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(index.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
