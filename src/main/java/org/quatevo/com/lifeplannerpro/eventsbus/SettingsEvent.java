package org.quatevo.com.lifeplannerpro.eventsbus;

/**
 * Posted when the profile picture changes; only its type matters.
 */
public class SettingsEvent
{
}
