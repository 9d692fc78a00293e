package com.mivorio.dev700274.app1034128;

import android.content.Context;

final class LayoutUtils {
    /**
     * A column grid from 600dp of screen width; narrower screens keep their given span count.
     */
    static boolean useColumnGrid(final Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * The recommended width of a grid row, 600dp, in pixels.
     */
    static int getRecommendedGridWidth(final Context context) {
        return DensityUtil.dpToPx(context, 600);
    }
}
