/*
 * Declares an empty class with no fields or methods, so an instance carries only its type.
 */
package org.quatevo.com.lifeplannerpro.eventsbus;

public class ScheduleEvent
{
}
