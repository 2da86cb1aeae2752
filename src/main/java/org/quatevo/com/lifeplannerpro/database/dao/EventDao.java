/*
 * Event storage keyed by String; DATABASE_TABLE_NAME names the table, and the methods restate the
 * generic contract with Event in place of T.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.events.Event;

public interface EventDao extends CrudeTemplate<Event, String> {
    public static final String DATABASE_TABLE_NAME = "event";

    void create(Event event);

    Event getEntry(String uuid);

    List<Event> getAllEntries();

    void updateEntry(Event event);

    void deleteEntry(String uuid);

    void closeConnection();
}
