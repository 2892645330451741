package com.dramedor.mitreso;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Counts pages on its own: when the list is scrolled to within a few rows of its end, it asks for
 * the next page once, and asks again only after the list has grown. It also reports each scroll,
 * its direction and reaching the first row.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 2;
    private int previousTotal = 0;
    /**
     * Starts true, so no page is asked for until the list has held more than previousTotal (0)
     * items.
     */
    private boolean loading = true;
    /**
     * Page 1 is the one already shown, so the first onLoadMore gets 2.
     */
    private int current_page = 1;
    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // These callbacks run on every scroll, before the paging check; dy == 0 reports neither
        // direction.
        onScrolling();
        if (dy > 0) {
            onDownScroll(firstVisibleItem);
        } else if (dy < 0) {
            onUpScroll();
        }
        if (firstVisibleItem == 0) {
            onTop();
        }

        // Only growth ends a load; an empty reply or a page that adds no rows leaves loading true,
        // and no further page is asked for.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // E.g. 20 items, 5 rows on screen, first visible 13: 20 - 5 = 15 <= 13 + 2, so page 2 is
        // asked for.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            current_page++;
            onLoadMore(current_page);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);

    public abstract void onTop();

    public abstract void onScrolling();

    public abstract void onDownScroll(int position);

    public abstract void onUpScroll();
}
