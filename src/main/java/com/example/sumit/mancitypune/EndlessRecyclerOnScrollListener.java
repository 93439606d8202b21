/*
 * Asks for the next page once, when a downward scroll brings the end of the list within five rows
 * of the screen, then asks for nothing more until the layout manager reports more items than
 * before. The loading flag and previousTotal, kept across calls, gate each request.
 */
package com.example.sumit.mancitypune;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down near its end, then not until the list has grown.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // Rows left below the screen when the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager linearLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int current_page = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = linearLayoutManager.getItemCount();
        // loading starts true, so the first non-empty count only sets the baseline; while the
        // count stays the same, loading stays set.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // A layout calls this with dy 0: a list that fits the screen asks for nothing.
        if (!loading && dy > 0 && totalItemCount - recyclerView.getChildCount()
                <= linearLayoutManager.findFirstVisibleItemPosition() + VISIBLE_THRESHOLD) {
            // With 20 items, 10 children on screen and the first visible at 5, 20 − 10 ≤ 5 + 5, so
            // page 2 is asked for.
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
