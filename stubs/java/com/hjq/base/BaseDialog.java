/*
 * Stand-in for the base module of the AndroidProject template (com.hjq.base), never published: a
 * plain dialog.
 */
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
