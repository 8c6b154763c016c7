/*
 * Scans over Bluetooth and lists each nearby scale or band once, keyed by its address, and builds
 * the DeviceSensor record for it as soon as it is found. Tapping a row opens a confirm popup. On
 * save, the prebuilt record is written to the repository, scanning stops, and the device is
 * connected through the band or scale helper according to its type before the screen closes. The
 * scan is closed again in onDestroy, so it stops however the screen is left.
 */
package com.drarebex.senssuncloudv3.activity.device;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.ui.adapter.BleScaleAdapterV2;
import com.drarebex.senssuncloudv2.ui.customview.PopScaleBindView;
import com.drarebex.senssuncloudv3.utils.BandCoreUtils;
import com.drarebex.senssuncloudv3.utils.DeviceScanUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssunlife.R;

import drarebex.blelib.model.BleDevice;
import drarebex.blelib.scan.SSBleScanCallback;

/**
 * Finds the scales and bands nearby; the one chosen and confirmed is stored as the bound scale
 * or band and connected.
 */
public class DeviceSearchActivity extends MyActivity {

    /** The items a cloud scale reports. */
    static final String SCALE_SENSORS = "02,03,04,06,11,12,13,18,21,39,45";
    /** The items a band's day records hold. */
    static final String BAND_SENSORS = "07,09,15,17,19,20,22,23,24,25";
    /**
     * Holds the listed devices. The scan callback checks for duplicates against this data list,
     * and confirm reads from it by position.
     */
    private BleScaleAdapterV2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_search;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        RecyclerView list = findViewById(R.id.rv_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BleScaleAdapterV2(this);
        // The adapter passes the tapped row's position, which confirm uses as an index into the
        // same data list.
        adapter.setOnItemClickListener(this::confirm);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        DeviceScanUtils.getInstance(this).scan(new SSBleScanCallback() {
            @Override
            public void onScanResult(BleDevice device) {
                // Only CloudScale and SportScale results are listed; every other device type is
                // dropped here.
                if (device.getDeviceType() != BleDevice.DeviceType.CloudScale
                        && device.getDeviceType() != BleDevice.DeviceType.SportScale) {
                    return;
                }
                // Devices are matched by Bluetooth address, so repeated advertisements from one
                // device add only one row; each result is checked against the whole list.
                for (BleDevice seen : adapter.getData()) {
                    if (seen.getBluetoothDevice().getAddress().equals(device.getBluetoothDevice().getAddress())) {
                        return;
                    }
                }
                // The record to store is built at discovery and carried on the device object, so
                // confirm can cast it back without rebuilding it.
                device.setObject(sensorOf(device));
                adapter.getData().add(device);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The device as it would be stored: its code and address make its id. */
    static DeviceSensor sensorOf(BleDevice device) {
        DeviceSensor sensor = new DeviceSensor();
        String mac = device.getBluetoothDevice().getAddress();
        // The id is the first manufacturer-data entry followed by the address without colons, so
        // an address of AA:BB:CC:DD:EE:FF contributes AABBCCDDEEFF.
        sensor.setDeviceId(device.getManuData()[0] + mac.replace(":", ""));
        sensor.setMAC(mac);
        String name = device.getBluetoothDevice().getName();
        // A device that advertises no name falls back to the name of the record's own device enum.
        sensor.setName(name == null ? sensor.getDevice().name() : name);
        boolean band = device.getDeviceType() == BleDevice.DeviceType.SportScale;
        sensor.setDeviceType(device.getDeviceType().TypeIndex);
        // Bands are stored with an empty pin and the band item list; scales get the fixed pin and
        // the scale item list.
        sensor.setPin(band ? "" : "0001");
        sensor.setSensors(band ? BAND_SENSORS : SCALE_SENSORS);
        return sensor;
    }

    private void confirm(int position) {
        final BleDevice device = adapter.getData().get(position);
        PopScaleBindView pop = new PopScaleBindView(this);
        pop.setOnClickViewListener((view, isSave) -> {
            view.dismiss();
            if (isSave) {
                // This cast depends on onScanResult having set the object before the row was added
                // to the list.
                DeviceSensor sensor = (DeviceSensor) device.getObject();
                DeviceSensorRepository.insertOrUpdate(this, sensor);
                device.setSelected(true);
                adapter.notifyDataSetChanged();
                DeviceScanUtils.getInstance(this).close();
                // The stored type picks the helper: SportScale goes to BandCoreUtils, and any
                // other type goes to the ScaleCoreUtils singleton.
                if (sensor.getDeviceType() == BleDevice.DeviceType.SportScale.TypeIndex) {
                    BandCoreUtils.connect(getApplicationContext(), sensor);
                } else {
                    ScaleCoreUtils.getInstance(getApplicationContext()).connect(sensor);
                }
                finish();
            }
        });
        pop.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        // This also closes the scan when the user leaves without choosing a device.
        DeviceScanUtils.getInstance(this).close();
        super.onDestroy();
    }
}
