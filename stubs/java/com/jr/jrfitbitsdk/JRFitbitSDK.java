/*
 * Stand-in for the Fitbit SDK wrapper (com.jr.jrfitbitsdk), which no registry serves: it keeps the
 * authorised state in memory and answers from it; nothing is sent anywhere.
 */
package com.jr.jrfitbitsdk;

public class JRFitbitSDK {

    private static JRFitbitSDK instance;
    private boolean authorized;
    /** What was logged, in order. */
    public final java.util.List<String> logs = new java.util.ArrayList<>();

    public static synchronized JRFitbitSDK getInstance() {
        if (instance == null) {
            instance = new JRFitbitSDK();
        }
        return instance;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /** The user signs in at Fitbit and grants the scopes; here the grant is at once. */
    public void authorize(android.app.Activity activity, java.util.List<String> scopes) {
        authorized = true;
    }

    public void logout() {
        authorized = false;
    }

    /** Logs a weight in kg for the date and time; answered only while authorised. */
    public void logWeight(String kg, String date, String time, DefaultApiCallback callback) {
        if (authorized) {
            logs.add("weight " + kg + " " + date + " " + time);
            callback.onLogWeight();
        }
    }

    /** Logs a body-fat % for the date and time; answered only while authorised. */
    public void logFat(String fat, String date, String time, DefaultApiCallback callback) {
        if (authorized) {
            logs.add("fat " + fat + " " + date + " " + time);
            callback.onLogFat();
        }
    }
}
