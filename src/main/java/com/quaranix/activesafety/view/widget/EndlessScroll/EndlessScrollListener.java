package com.quaranix.activesafety.view.widget.EndlessScroll;

import android.util.Log;
import android.widget.AbsListView;

/**
 * Requests the next page when the list scrolls within visibleThreshold items of its end. After
 * switchToSource2, pages and counts are passed relative to the point of the switch.
 */
public abstract  class EndlessScrollListener implements AbsListView.OnScrollListener {

    public static final String TAG = "EndlessScrollListener";
    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * This starts true, so the first growth of the list ends the initial load instead of sending a
     * request.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;
    private boolean sourceChanged;
    private boolean source_2 = false;
    private int source_2_startPage;
    private int source_2_startTotalCount;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(int visibleThreshold, int startingPageIndex, int currentPage) {

        this.visibleThreshold = visibleThreshold;
        this.startingPageIndex = startingPageIndex;
        this.currentPage = currentPage;

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // A smaller count means the data was reset, so paging restarts at startingPageIndex. When
        // the list is empty, the next growth is treated as a finished load.
        if(totalItemCount < previousTotalItemCount) { // is a refresh
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update
        // the current page
        if (loading && ((totalItemCount > previousTotalItemCount) || sourceChanged)) {
            // After a switch, sourceChanged ends the loading phase once even if the count did not
            // grow.
            sourceChanged = false;
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
            // This is set before the callback, so further scroll events send no request until the
            // count grows again.
            loading = true;
            chooseSource(currentPage + 1, totalItemCount);
        }

    }

    private void chooseSource(int currentPage, int totalItemCount) {
        if (source_2) {
            // Example: with source_2_startPage 3, a request for page 5 reaches source 2 as page 1.
            // With 40 items at the switch and 55 now, it receives 15.
            int pageFixed = currentPage - source_2_startPage - 1;
            int totalItemCountFixed = totalItemCount - source_2_startTotalCount;

            onLoadMoreSource2(pageFixed, totalItemCountFixed);
        }
        else {
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract boolean onLoadMore(final int currentPage, final int totalItemCount);

    public abstract boolean onLoadMoreSource2(final int currentPage, final int totalItemCount);

    /**
     * Setting this to true blocks new requests until the item count next grows.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * This records the page and the item count at the moment of the switch. Nothing switches back
     * to the first source.
     */
    public void switchToSource2() {
        Log.d(TAG, "switchToSource2: ");
        this.sourceChanged = true;
        this.source_2 = true;
        this.source_2_startPage = this.currentPage;
        this.source_2_startTotalCount = this.previousTotalItemCount;
    }

    public boolean isSource2() {
        return this.source_2;
    }
}
