package com.drarebex.senssuncloudv3.event;

/**
 * Posted when records were stored, locally or from the cloud; history views redraw.
 */
public class DataSysnCompleteEvent {
}
