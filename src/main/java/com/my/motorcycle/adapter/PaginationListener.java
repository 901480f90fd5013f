/*
 * Scroll listener for a LinearLayoutManager that calls loadMoreItems once the end of the list is
 * on screen, unless the subclass reports a load in progress or no pages left.
 */
package com.my.motorcycle.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    public static final int PAGE_START = 1;

    private static final int PAGE_SIZE = 2;

    private LinearLayoutManager layoutManager;

    protected PaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // Example: 5 visible from position 15 of 20 gives 20 >= 20, so a load starts; a list
            // shorter than PAGE_SIZE, or -1 when nothing is visible, never does.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0 && totalItemCount >= PAGE_SIZE) {
                loadMoreItems();
            }
        }
    }

     protected abstract void loadMoreItems();

     public abstract boolean isLoading();

     public abstract boolean isLastPage();

}
