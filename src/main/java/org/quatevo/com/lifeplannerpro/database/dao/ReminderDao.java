package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Reminder;

/**
 * Reminder storage keyed by a uuid string; DATABASE_TABLE_NAME holds the table name.
 */
public interface ReminderDao extends CrudeTemplate<Reminder, String> {
    public final static String DATABASE_TABLE_NAME = "reminder";
    void create(Reminder reminder);

    Reminder getEntry(String uuid);

    List<Reminder> getAllEntries();

    void updateEntry(Reminder reminder);

    void deleteEntry(String uuid);

    void closeConnection();
}
