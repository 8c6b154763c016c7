package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;

import com.drarebex.senssunlife.R;

/**
 * The body fat is out of the measurable range: save the weighing anyway, or leave.
 */
public class PopOverFatView extends PopPromptView<PopOverFatView> {

    public PopOverFatView(Context context) {
        super(context, R.string.over_fat_tip, R.string.save_anyway);
    }
}
