/*
 * Tells whether the device has wallpapers and whether any activity handles ACTION_SET_WALLPAPER,
 * and starts that action. Both checks use the application instance from MivorioApplication.
 */
package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * Opens the system's wallpaper picker.
 */
public final class WallpaperHelper {
    /**
     * Whether the device has wallpapers at all.
     */
    public static boolean isSupported() {
        // isWallpaperSupported exists only from API 23, so older devices count as supporting
        // wallpapers.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    /**
     * Whether an activity handles ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        final MivorioApplication application = MivorioApplication.getInstance();
        // resolveActivity gives null when no activity matches; launch would then fail to start
        // anything.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(application.getPackageManager()) != null;
    }

    public static void launch(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
