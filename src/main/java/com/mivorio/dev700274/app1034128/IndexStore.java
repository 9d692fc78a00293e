package com.mivorio.dev700274.app1034128;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

public final class IndexStore {
    /**
     * The position of the context's class in activity_000_classes, or -1 when it is not listed.
     */
    public static int getIndex(final Context context) {
        final String[] names = context.getResources().getStringArray(R.array.activity_000_classes);
        final String me = context.getClass().getName();
        for (int i = 0; i < names.length; i++) {
            if (me.equals(context.getPackageName() + '.' + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The action bar's home item returns to the Dashboard. Returns whether the item was handled.
     */
    public static boolean handleOptionsItem(final Activity activity, final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            final Intent intent = new Intent(activity, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.navigate(activity, intent);
            return true;
        }
        return false;
    }
}
