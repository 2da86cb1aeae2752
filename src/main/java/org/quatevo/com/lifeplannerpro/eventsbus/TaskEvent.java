package org.quatevo.com.lifeplannerpro.eventsbus;

/**
 * Posted when a task is created or updated; eventType is "create_task_event" or
 * "update_task_event".
 */
public class TaskEvent
{
    private String eventType;

    public TaskEvent()
    {

    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
