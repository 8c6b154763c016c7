package com.drarebex.senssuncloudv2.http.servermodel;

/**
 * A user's binding on a cloud scale.
 */
public class BindInfoBean {
    private String userId;
    private String pin;

    public String getUserId() {
        return userId;
    }

    public String getPin() {
        return pin;
    }
}
