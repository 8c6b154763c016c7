package com.drarebex.senssuncloudv3.event;

/**
 * Posted when the current user or its settings changed.
 */
public class UserChangeEvent {
}
