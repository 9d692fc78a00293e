package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner helper of the ad layer.
 */
public abstract class AdHelperBase {
    protected abstract int getBannerHeight();

    /**
     * Adds a banner to rootLayout below the view anchorResourceId; false when none was added.
     */
    public abstract boolean insertBanner(Activity activity, ViewGroup rootLayout, int anchorResourceId);

    protected abstract boolean canShowBanner(Activity activity, View layout);

    protected abstract boolean shouldShowBanner();
}
