/*
 * Handles the answer to the delete-confirmation dialog for one history row. On confirm, a
 * single-version build deletes the record locally and clears the adapter's list, while other
 * builds pass the record, adapter and row position to the fragment's deleteRecord. Cancel only
 * closes the dialog.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.app.Dialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.dialog.MessageDialog
import com.drarebex.dbgreendao.model.ScaleRecord
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository
import com.drarebex.senssuncloudv3.activity.common.GlobalV3

class ChartHisFragmentItemDeleteListener(private val outer :ChartHisFragmentItemLongClickListener,
                                         private val adapter: BaseQuickAdapter<*,*>, private val position :Int
) : MessageDialog.OnListener {

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        // The item is read by the position captured when the dialog was opened.
        val weightRecord: ScaleRecord? = adapter.getItem(position) as ScaleRecord?
        if (GlobalV3.isSingleVision) {
            ScaleRecordRepository.deleteScaleRecord(outer.fragment.activity, weightRecord)
            var list = adapter.data
            list.clear()
            outer.fragment.updateUI();
        } else {
            outer.fragment.deleteRecord(weightRecord!!, adapter, position)
        }
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}
