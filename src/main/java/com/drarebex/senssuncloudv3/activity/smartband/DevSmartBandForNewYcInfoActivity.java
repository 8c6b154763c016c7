/*
 * Shows the bound YC band's settings on the parent screen, but sends alarms, do-not-disturb and
 * switch changes through the YC protocol singleton. initData hides some rows and opens the screen
 * settings from ScreenLayout. onClick first stores each switch or choice in preferences, then
 * sends it to the band. Any click it does not handle goes to the parent.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandScreenSett;
import com.drarebex.senssunlife.R;
import com.util.LocalConfig.PreferencesUtils;
import com.veryfit.multi.share.BleSharedPreferences;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.DoNotDisturb;

/**
 * The bound YC band's screen: as the CZJK band's, with the switches sent through the YC protocol,
 * the dominant hand and the screen direction. The YC protocol has no firmware, battery, find,
 * camera, music, phone-finding or reset commands, so those rows are hidden.
 */
public class DevSmartBandForNewYcInfoActivity extends DevSmartBandForJeckInfoActivity {

    /**
     * initData calls setVisibility on five of these rows, so they must be bound to views before it
     * runs.
     */
    LinearLayout ResetLayout, HandHabitLayout, FindBleLayout, TakephotoLayout, SlipFindPhoneLayout, SlipMusicLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_new_yc_info;
    }

    @Override
    protected void initData() {
        // FirmwareVersionLayout belongs to the parent, and the power row is looked up by id here.
        for (View row : new View[]{ResetLayout, FindBleLayout, TakephotoLayout, SlipFindPhoneLayout, SlipMusicLayout,
                FirmwareVersionLayout, findViewById(R.id.PowerLayout)}) {
            row.setVisibility(View.GONE);
        }
        findViewById(R.id.ScreenLayout).setOnClickListener(v -> startActivity(new Intent(this, DevSmartBandScreenSett.class)));
    }

    @Override
    void send(Alarm alarm) {
        // Overrides the parent's send, so an alarm edited on the shared screen goes out through
        // the YC protocol.
        YCProtocolUtils.getInstance().setAlarm(alarm);
    }

    @Override
    void send(DoNotDisturb quiet) {
        // The do-not-disturb period is routed the same way as the alarm.
        YCProtocolUtils.getInstance().setDoNotDisturb(quiet);
    }

    @Override
    public void onClick(View view) {
        YCProtocolUtils yc = YCProtocolUtils.getInstance();
        switch (view.getId()) {
            case R.id.slipUphand:
                // Each switch is saved under its key before its state is sent, so the stored state
                // changes even if sending does nothing.
                save("JeckUpHandGestrue", slipUphand);
                yc.setUPHandGesture(slipUphand.isChecked());
                break;
            case R.id.slipHeart:
                save("JeckHeartAuto", slipHeart);
                yc.setHeartRateAuto(slipHeart.isChecked());
                break;
            case R.id.slipLongSit:
                save("JeckLongSit", slipLongSit);
                // longSit() builds the long-sit setting that is sent.
                yc.setLongSit(longSit());
                break;
            case R.id.HandHabitLayout:
                // Flips the stored hand, which reads as true when nothing is stored. On a first
                // tap, right = !true = false, false is saved, and setHandChange(1) is sent. The
                // next tap saves true and sends 0.
                boolean right = !(boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckDominantHand", true, 2);
                PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckDominantHand", right, 2, true);
                yc.setHandChange(right ? 0 : 1);
                break;
            case R.id.unlink:
                // Unlinking disconnects, clears the bind flag, deletes this band's sensor record
                // and then closes the screen, in that order.
                yc.Disconnect();
                BleSharedPreferences.getInstance().setIsBind(false);
                DeviceSensorRepository.delete(this, band);
                finish();
                break;
            default:
                // Every other row keeps the parent's handling.
                super.onClick(view);
                break;
        }
    }
}
