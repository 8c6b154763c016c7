/*
 * Extends the collapsing toolbar so a listener hears when its scrim switches between shown and
 * hidden. Each setScrimsShown call passes animate as true to the parent, compares the new state
 * with a stored flag, and calls the listener only when that flag changes. The flag starts as
 * false, so a first call with false produces no callback.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

public class XCollapsingToolbarLayout extends CollapsingToolbarLayout {
    private OnScrimsListener mListener;
    private boolean isScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {

        // The animate argument is ignored and the parent always animates.
        super.setScrimsShown(shown, true);
        // The listener fires only on a real change, so repeated calls with the same state do not
        // notify it.
        if (this.isScrimsShown != shown) {
            this.isScrimsShown = shown;
            if (mListener != null) {
                mListener.onScrimsStateChange(isScrimsShown);
            }
        }
    }

    public boolean isScrimsShown() {
        return isScrimsShown;
    }

    /**
     * 设置状态变化监听器
     *
     * @param listener
     */
    public void setOnScrimsListener(OnScrimsListener listener) {
        // A null listener stops the callbacks, because onScrimsStateChange is only called when one
        // is set.
        this.mListener = listener;
    }


    public interface OnScrimsListener {
        /**
         * 状态回调
         *
         * @param isShow
         */
        void onScrimsStateChange(boolean isShow);
    }

}
