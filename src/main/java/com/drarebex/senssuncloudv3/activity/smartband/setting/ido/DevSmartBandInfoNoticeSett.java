/*
 * Shows eight per-app notification switches and keeps each one's state in the "member" preference
 * store, but only while the app holds notification-listener access. On every resume, initViews
 * reloads the switches from preferences when access is granted, or forces them all off when it is
 * not. Each tap goes to onViewClicked. That method either sends the user to the system
 * notification-access screen or saves the tapped switch's new checked state under its own key.
 * Reads use default false and the same type argument 2 as the saves, so a key that was never saved
 * reads as off.
 */
package com.drarebex.senssuncloudv3.activity.smartband.setting.ido;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssunlife.R;
import com.util.Auth.Auth;
import com.util.LocalConfig.PreferencesUtils;
import com.util.Toast.SnackbarUtil;

public class DevSmartBandInfoNoticeSett extends BaseBleActivity {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.slipFacebook)
    Switch slipFacebook;

    @BindView(R.id.slipWechat)
    Switch slipWechat;

    @BindView(R.id.slipQQ)
    Switch slipQQ;

    @BindView(R.id.slipTwitter)
    Switch slipTwitter;

    @BindView(R.id.slipWhatsapp)
    Switch slipWhatsapp;

    @BindView(R.id.slipLinked)
    Switch slipLinked;

    @BindView(R.id.slipInstagram)
    Switch slipInstagram;

    @BindView(R.id.slipFacebookMessage)
    Switch slipFacebookMessage;


    @Override
    protected void initView() {
        userService = new RetrofitManager().create(UserService.class);
    }


    @Override
    protected void initData() {

    }

    private void initViews() {
        // Access is checked again on each call, so revoking it in system settings shows every
        // switch off on return without erasing the stored choices.
        if(Auth.isNotificationListenersEnabled(this)){
            // Keys must match the ones written in onViewClicked; changing a key on only one side
            // makes that switch lose its saved value.
            slipFacebook.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebook", false,2));
            slipWechat.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false,2));
            slipQQ.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false,2));
            slipTwitter.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipTwitter", false,2));
            slipWhatsapp.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWhatsapp", false,2));
            slipLinked.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipLinked", false,2));
            slipInstagram.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipInstagram", false,2));
            slipFacebookMessage.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipFacebookMessage", false,2));
        }else{
            slipFacebook.setChecked(false);
            slipWechat.setChecked(false);
            slipQQ.setChecked(false);
            slipTwitter.setChecked(false);
            slipWhatsapp.setChecked(false);
            slipLinked.setChecked(false);
            slipInstagram.setChecked(false);
            slipFacebookMessage.setChecked(false);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_info_notice_sett;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the notification-access screen, so the
        // switches follow any permission change made there.
        initViews();

    }

    private void openNotificationAccess() {
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (Exception e) {
            // Any failure to start that screen, such as a device without it, is caught and
            // reported with a snackbar over the window's root view.
            SnackbarUtil.showSnackbar(this, (ViewGroup) findViewById(android.R.id.content).getRootView(), R.color.MainMenu, R.string.str_authority_Fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean isSupportSwipeBack() {
        // Inverts whatever the base class reports, so this screen takes the opposite swipe-back
        // setting from the default.
        return !super.isSupportSwipeBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the switch fields that initViews and onViewClicked
        // use; onResume runs only after this.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.slipFacebook, R.id.slipFacebookMessage, R.id.slipInstagram, R.id.slipLinked, R.id.slipQQ, R.id.slipTwitter, R.id.slipWechat, R.id.slipWhatsapp})
    public void onViewClicked(View view) {
        // Without access nothing is saved: a tap flips the switch on screen, but initViews
        // overwrites that flip when the user comes back and onResume runs.
        if(!Auth.isNotificationListenersEnabled(this)){
            openNotificationAccess();
        }else{
            // By the time the click arrives the Switch has already toggled itself, so isChecked()
            // gives the new state to store.
            switch (view.getId()) {
                case R.id.slipFacebook:
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebook", slipFacebook.isChecked(), 2, true);
                    break;

                case R.id.slipWechat:
                    PreferencesUtils.saveConfig(this, "member", "SlipWechat", slipWechat.isChecked(), 2, true);
                    break;

                case R.id.slipQQ:
                    PreferencesUtils.saveConfig(this, "member", "SlipQQ", slipQQ.isChecked(), 2, true);
                    break;

                case R.id.slipTwitter:
                    PreferencesUtils.saveConfig(this, "member", "SlipTwitter", slipTwitter.isChecked(), 2, true);
                    break;

                case R.id.slipWhatsapp:
                    PreferencesUtils.saveConfig(this, "member", "SlipWhatsapp", slipWhatsapp.isChecked(), 2, true);
                    break;

                case R.id.slipLinked:
                    PreferencesUtils.saveConfig(this, "member", "SlipLinked", slipLinked.isChecked(), 2, true);
                    break;

                case R.id.slipInstagram:
                    PreferencesUtils.saveConfig(this, "member", "SlipInstagram", slipInstagram.isChecked(), 2, true);
                    break;

                case R.id.slipFacebookMessage:
                    PreferencesUtils.saveConfig(this, "member", "SlipFacebookMessage", slipFacebookMessage.isChecked(), 2, true);
                    break;
            }
        }
    }
}
