/*
 * Starts deleting a history row on long press by showing a confirm/cancel message dialog, whose
 * listener keeps the adapter and the pressed position.
 */
package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.dialog.MessageDialog
import com.drarebex.senssunlife.R

class ChartHisFragmentItemLongClickListener(val fragment : ChartHisFragment): BaseQuickAdapter.OnItemLongClickListener{
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int): Boolean {
        MessageDialog.Builder(fragment.activity)
                // 内容
                .setMessage(R.string.operation_delete_verify)
                // 确定按钮文本
                .setConfirm(R.string.operation_confirm)
                .setCancel(R.string.operation_cancel)
                .setListener(ChartHisFragmentItemDeleteListener(this,adapter,position))
                .show()
        // Returning true marks the long click as consumed, so it is not also handled as a normal
        // click.
        return true
    }
}
