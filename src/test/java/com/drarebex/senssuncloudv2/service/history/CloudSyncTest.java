package com.drarebex.senssuncloudv2.service.history;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.CloudServer;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.service.wifiScale.PushMessageReceiver;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.ChartHisFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    private CloudServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<ScaleRecord> weights() {
        return ScaleRecordRepository.getScaleRecordLast(RuntimeEnvironment.getApplication(), "02", 1, 10);
    }

    @Test
    public void historyDownloadsPushAndServerDelete() throws Exception {
        AndroidHost.boot();
        server = new CloudServer(0);
        long now = System.currentTimeMillis() / 1000 * 1000;
        server.load("{\"points\":["
                + "{\"batchId\":\"b1\",\"deviceId\":\"0201AA\",\"dataPointType\":\"02\",\"value\":\"68.2\",\"valueCreateTime\":" + (now - 3 * 86400000L) + "},"
                + "{\"batchId\":\"b1\",\"deviceId\":\"0201AA\",\"dataPointType\":\"03\",\"value\":\"19.5\",\"valueCreateTime\":" + (now - 3 * 86400000L) + "},"
                + "{\"batchId\":\"b2\",\"deviceId\":\"0201AA\",\"dataPointType\":\"02\",\"value\":\"68.9\",\"valueCreateTime\":" + (now - 86400000L) + "}]}");
        server.tokens.put("t1", "code");
        PreferencesUtils.saveConfig(RuntimeEnvironment.getApplication(), "member", "BASE_URL", "http://127.0.0.1:" + server.port() + "/", 5, true);
        PreferencesUtils.saveConfig(RuntimeEnvironment.getApplication(), "member", "TOKEN", "t1", 5, true);
        GlobalV3.isSingleVision = false;
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setHeight("170");
        user.setCreateTime("2025-01-01 08:00:00");
        UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
        MyApp.setHostUser(user);
        MyApp.setCurrentUser(user);
        DeviceSensor scale = new DeviceSensor();
        scale.setDeviceId("0301BB");
        scale.setMAC("AA:BB:CC:DD:EE:10");
        scale.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
        DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), scale);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> weights().size() == 2);
        assertEquals("68.9", RecordControl.getValue(weights().get(0), "02"));
        assertEquals("19.5", RecordControl.getValue(weights().get(1), "03"));

        server.load("{\"points\":[{\"batchId\":\"w1\",\"deviceId\":\"0301BB\",\"dataPointType\":\"02\",\"value\":\"69.4\",\"valueCreateTime\":" + now + "}]}");
        Intent push = new Intent(com.baidu.android.pushservice.PushMessageReceiver.ACTION_MESSAGE)
                .setComponent(new ComponentName(home, PushMessageReceiver.class)).putExtra("message_string", "new weighing");
        home.sendBroadcast(push);
        await(() -> weights().size() == 3);
        assertEquals("69.4", RecordControl.getValue(weights().get(0), "02"));
        await(() -> "69.4kg".equals(((TextView) home.findViewById(R.id.tv_weight_value)).getText().toString()));

        Thread.sleep(1500); // the download's own refresh, a second after it starts, redraws the history
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rb_history).performClick();
        ChartHisFragment history = (ChartHisFragment) home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_history));
        await(() -> history.chart.getData() != null);
        assertEquals("the chart shows the downloaded days", 3, history.chart.getData().getDataSetByIndex(0).getEntryCount());
        await(() -> { // the tapped day's row, tapped again if a late refresh of the history replaced it
            boolean shown = history.weightHistoryAdapter.getData().size() == 1
                    && "b1".equals(history.weightHistoryAdapter.getData().get(0).getBatchId());
            if (!shown) {
                history.chart.highlightValue(history.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 68.2f, 0, true);
            }
            return shown;
        });
        history.rvList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.rvList.layout(0, 0, 1080, 1920);
        history.rvList.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.hjq.base.R.id.btnSubmit).performClick();
        await(() -> weights().size() == 2);
        await(() -> { // deleted on the server too
            synchronized (server) {
                return server.points.stream().noneMatch(p -> p.get("batchId").getAsString().equals("b1"));
            }
        });
    }
}
