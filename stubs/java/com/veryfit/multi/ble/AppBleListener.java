/*
 * Stand-in for the YC band SDK's link listener (com.veryfit.multi.ble), which no registry serves:
 * what happens to the link to the band. Each method does nothing unless overridden.
 */
package com.veryfit.multi.ble;

import android.bluetooth.BluetoothGatt;

public interface AppBleListener {

    default void onBLEConnected(BluetoothGatt gatt) {
    }

    default void onBLEDisConnected(String lastMac) {
    }

    default void onServiceDiscover(BluetoothGatt gatt, int status) {
    }

    default void onBlueToothError(int error) {
    }

    default void onDataSendTimeOut(byte[] data) {
    }

    default void onBLEConnectTimeOut() {
    }

    default void onBLEConnecting(String mac) {
    }
}
