/*
 * Persists Reminder objects in the "reminder" table; each row is tied to an event through
 * event_uuid and holds a title plus integer days, hour and minute columns. The constructor gets
 * the handles from PlannerDatabaseHelper, and every method uses them until closeConnection, which
 * must be called last. Reads, updates and deletes find a reminder by its uuid, while getAllEntries
 * returns every reminder no matter which event it belongs to.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.ReminderDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Reminder;

public class ReminderDaoImpl implements ReminderDao {

    /**
     * The fields have package access, so other classes in this package can reach the helper and
     * the handles directly.
     */
    SQLiteOpenHelper openHelper;
    SQLiteDatabase writableDatabase;
    SQLiteDatabase readableDatabase;
    Context context;

    public ReminderDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        readableDatabase = openHelper.getReadableDatabase();
        writableDatabase = openHelper.getWritableDatabase();
    }

    @Override
    public void create(Reminder reminder) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid",
                reminder.getUuid());
        contentValues.put("title",
                reminder.getTitle());
        contentValues.put("days",
                reminder.getDays());
        // The getter names and the columns differ: getHours is stored in hour and getMins in
        // minute, and the read methods pair them the same way, so a rename on either side must
        // keep the pairs matched.
        contentValues.put("hour",
                reminder.getHours());
        contentValues.put("minute",
                reminder.getMins());
        contentValues.put("event_uuid",
                reminder.getEventUuid());

        // The row id that insert returns is not kept, so the caller gets nothing back to tell
        // whether a reminder was added.
        writableDatabase.insert("reminder",
                null,
                contentValues);
    }

    @Override
    public Reminder getEntry(String uuid) {

        // Returned even when no row has this uuid, in which case its fields keep their default
        // values.
        Reminder reminder = new Reminder();
        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};
        Cursor cursor;

        cursor = readableDatabase.query("reminder",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        // If rows share the uuid, each pass overwrites the same Reminder, so the last row read
        // wins.
        while (cursor.moveToNext()) {
            reminder.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            reminder.setTitle(cursor.getString(cursor.getColumnIndex
                    ("title")));
            reminder.setEventUuid(cursor.getString(cursor.getColumnIndex
                    ("event_uuid")));
            // days, hour and minute are read back as ints, matching the integer values that create
            // writes.
            reminder.setDays(cursor.getInt(cursor.getColumnIndex
                    ("days")));
            reminder.setHours(cursor.getInt(cursor.getColumnIndex
                    ("hour")));
            reminder.setMins(cursor.getInt(cursor.getColumnIndex
                    ("minute")));
        }

        return reminder;
    }

    @Override
    public List<Reminder> getAllEntries() {

        // An empty table gives an empty list, not null.
        List<Reminder> reminderList = new ArrayList<>();
        Cursor cursor = readableDatabase.query("reminder",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {

            // A new Reminder for each row, so the entries in the list are independent.
            Reminder reminder = new Reminder();
            reminder.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            reminder.setTitle(cursor.getString(cursor.getColumnIndex
                    ("title")));
            reminder.setEventUuid(cursor.getString(cursor.getColumnIndex
                    ("event_uuid")));
            reminder.setDays(cursor.getInt(cursor.getColumnIndex
                    ("days")));
            reminder.setHours(cursor.getInt(cursor.getColumnIndex
                    ("hour")));
            reminder.setMins(cursor.getInt(cursor.getColumnIndex
                    ("minute")));

            reminderList.add(reminder);
        }

        return reminderList;
    }

    @Override
    public void updateEntry(Reminder reminder) {

        // The same six columns as create, in a different order, which makes no difference to the
        // row; uuid keeps the value it is matched on.
        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid",
                reminder.getUuid());
        contentValues.put("title",
                reminder.getTitle());
        contentValues.put("event_uuid",
                reminder.getEventUuid());
        contentValues.put("minute",
                reminder.getMins());
        contentValues.put("hour",
                reminder.getHours());
        contentValues.put("days",
                reminder.getDays());

        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {reminder.getUuid()};
        // Only rows with this uuid change; if none match, nothing is updated and no error is
        // raised.
        writableDatabase.update("reminder",
                contentValues,
                whereClause,
                whereArgs);
    }

    @Override
    public void deleteEntry(String uuid) {

        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};

        // Removes only the reminder row; the event named by its event_uuid is left in place.
        writableDatabase.delete("reminder",
                whereClause,
                whereArgs);
    }

    @Override
    public void closeConnection() {
        // Closes the writable handle, then the readable one, then the helper.
        writableDatabase.close();
        readableDatabase.close();
        openHelper.close();
    }
}
