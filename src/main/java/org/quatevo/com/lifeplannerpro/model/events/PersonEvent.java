package org.quatevo.com.lifeplannerpro.model.events;

/**
 * A guest link, stored in the person_event table: one person invited to one event.
 */
public class PersonEvent
{
    private String uuid;
    private String personUuid;
    private String eventUuid;

    public PersonEvent() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPersonUuid() {
        return personUuid;
    }

    public void setPersonUuid(String personUuid) {
        this.personUuid = personUuid;
    }

    public String getEventUuid() {
        return eventUuid;
    }

    public void setEventUuid(String eventUuid) {
        this.eventUuid = eventUuid;
    }
}
