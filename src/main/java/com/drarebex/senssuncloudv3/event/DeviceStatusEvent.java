package com.drarebex.senssuncloudv3.event;

/**
 * A device's link state. which: 1 scale, 2 band.
 */
public class DeviceStatusEvent {
    public int which;
    public boolean isConnect;
}
