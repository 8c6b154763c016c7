package com.drarebex.senssuncloudv3.event;

/**
 * Posted when the Fitbit authorisation changed.
 */
public class FitbitEvent {
}
