/*
 * Holds the planner's SQLite schema as string constants: one CREATE TABLE and one DROP TABLE IF
 * EXISTS statement per table, plus a nested class per table that names the table and its columns.
 * Each CREATE statement is built by concatenating those nested-class constants, so the names used
 * in SQL and in code come from the same place, and changing a constant's value changes both. The
 * class cannot be instantiated, and getTablesMasterList returns the ten table names for code that
 * needs to walk every table. Every column is TEXT except the _id primary keys and Schedule's
 * date_long, which are INTEGER.
 */
package org.quatevo.com.lifeplannerpro.database.contracts;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseContract {
    /**
     * Four TEXT columns and no _id column, although UserEntry inherits _ID from BaseColumns. No
     * key or uniqueness constraint is declared, so rows are told apart only by whatever uuid
     * values the inserting code writes.
     */
    public static final String CREATE_TABLE_USER =
            "CREATE TABLE "+ UserEntry.TABLE_NAME +" ("+UserEntry.COLUMN_NAME_UUID+" TEXT,"+
            UserEntry.COLUMN_NAME_USERNAME+" TEXT, "+
            UserEntry.COLUMN_NAME_EMAIL+" TEXT, "+
            UserEntry.COLUMN_NAME_PHONE_NUMBER+" TEXT)";
    /**
     * _ID as INTEGER PRIMARY KEY becomes SQLite's rowid alias, so inserting without it assigns the
     * next number automatically. Dates and times are stored as text. The location column is named
     * location_uuid and links to the location table by uuid value only, with no FOREIGN KEY
     * declared.
     */
    public static final String CREATE_TABLE_EVENT =
            "CREATE TABLE " + EventEntry.TABLE_NAME + " ( "+
                    EventEntry._ID+" INTEGER PRIMARY KEY, "+
                    EventEntry.COLUMN_NAME_UUID+" TEXT, "+
                    EventEntry.COLUMN_NAME_TITLE+" TEXT, "+
                    EventEntry.COLUMN_NAME_CHANNEL+" TEXT, "+
                    EventEntry.COLUMN_NAME_COLOR_ID+" TEXT, "+
                    EventEntry.COLUMN_NAME_START_DATE+" TEXT, "+
                    EventEntry.COLUMN_NAME_END_DATE+" TEXT, "+
                    EventEntry.COLUMN_NAME_START_TIME+" TEXT, "+
                    EventEntry.COLUMN_NAME_END_TIME+" TEXT, "+
                    EventEntry.COLUMN_NAME_LOCATION+" TEXT, "+
                    EventEntry.COLUMN_NAME_NOTES+" TEXT, "+
                    EventEntry.COLUMN_NAME_TIME_ZONE+" TEXT, "+
                    EventEntry.COLUMN_NAME_REPEATS+" TEXT)";

    /**
     * complete_items and total_items are TEXT, so SQL comparison or sorting on them works on
     * strings: "9" sorts after "10" unless the value is cast to a number first.
     */
    public static final String CREATE_TABLE_CHECKLIST =
            "CREATE TABLE " + ChecklistEntry.TABLE_NAME + " ("+
                    ChecklistEntry._ID+" INTEGER PRIMARY KEY, "+
                    ChecklistEntry.COLUMN_NAME_UUID+" TEXT, "+
                    ChecklistEntry.COLUMN_NAME_TITLE+" TEXT, "+
                    ChecklistEntry.COLUMN_NAME_COMPLETE_ITEMS+" TEXT, "+
                    ChecklistEntry.COLUMN_NAME_DESCRIPTION+" TEXT, "+
                    ChecklistEntry.COLUMN_NAME_DEADLINE_DATE+" TEXT, "+
                    ChecklistEntry.COLUMN_NAME_TASK_LIST_UUID+" TEXT, "+
			ChecklistEntry.COLUMN_NAME_TOTAL_ITEMS + " TEXT)";

    /**
     * Each task points to its checklist through checklist_uuid. The constant COLUMN_NAME_TASK_DATE
     * produces a column actually named date_classifier_key, so raw SQL must use that name.
     */
    public static final String CREATE_TABLE_TASK =
            "CREATE TABLE " + TaskEntry.TABLE_NAME + " ("+
                    TaskEntry._ID+" INTEGER PRIMARY KEY, "+
                    TaskEntry.COLUMN_NAME_UUID+" TEXT, "+
                    TaskEntry.COLUMN_NAME_TITLE+" TEXT, "+
                    TaskEntry.COLUMN_NAME_CHECKLIST_UUID+" TEXT, "+
                    TaskEntry.COLUMN_NAME_COMPLETION_STATUS+" TEXT, "+
                    TaskEntry.COLUMN_NAME_CUSTOM_COLOR_ID+" TEXT, "+
                    TaskEntry.COLUMN_NAME_START_TIME+" TEXT, "+
                    TaskEntry.COLUMN_NAME_END_TIME+" TEXT, "+
                    TaskEntry.COLUMN_NAME_TASK_DATE+" TEXT, "+
                    TaskEntry.COLUMN_NAME_REPEAT_SEQUENCE_KEY+" TEXT, "+
                    TaskEntry.COLUMN_NAME_PRIORITY +" TEXT)";

    /**
     * Minute, hour and days are separate TEXT columns; the reminder belongs to an event through
     * event_uuid.
     */
    public static final String CREATE_TABLE_REMINDER =
            "CREATE TABLE " + ReminderEntry.TABLE_NAME + " ( "+
                    ReminderEntry._ID+" INTEGER PRIMARY KEY, "+
                    ReminderEntry.COLUMN_NAME_UUID+" TEXT, "+
                    ReminderEntry.COLUMN_NAME_TITLE+" TEXT, "+
                    ReminderEntry.COLUMN_NAME_MINUTE+" TEXT, "+
                    ReminderEntry.COLUMN_NAME_HOUR+" TEXT, "+
                    ReminderEntry.COLUMN_NAME_DAYS+" TEXT, "+
                    ReminderEntry.COLUMN_NAME_EVENT_UUID +" TEXT)";

    /**
     * Pure link table: each row pairs one person uuid with one event uuid, so one person can
     * appear on many events and one event can have many people.
     */
    public static final String CREATE_TABLE_PERSON_EVENT =
            "CREATE TABLE " + PersonEventEntry.TABLE_NAME + " ( "+
                    PersonEventEntry._ID+" INTEGER PRIMARY KEY, "+
                    PersonEventEntry.COLUMN_NAME_UUID+" TEXT, "+
                    PersonEventEntry.COLUMN_NAME_PERSON_UUID+" TEXT, "+
                    PersonEventEntry.COLUMN_NAME_EVENT_UUID +" TEXT)";

    /**
     * Like the user table, it has no _id column, so there is no auto-assigned rowid alias to key
     * on; the uuid text is the only identifier the columns offer. The constant
     * COLUMN_NAME_IMAGE_FILE_SERIALIZED maps to the column image_file.
     */
    public static final String CREATE_TABLE_PERSON =
            "CREATE TABLE " + PersonEntry.TABLE_NAME + " ("+
                    PersonEntry.COLUMN_NAME_UUID+" TEXT,"+
                    PersonEntry.COLUMN_NAME_NAMES+" TEXT,"+
                    PersonEntry.COLUMN_NAME_PHONE+" TEXT,"+
                    PersonEntry.COLUMN_NAME_EMAIL+" TEXT,"+
                    PersonEntry.COLUMN_NAME_IMAGE_FILE_SERIALIZED+" TEXT,"+
                    PersonEntry.COLUMN_NAME_RELATION+" TEXT)";

    /**
     * The only table with a non-TEXT data column: date_long is INTEGER beside the TEXT date.
     * COLUMN_NAME_EVENT_UUID writes a column literally named uuid.
     */
    public  static final  String CREATE_TABLE_SCHEDULE =
            "CREATE TABLE " + ScheduleEntry.TABLE_NAME + " ("+
                    ScheduleEntry._ID + " INTEGER PRIMARY KEY" +", "+
                    ScheduleEntry.COLUMN_NAME_EVENT_UUID+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_SUBJECT +" TEXT,"+
                    ScheduleEntry.COLUMN_NAME_ROOM+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_DAY_OF_WEEK+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_EVENT_NAME+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_LOCATION_NAME +" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_START_TIME+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_NOTE+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_PEOPLE_STRING+" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_END_TIME +" TEXT, "+
                    ScheduleEntry.COLUMN_NAME_DATE_LONG +" INTEGER, "+
                    ScheduleEntry.COLUMN_NAME_DATE+" TEXT)";

    /**
     * Latitude and longitude are TEXT, so any numeric range query needs a cast.
     */
    public static final   String CREATE_TABLE_LOCATION =
            "CREATE TABLE " + LocationEntry.TABLE_NAME + " ( "+
                    LocationEntry._ID+" INTEGER PRIMARY KEY, "+
                    LocationEntry.COLUMN_NAME_UUID+" TEXT, "+
                    LocationEntry.COLUMN_NAME_ADDRESS_1+" TEXT, "+
                    LocationEntry.COLUMN_NAME_ADDRESS_2+" TEXT, "+
                    LocationEntry.COLUMN_NAME_LATITUDE +" TEXT, "+
                    LocationEntry.COLUMN_NAME_LONGITUDE+" TEXT)";

    /**
     * Each attachment links to its event through event_uuid; the constant COLUMN_NAME_TYPE maps to
     * the column attachment_type.
     */
    public static final  String CREATE_TABLE_ATTACHMENT =
            "CREATE TABLE " + AttachmentEntry.TABLE_NAME + " ( "+
                    AttachmentEntry._ID+" INTEGER PRIMARY KEY, "+
                    AttachmentEntry.COLUMN_NAME_UUID+" TEXT, "+
                    AttachmentEntry.COLUMN_NAME_EVENT_UUID+" TEXT, "+
                    AttachmentEntry.COLUMN_NAME_FILE_NAME+" TEXT, "+
                    AttachmentEntry.COLUMN_NAME_FILE_URI+" TEXT, "+
                    AttachmentEntry.COLUMN_NAME_TYPE +" TEXT)";


    // delete tables
    public static final String DELETE_TABLE_USER = "DROP TABLE IF EXISTS " + UserEntry.TABLE_NAME;
    /**
     * IF EXISTS lets each drop run on a database where that table was never created without
     * raising an error; any existing table is removed with all its rows.
     */
    public static final String DELETE_TABLE_EVENT = "DROP TABLE IF EXISTS " + EventEntry.TABLE_NAME;
    public static final String DELETE_TABLE_PERSON = "DROP TABLE IF EXISTS " + PersonEntry.TABLE_NAME;
    public static final String DELETE_TABLE_CHECKLIST = "DROP TABLE IF EXISTS " + ChecklistEntry.TABLE_NAME;
    public static final String DELETE_TABLE_PERSON_EVENT = "DROP TABLE IF EXISTS " + PersonEventEntry.TABLE_NAME;
    /**
     * Drops the reminder table; the constant is used under this spelling.
     */
    public static final String DELETE_TABLE_REMINER = "DROP TABLE IF EXISTS " + ReminderEntry.TABLE_NAME;
    public static final String DELETE_TABLE_SCHEDULE = "DROP TABLE IF EXISTS " + ScheduleEntry.TABLE_NAME;
    public static final String DELETE_TABLE_TASK = "DROP TABLE IF EXISTS " + TaskEntry.TABLE_NAME;
    public static final String DELETE_TABLE_LOCATION = "DROP TABLE IF EXISTS " + LocationEntry.TABLE_NAME;
    public static final String DELETE_TABLE_ATTACHMENT = "DROP TABLE IF EXISTS " + AttachmentEntry.TABLE_NAME;


    /**
     * A private constructor keeps the class from being instantiated; everything is reached through
     * static members.
     */
    private DatabaseContract() { }

    /**
     * BaseColumns adds the _ID and _COUNT name constants to each entry class; whether the table
     * really has an _id column depends only on its CREATE statement above.
     */
    public static class UserEntry implements BaseColumns{
        public static final  String TABLE_NAME = "user";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_USERNAME = "username";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_PHONE_NUMBER = "phone_number";
    }

    /**
     * Two constant names differ from their column names: COLUMN_NAME_CHANNEL is conference_channel
     * and COLUMN_NAME_LOCATION is location_uuid.
     */
    public static class EventEntry implements BaseColumns{
        public static final  String TABLE_NAME = "event";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_CHANNEL = "conference_channel";
        public static final String COLUMN_NAME_COLOR_ID = "color_id";
        public static final String COLUMN_NAME_START_DATE = "start_date";
        public static final String COLUMN_NAME_END_DATE = "end_date";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_END_TIME = "end_time";
        public static final String COLUMN_NAME_LOCATION = "location_uuid";
        public static final String COLUMN_NAME_NOTES = "notes";
        public static final String COLUMN_NAME_TIME_ZONE = "timezone";
        public static final String COLUMN_NAME_REPEATS = "repeats";
    }

    /**
     * Table and column names used by CREATE_TABLE_CHECKLIST and DELETE_TABLE_CHECKLIST.
     */
    public static class ChecklistEntry implements BaseColumns {
        public static final String TABLE_NAME = "checklist";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_COMPLETE_ITEMS = "complete_items";
        public static final String COLUMN_NAME_TOTAL_ITEMS = "total_items";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_DEADLINE_DATE = "deadline_date";
        public static final String COLUMN_NAME_TASK_LIST_UUID = "task_list_uuid";

    }

    /**
     * Column names shared by task code and CREATE_TABLE_TASK; changing a value here renames the
     * column only in newly created tables.
     */
    public static class TaskEntry implements BaseColumns {
        public static final String TABLE_NAME = "task";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_CHECKLIST_UUID = "checklist_uuid";
        public static final String COLUMN_NAME_COMPLETION_STATUS = "completion_status";
        public static final String COLUMN_NAME_CUSTOM_COLOR_ID = "custom_color_id";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_END_TIME = "end_time";
        public static final String COLUMN_NAME_TASK_DATE = "date_classifier_key";
        public static final String COLUMN_NAME_REPEAT_SEQUENCE_KEY = "repeat_sequence_key";
        public static final String COLUMN_NAME_PRIORITY = "priority";

    }

    /**
     * Names for the person table, which contacts imported from the device are saved into.
     */
    public static class PersonEntry implements BaseColumns{
        public static final String TABLE_NAME = "person";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_NAMES = "names";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_IMAGE_FILE_SERIALIZED= "image_file";
        public static final String COLUMN_NAME_RELATION = "relation";
    }

    /**
     * Names for the reminder table, keyed to events by event_uuid.
     */
    public static class ReminderEntry implements BaseColumns{
        public static final String TABLE_NAME = "reminder";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_MINUTE = "minute";
        public static final String COLUMN_NAME_HOUR = "hour";
        public static final String COLUMN_NAME_DAYS = "days";
	public static final String COLUMN_NAME_WEEKS = "weeks";
        public static final String COLUMN_NAME_EVENT_UUID = "event_uuid";
    }

    /**
     * Names for the person_event link table, whose two uuid columns refer to person and event
     * rows.
     */
    public static class PersonEventEntry implements BaseColumns{
        public static final String TABLE_NAME = "person_event";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_PERSON_UUID = "person_uuid";
        public static final String COLUMN_NAME_EVENT_UUID = "event_uuid";
    }

    /**
     * The table name is capitalised, but SQLite matches table names without regard to case, so
     * schedule and Schedule refer to the same table.
     */
    public static class ScheduleEntry implements BaseColumns {
        public static final String TABLE_NAME = "Schedule";

        public static final String COLUMN_NAME_EVENT_UUID = "uuid";
        public static final String COLUMN_NAME_SUBJECT = "subject";
        public static final String COLUMN_NAME_ROOM = "room";
        public static final String COLUMN_NAME_DAY_OF_WEEK = "day_of_week";
        public static final String COLUMN_NAME_EVENT_NAME = "event_name";
        public static final String COLUMN_NAME_LOCATION_NAME = "location";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_NOTE = "note";
        /**
         * The column name is spelled poeple; SQL written by hand must use that spelling, or go
         * through this constant, to reach the column.
         */
        public static final String COLUMN_NAME_PEOPLE_STRING = "poeple";
        public static final String COLUMN_NAME_END_TIME = "end_time";
        public static final String COLUMN_NAME_DATE_LONG = "date_long";
        public static final String COLUMN_NAME_DATE = "date";
    }

    /**
     * Names for the location table, which events refer to through location_uuid.
     */
    public static class LocationEntry implements BaseColumns {
        public static final String TABLE_NAME = "location";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_ADDRESS_1 = "address_1";
        public static final String COLUMN_NAME_ADDRESS_2 = "address_2";
        public static final String COLUMN_NAME_LATITUDE = "latitude";
        public static final String COLUMN_NAME_LONGITUDE = "longitude";
    }

    /**
     * Names for the attachment table, whose rows hang off an event through event_uuid.
     */
    public static class AttachmentEntry implements BaseColumns {
        public static final String TABLE_NAME = "attachment";

        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String COLUMN_NAME_EVENT_UUID = "event_uuid";
        public static final String COLUMN_NAME_FILE_NAME = "file_name";
        public static final String COLUMN_NAME_FILE_URI = "file_uri";
        public static final String COLUMN_NAME_TYPE = "attachment_type";
    }

    /**
     * Builds a new mutable list on every call, so a caller that changes it affects no other
     * caller. It holds the ten table names in an order that differs from the order of the CREATE
     * constants; code that relies on a creation or drop order must impose its own.
     */
    public static List<String> getTablesMasterList() {
        List<String> tables = new ArrayList<>();
        tables.add(ScheduleEntry.TABLE_NAME);
        tables.add(PersonEntry.TABLE_NAME);
        tables.add(ChecklistEntry.TABLE_NAME);
        tables.add(TaskEntry.TABLE_NAME);
        tables.add(UserEntry.TABLE_NAME);
        tables.add(EventEntry.TABLE_NAME);
        tables.add(ReminderEntry.TABLE_NAME);
        tables.add(PersonEventEntry.TABLE_NAME);
        tables.add(LocationEntry.TABLE_NAME);
        tables.add(AttachmentEntry.TABLE_NAME);

        return tables;
    }
}
