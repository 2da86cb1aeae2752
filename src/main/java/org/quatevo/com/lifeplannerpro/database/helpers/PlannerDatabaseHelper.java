/*
 * Opens the app's SQLite database through SQLiteOpenHelper. It creates ten tables on first use and
 * rebuilds them on any version change while keeping their rows. On upgrade or downgrade it first
 * creates any table in DatabaseContract's master list that is missing. It then copies each table's
 * rows into in-memory lists held in fields, drops all tables, recreates them from the same DDL and
 * writes the copies back through DatabaseMigrationScript. Each table's column list is written out
 * in both createGenericTable and executeDatabaseTablesCreateScripts, so a schema change needs both
 * edited to match.
 */
package org.quatevo.com.lifeplannerpro.database.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.contracts.DatabaseContract;
import org.quatevo.com.lifeplannerpro.database.migration.DatabaseMigrationScript;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Reminder;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.Location;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;

public class PlannerDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "faculty_reminder.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file when the database is
     * opened: a higher value here leads to onUpgrade, a lower one to onDowngrade, and an equal one
     * leads to neither.
     */
    private static final int CURRENT_DATABASE_VERSION = 2;
    private static final String TAG = PlannerDatabaseHelper.class.getSimpleName();
    /**
     * These lists and the user field are only filled inside onUpgrade, where they carry rows from
     * the old tables across the drop and recreate; the empty lists assigned here are replaced
     * there.
     */
    private List <Schedule> scheduleListData = new ArrayList <> ();
    private List <Checklist> checklistListData = new ArrayList <> ();
    private List <Task> taskListData = new ArrayList <> ();
    private List <Person> personListData = new ArrayList<> ();
    private List <Reminder> reminderList = new ArrayList<>();
    private List <PersonEvent> personEventList = new ArrayList<>();
    private List <Location> locationList = new ArrayList<>();
    private List <Event> eventList = new ArrayList<>();
    private List <Attachment> attachmentList = new ArrayList<>();
    private User user = new User();
    private final Context context;

    public PlannerDatabaseHelper(Context context) {
        // A null cursor factory makes SQLiteOpenHelper use its default cursor; the file is named
        // DATABASE_NAME in the app's database directory.
        super(context, DATABASE_NAME, null, CURRENT_DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // onCreate runs only for a database with no stored version yet, so all ten tables are made
        // empty in one pass.
        executeDatabaseTablesCreateScripts(db);
        Log.e(getClass().getSimpleName(), "Database is created");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e(TAG, "onUpgrade: Upgrading database to version " + newVersion + " From Version " + oldVersion);

        // Makes sure every listed table exists before the backup reads, so a database created
        // before a table was added still has that table to read. For example, an older file
        // without attachment gets an empty attachment table here.
        for (String tableName : DatabaseContract.getTablesMasterList ()){
            if (!DatabaseMigrationScript.checkTableExists (tableName, db)){
                // createGenericTable throws for any name it has no case for, so a name added to
                // the master list without a matching case aborts the whole upgrade.
                createGenericTable (tableName, db);
            }
        }
        //Part 1 Backup the data
        taskListData = DatabaseMigrationScript.getAllTaskEntries(db);
        // The backup reads run against the old schema, before anything is dropped; rows not
        // captured in these fields are gone once the delete scripts run.
        checklistListData = DatabaseMigrationScript.getAllChecklistEntries(db);
        scheduleListData= DatabaseMigrationScript.getAllScheduleEntries(db);
        personListData = DatabaseMigrationScript.getAllPersons(db);
        user = DatabaseMigrationScript.getAllUserData(db);
        reminderList = DatabaseMigrationScript.getAllRemindersEntries(db);
        personEventList = DatabaseMigrationScript.getAllPersonEventEntries (db);
        locationList = DatabaseMigrationScript.getAllLocationEntries(db);
        eventList = DatabaseMigrationScript.getAllEventEntries(db);
        attachmentList = DatabaseMigrationScript.getAttachmentEntries(db);

        //Part 2 Upgrade the database
        /*1.delete all the tables*/
        executeDatabaseTablesDeleteScripts (db);
        /*2.recreate all the database tables*/
        executeDatabaseTablesCreateScripts (db);
        /*3.Migrate data back to the tables*/
        DatabaseMigrationScript.createUser (user, db);
        // By this point the tables were just recreated and are empty, so these lists are the only
        // source of the restored rows.
        DatabaseMigrationScript.createChecklists (checklistListData, db);
        DatabaseMigrationScript.savePeople (personListData, db);
        DatabaseMigrationScript.createSchedules (scheduleListData, db);
        DatabaseMigrationScript.createTasksList (taskListData, db);
        DatabaseMigrationScript.createRemindersList(reminderList, db);
        DatabaseMigrationScript.createPersonEventList(personEventList, db);
        DatabaseMigrationScript.createLocationList(locationList, db);
        DatabaseMigrationScript.createEventList(eventList, db);
        DatabaseMigrationScript.createAttachmentList(attachmentList, db);

        Log.e(TAG, "onUpgrade: Database has been upgraded...");
    }

    /**
     * Chooses one CREATE statement by table name. A Java string switch compares with equals, so
     * case matters: "Schedule" matches only with a capital S, while "schedule" falls through to
     * default and throws.
     */
    private void createGenericTable(String tableName, SQLiteDatabase db) {
        switch (tableName){
            case "user":
                // The user and person tables have no _id primary key, and their uuid column has no
                // uniqueness constraint, so nothing here stops duplicate rows.
                db.execSQL ("CREATE TABLE user (uuid TEXT,username TEXT, email TEXT, phone_number TEXT)");
                break;
            case "checklist":
                db.execSQL ("CREATE TABLE checklist (_id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, complete_items TEXT, description TEXT, deadline_date TEXT, task_list_uuid TEXT, total_items TEXT)");
                break;
            case "person":
                db.execSQL ("CREATE TABLE person (uuid TEXT,names TEXT,phone TEXT,email TEXT,image_file TEXT,relation TEXT)");
                break;
            case "Schedule":
                // date_long is the only INTEGER column outside the _id keys; every other column is
                // TEXT.
                db.execSQL ("CREATE TABLE Schedule (_id INTEGER PRIMARY KEY, uuid TEXT, subject TEXT,room TEXT, day_of_week TEXT, event_name TEXT, location TEXT, start_time TEXT, note TEXT, poeple TEXT, end_time TEXT, date_long INTEGER, date TEXT)");
                break;
            case "task":
                db.execSQL ("CREATE TABLE task (_id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, checklist_uuid TEXT, completion_status TEXT, custom_color_id TEXT, start_time TEXT, end_time TEXT, date_classifier_key TEXT, repeat_sequence_key TEXT, priority TEXT)");
                break;
            case "reminder":
                db.execSQL ("CREATE TABLE reminder ( _id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, minute TEXT, hour TEXT, days TEXT, event_uuid TEXT)");
                break;
            case "event":
                db.execSQL ("CREATE TABLE event ( _id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, conference_channel TEXT, color_id TEXT, start_date TEXT, end_date TEXT, start_time TEXT, end_time TEXT, location_uuid TEXT, notes TEXT, timezone TEXT, repeats TEXT)");
                break;
            case "person_event":
                db.execSQL ("CREATE TABLE person_event ( _id INTEGER PRIMARY KEY, uuid TEXT, person_uuid TEXT, event_uuid TEXT)");
                break;
            case "location":
                db.execSQL ("CREATE TABLE location ( _id INTEGER PRIMARY KEY, uuid TEXT, address_1 TEXT, address_2 TEXT, latitude TEXT, longitude TEXT)");
                break;
            case "attachment":
                db.execSQL ("CREATE TABLE attachment ( _id INTEGER PRIMARY KEY, uuid TEXT, event_uuid TEXT, file_name TEXT, file_uri TEXT, attachment_type TEXT)");
                break;
            default:
                // AssertionError is an Error, not an Exception, so catch (Exception) blocks do not
                // stop it. Thrown from onUpgrade, it leaves SQLiteOpenHelper's transaction
                // unmarked, so the changes roll back and the stored version stays as it was.
                throw new AssertionError("Table creation script does not exist...");
        }
    }

    /**
     * These statements have no IF NOT EXISTS, so each throws SQLiteException if its table already
     * exists. onUpgrade therefore has to run the delete scripts right before this call.
     */
    private void executeDatabaseTablesCreateScripts(SQLiteDatabase db){
        /*1.recreate all the database tables*/
        db.execSQL ("CREATE TABLE Schedule (_id INTEGER PRIMARY KEY, uuid TEXT, subject TEXT,room TEXT, day_of_week TEXT, event_name TEXT, location TEXT, start_time TEXT, note TEXT, poeple TEXT, end_time TEXT, date_long INTEGER, date TEXT)");
        db.execSQL ("CREATE TABLE person (uuid TEXT,names TEXT,phone TEXT,email TEXT,image_file TEXT,relation TEXT)");
        db.execSQL ("CREATE TABLE checklist (_id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, complete_items TEXT, description TEXT, deadline_date TEXT, task_list_uuid TEXT, total_items TEXT)");
        db.execSQL ("CREATE TABLE task (_id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, checklist_uuid TEXT, completion_status TEXT, custom_color_id TEXT, start_time TEXT, end_time TEXT, date_classifier_key TEXT, repeat_sequence_key TEXT, priority TEXT)");
        db.execSQL ("CREATE TABLE user (uuid TEXT,username TEXT, email TEXT, phone_number TEXT)");
        db.execSQL ("CREATE TABLE event ( _id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, conference_channel TEXT, color_id TEXT, start_date TEXT, end_date TEXT, start_time TEXT, end_time TEXT, location_uuid TEXT, notes TEXT, timezone TEXT, repeats TEXT)");
        db.execSQL ("CREATE TABLE person_event ( _id INTEGER PRIMARY KEY, uuid TEXT, person_uuid TEXT, event_uuid TEXT)");
        db.execSQL ("CREATE TABLE reminder ( _id INTEGER PRIMARY KEY, uuid TEXT, title TEXT, minute TEXT, hour TEXT, days TEXT, event_uuid TEXT)");
        db.execSQL ("CREATE TABLE location ( _id INTEGER PRIMARY KEY, uuid TEXT, address_1 TEXT, address_2 TEXT, latitude TEXT, longitude TEXT)");
        db.execSQL ("CREATE TABLE attachment ( _id INTEGER PRIMARY KEY, uuid TEXT, event_uuid TEXT, file_name TEXT, file_uri TEXT, attachment_type TEXT)");
    }

    /**
     * DROP TABLE IF EXISTS does nothing for a missing table, so this works whatever mix of tables
     * the old database had.
     */
    private void executeDatabaseTablesDeleteScripts(SQLiteDatabase db){
        /*delete all the tables*/
        db.execSQL ("DROP TABLE IF EXISTS Schedule");
        db.execSQL ("DROP TABLE IF EXISTS person");
        db.execSQL ("DROP TABLE IF EXISTS checklist");
        db.execSQL ("DROP TABLE IF EXISTS task");
        db.execSQL ("DROP TABLE IF EXISTS user");
        db.execSQL ("DROP TABLE IF EXISTS event");
        db.execSQL ("DROP TABLE IF EXISTS person_event");
        db.execSQL ("DROP TABLE IF EXISTS reminder");
        db.execSQL ("DROP TABLE IF EXISTS location");
        db.execSQL ("DROP TABLE IF EXISTS attachment");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade reuses the same backup, drop, recreate and restore path. SQLiteOpenHelper's
        // own onDowngrade throws instead, so without this override opening a file with a higher
        // stored version would fail.
        onUpgrade(db, oldVersion, newVersion);
    }
}
