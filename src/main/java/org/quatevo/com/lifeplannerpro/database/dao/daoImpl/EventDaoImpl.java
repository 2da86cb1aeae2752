/*
 * Maps Event objects to rows of the event table in the planner SQLite database and back. Twelve
 * columns are written on create and read back by getEntry and getAllEntries, with the event's
 * location stored as location_uuid and its repeat sequence as repeats. Handles opened in the
 * constructor serve every method until closeConnection shuts both handles and then the helper, and
 * rows are found by their uuid column through a bound parameter.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.EventDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.events.Event;

public class EventDaoImpl implements EventDao {
    private Context context;
    private SQLiteOpenHelper dbOpenHelper;
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;

    public EventDaoImpl(Context context) {

        this.context = context;
        // Fetching the writable handle first lets the helper create or upgrade the schema as soon
        // as this object is built.
        this.dbOpenHelper = new PlannerDatabaseHelper(context);
        this.writableDatabase = dbOpenHelper.getWritableDatabase();
        this.readableDatabase = dbOpenHelper.getReadableDatabase();
    }

    @Override
    public void create(Event event) {
        // Each key put here must name a column of the event table and match the names the reads
        // use, or the stored value cannot be read back under that name.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", event.getUuid());
        contentValues.put("title", event.getTitle());
        contentValues.put("color_id", event.getColor_id());
        // The location value is saved under location_uuid and comes back through getString into
        // setLocation.
        contentValues.put("location_uuid", event.getLocation());
        contentValues.put("start_time", event.getStartTime());
        contentValues.put("end_time", event.getEndTime());
        contentValues.put("start_date", event.getStartDate());
        contentValues.put("end_date", event.getEndDate());
        contentValues.put("notes", event.getNotes());
        // The repeat sequence is saved under repeats, the column name both reads use for
        // setRepeatSequence.
        contentValues.put("repeats", event.getRepeatSequence());
        contentValues.put("timezone", event.getTimezone());
        contentValues.put("conference_channel", event.getConferenceChannel());

        // The row id returned by insert is not used by this method.
        writableDatabase.insert(DATABASE_TABLE_NAME, null, contentValues);
    }

    @Override
    public Event getEntry(String uuid) {
        // Starts from an empty Event, which is what the caller gets back when no row has this
        // uuid.
        Event event = new Event();

        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{uuid};

        // A null column list selects every column, and the uuid is bound rather than spliced into
        // the SQL text.
        Cursor cursor = readableDatabase.query(DATABASE_TABLE_NAME,
                null,
                whereClause,
                whereClauseArgs,
                null,
                null,
                null);

        // Each matching row overwrites the same Event, so with duplicate uuids the last row read
        // decides the fields returned.
        while (cursor.moveToNext()) {
            event.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            event.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            // color_id is read with getInt and start_date and end_date with getLong; every other
            // column is read as a string.
            event.setColor_id(cursor.getInt(cursor.getColumnIndex("color_id")));
            event.setLocation(cursor.getString(cursor.getColumnIndex("location_uuid")));
            event.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            event.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            event.setStartDate(cursor.getLong(cursor.getColumnIndex("start_date")));
            event.setEndDate(cursor.getLong(cursor.getColumnIndex("end_date")));
            event.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
            event.setRepeatSequence(cursor.getString(cursor.getColumnIndex("repeats")));
            event.setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
            event.setConferenceChannel(cursor.getString(cursor.getColumnIndex("conference_channel")));
        }

        cursor.close();

        return event;
    }

    @Override
    public List<Event> getAllEntries() {
        // The list starts empty, so an empty table yields an empty list rather than null.
        List<Event> events = new ArrayList<>();

        // No selection or ordering is passed, so every row is returned in whatever order SQLite
        // yields.
        Cursor cursor = readableDatabase.query(DATABASE_TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            // A fresh Event per row keeps the list entries from sharing fields.
            Event event = new Event();

            event.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            event.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            event.setColor_id(cursor.getInt(cursor.getColumnIndex("color_id")));
            event.setLocation(cursor.getString(cursor.getColumnIndex("location_uuid")));
            event.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            event.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            event.setStartDate(cursor.getLong(cursor.getColumnIndex("start_date")));
            event.setEndDate(cursor.getLong(cursor.getColumnIndex("end_date")));
            event.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
            event.setRepeatSequence(cursor.getString(cursor.getColumnIndex("repeats")));
            event.setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
            event.setConferenceChannel(cursor.getString(cursor.getColumnIndex("conference_channel")));

            events.add(event);
        }

        cursor.close();

        return events;
    }

    @Override
    public void updateEntry(Event event) {
        String whereClause = "uuid = ?";
        // Matches on the event's own uuid, so an event whose uuid has no row updates nothing.
        String[] whereClauseArgs = new String[]{event.getUuid()};

        ContentValues contentValues = new ContentValues();
        // uuid is left out of the values, so the matched row keeps its key while the other eleven
        // columns take the event's current fields, nulls included.
        contentValues.put("title", event.getTitle());
        contentValues.put("color_id", event.getColor_id());
        contentValues.put("location_uuid", event.getLocation());
        contentValues.put("start_time", event.getStartTime());
        contentValues.put("end_time", event.getEndTime());
        contentValues.put("start_date", event.getStartDate());
        contentValues.put("end_date", event.getEndDate());
        contentValues.put("notes", event.getNotes());
        contentValues.put("repeats", event.getRepeatSequence());
        contentValues.put("timezone", event.getTimezone());
        contentValues.put("conference_channel", event.getConferenceChannel());

        writableDatabase.update(DATABASE_TABLE_NAME, contentValues, whereClause, whereClauseArgs);
    }

    @Override
    public void deleteEntry(String uuid) {
        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{uuid};

        // Deletes every row carrying this uuid; a uuid with no row is not an error.
        writableDatabase.delete(DATABASE_TABLE_NAME, whereClause, whereClauseArgs);
    }

    @Override
    public void closeConnection() {
        // Closes both handles and then the helper; any method called afterwards works on closed
        // handles.
        writableDatabase.close();
        readableDatabase.close();
        dbOpenHelper.close();
    }
}
