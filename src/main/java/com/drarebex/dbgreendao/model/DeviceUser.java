/*
 * Binds one user to one pin on one device through three plain string fields, with no checks on
 * their form.
 */
package com.drarebex.dbgreendao.model;

/**
 * A user's slot (pin) on a cloud scale.
 */
public class DeviceUser {
    private String deviceId;
    /**
     * Kept as text, so a pin with leading zeros keeps them.
     */
    private String pin;
    private String userId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
