/*
 * Stand-in for the dialog module of the AndroidProject template (com.hjq.dialog), never published:
 * a message with a confirm and a cancel button.
 */
package com.hjq.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.R;

public class MessageDialog {

    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private int message;
        private int confirm = android.R.string.ok;
        private int cancel = android.R.string.cancel;
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setConfirm(int confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(int cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(activity);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(48, 48, 48, 24);
            TextView text = new TextView(activity);
            text.setText(message);
            root.addView(text);
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setGravity(Gravity.END);
            Button no = new Button(activity);
            no.setId(R.id.btnCancel);
            no.setText(cancel);
            no.setOnClickListener(v -> listener.onCancel(dialog));
            Button yes = new Button(activity);
            yes.setId(R.id.btnSubmit);
            yes.setText(confirm);
            yes.setOnClickListener(v -> listener.onConfirm(dialog));
            buttons.addView(no);
            buttons.addView(yes);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
