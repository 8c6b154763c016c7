/*
 * Stand-in for the dialog module of the AndroidProject template (com.hjq.dialog), never published:
 * a message shown while work goes on.
 */
package com.hjq.dialog;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

public class WaitDialog {

    public static class Builder {
        private final FragmentActivity activity;
        private int message;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(activity);
            TextView text = new TextView(activity);
            text.setPadding(48, 48, 48, 48);
            text.setText(message);
            dialog.setContentView(text);
            return dialog;
        }
    }
}
