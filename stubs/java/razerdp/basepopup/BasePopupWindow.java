/*
 * Stand-in for the BasePopup 2.x library (razerdp.basepopup), which no registry serves for the
 * support library: a popup whose content the subclass creates, shown as a dialog window.
 */
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public abstract class BasePopupWindow {

    /** Told when the popup closes. */
    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }

    private final Context context;
    private final Dialog dialog;
    private final View contentView;
    private int gravity = Gravity.CENTER;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
        // This stub shows the popup as a Dialog window, whereas the BasePopup library shows its
        // content in a PopupWindow.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = onCreateContentView();
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setPopupGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAllowDismissWhenTouchOutside(boolean allow) {
        dialog.setCanceledOnTouchOutside(allow);
    }

    public void setBackPressEnable(boolean enable) {
        dialog.setCancelable(enable);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showPopupWindow() {
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
