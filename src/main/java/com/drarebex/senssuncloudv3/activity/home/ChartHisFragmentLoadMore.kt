/*
 * Pages the fragment's full record list into the history adapter len items at a time.
 * recordPosition marks where the next page starts and is shared with the chart value listener,
 * which loads the first page.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter

fun ChartHisFragment.loadMoreRecords(){
    Log.i(TAG, "setOnLoadMoreListener")
    // With 25 records, position 20 and len 10, 25 > 30 fails, so the last 5 are added and loading
    // is marked ended.
    if (allRecords.size > (recordPosition + len)) {

        rvList.post({
            weightHistoryAdapter.addData(allRecords.subList(recordPosition, recordPosition + len))
            recordPosition += len

            weightHistoryAdapter.loadMoreComplete();
        })
    } else {

        rvList.post({
            weightHistoryAdapter.addData(allRecords.subList(recordPosition, allRecords.size))
            recordPosition = allRecords.size
            weightHistoryAdapter.loadMoreEnd();
        })
    }
}

/**
 * Asks the fragment for the next page of the chosen period's records.
 */
class ChartHisFragmentLoadMoreListener(private val fragment: ChartHisFragment) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        fragment.loadMoreRecords()
    }
}
