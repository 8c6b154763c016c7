package com.drarebex.senssuncloudv3.event;

/**
 * Posted when a measurement screen closes and the app goes back to the home screen.
 */
public class BackHomeEvent {
}
