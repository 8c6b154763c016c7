package com.drarebex.senssuncloudv2.service.wifiScale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

/**
 * A Wi-Fi scale uploaded a weighing (the push message "pushwifiscaledata"): its data points since
 * the last stored weighing are downloaded and stored as records.
 */
public class WifiScaleDataReceiver extends BroadcastReceiver {

    /** The rows asked for a sensor at a time. */
    static final int PAGE_SIZE = 50;
    /** The items of a Wi-Fi scale's weighing. */
    static final String[] SENSORS = {"02", "03", "04", "06", "11", "12", "13", "18", "21", "39"};

    @Override
    public void onReceive(final Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        GetDataDownForDataPointsSize download = new GetDataDownForDataPointsSize(app, PAGE_SIZE,
                new RetrofitManager().create(WifiService.class));
        List<ScaleRecord> last = ScaleRecordRepository.getScaleRecordLast(app, "02", 1, 1);
        Date from = new Date(last.isEmpty() ? 0 : last.get(0).getTimestamp() + 1000);
        for (String sensor : SENSORS) {
            download.addTmpObject(new TmpObject(sensor), from, new Date());
        }
        download.setOnStatus((status, records) -> {
            if (status == 0) {
                for (ScaleRecord record : records.values()) {
                    ScaleRecordRepository.insertOrUpdate(app, record);
                }
                EventBus.getDefault().post(new DataSysnCompleteEvent());
            }
        });
        download.StartGet();
    }
}
