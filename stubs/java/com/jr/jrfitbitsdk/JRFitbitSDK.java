/*
 * Stand-in for the Fitbit SDK wrapper (com.jr.jrfitbitsdk), which no registry serves: it keeps the
 * authorised state in memory and answers from it; nothing is sent anywhere.
 */
package com.jr.jrfitbitsdk;

public class JRFitbitSDK {

    private static JRFitbitSDK instance;
    private boolean authorized;

    public static synchronized JRFitbitSDK getInstance() {
        if (instance == null) {
            instance = new JRFitbitSDK();
        }
        return instance;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void logout() {
        authorized = false;
    }
}
