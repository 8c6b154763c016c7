/*
 * Lets the user choose horizontal or vertical display on the band through a two-button radio
 * group. initView finds the group and sizes the buttons' check icons. initData then checks the
 * button that matches the mode read from the ProtocolUtils singleton. Only after that does it
 * attach the listener that sends a new mode with setDisplayMode.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssunlife.R;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;
import com.veryfit.multi.config.Constants;
import com.veryfit.multi.nativeprotocol.ProtocolUtils;

public class DevSmartBandScreenSett extends BaseBleActivity {
    /**
     * Set in initView and null until then, so initViews and initListener rely on initView having
     * run first.
     */
    private RadioGroup screenGroup;

    @Override
    protected void initView() {
        screenGroup = findViewById(R.id.screenGroup);

        // 30 by 21 dp is converted to pixels for the current screen density, e.g. 60 by 42 px at a
        // density of 2.
        int width = DensityUtil.dip2px(this, 30);
        int height = DensityUtil.dip2px(this,21);
        RadioButton radButton = findViewById(R.id.HORIZONTAL_SCREEN);
        Drawable dus = getResources().getDrawable(R.drawable.unit_check_select);
        // setCompoundDrawables relies on bounds already set on the drawable, which is why width
        // and height go through SetBound before it is placed to the right of the text.
        radButton.setCompoundDrawables(null, null, BitmapUtil.SetBound(dus,0,0,width,height), null);
        radButton = findViewById(R.id.VERTICAL_SCREEN);
        dus = getResources().getDrawable(R.drawable.unit_check_select);
        radButton.setCompoundDrawables(null, null, BitmapUtil.SetBound(dus,0,0,width,height), null);
    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initViews() {
        //屏幕显示设置
        if(ProtocolUtils.getInstance().getDisplayMode() == Constants.HORIZONTAL_SCREEN_MODE){
            screenGroup.check(R.id.HORIZONTAL_SCREEN);
        }else{
            screenGroup.check(R.id.VERTICAL_SCREEN);
        }

    }

    private void initListener() {
        // Attached after initViews so that the initial check() does not send the mode straight
        // back to the device.
        screenGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id; if neither button is checked, no case
                // matches and no mode is sent.
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.HORIZONTAL_SCREEN: //横屏
                        ProtocolUtils.getInstance().setDisplayMode(Constants.HORIZONTAL_SCREEN_MODE);
                        break;
                    case R.id.VERTICAL_SCREEN: //竖屏
                        ProtocolUtils.getInstance().setDisplayMode(Constants.VERTICAL_SCREEN_MODE);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_screen_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
