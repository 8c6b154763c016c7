/*
 * Stand-in for the Fitbit SDK wrapper's callback (com.jr.jrfitbitsdk): told when a log call ends.
 */
package com.jr.jrfitbitsdk;

public class DefaultApiCallback {

    public void onLogWeight() {
    }

    public void onLogFat() {
    }
}
