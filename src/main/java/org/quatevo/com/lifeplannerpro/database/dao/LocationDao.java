/*
 * Location storage keyed by String; DATABASE_TABLE_NAME names the table, and the methods restate
 * the generic contract with Location in place of T.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.events.Location;

public interface LocationDao extends CrudeTemplate<Location, String> {
    public final static String DATABASE_TABLE_NAME = "location";
    void create(Location location);

    Location getEntry(String uuid);

    List<Location> getAllEntries();

    void updateEntry(Location location);

    void deleteEntry(String uuid);

    void closeConnection();
}
