/*
 * Fills BleScaleAdapter with one selected device and reads its row's name and connect icon, then
 * checks that CopyAdapter lays out ten rows. The shown helper attaches an adapter to a
 * RecyclerView with a LinearLayoutManager and runs measure and layout, so rows are created and
 * bound before the tests read them.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import drarebex.blelib.model.BleDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older scale list names each found scale and shows the chosen one connecting, then connected. */
@RunWith(RobolectricTestRunner.class)
public class ScaleListAdaptersTest {

    /**
     * measure(0, 0) passes UNSPECIFIED with size 0 on both axes; the 1080 by 4000 layout pass then
     * makes the list create and bind rows for that height.
     */
    private static RecyclerView shown(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theChosenScaleShowsConnectingThenConnected() {
        BleScaleAdapter adapter = new BleScaleAdapter(RuntimeEnvironment.getApplication());
        BleDevice device = new BleDevice();
        // getRemoteDevice needs a valid colon-separated address string, or it throws
        // IllegalArgumentException.
        device.setBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"));
        device.setManuData("0201");
        DeviceSensor sensor = new DeviceSensor();
        sensor.setName("Kitchen scale");
        // The name expected in the row is the one set on this DeviceSensor.
        device.setObject(sensor);
        device.setSelected(true);
        // The device goes straight into getData() with no notify call; the adapter is attached
        // only afterwards, so the first layout already sees it.
        adapter.getData().add(device);
        RecyclerView list = shown(adapter);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Kitchen scale", ((TextView) row.itemView.findViewById(R.id.tv_device)).getText().toString());
        ImageView icon = row.itemView.findViewById(R.id.iv_select_device);
        assertEquals(R.mipmap.icon_connect_wait, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // connectSuccess is a public flag; rebinding the same holder at position 0 swaps the wait
        // icon for the success icon on the same ImageView.
        adapter.connectSuccess = true;
        adapter.onBindViewHolder((BleScaleAdapter.ViewHolder) row, 0);
        assertEquals(R.mipmap.icon_connect_success, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theCopyListShowsTenPlaceholderRows() {
        RecyclerView list = shown(new CopyAdapter(RuntimeEnvironment.getApplication()));
        // The CopyAdapter is built with nothing added to it, yet ten children are laid out.
        assertEquals(10, list.getChildCount());
    }
}
