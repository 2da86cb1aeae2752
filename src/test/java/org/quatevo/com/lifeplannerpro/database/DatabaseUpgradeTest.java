/*
 * Builds a version-1 database file by hand from the contract's CREATE statements, puts two rows in
 * each table, and checks that opening it through PlannerDatabaseHelper raises the version to 2
 * with every value unchanged. writeVersionOneDatabase has to run before the helper is created, so
 * that the helper finds an existing file marked version 1. contents turns each table into plain
 * strings, so a single map equality compares the snapshots taken before and after the upgrade. The
 * test then reads one row from each table back through the app's DAOs by uuid, to show that the
 * links between rows still resolve.
 */
package org.quatevo.com.lifeplannerpro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.contracts.DatabaseContract;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.AttachmentDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ReminderDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ScheduleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 27: an install at database version 1 opens at version 2 with every row and column. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
    /**
     * The Robolectric application context; the database path, every DAO and the preference store
     * are all reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Inserts one row from alternating column/value arguments; for example, row(db, "user",
     * "uuid", "u1", "username", "Ann") stores uuid=u1 and username=Ann. An odd number of arguments
     * fails at pairs[i + 1] with an index error. Any value that is not an Integer, Long or Double
     * is cast to String, so other types throw ClassCastException.
     */
    private static void row(SQLiteDatabase db, String table, Object... pairs) {
        ContentValues values = new ContentValues();
        // Steps by two, so that i always points at a column name and i + 1 at its value.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            String key = (String) pairs[i];
            if (value instanceof Integer) values.put(key, (Integer) value);
            else if (value instanceof Long) values.put(key, (Long) value);
            else if (value instanceof Double) values.put(key, (Double) value);
            else values.put(key, (String) value);
        }
        // insertOrThrow raises SQLException when the insert fails, for example on an unknown
        // column, instead of returning -1 and letting the test go on with a missing row.
        db.insertOrThrow(table, null, values);
    }

    /** Every table's rows in rowid order, each as its column=value pairs (the _id key aside). */
    private static Map<String, List<String>> contents(SQLiteDatabase db) {
        // Map equality ignores entry order; the linked map only keeps a failure printout in
        // master-list order.
        Map<String, List<String>> contents = new LinkedHashMap<>();
        for (String table : DatabaseContract.getTablesMasterList()) {
            List<String> rows = new ArrayList<>();
            // Ordering by rowid keeps rows in insertion order, so the before and after lists line
            // up row by row; without an ORDER BY, SQLite guarantees no order.
            Cursor cursor = db.query(table, null, null, null, null, null, "rowid");
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : cursor.getColumnNames()) {
                    // _id is left out, so rows are compared on their other columns only, and a
                    // renumbered _id does not fail the test.
                    if (!column.equals("_id")) {
                        // getString returns each value as text (a REAL -1.25 reads back as
                        // "-1.25"), and a NULL appends "null". Because column names are part of
                        // the string, a renamed or dropped column also changes the snapshot.
                        row.append(column).append('=').append(cursor.getString(cursor.getColumnIndex(column))).append(' ');
                    }
                }
                // A row becomes one string such as "uuid=u1 username=Ann ", with a trailing space
                // after each pair.
                rows.add(row.toString());
            }
            cursor.close();
            contents.put(table, rows);
        }
        return contents;
    }

    private void writeVersionOneDatabase() {
        // Writes the file under the same name the test later opens by path, before the helper ever
        // opens the database.
        File file = context.getDatabasePath("faculty_reminder.db");
        // openOrCreateDatabase does not create missing parent directories, so the databases folder
        // is made first.
        file.getParentFile().mkdirs();
        // Opened directly rather than through the helper, so none of the helper's create or
        // upgrade code runs on this file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The contract's CREATE statements serve as the version-1 schema; each table has to exist
        // before row() inserts into it.
        for (String ddl : new String[] {DatabaseContract.CREATE_TABLE_SCHEDULE, DatabaseContract.CREATE_TABLE_PERSON,
                DatabaseContract.CREATE_TABLE_CHECKLIST, DatabaseContract.CREATE_TABLE_TASK,
                DatabaseContract.CREATE_TABLE_USER, DatabaseContract.CREATE_TABLE_EVENT,
                DatabaseContract.CREATE_TABLE_PERSON_EVENT, DatabaseContract.CREATE_TABLE_REMINDER,
                DatabaseContract.CREATE_TABLE_LOCATION, DatabaseContract.CREATE_TABLE_ATTACHMENT}) {
            db.execSQL(ddl);
        }
        // Values typed as the DAOs write them. task's custom_color_id and repeat_sequence_key stay
        // empty: nothing in the app ever writes them.
        row(db, "user", "uuid", "u1", "username", "Ann", "email", "ann@example.org", "phone_number", "555");
        // Two rows per table, with every value built from i so that the rows differ; for i = 2,
        // the task row gets completion_status 1 and date_classifier_key 1700000000002.
        for (int i = 1; i <= 2; i++) {
            row(db, "checklist", "uuid", "c" + i, "title", "List " + i, "complete_items", i, "description", "d" + i,
                    "deadline_date", "Mon " + i, "task_list_uuid", "l" + i, "total_items", 3 * i);
            row(db, "task", "uuid", "t" + i, "title", "Task " + i, "checklist_uuid", "c" + i, "completion_status", i - 1,
                    "start_time", "0" + i + ":00 AM", "end_time", "0" + i + ":30 AM",
                    "date_classifier_key", 1700000000000L + i, "priority", i);
            row(db, "Schedule", "uuid", "s" + i, "subject", "Maths " + i, "room", "R" + i, "day_of_week", "Monday",
                    "event_name", "Lecture " + i, "location", "Hall " + i, "start_time", "0" + i, "note", "n" + i,
                    "poeple", "Bob", "end_time", "1" + i, "date_long", 5L + i, "date", "2024-01-0" + i);
            // image_file holds the path wrapped in literal double quotes, and the assertion on the
            // person DAO expects the quotes back unchanged.
            row(db, "person", "uuid", "p" + i, "names", "Person " + i, "phone", "55" + i, "email", "p" + i + "@example.org",
                    "image_file", "\"/files/planner_p" + i + ".png\"", "relation", "Friend");
            // location_uuid holds a place name such as "Garden 1", which EventDaoImpl.getLocation
            // later returns for e2 as "Garden 2".
            row(db, "event", "uuid", "e" + i, "title", "Event " + i, "conference_channel", "Hangouts", "color_id", 7 + i,
                    "start_date", 1700000000000L * i, "end_date", 1700000100000L * i, "start_time", "06:00 PM",
                    "end_time", "08:00 PM", "location_uuid", "Garden " + i, "notes", "cake", "timezone", "EAT",
                    "repeats", "Does not repeat");
            row(db, "person_event", "uuid", "pe" + i, "person_uuid", "p" + i, "event_uuid", "e" + i);
            row(db, "reminder", "uuid", "r" + i, "title", "10 minutes before", "minute", 10 * i, "hour", i, "days", i + 1,
                    "event_uuid", "e" + i);
            // Latitude and longitude are stored as REAL values: -1.25 and 37.5 for i = 1, and -2.5
            // and 38.5 for i = 2.
            row(db, "location", "uuid", "loc" + i, "address_1", "1 Main St", "address_2", "Flat " + i,
                    "latitude", -1.25 * i, "longitude", 36.5 + i);
            row(db, "attachment", "uuid", "a" + i, "event_uuid", "e" + i, "file_name", "menu" + i + ".pdf",
                    "file_uri", "/docs/menu" + i + ".pdf", "attachment_type", "document");
        }
        // Sets SQLite's user_version to 1, so the helper sees an older version than its own when
        // it opens the file.
        db.setVersion(1);
        // Closed so that the read-only snapshot and the helper each open the file on their own
        // connections.
        db.close();
    }

    @Test
    public void upgradeFromVersionOneKeepsEveryRowAndColumn() {
        writeVersionOneDatabase();
        // Read-only, so taking the "before" snapshot cannot change the file.
        SQLiteDatabase v1 = SQLiteDatabase.openDatabase(context.getDatabasePath("faculty_reminder.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Map<String, List<String>> before = contents(v1);
        v1.close();
        // Every value must be non-null apart from the two task columns the app never writes. A
        // column of the schema that row() left unset would be NULL, so this proves the seed data
        // covers every column.
        for (List<String> rows : before.values()) {
            for (String row : rows) {
                // Strips those two expected nulls from the row string before looking for any other
                // "=null".
                assertFalse(row, row.replace("custom_color_id=null", "").replace("repeat_sequence_key=null", "")
                        .contains("=null"));
            }
        }

        // Opening through the helper runs its handling of the version-1 file; the assertions below
        // then check the version and the data.
        SQLiteDatabase db = new PlannerDatabaseHelper(context).getReadableDatabase();
        assertEquals(2, db.getVersion());
        // Requires the same tables, the same number and order of rows, and the same column names
        // and text values.
        assertEquals(before, contents(db));
        db.close();

        // The app's DAOs find each row by its uuid, with its links.
        assertEquals("e2", new AttachmentDaoImpl(context).getEntry("a2").getEventUuid());
        PersonEvent link = new PersonEventDaoImpl(context).getEntry("pe2");
        assertEquals("p2", link.getPersonUuid());
        assertEquals("e2", link.getEventUuid());
        assertEquals("e2", new ReminderDaoImpl(context).getEntry("r2").getEventUuid());
        assertEquals("Garden 2", new EventDaoImpl(context).getEntry("e2").getLocation());
        assertEquals("c2", new TaskDaoImpl(context).getEntry("t2").getChecklistUuid());
        assertEquals("l2", new ChecklistDaoImpl(context).getEntry("c2").getTaskListUuid());
        assertEquals("\"/files/planner_p2.png\"", new PersonDaoImpl(context).getEntry("p2").getImageUri());
        Schedule schedule = new ScheduleDaoImpl(context).getEntry("s2");
        assertEquals("s2", schedule.getUuid());
        // The schedule's location name comes from the value stored in the Schedule row's location
        // column, "Hall 2".
        assertEquals("Hall 2", schedule.getEventLocation().getLocationName());
        // The registered-user uuid is set first, so getRegisteredUser can look up the user row
        // seeded as u1.
        PlannerPreference.setRegisteredUserUuid(context, "u1");
        assertEquals("Ann", new UserDaoImpl(context).getRegisteredUser().getUsername());
    }
}
