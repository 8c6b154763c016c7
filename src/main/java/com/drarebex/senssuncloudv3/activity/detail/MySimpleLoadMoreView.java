/*
 * Supplies the load-more footer layout, and the ids of its state views, to the adapter library's
 * LoadMoreView.
 */
package com.drarebex.senssuncloudv3.activity.detail;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drarebex.senssunlife.R;

/**
 * The record list's footer: loading, or no more records.
 */
public class MySimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        // The fail state reuses the loading view's id, so a failed load shows the same view as
        // loading.
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
