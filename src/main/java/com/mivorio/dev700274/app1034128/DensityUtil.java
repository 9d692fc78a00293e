/*
 * Converts dp to whole pixels using the screen density, rounding to nearest: 3dp at 1.75 gives 5.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;

public final class DensityUtil {
    public static int dpToPx(final Context context, final float dp) {
        final double px = dp * context.getResources().getDisplayMetrics().density;
        return (int) (px + 0.5);
    }
}
