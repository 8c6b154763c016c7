/*
 * Loads the bound SportScale record, shows its stored switch states from preferences, then asks
 * the band through CZJKProtocolUtils for its firmware and battery; the hex replies come back as
 * EventBus string arrays. A single onClick dispatches by view id. Switch taps save the new state
 * and, for some switches, send it to the band. Row taps toggle their switch, open other screens,
 * add an alarm, flip quiet hours, or run band actions. Alarms are stored per band id and resent in
 * full after each add.
 */
package com.drarebex.senssuncloudv3.activity.smartband;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.BaseBleActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option_old;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoNoticeSett;
import com.drarebex.senssuncloudv3.activity.smartband.setting.ido.DevSmartBandInfoPhoneSett;
import com.drarebex.senssunlife.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.model.Alarm;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.DoNotDisturb;
import drarebex.blelib.model.LongSit;

/**
 * The bound CZJK band: its name, address, firmware and battery, the switches, alarms and quiet
 * hours that are saved and sent to it, the rows to the call and notice settings, and unlinking,
 * finding it, its camera and its firmware upgrade.
 */
public class DevSmartBandForJeckInfoActivity extends BaseBleActivity {

    /**
     * These views are used in initView without a lookup in this class, so they must already be
     * bound when it runs.
     */
    TextView deviceName, deviceMac, deviceVersion, devicePower, tvCallOn, tvAlarmOn;
    Switch slipUphand, slipMsg, slipMusic, slipFindPhone, WechatMsg, qqMsg, slipHeart, slipLongSit;
    LinearLayout FirmwareVersionLayout;

    /**
     * Null when no band is stored; onResume checks it because the screen may already be finishing.
     */
    DeviceSensor band;
    /**
     * The camera state is tracked only here, flipped on each camera tap, and starts off on every
     * new screen.
     */
    private boolean camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_smart_band_for_jeck_info;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        band = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.SportScale.TypeIndex);
        if (band == null) {
            finish();
            return;
        }
        deviceName.setText(band.getName());
        deviceMac.setText(band.getMAC());
        // Each switch starts from its stored value, or from the default given when nothing is
        // stored: slipUphand, slipMsg and slipHeart default on, and the others off.
        slipUphand.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckUpHandGestrue", true, 2));
        slipMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipMessage", true, 2));
        slipMusic.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckMusicOnOff", false, 2));
        slipFindPhone.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckFindPhone", false, 2));
        WechatMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipWechat", false, 2));
        qqMsg.setChecked((boolean) PreferencesUtils.readConfig(this, "member", "SlipQQ", false, 2));
        slipHeart.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckHeartAuto", true, 2));
        slipLongSit.setChecked((boolean) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckLongSit", false, 2));
        findViewById(R.id.SendLogLayout).setVisibility(View.GONE);
    }

    /** Asks the band for its firmware and battery. */
    @Override
    protected void initData() {
        // Registered before the requests are sent, so the replies reach onBandReply.
        EventBus.getDefault().register(this);
        CZJKProtocolUtils.getInstance().getFW();
        CZJKProtocolUtils.getInstance().getElectricity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (band == null) {
            return;
        }
        // Read again on each resume, so values saved on the screens opened from here show on
        // return.
        tvCallOn.setText((boolean) PreferencesUtils.readConfig(this, "member", "SlipCall", true, 2) ? R.string.str_on : R.string.str_off);
        tvAlarmOn.setText(String.valueOf(alarms().size()));
    }

    List<Alarm> alarms() {
        // Alarms are stored per band id as one string, "[]" when there are none; a null parse
        // result also gives an empty list.
        List<Alarm> alarms = Utils.String2SceneList((String) PreferencesUtils.readConfig(this, "alarmslist", band.getDeviceId(), "[]", 5));
        return alarms == null ? new ArrayList<>() : alarms;
    }

    /** Stores the time as the band's next alarm, on every day, and sends the alarms to the band. */
    void addAlarm(String time) {
        // At most eight alarms are kept; at eight the new time is dropped, but the list is still
        // saved and resent. Each new alarm takes the current count as its index, so the third one
        // gets 2.
        List<Alarm> alarms = alarms();
        if (alarms.size() < 8) {
            alarms.add(new Alarm(alarms.size(), "", time, "11111110", 1));
        }
        PreferencesUtils.saveConfig(this, "alarmslist", band.getDeviceId(), Utils.SceneList2String(alarms), 5, true);
        // Every stored alarm is sent again, not only the new one.
        for (Alarm alarm : alarms) {
            send(alarm);
        }
        tvAlarmOn.setText(String.valueOf(alarms.size()));
    }

    void send(Alarm alarm) {
        CZJKProtocolUtils.getInstance().setAlarm(alarm);
    }

    void send(DoNotDisturb quiet) {
        CZJKProtocolUtils.getInstance().setDoNotDisturb(quiet);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The firmware reply (02 01, major and minor) and the battery reply (02 05, percent). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBandReply(String[] info) {
        // Only replies with at least four entries whose first entry is "02" are handled; all
        // others are ignored.
        if (info.length < 4 || !"02".equals(info[0])) {
            return;
        }
        if ("01".equals(info[1])) {
            // The entries are hex, so {"02","01","01","0A"} shows V1.10.
            deviceVersion.setText(String.format(Locale.ENGLISH, "V%d.%d", Integer.valueOf(info[2], 16), Integer.valueOf(info[3], 16)));
        } else if ("05".equals(info[1])) {
            // Hex percent, so {"02","05","50",...} shows 80%.
            devicePower.setText(Integer.valueOf(info[2], 16) + "%");
        }
    }

    public void onClick(View view) {
        // This local band shadows the field; the unlink case reaches the stored record as
        // this.band.
        CZJKProtocolUtils band = CZJKProtocolUtils.getInstance();
        switch (view.getId()) {
            case R.id.slipUphand:
                // A switch is already flipped when its click runs, so each case saves and sends
                // the new state.
                save("JeckUpHandGestrue", slipUphand);
                band.setUPHandGesture(slipUphand.isChecked());
                break;
            case R.id.slipMsg:
                // The three message switches use the "member" store instead of CZJK_smart and are
                // only saved, never sent.
                PreferencesUtils.saveConfig(this, "member", "SlipMessage", slipMsg.isChecked(), 2, true);
                break;
            case R.id.slipMusic:
                // Music and find-phone states are only saved here, not sent to the band.
                save("JeckMusicOnOff", slipMusic);
                break;
            case R.id.slipFindPhone:
                save("JeckFindPhone", slipFindPhone);
                break;
            case R.id.WechatMsg:
                PreferencesUtils.saveConfig(this, "member", "SlipWechat", WechatMsg.isChecked(), 2, true);
                break;
            case R.id.qqMsg:
                PreferencesUtils.saveConfig(this, "member", "SlipQQ", qqMsg.isChecked(), 2, true);
                break;
            case R.id.slipHeart:
                save("JeckHeartAuto", slipHeart);
                band.setHeartRateAuto(slipHeart.isChecked());
                break;
            case R.id.slipLongSit:
                save("JeckLongSit", slipLongSit);
                // The reminder is sent as longSit builds it, which clears its repeat days when the
                // switch is off.
                band.setLongSit(longSit());
                break;
            case R.id.HeartLayout:
                // Row taps toggle their switch and rerun its case, so a tap on the row acts the
                // same as a tap on the switch.
                slipHeart.toggle();
                onClick(slipHeart);
                break;
            case R.id.LongSitLayout:
                slipLongSit.toggle();
                onClick(slipLongSit);
                break;
            case R.id.CallPhoneLayout:
                startActivity(new Intent(this, DevSmartBandInfoPhoneSett.class));
                break;
            case R.id.NoticeLayout:
                startActivity(new Intent(this, DevSmartBandInfoNoticeSett.class));
                break;
            case R.id.AlarmLayout:
                // The popup writes the chosen time into this unattached text view; on dismiss a
                // non-empty text becomes a new alarm, and an empty one adds nothing.
                TextView time = new TextView(this);
                PopupWindow pop = new PopupWindow(this);
                pop.setOnDismissListener(() -> {
                    if (time.length() > 0) {
                        addAlarm(time.getText().toString());
                    }
                });
                PopWindow_Option_old.showPopWindow(pop, view, this, time, 6, null);
                break;
            case R.id.NightLayout:
                // Quiet hours are stored as JSON, with a new default object when nothing is
                // stored; the open flag is flipped, saved and sent, so each tap toggles it.
                String json = (String) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckNotDisturb", null, 5);
                DoNotDisturb quiet = json == null ? new DoNotDisturb() : JSON.parseObject(json, DoNotDisturb.class);
                quiet.setOpen(!quiet.isOpen());
                PreferencesUtils.saveConfig(this, "CZJK_smart", "JeckNotDisturb", JSON.toJSONString(quiet), 5, true);
                send(quiet);
                toast(quiet.isOpen() ? R.string.str_on : R.string.str_off);
                break;
            case R.id.FindBleLayout:
                band.findBle();
                break;
            case R.id.TakephotoLayout:
                // Successive taps alternate between entering and leaving camera mode.
                camera = !camera;
                if (camera) {
                    band.enterCamera();
                } else {
                    band.outCamera();
                }
                break;
            case R.id.FirmwareVersionLayout:
                band.OTA();
                break;
            case R.id.unlink:
                // Unlinking disconnects the band, deletes its stored record and closes the screen.
                band.Disconnect();
                DeviceSensorRepository.delete(this, this.band);
                finish();
                break;
            default:
                break;
        }
    }

    void save(String key, Switch slip) {
        // Saved under CZJK_smart with the key the caller gives.
        PreferencesUtils.saveConfig(this, "CZJK_smart", key, slip.isChecked(), 2, true);
    }

    /** The stored sitting reminder, or the default one; with the switch off it repeats on no day. */
    LongSit longSit() {
        // Parses the stored reminder from JSON or builds a default one; clearing the repeat below
        // does not change what is stored.
        String json = (String) PreferencesUtils.readConfig(this, "CZJK_smart", "JeckLongSitMsg", null, 5);
        LongSit longSit = json == null ? new LongSit() : JSON.parseObject(json, LongSit.class);
        if (!slipLongSit.isChecked()) {
            longSit.setRepeat("00000000");
        }
        return longSit;
    }
}
