/*
 * Banner helper that never shows anything: it reports that it cannot and should not show a banner,
 * and gives a banner height of zero.
 */
package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DummyAdHelper extends AdHelperBase {
    @Override
    protected final boolean canShowBanner(final Activity activity, final View layout) {
        return false;
    }

    @Override
    public final boolean insertBanner(final Activity activity, final ViewGroup rootLayout, final int anchorResourceId) {
        return false;
    }

    @Override
    protected final boolean shouldShowBanner() {
        return false;
    }

    @Override
    protected final int getBannerHeight() {
        return 0;
    }
}
