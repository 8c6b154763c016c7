/*
 * Shows a progress dialog on the activity when call runs at the start of a request. dismiss, which
 * CustomSubscriber calls when the request ends, hides it. Both methods post their work with
 * runOnUiThread, so the dialog field is only changed on the UI thread.
 */
package com.drarebex.senssuncloudv2.http.rxandroid;

import android.app.Activity;
import android.app.ProgressDialog;

import com.drarebex.senssunlife.R;

import rx.functions.Action0;

/**
 * Shows a wait dialog when a request starts; dismiss() hides it.
 */
public class DialogAction implements Action0 {

    private final Activity activity;
    private ProgressDialog dialog;

    public DialogAction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.runOnUiThread(() -> {
            // Shows at most one dialog at a time, and none once the activity is finishing.
            if (dialog == null && !activity.isFinishing()) {
                dialog = ProgressDialog.show(activity, null, activity.getString(R.string.refreshBar_loading));
            }
        });
    }

    public void dismiss() {
        activity.runOnUiThread(() -> {
            // Setting the field to null after dismissing lets the next call show a fresh dialog. A
            // second dismiss does nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        });
    }
}
