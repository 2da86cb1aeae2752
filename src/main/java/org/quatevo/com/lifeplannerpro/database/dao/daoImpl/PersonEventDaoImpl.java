/*
 * Keeps the "person_event" table, where each row links a person_uuid to an event_uuid under a uuid
 * of its own, so one event can be linked to many people through many rows. Besides create, read,
 * update and delete keyed on the link's uuid, getByEventUuid collects every link for a single
 * event. The results carry only uuids; nothing here loads the linked Person or event. Handles are
 * opened through PlannerDatabaseHelper in the constructor and shared by every method until
 * closeConnection, which must be called last.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.PersonEventDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;

public class PersonEventDaoImpl implements PersonEventDao {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase readableDatabase;
    private SQLiteDatabase writableDatabase;
    private Context context;

    public PersonEventDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        readableDatabase = openHelper.getReadableDatabase();
        writableDatabase = openHelper.getWritableDatabase();
    }

    @Override
    public void create(PersonEvent personEvent) {

        ContentValues values = new ContentValues();
        // The link's own uuid is separate from the event and person uuids; all three are stored
        // exactly as given.
        values.put("uuid",
                personEvent.getUuid());
        values.put("event_uuid",
                personEvent.getEventUuid());
        values.put("person_uuid",
                personEvent.getPersonUuid());

        // The row id that insert returns is not kept, so the caller gets nothing back to tell
        // whether a link was added.
        writableDatabase.insert("person_event",
                null,
                values);
    }

    @Override
    public PersonEvent getEntry(String uuid) {

        // Returned even when no link has this uuid, with its fields left at their defaults.
        PersonEvent personEvent = new PersonEvent();
        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};
        Cursor cursor;

        cursor = readableDatabase.query("person_event",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        // If rows share the uuid, each pass overwrites the same object, so the last row read wins.
        while(cursor.moveToNext()) {
            personEvent.setUuid(cursor.getString(
                    cursor.getColumnIndex("uuid")));
            personEvent.setEventUuid(cursor.getString(
                    cursor.getColumnIndex("event_uuid")));
            personEvent.setPersonUuid(cursor.getString(
                    cursor.getColumnIndex("person_uuid")));
        }

        return personEvent;
    }

    @Override
    public List<PersonEvent> getAllEntries() {

        // An empty table gives an empty list.
        List<PersonEvent> personEventList = new ArrayList<>();
        Cursor cursor;

        cursor = readableDatabase.query("person_event",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            // A new PersonEvent for each row, so the entries in the list are independent.
            PersonEvent personEvent = new PersonEvent();
            personEvent.setUuid(cursor.getString(
                    cursor.getColumnIndex("uuid")));
            personEvent.setEventUuid(cursor.getString(
                    cursor.getColumnIndex("event_uuid")));
            personEvent.setPersonUuid(cursor.getString(
                    cursor.getColumnIndex("person_uuid")));
            personEventList.add(personEvent);
        }

        return personEventList;
    }

    @Override
    public void updateEntry(PersonEvent personEvent) {

        ContentValues values = new ContentValues();
        // All three columns are rewritten, so a link can be moved to another event or person by
        // changing event_uuid or person_uuid while its own uuid stays fixed.
        values.put("uuid",
                personEvent.getUuid());
        values.put("event_uuid",
                personEvent.getEventUuid());
        values.put("person_uuid",
                personEvent.getPersonUuid());

        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {personEvent.getUuid()};

        // A uuid that matches no link changes nothing and raises no error.
        writableDatabase.update("person_event",
                values,
                whereClause,
                whereArgs);
    }

    @Override
    public void deleteEntry(String uuid) {

        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};

        // Removes only the link row; this call issues no delete on the person or event tables.
        writableDatabase.delete("person_event",
                whereClause,
                whereArgs);
    }

    @Override
    public List<PersonEvent> getByEventUuid(String eventUuid) {

        // Example: with links (L1, E1, P1), (L2, E1, P2) and (L3, E2, P1), getByEventUuid("E1")
        // returns the L1 and L2 entries, and an event with no links gives an empty list.
        String whereClause = "event_uuid" + " = ?";
        String[] whereArgs = new String[] {eventUuid};
        List<PersonEvent> personEventList = new ArrayList<>();
        Cursor cursor;

        cursor = readableDatabase.query("person_event",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);


        while(cursor.moveToNext()) {
            PersonEvent personEvent = new PersonEvent();
            personEvent.setUuid(cursor.getString(
                    cursor.getColumnIndex("uuid")));
            personEvent.setEventUuid(cursor.getString(
                    cursor.getColumnIndex("event_uuid")));
            personEvent.setPersonUuid(cursor.getString(
                    cursor.getColumnIndex("person_uuid")));
            personEventList.add(personEvent);
        }

        return personEventList;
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
