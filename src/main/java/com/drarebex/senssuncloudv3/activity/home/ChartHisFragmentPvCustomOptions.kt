package com.drarebex.senssuncloudv3.activity.home

import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.listener.CustomListener
import kotlin.jvm.internal.Ref
import drarebex.blelib.R

 class ChartHisFragmentPvCustomOptions(private  val cancel :Ref.ObjectRef<TextView>,private val confirm : Ref.ObjectRef<TextView>): CustomListener {

    /**
     * This fills the shared Ref holders, so the caller can reach the picker's cancel and confirm
     * buttons after inflation.
     */
    override fun customLayout(v: View) {
        cancel.element = v.findViewById(R.id.btn_cancel)
        confirm.element = v.findViewById(com.drarebex.senssunlife.R.id.btn_confirm)

    }
}

/**
 * Set on the measure picker's cancel button: closes the picker.
 */
class OptionsPickerClickListener(private val picker: OptionsPickerView<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        picker.dismiss()
    }
}

/**
 * Set on the measure picker's confirm button: hands the chosen measure on and closes the picker.
 */
class OptionsPickerCancelListener(private val picker: OptionsPickerView<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        picker.returnData()
        picker.dismiss()
    }
}
