/*
 * Shows a modal popup from the pop_scale_bind layout with cancel and save buttons and reports the
 * tapped button to a registered listener. Views are bound with ButterKnife when the content view
 * is created. Taps outside the popup and the back key are both disabled, and the click handlers
 * below do not dismiss the popup themselves.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.senssuncloudv2.R;
import com.util.LOG;

import razerdp.basepopup.BasePopupWindow;

public class PopScaleBindView extends BasePopupWindow {

    /**
     * Null until setOnClickViewListener is called; without it, button taps are only logged.
     */
    OnClickViewListener onClickViewListener;
    private static final String TAG = "PopFailWeightView";
    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * isSave is true for the save button and false for cancel; the popup itself is passed so the
     * receiver can act on it, for example to dismiss it.
     */
    public interface OnClickViewListener{
        void onClick(PopScaleBindView popFailWeightView, boolean isSave);
    }
    public PopScaleBindView(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);// 不响应窗口外的点击
        // With the line above, the back key is ignored too, so the two buttons are the only
        // interaction offered.
        setBackPressEnable(false);

    }
    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_scale_bind);
        // Fills the @BindView fields and click handlers from the freshly inflated view; those
        // fields stay null until this has run.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Both buttons route to one handler, which tells them apart by view id.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_save})

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                LOG.d(TAG, "onViewClicked: cancel");
                if(onClickViewListener!=null){
                    onClickViewListener.onClick(PopScaleBindView.this,false);
                }
                break;
            case R.id.tv_save:
                LOG.d(TAG, "onViewClicked: save");
                if(onClickViewListener!=null){
                    onClickViewListener.onClick(PopScaleBindView.this,true);
                }
                break;
        }
    }
}
