package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarebex.senssunlife.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * A prompt about a weighing with a tip and two choices; the listener gets the popup and whether
 * the confirming choice was taken, and closes the popup itself. Neither an outside touch nor Back
 * closes it.
 */
public abstract class PopPromptView<V extends PopPromptView<V>> extends BasePopupWindow {

    public interface OnClickViewListener<V> {
        void onClick(V view, boolean isConfirm);
    }

    private OnClickViewListener<V> onClickViewListener;
    private TextView tvTip;

    protected PopPromptView(Context context, int tip, int confirm) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
        tvTip.setText(tip);
        ((TextView) findViewById(R.id.tv_save)).setText(confirm);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_weight_prompt);
        tvTip = view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> choose(false));
        view.findViewById(R.id.tv_save).setOnClickListener(v -> choose(true));
        return view;
    }

    @SuppressWarnings("unchecked")
    private void choose(boolean isConfirm) {
        if (onClickViewListener != null) {
            onClickViewListener.onClick((V) this, isConfirm);
        }
    }

    public void setOnClickViewListener(OnClickViewListener<V> onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    protected void setTip(String text) {
        tvTip.setText(text);
    }
}
