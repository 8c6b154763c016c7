/*
 * Stand-in for the YC band SDK's preferences (com.veryfit.multi.share), which no registry serves:
 * it remembers whether a band is bound.
 */
package com.veryfit.multi.share;

public class BleSharedPreferences {

    private static BleSharedPreferences instance;
    private boolean isBind;

    public static synchronized BleSharedPreferences getInstance() {
        if (instance == null) {
            instance = new BleSharedPreferences();
        }
        return instance;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }
}
