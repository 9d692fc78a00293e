/*
 * Tints a menu item's icon with a color, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev700274.app1034128;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(final MenuItem menuItem, final int color) {
        if (menuItem != null) {
            final Drawable drawable = menuItem.getIcon();
            if (drawable != null) {
                // wrap gives tint support on older platforms, and mutate keeps the tint off other
                // drawables that share the same state.
                final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrappedDrawable.mutate(), color);
                menuItem.setIcon(wrappedDrawable);
            }
        }
    }
}
