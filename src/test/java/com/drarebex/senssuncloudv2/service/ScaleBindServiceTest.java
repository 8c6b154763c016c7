package com.drarebex.senssuncloudv2.service;

import android.os.Looper;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.host.AndroidHost;
import com.drarebex.host.CloudScaleDevice;
import com.drarebex.host.CloudServer;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScaleBindServiceTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static DeviceSensor scale() {
        return DeviceSensorRepository.getDeviceSensorByType(RuntimeEnvironment.getApplication(), BleDevice.DeviceType.CloudScale.TypeIndex);
    }

    @Test
    public void aNewCloudScaleIsBoundToTheAccountAndKeepsOnlyItsUsers() throws Exception {
        AndroidHost.boot();
        CloudServer server = new CloudServer(0);
        try {
            server.load("{\"users\":[{\"userId\":\"u1\"},{\"userId\":\"u2\"}]}");
            server.tokens.put("t1", "code");
            PreferencesUtils.saveConfig(RuntimeEnvironment.getApplication(), "member", "BASE_URL", "http://127.0.0.1:" + server.port() + "/", 5, true);
            PreferencesUtils.saveConfig(RuntimeEnvironment.getApplication(), "member", "TOKEN", "t1", 5, true);
            UserVo user = new UserVo();
            user.setUserId("u1");
            user.setHeight("176");
            user.setWeight("75");
            user.setActivity(1);
            UserRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), user);
            MyApp.setHostUser(user);
            MyApp.setCurrentUser(user);
            DeviceSensor sensor = new DeviceSensor();
            sensor.setDeviceId("0201AABBCCDDEE08");
            sensor.setMAC("AA:BB:CC:DD:EE:08");
            sensor.setDeviceType(BleDevice.DeviceType.CloudScale.TypeIndex);
            sensor.setPin("0001");
            DeviceSensorRepository.insertOrUpdate(RuntimeEnvironment.getApplication(), sensor);
            Robolectric.buildActivity(HomeActivity.class).setup();
            CloudScaleDevice scale = new CloudScaleDevice("AA:BB:CC:DD:EE:08", "Senssun Cloud", "0201");
            scale.users.put("0009", new int[]{1, 150, 30});
            scale.acceptConnection();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            await(() -> scale.users.containsKey("0001")); // the profile, under the first pin

            AndroidHost.runStartedServices();
            await(() -> "0002".equals(scale().getPin()));
            assertEquals(1, scale().getIsOnLine());
            assertEquals("0003", server.bindings.get("0201AABBCCDDEE08").get("u2"));
            await(() -> scale.users.keySet().equals(new java.util.HashSet<>(Arrays.asList("0002"))));
        } finally {
            server.stop();
        }
    }
}
