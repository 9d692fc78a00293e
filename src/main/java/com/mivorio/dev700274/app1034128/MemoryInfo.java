package com.mivorio.dev700274.app1034128;

import android.app.ActivityManager;
import android.content.Context;

final class MemoryInfo {
    /**
     * The device's memory class: the heap, in megabytes, that an app should keep within.
     */
    static int getMemoryClass() {
        final ActivityManager activityManager = (ActivityManager) MivorioApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getMemoryClass();
    }
}
