/*
 * Edits two call-alert settings in the "member" preference store: a switch saved as SlipCall and a
 * seek bar whose position is saved as AfterNotice. The seek bar's position is also shown in
 * afterTv through the notifyCallDelay string. initData loads the controls and then attaches
 * listeners, onResume loads them again, and every later change is written straight back.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssunlife.R;
import com.util.LocalConfig.PreferencesUtils;

import java.text.MessageFormat;

public class DevSmartBandInfoPhoneSett extends BaseBleActivity {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.slipCall)
    Switch slipCall;
    @BindView(R.id.CallPhoneLayout)
    LinearLayout CallPhoneLayout;
    @BindView(R.id.afterTv)
    TextView afterTv;
    @BindView(R.id.afterNotice)
    SeekBar afterNotice;

    @Override
    protected void initView() {
        userService = new RetrofitManager().create(UserService.class);
    }

    @Override
    protected void initData() {
        initViews();
        initListener();
    }

    private void initViews() {
        //初始化界面
        slipCall.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", true,2));
        // The switch above defaults to on and this value to 0 when never saved; the type arguments
        // 2 and 1 match those used when saving.
        int progress = (int) PreferencesUtils.readConfig(this, "member", "AfterNotice", 0,1);
        afterNotice.setProgress(progress);
        // MessageFormat substitutes progress into the string, e.g. position 5 formats
        // notifyCallDelay with 5 as its first argument.
        afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), progress));
    }

    private void initListener() {
        slipCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Switch has already toggled when onClick runs, so isChecked() is the new
                // state to save.
                PreferencesUtils.saveConfig(DevSmartBandInfoPhoneSett.this, "member", "SlipCall", slipCall.isChecked(), 2, true);
            }
        });
        afterNotice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a setProgress from initViews that moves the bar also
                // rewrites the label and saves that same value back.
                afterTv.setText(MessageFormat.format(getString(R.string.notifyCallDelay), progress));
                PreferencesUtils.saveConfig(DevSmartBandInfoPhoneSett.this, "member", "AfterNotice", progress, 1, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_phone_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows any value saved elsewhere while this screen was in the
        // background.
        initViews();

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
