/*
 * Schedule storage keyed by String; TABLE_NAME names the table, and the methods restate the
 * generic contract with Schedule in place of T.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Schedule;

public interface ScheduleDao extends CrudeTemplate<Schedule, String> {
    public static final String TABLE_NAME = "Schedule";

    void create(Schedule schedule);

    Schedule getEntry(String uuid);

    List<Schedule> getAllEntries();

    void updateEntry(Schedule schedule);

    void deleteEntry(String uuid);

    void closeConnection();
}
