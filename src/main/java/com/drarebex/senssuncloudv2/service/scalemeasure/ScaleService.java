/*
 * A bound service that listens for ScaleDataEvent on the EventBus while bound and decides which
 * screen a reading opens. Binding registers it and sets GlobalV3.isBind, and unbinding undoes
 * both. A reading with a usable record is stored in data, where ReportActivity reads it. It is
 * skipped if its obj2 key repeats the last one; otherwise it opens ReportActivity with a
 * DeviceTypeMode extra. Other readings may open MeasureActivity instead. The static flags isForbid
 * and isShow are shared with other screens.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.SSFatBean;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScaleService extends Service {
    private static final String TAG = "ScaleService";

    private final IBinder mBinder = new LocalBinder();
    /**
     * While true, onMsg drops every event before looking at its weight.
     */
    public static boolean isForbid = false;
    public static boolean isShow=false;
    public ScaleRecord data;
    public ScaleDataEvent event;
    /**
     * Key (event.obj2) of the last measurement that passed the repeat check; a reading with the
     * same key opens no screen.
     */
    String temp;

    public ScaleService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        init();
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        init();
        super.onRebind(intent);
    }

    /**
     * Called from both onBind and onRebind so that each binding registers with the EventBus,
     * matching the single unregister in onUnbind.
     */
    private void init() {
        GlobalV3.isBind = true;
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EventBus.getDefault().unregister(this);
        GlobalV3.isBind = false;
        return super.onUnbind(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent event) {
        // Stored before any check, so this field holds the latest event even when the event is
        // then ignored.
        this.event = event;
        WeightBean weightBean = (WeightBean) event.obj;

        if (isForbid || !MyApp.isActive) {
            return;
        }
        // Written as a negated comparison, this rejects zero, negative weights and NaN alike.
        if (!(weightBean.getWeightKG() > 0)) {
            return;
        }
        // Set before the repeat and routing checks, so it becomes true even when no screen ends up
        // opening.
        isShow=true;
        if (weightBean.getScaleRecord() != null && !weightBean.isOverFat()) {
            String temp = (String) event.obj2;
            // The record is replaced before the repeat check, so a repeated reading still
            // refreshes what ReportActivity shows.
            data = weightBean.getScaleRecord();
            // The same measurement is only reported once
            if (temp.equals(this.temp)) {
                LOG.e("八电极","superScaleRecord:return ScaleService");
                return;
            }
            this.temp = temp;
            // A shown measure screen opens the report itself.
            if (GlobalV3.measureVisible) {
                return;
            }

            // On this path the mode is always 1 and the fat data's sys value is not checked.
            if (GlobalV3.isTMall) {

                        Intent intent = new Intent(getBaseContext(), ReportActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("DeviceTypeMode",1);
                        getApplication().startActivity(intent);

            } else {
                SSFatBean ssFatBean = weightBean.getSsFatBean();
                // The report opens only when sys is "00" or empty; any other sys value opens
                // nothing.
                if ("00".equals(ssFatBean.getSys()) || TextUtils.isEmpty(ssFatBean.getSys())) {
                    Intent intent = new Intent(getBaseContext(), ReportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Mapping: Super_fat_Scale3 sends 2 (BIA report), Super_fat_Scale2 sends 0,
                    // and every other device sends 1.
                    if (weightBean.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                        intent.putExtra("DeviceTypeMode",2);
                    } else {
                        int type=0;
                        if (weightBean.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2){
                            type=0;
                        }else {
                            type=1;
                        }
                        intent.putExtra("DeviceTypeMode", type);
                    }

                    getApplication().startActivity(intent);
                }
            }
        } else {
            // No usable record, or an over-fat reading: the measure screen opens only when the
            // impedance value is 0, and it is not already shown or opening.
            if (weightBean.getZuKang() == 0 && !GlobalV3.measureVisible) {
                // The flag is set before the activity starts, so a following zero-impedance event
                // does not launch a second MeasureActivity.
                GlobalV3.measureVisible = true;
                Intent intent = new Intent(getBaseContext(), MeasureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(intent);
            }
        }

    }


    public class LocalBinder extends Binder {
        public ScaleService getService() {
            return ScaleService.this;
        }
    }
}
