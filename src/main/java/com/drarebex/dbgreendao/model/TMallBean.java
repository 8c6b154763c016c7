package com.drarebex.dbgreendao.model;

/**
 * The advert secret of one Tmall broadcast scale, by its lowercase MAC.
 */
public class TMallBean {
    private String mac;
    private String deviceSecret;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }
}
