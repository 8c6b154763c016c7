/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
 * serves: the load-more footer's layout and its three views.
 */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    /** Shown while more rows load. */
    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    /** Shown when no more rows are left. */
    protected abstract int getLoadEndViewId();

    public int loadingViewId() {
        return getLoadingViewId();
    }

    public int loadEndViewId() {
        return getLoadEndViewId();
    }
}
