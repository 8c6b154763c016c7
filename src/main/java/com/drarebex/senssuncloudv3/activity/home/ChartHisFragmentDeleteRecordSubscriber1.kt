/*
 * Reacts to a finished delete request for one scale record: once a result arrives, the record is
 * removed through the repository and the whole history list is emptied before the fragment is
 * asked to update its UI.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction

class ChartHisFragmentDeleteRecordSubscriber1(private val fragment: ChartHisFragment,
                        private val scaleRecord : ScaleRecord,
                        private val adapter : BaseQuickAdapter<*,*>,
                          dialogAction: DialogAction?, context: Context?
) : CustomSubscriber<Any?>(dialogAction, context) {
    override fun onNext(result: Any?) {
        // The result value is ignored; only its arrival triggers the local delete, which runs
        // before the list and fragment are refreshed.
        ScaleRecordRepository.deleteScaleRecord(fragment.activity, scaleRecord)
        adapter.setNewData(null)
        fragment.updateUI()
    }

}
