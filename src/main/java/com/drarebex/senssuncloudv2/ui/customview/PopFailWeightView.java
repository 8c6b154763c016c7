package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;

import com.drarebex.senssunlife.R;

/**
 * The weighing gave no body-composition result: save the weight alone, or leave.
 */
public class PopFailWeightView extends PopPromptView<PopFailWeightView> {

    public PopFailWeightView(Context context) {
        super(context, R.string.no_fat_is_measured, R.string.save_weight);
    }

    public void setText(String text) {
        setTip(text);
    }
}
