/*
 * Spaces RecyclerView items evenly by giving each item half the spacing on every side and giving
 * the RecyclerView the same half as padding.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;


    public SpacingItemDecoration(final Context context, final float spacingDp) {
        // Example: 8dp at density 2 gives 8px per side. That makes 16px between neighbours, and
        // 8px of item offset plus 8px of padding at the outer edges.
        spacing = DensityUtil.dpToPx(context, spacingDp / 2f);
    }

    @Override
    public final void getItemOffsets(final Rect outRect,
                                     final View view,
                                     final RecyclerView parent,
                                     final RecyclerView.State state) {
        // Padding is set only when the left padding differs. clipToPadding false lets items scroll
        // through the padded band.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
