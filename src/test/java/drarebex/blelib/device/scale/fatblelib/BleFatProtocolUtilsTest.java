/*
 * Sets up the fat-scale singleton with connection and display listeners, asks it to connect by
 * device id, then lets the simulated scale accept and weigh. It checks that one connected state
 * arrives and that a 70.0 kg weighing arrives as three readings, the last marked settled. The
 * listeners must be set before connecting, or the first events are missed.
 */
package drarebex.blelib.device.scale.fatblelib;

import com.drarebex.host.AndroidHost;
import com.drarebex.host.FatScaleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The GATT fat-scale library connects by device id and hands on each weight as it settles. */
@RunWith(RobolectricTestRunner.class)
public class BleFatProtocolUtilsTest {

    @Test
    public void aFatScaleConnectsAndHandsOnItsWeights() throws Exception {
        AndroidHost.boot();
        BleFatProtocolUtils fat = BleFatProtocolUtils.getInstance();
        fat.init(RuntimeEnvironment.getApplication());
        List<Boolean> states = new ArrayList<>();
        fat.setOnConnectState(states::add);
        List<String> weights = new ArrayList<>();
        // Each reading is recorded as its weight, plus " settled" when the measure is stable.
        fat.setOnDisplayDATA(measure -> weights.add(measure.getWeightKg() + (measure.isIfStable() ? " settled" : "")));
        FatScaleDevice scale = new FatScaleDevice("AA:BB:CC:DD:EE:20", "Fat Scale");
        // The id is "0300" followed by the scale's MAC without colons.
        fat.ConnectDeviceId("0300AABBCCDDEE20");
        scale.acceptConnection();
        assertEquals("[true]", states.toString());
        scale.weigh(70.0f);
        // 70.0 kg arrives as 700, after two lower readings that are not stable.
        assertEquals("[233, 467, 700 settled]", weights.toString());
    }
}
