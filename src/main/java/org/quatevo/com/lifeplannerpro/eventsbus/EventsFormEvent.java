/*
 * Pairs an event type, meant to be one of the string constants declared below, with a map of
 * string key/value data for a form update. Both fields start null until their setters are called,
 * because the class has only the default constructor and no checks.
 */
package org.quatevo.com.lifeplannerpro.eventsbus;

import java.util.HashMap;

public class EventsFormEvent
{
    //all the event types..
    public static final String ADD_NEW_NOTIFICATION_EVENT = "add_notification_event";
    public static final String REPEAT_SEQUENCE_UPDATE_EVENT = "repeat_sequence_update_event";
    public static final String ADD_ATTACHMENT_EVENT = "add_attachment_event";
    public static final String COLOR_PALLET_SELECT_EVENT = "select_color_pallet_event";
    public static final String INVITE_PEOPLE_EVENT = "invite_people_form_event";
    public static final String TIME_ZONE_SELECT_EVENT = "time_zone_select_event";
    public static final String ADD_CONFERENCE_OPTION_EVENT = "conference_option_event";

    private String eventType;
    /**
     * The setter stores the caller's map reference itself, so later changes the caller makes to
     * that map show through the getter.
     */
    private HashMap<String, String> updatedEventData;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public HashMap<String, String> getUpdatedEventData() {
        return updatedEventData;
    }

    public void setUpdatedEventData(HashMap<String, String> updatedEventData)
    {
        this.updatedEventData = updatedEventData;
    }
}
