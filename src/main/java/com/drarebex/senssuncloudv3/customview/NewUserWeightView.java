package com.drarebex.senssuncloudv3.customview;

import android.content.Context;

import com.drarebex.senssuncloudv2.ui.customview.PopPromptView;
import com.drarebex.senssunlife.R;

/**
 * The weight is far from the user's last one: save it as the user's all the same, or leave.
 */
public class NewUserWeightView extends PopPromptView<NewUserWeightView> {

    public NewUserWeightView(Context context) {
        super(context, R.string.new_user_tip, R.string.save_as_mine);
    }
}
