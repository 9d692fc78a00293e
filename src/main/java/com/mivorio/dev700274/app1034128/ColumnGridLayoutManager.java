package com.mivorio.dev700274.app1034128;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A RecyclerView.LayoutManager that automatically estimates a number of spans based on the width
 * of the view and the recommended tile size.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak reference to the parent RecyclerView
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<RecyclerView>(null);

    /**
     * The number of spans passed to the constructor, the least that computeSpanCount tries
     */
    private final int minimumSpanCount;

    public ColumnGridLayoutManager(Context context, int numOfColumns) {
        super(context, numOfColumns);
        minimumSpanCount = numOfColumns;
    }

    /**
     * Calculates the number of spans based on the spans specified and the width of the parent view
     * and the recommended tile size.
     *
     * @param spanCount the number of spans passed to the constructor
     * @return the number of spans
     */
    protected final int computeSpanCount(int spanCount) {
        // The given count is returned unchanged while no RecyclerView is attached.
        int numberOfSpans = spanCount;
        RecyclerView view = recyclerView.get();
        if (view == null) {
            return numberOfSpans;
        }
        int viewWidth = view.getWidth();

        // A width of 0 means the view is not laid out yet, so the listener recomputes after
        // layout. Each call made while the width is 0 adds another listener.
        if (viewWidth == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(view));
            return numberOfSpans;
        }

        // Only compute a new number of spans if a column grid is used
        Context context = view.getContext();
        if (LayoutUtils.useColumnGrid(context)) {
            // The given spanCount is the minimum tried, and counts up to spanCount + 8 are tested.
            // spanCount must be positive, or this division and viewWidth / testSpans fail.
            int recommendedTileSize = LayoutUtils.getRecommendedGridWidth(context) / spanCount;
            int bestSpans = spanCount;
            int lastDiff = Integer.MAX_VALUE;
            int bestDiff = Integer.MAX_VALUE;
            // Example: width 1080, recommended grid width 600 and spanCount 2 give a tile of 300.
            // Two spans give a difference of 240, three give 60, four give 30 and five give 84, so
            // the result is 4.
            for (int i = 0; i < 9; i++) {
                int testSpans = spanCount + i;
                int testSize = viewWidth / testSpans;
                int testDiff = Math.abs(testSize - recommendedTileSize);
                if (testDiff < bestDiff) {
                    bestSpans = testSpans;
                    bestDiff = testDiff;
                } else if (testDiff > lastDiff) {
                    return bestSpans;
                }
                lastDiff = testDiff;
            }
            numberOfSpans = bestSpans;
        }

        return numberOfSpans;
    }

    /**
     * Called when we are added to the Recycler view.
     * <p/>
     *
     * @param view the view to which the layout manager will be added
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A weak reference, so the manager does not keep the RecyclerView alive.
        recyclerView = new WeakReference<RecyclerView>(view);
        setSpanCount(computeSpanCount(minimumSpanCount));
    }

    /**
     * Called when we are removed from the Recycler view.
     * <p/>
     *
     * @param view     the view to which the layout manager will be removed
     * @param recycler the recycler
     */
    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Cleared so that, once detached, computeSpanCount returns its argument unchanged.
        recyclerView = new WeakReference<RecyclerView>(null);
    }

    /**
     * The current number of spans - do not change this directly, but use
     * setSpanCount
     * <p/>
     * see setSpanCount
     */
    protected int spanCount;

    /**
     * Sets the number of spans.
     * <p/>
     *
     * @param spanCount The new number of spans
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Mirrors the current count in a field.
        this.spanCount = spanCount;
    }

    /**
     * A GlobalOnLayoutListener used to update the number of columns based on the width of the view.
     * <p/>
     */
    protected final class SpanUpdateListener
        implements ViewTreeObserver.OnGlobalLayoutListener
    {

        /**
         * The recycler view we are updating.
         * <p/>
         */
        private RecyclerView recyclerView;

        /**
         * Creates a new <code>SpanUpdateListener</code> with the specified RecyclerView. Once the view
         * has been laid out, the listener removes itself and updates the layout manager with
         * the correct number of columns.
         * <p/>
         *
         * @param recyclerView the view, must not be <code>null</code>
         */
        public SpanUpdateListener(RecyclerView recyclerView) {
            // A strong reference, held only until onGlobalLayout removes this listener.
            this.recyclerView = recyclerView;
        }

        /**
         * Updates the number of spans for the grid layout manager.
         */
        @Override
        public final void onGlobalLayout() {
            View observed = recyclerView;
            // removeOnGlobalLayoutListener exists only from API 16. Older versions have only the
            // removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                observed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                observed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The cast assumes the view's current manager is a GridLayoutManager. The count is
            // computed from this instance's reference and the constructor's span count.
            GridLayoutManager layout = (GridLayoutManager)recyclerView.getLayoutManager();
            int computedSpans = computeSpanCount(minimumSpanCount);
            layout.setSpanCount(computedSpans);
        }

    }

}
