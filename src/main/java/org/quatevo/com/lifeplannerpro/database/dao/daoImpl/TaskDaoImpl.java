/*
 * Stores and loads Task objects in the SQLite task table, keyed by uuid, with extra lookups by
 * checklist_uuid and by completion_status. The constructor opens a writable handle and a readable
 * handle from PlannerDatabaseHelper. Every method reuses those handles until closeConnection
 * closes both; after that, any query on the same instance fails. Each write puts the same eight
 * columns, and each of the five read methods rebuilds a Task column by column, so column names
 * must stay identical across create, updateEntry and all the readers.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.TaskDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Task;

public class TaskDaoImpl implements TaskDao {

    Context context;
    SQLiteOpenHelper openHelper;
    /**
     * Filled once in the constructor; closeConnection is the only method that ends their use.
     */
    SQLiteDatabase writeOpDatabase, readOpDatabase;

    public TaskDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        writeOpDatabase = openHelper.getWritableDatabase();
        readOpDatabase = openHelper.getReadableDatabase();
    }

    @Override
    public void create(Task task) {
        ContentValues values = new ContentValues();
        values.put("uuid", task.getUuid());
        values.put("title", task.getTitle());
        values.put("checklist_uuid", task.getChecklistUuid());
        values.put("priority", task.getPriority());
        values.put("start_time", task.getStartTime());
        values.put("end_time", task.getEndTime());
        // The date_classifier_key column holds the value from getTaskDateLong, and the readers
        // restore it with getLong.
        values.put("date_classifier_key", task.getTaskDateLong());
        // Completion status is written as an int, which is the value getByCompletionStatus filters
        // on.
        values.put("completion_status", task.getCompletion_status());

        writeOpDatabase.insert("task", null, values);
    }

    @Override
    public Task getEntry(String uuid) {
        Task task = new Task();
        String selection = "uuid = ?";
        String selectArgs[] = {uuid};
        Cursor cursor = readOpDatabase.query("task", null,
                selection, selectArgs, null, null, null);

        while (cursor.moveToNext()) {
            task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            task.setChecklistUuid(cursor.getString(cursor.getColumnIndex("checklist_uuid")));
            task.setCompletion_status(cursor.getInt(cursor.getColumnIndex("completion_status")));
            task.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            task.setTaskDateLong(cursor.getLong(cursor.getColumnIndex("date_classifier_key")));
            task.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            task.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
        }
        cursor.close();
        return task;
    }

    @Override
    public List<Task> getAllEntries(int limit) {
        List<Task> TaskList = new ArrayList<>();
        Cursor cursor = readOpDatabase.query("task", null
                , null, null, null, null, null);

        int i = 0;
        // moveToNext runs before the limit test, so the cursor steps one row past the last task
        // taken; that row is never read.
        while (cursor.moveToNext() && i < limit) {
            Task task = new Task();
            task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            task.setChecklistUuid(cursor.getString(cursor.getColumnIndex("checklist_uuid")));
            task.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            task.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            task.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            task.setTaskDateLong(cursor.getLong(cursor.getColumnIndex("date_classifier_key")));
            task.setCompletion_status(cursor.getInt(cursor.getColumnIndex("completion_status")));
            TaskList.add(task);
            i++;
        }
        cursor.close();

        return TaskList;
    }

    @Override
    public List<Task> getByChecklistUuid(String checklistUuid) {
        List<Task> tasks = new ArrayList<>();
        String selection = "checklist_uuid = ?";
        String[] select_args = {checklistUuid};
        Cursor cursor = readOpDatabase.query("task",
                null, selection, select_args, null, null, null);
        while (cursor.moveToNext()) {
            Task task = new Task();
            task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            task.setChecklistUuid(cursor.getString(cursor.getColumnIndex("checklist_uuid")));
            task.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            task.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            task.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            task.setTaskDateLong(cursor.getLong(cursor.getColumnIndex("date_classifier_key")));
            task.setCompletion_status(cursor.getInt(cursor.getColumnIndex("completion_status")));

            tasks.add(task);

        }
        cursor.close();
        return tasks;
    }

    @Override
    public List<Task> getAllEntries() {
        List<Task> TaskList = new ArrayList<>();
        Cursor cursor = readOpDatabase.query("task", null
                , null, null, null, null, null);

        while (cursor.moveToNext()) {
            Task task = new Task();
            task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            task.setChecklistUuid(cursor.getString(cursor.getColumnIndex("checklist_uuid")));
            task.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            task.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            task.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            task.setTaskDateLong(cursor.getLong(cursor.getColumnIndex("date_classifier_key")));
            task.setCompletion_status(cursor.getInt(cursor.getColumnIndex("completion_status")));
            TaskList.add(task);
        }
        cursor.close();

        return TaskList;
    }

    @Override
    public void updateEntry(Task Task) {
        String selection = "uuid = ?";
        String args[] = {Task.getUuid()};

        ContentValues values = new ContentValues();
        values.put("uuid", Task.getUuid());
        values.put("title", Task.getTitle());
        values.put("checklist_uuid", Task.getChecklistUuid());
        values.put("priority", Task.getPriority());
        values.put("start_time", Task.getStartTime());
        values.put("end_time", Task.getEndTime());
        values.put("date_classifier_key", Task.getTaskDateLong());
        values.put("completion_status", Task.getCompletion_status());

        writeOpDatabase.update("task", values,
                selection, args);
    }

    @Override
    public void deleteEntry(String uuid) {
        String whereClause = "uuid = ?";
        String args[] = {uuid};
        writeOpDatabase.delete("task", whereClause, args);
    }

    @Override
    public List<Task> getByCompletionStatus(int completionStatus) {
        List<Task> TaskList = new ArrayList<>();
        String selection = "completion_status = ?";
        // Selection arguments must be strings, so the int is bound as its decimal text; for
        // example, 1 becomes "1".
        String[] selectArg = {completionStatus + ""};

        Cursor cursor = readOpDatabase.query("task", null
                , selection, selectArg, null, null, null);

        while (cursor.moveToNext()) {
            Task task = new Task();
            task.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            task.setChecklistUuid(cursor.getString(cursor.getColumnIndex("checklist_uuid")));
            task.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
            task.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
            task.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
            task.setTaskDateLong(cursor.getLong(cursor.getColumnIndex("date_classifier_key")));
            task.setCompletion_status(cursor.getInt(cursor.getColumnIndex("completion_status")));
            TaskList.add(task);
        }
        cursor.close();

        return TaskList;
    }

    @Override
    public void closeConnection() {

        // Both handles are closed here, and every other method depends on one of them, so this
        // instance should not be used again after the call.
        readOpDatabase.close();
        writeOpDatabase.close();

    }
}
