package com.mivorio.dev700274.app1034128;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import licensing.LicenseService;

public final class LicenseCheck {
    /**
     * Whether the store's licence service accepts this app.
     */
    public static boolean isValid() {
        return LicenseService.isLicensed(MivorioApplication.getInstance().getPackageName());
    }

    /**
     * True when the device does not let this app set the wallpaper.
     */
    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app's name and its store link as text.
     */
    public static Intent createShareIntent(final Context context) {
        final String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), link));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
