package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;

/**
 * Rows linking people to events, keyed by uuid; DATABASE_TABLE_NAME holds the table name.
 */
public interface PersonEventDao extends CrudeTemplate<PersonEvent, String> {
    public final static String DATABASE_TABLE_NAME = "person_event";

    void create(PersonEvent personEvent);

    PersonEvent getEntry(String uuid);

    List<PersonEvent> getAllEntries();

    /**
     * Looks rows up by event uuid, not by their own uuid.
     */
    List<PersonEvent> getByEventUuid(String uuid);

    void updateEntry(PersonEvent personEvent);

    void deleteEntry(String uuid);

    void closeConnection();
}
