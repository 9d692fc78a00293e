/*
 * Draws the theme's list divider between RecyclerView items for linear, grid and staggered-grid
 * layout managers. getItemOffsets reserves room on one or two sides of each item, and onDraw
 * paints the divider into that room using each child's decorated bounds plus its translation. Both
 * methods refresh a shared GridInfo (span count, orientation, reverse flag) from the layout
 * manager on every call, and the vertical paths also read a per-child SpanInfo. Both holders are
 * reused rather than reallocated. Any other layout manager type makes the readers throw
 * UnsupportedOperationException.
 */
package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Attribute array so that obtainStyledAttributes returns the listDivider drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Drawable painted for every divider. Its intrinsic width and height set both the item offsets
     * and the size of the painted strips.
     */
    private Drawable divider;

    /**
     * Reused as the output of getDecoratedBoundsWithMargins, so onDraw allocates no Rect per
     * child.
     */
    private final Rect bounds = new Rect();

    private final SpanInfo spanInfo = new SpanInfo();

    /**
     * Created on first use and then refilled on each getItemOffsets or onDraw call, so changes to
     * the span count, orientation or reverse flag are picked up.
     */
    private GridInfo gridInfo;

    /**
     * When true, onDraw paints the extra edge divider on first-row items even if not every adapter
     * item has a child view.
     */
    private boolean drawAllEdges;

    /**
     * When true, getItemOffsets reports zero offsets for every item.
     */
    private boolean disabled;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used
     * with a {@link RecyclerView}.
     *
     * @param context context used to resolve the list divider drawable
     */
    public DividerItemDecoration(final Context context) {
        // Resolves listDivider from the context's theme. recycle hands the TypedArray back to the
        // framework once the drawable has been read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }


    /**
     * Reads span size and span index of the given view.
     *
     * @param parent   the parent RecyclerView
     * @param child    the child of the RecyclerView
     * @param spanInfo the span info object to update
     */
    private static void readSpanInfo(final RecyclerView parent,
                                     final View child,
                                     final SpanInfo spanInfo) {
        // GridLayoutManager is a subclass of LinearLayoutManager. It must be tested before the
        // linear branch, or grid items would get index 0 and size 1.
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // The cast assumes the child's layout params were created by the same kind of layout
            // manager.
            final GridLayoutManager.LayoutParams glp =
                    (GridLayoutManager.LayoutParams) child.getLayoutParams();
            spanInfo.spanIndex = glp.getSpanIndex();
            spanInfo.spanSize = glp.getSpanSize();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager sglm =
                    (StaggeredGridLayoutManager) lm;
            final StaggeredGridLayoutManager.LayoutParams sglp =
                    (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            spanInfo.spanIndex = sglp.getSpanIndex();
            // A full-span staggered item covers all columns, so its size equals the span count.
            // Other staggered items take one span.
            spanInfo.spanSize = sglp.isFullSpan() ? sglm.getSpanCount() : 1;
        } else if (lm instanceof LinearLayoutManager) {
            spanInfo.spanIndex = 0;
            spanInfo.spanSize = 1;
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    /**
     * Counts positions, not spans: with spanCount 3, positions 0 to 2 form the first row.
     */
    private static boolean isInFirstRow(final int position, final int spanCount) {
        return position < spanCount;
    }

    /**
     * With spanCount 3, an item at index 2 of size 1 ends the row, and so does a full-width item
     * at index 0 of size 3. An item at index 0 of size 2 does not.
     */
    private static boolean isLastInRow(final int spanIndex, final int spanSize, final int spanCount) {
        return spanIndex + spanSize == spanCount;
    }

    /**
     * Reads grid attributes.
     *
     * @param parent   the parent RecyclerView
     * @param gridInfo the grid info object to update
     */
    private static void readGridInfo(final RecyclerView parent,
                                     final GridInfo gridInfo) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // The same ordering rule as in readSpanInfo applies: the grid check must precede the
        // linear check, because a plain linear manager is treated as one span.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;
            gridInfo.spanCount = glm.getSpanCount();
            gridInfo.orientation = glm.getOrientation();
            gridInfo.reverseLayout = glm.getReverseLayout();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            gridInfo.spanCount = sglm.getSpanCount();
            gridInfo.orientation = sglm.getOrientation();
            gridInfo.reverseLayout = sglm.getReverseLayout();
        } else if (lm instanceof LinearLayoutManager) {
            final LinearLayoutManager llm = (LinearLayoutManager) lm;
            gridInfo.spanCount = 1;
            gridInfo.orientation = llm.getOrientation();
            gridInfo.reverseLayout = llm.getReverseLayout();
        } else {
            throw new UnsupportedOperationException("Incompatible layout manager.");
        }
    }

    // True when the position lies in the last row (or column) of the grid
    private static boolean isInLastRow(final int position, final int spanCount, final int itemCount) {
        // Example: 10 items in 3 spans give 9 / 3 * 3 = 9, so only position 9 is last. 9 items
        // give 8 / 3 * 3 = 6, so positions 6 to 8 are last. With itemCount 0 the bound is 0, and
        // every non-negative position counts as last.
        return position >= (itemCount - 1) / spanCount * spanCount;
    }

    @Override
    public final void getItemOffsets(final Rect outRect,
                                     final View view,
                                     final RecyclerView parent,
                                     final RecyclerView.State state) {
        if (disabled) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // The adapter position and the state's item count feed isInLastRow in the horizontal
        // branches.
        final int position = parent.getChildAdapterPosition(view);
        final int itemCount = state.getItemCount();

        // The first call builds the holder. Later calls refresh it in place from the current
        // layout manager.
        if (gridInfo == null) {
            gridInfo = new GridInfo(parent);
        } else {
            readGridInfo(parent, gridInfo);
        }

        final int spanCount = gridInfo.spanCount;
        final int orientation = gridInfo.orientation;
        final boolean reverseLayout = gridInfo.reverseLayout;

        // Vertical layouts inset every item on the right and on one more edge: the bottom
        // normally, the top when reversed. onDraw later paints into that edge.
        if (orientation == LinearLayoutManager.VERTICAL) {
            readSpanInfo(parent, view, spanInfo);
            if (reverseLayout) {
                outRect.left = 0;
                outRect.top = divider.getIntrinsicHeight();
                outRect.right = divider.getIntrinsicWidth();
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = divider.getIntrinsicWidth();
                outRect.bottom = divider.getIntrinsicHeight();
            }
        } else { // HORIZONTAL
            // Horizontal layouts treat each group of spanCount positions as a column. The last
            // column gets no inset on its trailing side (left when reversed, right otherwise),
            // while every item gets a bottom inset.
            if (reverseLayout) {
                outRect.left = isInLastRow(position, spanCount, itemCount) ? 0 : divider.getIntrinsicWidth();
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = divider.getIntrinsicHeight();
            } else {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = isInLastRow(position, spanCount, itemCount) ? 0 : divider.getIntrinsicWidth();
                outRect.bottom = divider.getIntrinsicHeight();
            }
        }
    }

    @Override
    public final void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        // Without a layout manager, readGridInfo would throw, so drawing is skipped.
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (gridInfo == null) {
            gridInfo = new GridInfo(parent);
        } else {
            readGridInfo(parent, gridInfo);
        }

        final int spanCount = gridInfo.spanCount;
        final int orientation = gridInfo.orientation;
        final boolean reverseLayout = gridInfo.reverseLayout;

        if (orientation == LinearLayoutManager.VERTICAL) {
            if (reverseLayout) {
                c.save();
                int left;
                int right;
                int top;
                int bottom;
                final int childCount = parent.getChildCount();
                final int adapterCount = state.getItemCount();
                // True when every adapter item has a child view. In that case last-row items also
                // get their divider, and first-row items also get the extra edge divider.
                final boolean fullyLoaded = childCount >= state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    // Decorated bounds include the offsets from getItemOffsets, so a strip drawn
                    // at the edge lands in that reserved space. Adding the translation keeps the
                    // strip with a moving child.
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    right = bounds.right + Math.round(ViewCompat.getTranslationX(child));

                    // Top of divider
                    top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                    bottom = top + divider.getIntrinsicHeight();

                    // When only some items have child views, items in the last row skip this
                    // divider.
                    if (fullyLoaded || !isInLastRow(position, spanCount, adapterCount)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    if (fullyLoaded || drawAllEdges) {
                        // First-row items also get a divider on the edge opposite the reserved
                        // one, which here is the bottom.
                        if (isInFirstRow(position, spanCount)) {
                            // Bottom of divider
                            bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                            top = bottom - divider.getIntrinsicHeight();
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(c);
                        }
                    }

                    // Span info is read per child, so the right-side strip is skipped only for
                    // items that end their row.
                    readSpanInfo(parent, child, spanInfo);
                    if (!isLastInRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {
                        // Right of divider
                        top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                        // The vertical strip sits inside the right edge. It is as wide as the
                        // drawable's intrinsic width and spans the child's full decorated height.
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
                // Pairs with the save at the top of this branch, returning the canvas to the state
                // it entered with.
                c.restore();
            } else {
                c.save();
                int left;
                int right;
                int top;
                int bottom;
                final int childCount = parent.getChildCount();
                final int adapterCount = state.getItemCount();
                final boolean fullyLoaded = childCount >= state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    right = bounds.right + Math.round(ViewCompat.getTranslationX(child));

                    // Bottom of divider
                    bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                    // In normal vertical order the strip is painted at the bottom, matching the
                    // bottom inset from getItemOffsets.
                    top = bottom - divider.getIntrinsicHeight();

                    if (fullyLoaded || !isInLastRow(position, spanCount, adapterCount)) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }

                    if (fullyLoaded || drawAllEdges) {
                        // For first-row items, the extra divider goes along their top edge.
                        if (isInFirstRow(position, spanCount)) {
                            // Top of divider
                            top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                            bottom = top + divider.getIntrinsicHeight();
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(c);
                        }
                    }

                    readSpanInfo(parent, child, spanInfo);
                    if (!isLastInRow(spanInfo.spanIndex, spanInfo.spanSize, spanCount)) {
                        // Right of divider
                        top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
                c.restore();
            }
        } else {
            if (reverseLayout) {
                c.save();
                int left;
                int right;
                int top;
                int bottom;
                final int childCount = parent.getChildCount();
                final int adapterCount = state.getItemCount();
                // There is no fullyLoaded check here. The bottom strip is painted under every
                // child, while the left strip is skipped for the last column.
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);

                    parent.getDecoratedBoundsWithMargins(child, bounds);

                    left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                    bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                    top = bottom - divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                    final int position = parent.getChildAdapterPosition(child);
                    if (!isInLastRow(position, spanCount, adapterCount)) {
                        // Left divider
                        top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                        // Reversed horizontal layouts place the strip at the left edge, matching
                        // the left inset given by getItemOffsets.
                        right = left + divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
                c.restore();
            } else {
                c.save();
                int left;
                int right;
                int top;
                int bottom;
                final int childCount = parent.getChildCount();
                final int adapterCount = state.getItemCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(child);

                    parent.getDecoratedBoundsWithMargins(child, bounds);

                    left = bounds.left + Math.round(ViewCompat.getTranslationX(child));
                    right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
                    // As in the reversed branch, every child gets a bottom strip. The right strip
                    // below is skipped for the last column.
                    bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                    top = bottom - divider.getIntrinsicHeight();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                    if (!isInLastRow(position, spanCount, adapterCount)) {
                        // Right of divider
                        top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
                        bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                        left = right - divider.getIntrinsicWidth();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
                c.restore();
            }
        }
    }


    /**
     * Per-child span holder filled by readSpanInfo. Both values stay -1 until the first read.
     */
    static final class SpanInfo {

        public int spanSize = -1;

        public int spanIndex = -1;

        public SpanInfo() {

        }
    }

    /**
     * Layout-manager settings shared by getItemOffsets and onDraw. The constructor fills them at
     * once, so building one with an unsupported manager throws.
     */
    static final class GridInfo {

        public int spanCount;

        public int orientation;

        public boolean reverseLayout;

        public GridInfo(final RecyclerView parent) {
            readGridInfo(parent, this);
        }

    }

}
