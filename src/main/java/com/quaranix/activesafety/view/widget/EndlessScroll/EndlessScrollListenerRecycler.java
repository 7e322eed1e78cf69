package com.quaranix.activesafety.view.widget.EndlessScroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView form of the endless scroll, without source switching. It reads its positions
 * from the given LinearLayoutManager.
 */
public abstract  class EndlessScrollListenerRecycler extends RecyclerView.OnScrollListener{

    public static final String TAG = "EndlessScrollListener";
    private int visibleThreshold = 10;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    LinearLayoutManager layoutManager;



    public EndlessScrollListenerRecycler(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;

    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Only downward scrolls are checked, so calls with dy 0 or below never start a load.
        if(dy > 0)
        {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if(totalItemCount < previousTotalItemCount) { // is a refresh
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) { this.loading = true; }
            }

            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update
            // the current page
            if (loading && (totalItemCount > previousTotalItemCount)) {
                // The load counts as finished only once the item count grows.
                loading = false;
                previousTotalItemCount = totalItemCount;
                currentPage++;
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.
            if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
                // This is set before onLoadMore, so the same page is not requested twice while
                // scrolling continues.
                loading = true;
                onLoadMore(currentPage + 1, totalItemCount);
            }

        }
    }




    public abstract  boolean onLoadMore(final int currentPage, final int totalItemCount);


    /**
     * This returns to the initial state: the next growth of the list ends a load, and paging
     * starts again from page 0.
     */
    public void resetValues() {
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.startingPageIndex = 0;

    }
}
