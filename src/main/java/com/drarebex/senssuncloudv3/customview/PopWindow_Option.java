package com.drarebex.senssuncloudv3.customview;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarebex.senssuncloudv2.common.Util.SelectCallback;
import com.drarebex.senssunlife.R;

/**
 * The app's choice prompts.
 */
public class PopWindow_Option {

    /**
     * Asks whether the user agrees to keep the measurements in the cloud: agreeing calls
     * onConfirm(true), declining OnCancel.
     */
    public static void showGetUseCloud(Activity activity, final SelectCallback<Boolean> callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> callback.onConfirm(true))
                .setNegativeButton(R.string.privacy_decline, (dialog, which) -> callback.OnCancel(null, null))
                .show();
    }
}
