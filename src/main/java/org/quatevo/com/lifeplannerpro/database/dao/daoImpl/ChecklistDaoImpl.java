/*
 * Stores Checklist objects in the checklist table of the planner SQLite database and reads them
 * back. The constructor opens one writable and one readable handle from a PlannerDatabaseHelper,
 * every method shares them, and closeConnection closes both, so it belongs after the last call.
 * Rows are keyed by uuid, while title serves as a second key: getAllChecklistNames projects only
 * the title column, and each name it returns can be handed to getByTitle to load the whole
 * checklist.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.ChecklistDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Checklist;

public class ChecklistDaoImpl implements ChecklistDao {
    /**
     * Log tag used by the trace line in getByTitle.
     */
    private static final String TAG = "ChecklistDaoImpl";
    /**
     * These fields have no access modifier, so other classes in the daoImpl package can reach the
     * helper and handles directly.
     */
    Context context;
    SQLiteOpenHelper openHelper;
    SQLiteDatabase writeOpDatabase;
    SQLiteDatabase readOpDatabase;

    public ChecklistDaoImpl(Context context) {

        this.context = context;
        // Asking for the writable handle first lets the helper create or upgrade the schema before
        // the readable handle is taken.
        this.openHelper = new PlannerDatabaseHelper(context);
        this.writeOpDatabase = openHelper.getWritableDatabase();
        this.readOpDatabase = openHelper.getReadableDatabase();
    }

    @Override
    public void create(Checklist checklist) {
        ContentValues contentValues = new ContentValues();

        // Seven columns are written; the same seven names are read back by getEntry, getAllEntries
        // and getByTitle, so they must stay in step with the table schema.
        contentValues.put("uuid", checklist.getUuid());
        contentValues.put("title", checklist.getTitle());
        contentValues.put("task_list_uuid", checklist.getTaskListUuid());
        contentValues.put("description", checklist.getDescription());
        // total_items and complete_items are read back with getInt, so the model's counts are
        // stored as integers.
        contentValues.put("total_items", checklist.getTotalItems());
        contentValues.put("complete_items", checklist.getCompleteItems());
        contentValues.put("deadline_date", checklist.getDeadline_date());

        // The row id returned by insert is not used by this method.
        writeOpDatabase.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public Checklist getEntry(String uuid) {
        // Starts from an empty Checklist, which is what the caller gets when no row has this uuid.
        Checklist checklist = new Checklist();
        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{uuid};

        // A null column list selects every column; the uuid is bound as a parameter rather than
        // concatenated into SQL.
        Cursor cursor = readOpDatabase.query(
                TABLE_NAME,
                null,
                whereClause,
                whereClauseArgs,
                null,
                null,
                null
        );

        // Each matching row overwrites the same object, so with duplicate uuids the last row read
        // decides what is returned.
        while (cursor.moveToNext()) {
            checklist.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            checklist.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            checklist.setTaskListUuid(cursor.getString(cursor.getColumnIndex("task_list_uuid")));
            checklist.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            checklist.setCompleteItems(cursor.getInt(cursor.getColumnIndex("complete_items")));
            checklist.setTotalItems(cursor.getInt(cursor.getColumnIndex("total_items")));
            // deadline_date is read with getString, so the date travels as text between the model
            // and the table.
            checklist.setDeadline_date(cursor.getString(cursor.getColumnIndex("deadline_date")));
        }

        cursor.close();

        return checklist;
    }

    @Override
    public List<Checklist> getAllEntries() {
        // The list starts empty, so an empty table yields an empty list rather than null.
        List<Checklist> checklists = new ArrayList<Checklist>();

        Cursor cursor = readOpDatabase.query(
                TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            // A fresh object per row keeps list entries independent.
            Checklist checklist = new Checklist();

            checklist.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            checklist.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            checklist.setTaskListUuid(cursor.getString(cursor.getColumnIndex("task_list_uuid")));
            checklist.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            checklist.setCompleteItems(cursor.getInt(cursor.getColumnIndex("complete_items")));
            checklist.setTotalItems(cursor.getInt(cursor.getColumnIndex("total_items")));
            checklist.setDeadline_date(cursor.getString(cursor.getColumnIndex("deadline_date")));

            checklists.add(checklist);
        }

        cursor.close();

        return checklists;
    }

    @Override
    public void updateEntry(Checklist checklist) {
        String whereClause = "uuid = ?";
        // Matching on the checklist's own uuid means the row whose key equals that uuid is
        // overwritten; with no such row the update changes nothing.
        String[] whereClauseArgs = new String[]{checklist.getUuid()};

        ContentValues contentValues = new ContentValues();
        // uuid is rewritten with the value it was matched on, so the key stays the same while the
        // other six columns take the object's current values, nulls included.
        contentValues.put("uuid", checklist.getUuid());
        contentValues.put("title", checklist.getTitle());
        contentValues.put("task_list_uuid", checklist.getTaskListUuid());
        contentValues.put("description", checklist.getDescription());
        contentValues.put("complete_items", checklist.getCompleteItems());
        contentValues.put("total_items", checklist.getTotalItems());
        contentValues.put("deadline_date", checklist.getDeadline_date());

        writeOpDatabase.update(TABLE_NAME, contentValues, whereClause, whereClauseArgs);
    }

    @Override
    public void deleteEntry(String uuid) {
        String whereClause = "uuid = ?";
        String[] whereClauseArgs = new String[]{uuid};

        // Deletes every row carrying this uuid; a uuid with no row is not an error.
        writeOpDatabase.delete(TABLE_NAME, whereClause, whereClauseArgs);
    }

    @Override
    public void closeConnection() {
        // Closes both handles opened in the constructor; any later call works on closed handles.
        writeOpDatabase.close();
        readOpDatabase.close();
    }

    @Override
    public String[] getAllChecklistNames() {
        List<String> checklistNames = new ArrayList<String>();
        // Only the title column is fetched, and the loop looks it up by the same name, so the
        // projection and the getColumnIndex argument must change together.
        String[] projection = {
                "title"
        };

        Cursor cursor = readOpDatabase.query(
                TABLE_NAME,
                projection,
                null,
                null,
                null,
                null,
                null
        );

        // Titles are collected one per row in query order, duplicates kept, so two checklists
        // named the same give two equal entries.
        while (cursor.moveToNext()) {
            checklistNames.add(cursor.getString(cursor.getColumnIndex("title")));
        }

        // The array is sized to the row count and filled by index: three rows give an array of
        // length three with indices 0 to 2, and zero rows give an empty array rather than null.
        String[] checklistNamesArray = new String[checklistNames.size()];

        for (int i = 0; i < checklistNamesArray.length; i++) {
            checklistNamesArray[i] = checklistNames.get(i);
        }

        cursor.close();

        return checklistNamesArray;
    }

    @Override
    public Checklist getByTitle(String title) {
        // Returns an empty Checklist when no title matches; when several checklists share the
        // title, the last row read supplies the fields.
        Checklist checklist = new Checklist();
        // Looks up by exact equality on title, with the title bound as a parameter.
        String whereClause = "title = ?";
        String[] whereClauseArgs = new String[]{title};
        // Every lookup writes the requested title to the log at error level under TAG.
        Log.e(TAG, "getByTitle: " + title);
        Cursor cursor = readOpDatabase.query(
                TABLE_NAME,
                null,
                whereClause,
                whereClauseArgs,
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            checklist.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            checklist.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            checklist.setTaskListUuid(cursor.getString(cursor.getColumnIndex("task_list_uuid")));
            checklist.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            checklist.setCompleteItems(cursor.getInt(cursor.getColumnIndex("complete_items")));
            checklist.setTotalItems(cursor.getInt(cursor.getColumnIndex("total_items")));
            checklist.setDeadline_date(cursor.getString(cursor.getColumnIndex("deadline_date")));
        }

        cursor.close();

        return checklist;
    }
}
