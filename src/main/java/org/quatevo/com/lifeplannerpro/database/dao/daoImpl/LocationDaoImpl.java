/*
 * Stores and reads rows of the "location" table, turning each row into a Location through the
 * columns uuid, address_1, address_2, latitude and longitude. The constructor opens the database
 * through PlannerDatabaseHelper once, and every later method reuses those handles, so
 * closeConnection must be the last call made on an instance. Single reads, updates and deletes
 * find their row by the uuid text, while getAllEntries scans the whole table.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.LocationDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.events.Location;

public class LocationDaoImpl implements LocationDao {

    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;
    private SQLiteOpenHelper openHelper;
    private Context context;

    /**
     * Asking the helper for a database here makes it create or upgrade the schema as the object is
     * built, before any query runs.
     */
    public LocationDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        writableDatabase = openHelper.getWritableDatabase();
        readableDatabase = openHelper.getReadableDatabase();
    }

    @Override
    public void create(Location location) {

        // Each value goes in under its column name; a null address string is stored as SQL NULL.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid",
                location.getUuid());
        contentValues.put("address_1",
                location.getAddress_1());
        contentValues.put("address_2",
                location.getAddress_2());
        contentValues.put("latitude",
                location.getLatitude());
        contentValues.put("longitude",
                location.getLongitude());

        // The row id that insert returns is not kept, so the caller gets nothing back to tell
        // whether a row was added.
        writableDatabase.insert("location",
                null, contentValues);
    }

    @Override
    public Location getEntry(String uuid) {

        // Created before the query so that a uuid with no matching row still yields a non-null
        // Location whose fields keep their defaults.
        Location location = new Location();
        // The uuid is bound as an argument rather than written into the SQL text.
        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};
        Cursor cursor;

        cursor = readableDatabase.query("location",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        // If several rows share the uuid, each pass overwrites the same object, so the values of
        // the last row read are returned.
        while (cursor.moveToNext()) {

            location.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            location.setAddress_1(cursor.getString(cursor.getColumnIndex
                    ("address_1")));
            location.setAddress_2(cursor.getString(cursor.getColumnIndex
                    ("address_2")));
            // Latitude and longitude are read as doubles; the two address columns are read as
            // text.
            location.setLatitude(cursor.getDouble(cursor.getColumnIndex
                    ("latitude")));
            location.setLongitude(cursor.getDouble(cursor.getColumnIndex
                    ("longitude")));
        }

        return location;
    }

    @Override
    public List<Location> getAllEntries() {

        // An empty table gives an empty list, not null.
        List<Location> locationList = new ArrayList<>();
        Cursor cursor;

        cursor = readableDatabase.query("location",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            // A fresh Location for each row, so entries in the list share no state.
            Location location = new Location();
            location.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            location.setAddress_1(cursor.getString(cursor.getColumnIndex
                    ("address_1")));
            location.setAddress_2(cursor.getString(cursor.getColumnIndex
                    ("address_2")));
            location.setLatitude(cursor.getDouble(cursor.getColumnIndex
                    ("latitude")));
            location.setLongitude(cursor.getDouble(cursor.getColumnIndex
                    ("longitude")));
            locationList.add(location);
        }

        return locationList;
    }

    @Override
    public void updateEntry(Location location) {

        // Only rows whose uuid equals the location's uuid change; if none match, nothing is
        // updated and no error is raised.
        String selection = "uuid" + " = ?";
        String[] selectionArgs = new String[] {location.getUuid()};
        ContentValues values = new ContentValues();
        // uuid is written back with the same value it is matched on, so the key of the row stays
        // the same.
        values.put("uuid",
                location.getUuid());
        values.put("address_1",
                location.getAddress_1());
        values.put("address_2",
                location.getAddress_2());
        values.put("longitude",
                location.getLongitude());
        values.put("latitude",
                location.getLatitude());

        writableDatabase.update("location",
                values,
                selection,
                selectionArgs);
    }

    @Override
    public void deleteEntry(String uuid) {

        String selection = "uuid" + " = ?";
        String[] selectionArgs = new String[] {uuid};

        // A uuid that matches no row deletes nothing.
        writableDatabase.delete("location",
                selection,
                selectionArgs);
    }

    @Override
    public void closeConnection() {
        // Closes the writable handle, then the readable one, then the helper; the instance can't
        // run queries afterwards.
        writableDatabase.close();
        readableDatabase.close();
        openHelper.close();
    }
}
