/*
 * Copies planner records between SQLite tables and model objects. Each static reader runs an
 * unfiltered query over one table and turns every row into a new model object, looking each column
 * up by name. Each static writer turns every object in a list into a ContentValues row and inserts
 * it into the matching table. Readers and writers for a table use the same column names, so a list
 * one returns can be handed straight to its counterpart on another database handle. The instance
 * only opens a write handle and a read handle; the static methods take their handle as a parameter
 * and share no state.
 */
package org.quatevo.com.lifeplannerpro.database.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Reminder;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.ScheduleLocation;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.Location;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;

public class DatabaseMigrationScript {
  private static final String TAG = DatabaseMigrationScript.class.getSimpleName();

  /**
   * Kept so the helper can be rebuilt from the same context; the static methods never touch it.
   */
  Context context;
  SQLiteOpenHelper openHelper;
  /**
   * Both handles come from the one helper built in the constructor, so they open the same database
   * file.
   */
  SQLiteDatabase writeDatabase, readDatabase;
  /**
   * The spellings match the table names used in the queries and inserts below.
   */
  String[] tables = new String[] { "task", "checklist", "Schedule", "person", "user" };

  /**
   * Building this object opens the database right away, so the helper's create or upgrade steps
   * run here on first use and not lazily.
   */
  public DatabaseMigrationScript(Context context) {
    this.context = context;
    openHelper = new PlannerDatabaseHelper(context);
    writeDatabase = openHelper.getWritableDatabase();
    readDatabase = openHelper.getReadableDatabase();
  }

  public void createTablesIfNotExists() {

  }

  /**
   * Writes at most one row. A null user, or a user whose uuid is null or empty, inserts nothing;
   * the log line still runs first, so a null user is logged as "null".
   */
  public static void createUser(User user, SQLiteDatabase writeDB) {
    Log.e(TAG, "createUser: User " + user);
    if (user != null) {
      if (user.getUuid() != null && !user.getUuid().isEmpty()) {
        ContentValues values = new ContentValues();
        values.put("uuid", user.getUuid());
        values.put("username", user.getUsername());
        values.put("email", user.getEmail());
        values.put("phone_number", user.getPhoneNumber());
        writeDB.insert("user", null, values);
      }
    }
  }

  /**
   * Returns a single User, not a list.
   */
  public static User getAllUserData(SQLiteDatabase readDB) {
    Cursor cursor = readDB.query("user", null, null, null, null, null, null);
    User user = new User();

    // Every row overwrites the same object, so with several rows the last one read wins. An empty
    // table returns a User whose fields were never set.
    while (cursor.moveToNext()) {
      user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
      user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
      user.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
    }
    return user;
  }

  /**
   * Each reader in this class needs every named column to exist in its table, because
   * getColumnIndex gives -1 for an unknown name, and that index is then passed to the cursor
   * getter.
   */
  public static List<Reminder> getAllRemindersEntries(SQLiteDatabase readDB) {
    List<Reminder> allReminders = new ArrayList<>();
    Cursor cursor = readDB.query("reminder", null, null, null, null, null, null);
    while (cursor.moveToNext()) {
      Reminder reminder = new Reminder();
      reminder.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      reminder.setEventUuid(cursor.getString(cursor.getColumnIndex("event_uuid")));
      reminder.setTitle(cursor.getString(cursor.getColumnIndex("title")));
      // The stored columns are named days, minute and hour, while the setters are setDays, setMins
      // and setHours; createRemindersList writes them back under the same names.
      reminder.setDays(cursor.getInt(cursor.getColumnIndex("days")));
      reminder.setMins(cursor.getInt(cursor.getColumnIndex("minute")));
      reminder.setHours(cursor.getInt(cursor.getColumnIndex("hour")));
      allReminders.add(reminder);
    }
    return allReminders;

  }

  /**
   * Maps rows of the link table that pairs a person uuid with an event uuid; one row becomes one
   * PersonEvent.
   */
  public static List<PersonEvent> getAllPersonEventEntries(SQLiteDatabase readDB) {
    List<PersonEvent> allPersonEvents = new ArrayList<>();
    Cursor cursor = readDB.query("person_event", null, null, null, null, null, null);
    while (cursor.moveToNext()) {
      PersonEvent personEvent = new PersonEvent();
      personEvent.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      personEvent.setPersonUuid(cursor.getString(cursor.getColumnIndex("person_uuid")));
      personEvent.setEventUuid(cursor.getString(cursor.getColumnIndex("event_uuid")));
      allPersonEvents.add(personEvent);
    }
    return allPersonEvents;
  }

  /**
   * Latitude and longitude are read as doubles; the other location fields are read as strings.
   */
  public static List<Location> getAllLocationEntries(SQLiteDatabase readDB) {
    List<Location> allLocations = new ArrayList<>();
    Cursor cursor = readDB.query("location", null, null, null, null, null, null);

    while (cursor.moveToNext()) {
      Location location = new Location();
      location.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      location.setAddress_1(cursor.getString(cursor.getColumnIndex("address_1")));
      location.setAddress_2(cursor.getString(cursor.getColumnIndex("address_2")));
      // Coordinates go back into the REAL-friendly Double overloads of ContentValues in
      // createLocationList, so a round trip keeps them as numbers.
      location.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
      location.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
      allLocations.add(location);
    }
    return allLocations;
  }

  /**
   * Times are read as strings, while start and end dates are read as longs, the same types
   * createEventList writes.
   */
  public static List<Event> getAllEventEntries(SQLiteDatabase readDB) {
    List<Event> allEvents = new ArrayList<>();
    Cursor cursor = readDB.query("event", null, null, null, null, null, null);

    while (cursor.moveToNext()) {
      Event event = new Event();
      event.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      event.setTitle(cursor.getString(cursor.getColumnIndex("title")));
      event.setColor_id(cursor.getInt(cursor.getColumnIndex("color_id")));
      // The location_uuid column is stored through setLocation, so the Event holds the location's
      // uuid string and not a Location object.
      event.setLocation(cursor.getString(cursor.getColumnIndex("location_uuid")));
      event.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
      event.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
      event.setStartDate(cursor.getLong(cursor.getColumnIndex("start_date")));
      event.setEndDate(cursor.getLong(cursor.getColumnIndex("end_date")));
      event.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
      event.setRepeatSequence(cursor.getString(cursor.getColumnIndex("repeats")));
      event.setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
      event.setConferenceChannel(cursor.getString(cursor.getColumnIndex("conference_channel")));
      allEvents.add(event);
    }
    return allEvents;

  }

  /**
   * Each attachment row keeps its event_uuid, so attachments can be matched to events read by
   * getAllEventEntries.
   */
  public static List<Attachment> getAttachmentEntries(SQLiteDatabase readDB) {
    List<Attachment> allAttachments = new ArrayList<>();
    Cursor cursor = readDB.query("attachment", null, null, null, null, null, null);

    while (cursor.moveToNext()) {
      Attachment attachment = new Attachment();
      attachment.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      attachment.setEventUuid(cursor.getString(cursor.getColumnIndex("event_uuid")));
      attachment.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
      attachment.setFileUri(cursor.getString(cursor.getColumnIndex("file_uri")));
      attachment.setType(cursor.getString(cursor.getColumnIndex("attachment_type")));
      allAttachments.add(attachment);
    }
    return allAttachments;
  }

  /**
   * Inserts one reminder row per list element, in list order. An empty list inserts nothing.
   */
  public static void createRemindersList(List<Reminder> reminderList, SQLiteDatabase writeDB) {
    for (Reminder reminder : reminderList) {
      ContentValues values = new ContentValues();
      values.put("uuid", reminder.getUuid());
      values.put("title", reminder.getTitle());
      values.put("days", reminder.getDays());
      values.put("hour", reminder.getHours());
      values.put("minute", reminder.getMins());
      values.put("event_uuid", reminder.getEventUuid());
      // SQLiteDatabase.insert reports a rejected row by returning -1 instead of throwing. The loop
      // doesn't look at that value, so later items are still inserted after one fails.
      writeDB.insert("reminder", null, values);
    }

  }

  /**
   * Writes the person-event links; person and event rows are written by other methods and are not
   * checked here.
   */
  public static void createPersonEventList(List<PersonEvent> personEventList, SQLiteDatabase writeDB) {
    for (PersonEvent personEvent : personEventList) {
      ContentValues values = new ContentValues();
      values.put("uuid", personEvent.getUuid());
      values.put("event_uuid", personEvent.getEventUuid());
      values.put("person_uuid", personEvent.getPersonUuid());
      writeDB.insert("person_event", null, values);
    }

  }

  /**
   * Mirrors getAllLocationEntries column for column, so locations read from one database can be
   * written to another unchanged.
   */
  public static void createLocationList(List<Location> locationList, SQLiteDatabase writeDB) {
    for (Location location : locationList) {
      ContentValues values = new ContentValues();
      values.put("uuid", location.getUuid());
      values.put("address_1", location.getAddress_1());
      values.put("address_2", location.getAddress_2());
      values.put("latitude", location.getLatitude());
      values.put("longitude", location.getLongitude());
      writeDB.insert("location", null, values);
    }

  }

  /**
   * Puts getLocation() into location_uuid, which is the same column getAllEventEntries reads back
   * through setLocation.
   */
  public static void createEventList(List<Event> eventList, SQLiteDatabase writeDB) {
    for (Event event : eventList) {
      ContentValues values = new ContentValues();
      values.put("uuid", event.getUuid());
      values.put("title", event.getTitle());
      values.put("color_id", event.getColor_id());
      values.put("location_uuid", event.getLocation());
      values.put("start_time", event.getStartTime());
      values.put("end_time", event.getEndTime());
      values.put("start_date", event.getStartDate());
      values.put("end_date", event.getEndDate());
      values.put("notes", event.getNotes());
      values.put("repeats", event.getRepeatSequence());
      values.put("timezone", event.getTimezone());
      values.put("conference_channel", event.getConferenceChannel());
      writeDB.insert("event", null, values);
    }

  }

  /**
   * Stores the type under the column attachment_type, which getAttachmentEntries reads back
   * through setType.
   */
  public static void createAttachmentList(List<Attachment> attachmentList, SQLiteDatabase writeDB) {
    for (Attachment attachment : attachmentList) {
      ContentValues values = new ContentValues();
      values.put("uuid", attachment.getUuid());
      values.put("file_name", attachment.getFileName());
      values.put("file_uri", attachment.getFileUri());
      values.put("event_uuid", attachment.getEventUuid());
      values.put("attachment_type", attachment.getType());
      writeDB.insert("attachment", null, values);
    }
  }

  /**
   * Both item counts are copied as given, so the stored complete_items and total_items only agree
   * if the model's values already agree.
   */
  public static void createChecklists(List<Checklist> checklists, SQLiteDatabase writeDB) {
    for (Checklist checklist : checklists) {
      ContentValues values = new ContentValues();
      values.put("uuid", checklist.getUuid());
      values.put("title", checklist.getTitle());
      values.put("task_list_uuid", checklist.getTaskListUuid());
      values.put("description", checklist.getDescription());
      values.put("total_items", checklist.getTotalItems());
      values.put("complete_items", checklist.getCompleteItems());
      values.put("deadline_date", checklist.getDeadline_date());

      writeDB.insert("checklist", null, values);

    }
  }

  /**
   * Writes one Schedule row per element; the location object is flattened to its name before
   * storage.
   */
  public static void createSchedules(List<Schedule> scheduleList, SQLiteDatabase writeDB) {
    for (Schedule schedule : scheduleList) {
      ScheduleLocation location = schedule.getEventLocation();
      // When a schedule has no location, a placeholder text is stored instead. Reading the row
      // back through getAllScheduleEntries wraps that text in a ScheduleLocation, so the
      // placeholder then looks like a real location name.
      String locationString = (location != null) ? location.getLocationName() : "Enter Event Location";
      ContentValues values = new ContentValues();
      values.put("uuid", schedule.getUuid());
      values.put("subject", schedule.getSubject());
      values.put("day_of_week", schedule.getDayOfWeek());
      values.put("room", schedule.getRoom());
      values.put("event_name", schedule.getEvent_name());
      values.put("note", schedule.getNote());
      values.put("location", locationString);
      // start_time is filled from getStart_time_min and end_time from getEnd_time_hr.
      // getAllScheduleEntries sets them back through the matching setters, so a round trip keeps
      // each value in its own field.
      values.put("start_time", schedule.getStart_time_min());
      values.put("end_time", schedule.getEnd_time_hr());
      values.put("date", schedule.getScheduleDate());
      values.put("date_long", schedule.getScheduleDateLong());
      // The column name is spelled poeple here and in getAllScheduleEntries; the two must stay
      // identical or the people text is lost on reading.
      values.put("poeple", schedule.getPeopleString());

      writeDB.insert("Schedule", null, values);
    }

  }

  /**
   * Each task's checklist_uuid links it to a checklist row written by createChecklists.
   */
  public static void createTasksList(List<Task> tasks, SQLiteDatabase writeDB) {
    for (Task task : tasks) {
      ContentValues values = new ContentValues();
      values.put("uuid", task.getUuid());
      values.put("title", task.getTitle());
      values.put("checklist_uuid", task.getChecklistUuid());
      values.put("priority", task.getPriority());
      // The task date is stored as a long in date_classifier_key; getAllTaskEntries reads it back
      // with getLong into setTaskDateLong.
      values.put("date_classifier_key", task.getTaskDateLong());
      values.put("start_time", task.getStartTime());
      values.put("end_time", task.getEndTime());
      values.put("completion_status", task.getCompletion_status());
      writeDB.insert("task", null, values);
    }

  }

  /**
   * The whole list is logged before insertion. Each person becomes one row; an empty list inserts
   * nothing but is still logged.
   */
  public static void savePeople(List<Person> persons, SQLiteDatabase writeDB) {
    Log.w(TAG, "savePeople: " + persons);
    for (Person person : persons) {
      ContentValues values = new ContentValues();
      values.put("uuid", person.getUuid());
      values.put("names", person.getNames());
      values.put("phone", person.getPhone());
      values.put("email", person.getEmail());
      values.put("relation", person.getRelations());
      values.put("image_file", person.getImageUri());
      writeDB.insert("person", null, values);
    }

  }

  /**
   * Reads every person row in table order into a new list; an empty table yields an empty list,
   * never null.
   */
  public static List<Person> getAllPersons(SQLiteDatabase readDB) {
    List<Person> contacts = new ArrayList<>();
    Cursor cursor = readDB.query("person", null, null, null, null, null, null);
    while (cursor.moveToNext()) {
      Person person = new Person();
      person.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      person.setNames(cursor.getString(cursor.getColumnIndex("names")));
      person.setEmail(cursor.getString(cursor.getColumnIndex("email")));
      person.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
      person.setRelations(cursor.getString(cursor.getColumnIndex("relation")));
      person.setImageUri(cursor.getString(cursor.getColumnIndex("image_file")));
      contacts.add(person);
    }

    return contacts;
  }

  /**
   * Rebuilds each Schedule from the columns written by createSchedules, including the long
   * date_long alongside the date string.
   */
  public static List<Schedule> getAllScheduleEntries(SQLiteDatabase readDB) {
    List<Schedule> allClasses = new ArrayList<>();
    Cursor cursor = readDB.query("Schedule", null, null, null, null, null, null);
    while (cursor.moveToNext()) {
      Schedule schedule = new Schedule();
      schedule.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
      schedule.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
      schedule.setDayOfWeek(cursor.getString(cursor.getColumnIndex("day_of_week")));
      schedule.setRoom(cursor.getString(cursor.getColumnIndex("room")));
      schedule.setEvent_name(cursor.getString(cursor.getColumnIndex("event_name")));
      schedule.setNote(cursor.getString(cursor.getColumnIndex("note")));
      // A new ScheduleLocation is built from the stored name for each row, even when the column
      // holds the placeholder text or null.
      schedule.setEventLocation(new ScheduleLocation(cursor.getString(cursor.getColumnIndex("location"))));
      schedule.setStart_time_min(cursor.getString(cursor.getColumnIndex("start_time")));
      schedule.setEnd_time_hr(cursor.getString(cursor.getColumnIndex("end_time")));
      schedule.setScheduleDate(cursor.getString(cursor.getColumnIndex("date")));
      schedule.setScheduleDateLong(cursor.getLong(cursor.getColumnIndex("date_long")));
      schedule.setPeopleString(cursor.getString(cursor.getColumnIndex("poeple")));
      allClasses.add(schedule);
    }
    return allClasses;
  }

  /**
   * Priority and completion status are read as ints, and the task date as a long, matching what
   * createTasksList stores.
   */
  public static List<Task> getAllTaskEntries(SQLiteDatabase readDB) {
    List<Task> allTasks = new ArrayList<>();
    Cursor taskCursor = readDB.query("task", null, null, null, null, null, null);
    while (taskCursor.moveToNext()) {
      Task task = new Task();
      task.setUuid(taskCursor.getString(taskCursor.getColumnIndex("uuid")));
      task.setTitle(taskCursor.getString(taskCursor.getColumnIndex("title")));
      task.setChecklistUuid(taskCursor.getString(taskCursor.getColumnIndex("checklist_uuid")));
      task.setPriority(taskCursor.getInt(taskCursor.getColumnIndex("priority")));
      task.setStartTime(taskCursor.getString(taskCursor.getColumnIndex("start_time")));
      task.setEndTime(taskCursor.getString(taskCursor.getColumnIndex("end_time")));
      task.setTaskDateLong(taskCursor.getLong(taskCursor.getColumnIndex("date_classifier_key")));
      task.setCompletion_status(taskCursor.getInt(taskCursor.getColumnIndex("completion_status")));
      allTasks.add(task);
    }
    return allTasks;
  }

  /**
   * Reads complete_items before total_items; the order makes no difference, because each goes to
   * its own setter.
   */
  public static List<Checklist> getAllChecklistEntries(SQLiteDatabase readDB) {
    List<Checklist> allChecklist = new ArrayList<>();
    Cursor checklistCursor = readDB.query("checklist", null, null, null, null, null, null);
    while (checklistCursor.moveToNext()) {
      Checklist checklist = new Checklist();
      checklist.setUuid(checklistCursor.getString(checklistCursor.getColumnIndex("uuid")));
      checklist.setTitle(checklistCursor.getString(checklistCursor.getColumnIndex("title")));
      checklist.setTaskListUuid(checklistCursor.getString(checklistCursor.getColumnIndex("task_list_uuid")));
      checklist.setDescription(checklistCursor.getString(checklistCursor.getColumnIndex("description")));
      checklist.setCompleteItems(checklistCursor.getInt(checklistCursor.getColumnIndex("complete_items")));
      checklist.setTotalItems(checklistCursor.getInt(checklistCursor.getColumnIndex("total_items")));
      checklist.setDeadline_date(checklistCursor.getString(checklistCursor.getColumnIndex("deadline_date")));
      allChecklist.add(checklist);
    }
    return allChecklist;
  }

  /**
   * Returns true only if sqlite_master lists a table with exactly this name. Views and indexes
   * have other types, so they don't count.
   */
  public static boolean checkTableExists(String tableName, SQLiteDatabase writeDB) {
    String checkTableQuery = "SELECT name FROM sqlite_master WHERE type='table' AND name=?";
    // The name is bound as a query argument, not joined into the SQL text. String.valueOf turns a
    // null name into the text "null", so a null argument searches for a table literally named
    // null.
    Cursor cursor = writeDB.rawQuery(checkTableQuery, new String[] { String.valueOf(tableName) });
    // One matching row is enough; the name is logged and the method returns without reading
    // further.
    if (cursor.moveToNext()) {
      String name = cursor.getString(0);
      Log.e(TAG, "checkTableExists: " + name);
      return true;
    }
    return false;
  }
}
