/*
 * Carries one checklist change as a plain mutable holder: the Checklist object, a string form of
 * it, and an event type string. Values come from the three-argument constructor or the setters.
 * Nothing here checks that the object and its string form agree, or limits which type strings are
 * used.
 */
package org.quatevo.com.lifeplannerpro.eventsbus;

import org.quatevo.com.lifeplannerpro.model.Checklist;

public class ChecklistEvent
{
    private Checklist checklist;
    /**
     * Kept separately from the checklist object, so the receiver can use either form without
     * converting.
     */
    private String checklistSerialized;
    private String eventType;

    public ChecklistEvent()
    {

    }

    public ChecklistEvent(Checklist checklist, String checklistSerialized, String eventType) {
        this.checklist = checklist;
        this.checklistSerialized = checklistSerialized;
        this.eventType = eventType;
    }


    public Checklist getChecklist() {
        return checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    public String getChecklistSerialized() {
        return checklistSerialized;
    }

    public void setChecklistSerialized(String checklistSerialized) {
        this.checklistSerialized = checklistSerialized;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
