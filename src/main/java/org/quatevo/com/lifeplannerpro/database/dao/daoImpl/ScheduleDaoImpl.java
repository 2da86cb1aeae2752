/*
 * Maps Schedule objects to and from rows of the Schedule table in SQLite, using the uuid column as
 * the key. The constructor opens a writable handle and a readable handle from one
 * PlannerDatabaseHelper, and every later call reuses them. Both writes, create and updateEntry,
 * fill the same twelve columns from the model's getters. Both reads, getEntry and getAllEntries,
 * rebuild a Schedule by looking each column up by name, so renaming a column means changing all
 * four methods together.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.ScheduleDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.ScheduleLocation;

public class ScheduleDaoImpl implements ScheduleDao {

    /**
     * Set once in the constructor and never reassigned; every query below goes through these two
     * handles.
     */
    Context context;
    SQLiteOpenHelper openHelper;
    SQLiteDatabase writeOpDatabase,readOpDatabase;

    public ScheduleDaoImpl(Context context) {
        this.context = context;
        // Getting the writable database can create or upgrade the schema on first use, so
        // constructing this object may do disk work.
        openHelper = new PlannerDatabaseHelper(context);
        writeOpDatabase = openHelper.getWritableDatabase();
        readOpDatabase = openHelper.getReadableDatabase();
    }
    @Override
    public void create(Schedule schedule) {
        ContentValues values = new ContentValues();
        values.put("uuid",schedule.getUuid());
        values.put("subject",schedule.getSubject());
        values.put("day_of_week",schedule.getDayOfWeek());
        values.put("room",schedule.getRoom());
        values.put("event_name",schedule.getEvent_name());
        values.put("note",schedule.getNote());
        // getEventLocation must not return null here or this throws; only the name string is
        // stored, and getEntry rebuilds the location from that string alone.
        values.put("location",schedule.getEventLocation().getLocationName());
        // The start_time column gets getStart_time_min and end_time gets getEnd_time_hr; the read
        // methods use the matching setters, so a row round-trips unchanged.
        values.put("start_time",schedule.getStart_time_min());
        values.put("end_time",schedule.getEnd_time_hr());
        values.put("date",schedule.getScheduleDate());
        // The date is kept twice, as text and as a long, and getEntry reads the long back with
        // getLong.
        values.put("date_long",schedule.getScheduleDateLong());
        values.put("poeple",schedule.getPeopleString());


        // No uniqueness check is made here, so whether a second row with the same uuid is accepted
        // depends on the table's schema.
        writeOpDatabase.insert("Schedule",null,values);
    }

    @Override
    public Schedule getEntry(String uuid) {
        Schedule schedule = new Schedule();
        String selection = "uuid = ?";
        String selectArgs[] = {uuid};
        Cursor cursor = readOpDatabase.query("Schedule",null,
                selection,selectArgs,null,null,null);

        while (cursor.moveToNext()){
            schedule.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            schedule.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
            schedule.setDayOfWeek(cursor.getString(cursor.getColumnIndex("day_of_week")));
            schedule.setRoom(cursor.getString(cursor.getColumnIndex("room")));
            schedule.setEvent_name(cursor.getString(cursor.getColumnIndex("event_name")));
            schedule.setNote(cursor.getString(cursor.getColumnIndex("note")));
            schedule.setEventLocation(new ScheduleLocation(cursor.getString(cursor.getColumnIndex("location"))));
            schedule.setStart_time_min(cursor.getString(cursor.getColumnIndex("start_time")));
            schedule.setEnd_time_hr(cursor.getString(cursor.getColumnIndex("end_time")));
            schedule.setScheduleDate(cursor.getString(cursor.getColumnIndex("date")));
            schedule.setScheduleDateLong(cursor.getLong(cursor.getColumnIndex("date_long")));
            schedule.setPeopleString(cursor.getString(cursor.getColumnIndex("poeple")));
        }
        // Closed after the loop so the cursor's resources are released before the object is
        // returned.
        cursor.close();
        return schedule;
    }

    @Override
    public List<Schedule> getAllEntries() {
        List<Schedule> scheduleList = new ArrayList<>();
        Cursor cursor = readOpDatabase.query("Schedule",null
                ,null,null,null,null,null);

        while (cursor.moveToNext()){
            Schedule schedule = new Schedule();
            schedule.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
            schedule.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
            schedule.setDayOfWeek(cursor.getString(cursor.getColumnIndex("day_of_week")));
            schedule.setRoom(cursor.getString(cursor.getColumnIndex("room")));
            schedule.setEvent_name(cursor.getString(cursor.getColumnIndex("event_name")));
            schedule.setNote(cursor.getString(cursor.getColumnIndex("note")));
            schedule.setEventLocation(new ScheduleLocation(cursor.getString(cursor.getColumnIndex("location"))));
            schedule.setStart_time_min(cursor.getString(cursor.getColumnIndex("start_time")));
            schedule.setEnd_time_hr(cursor.getString(cursor.getColumnIndex("end_time")));
            schedule.setScheduleDate(cursor.getString(cursor.getColumnIndex("date")));
            schedule.setScheduleDateLong(cursor.getLong(cursor.getColumnIndex("date_long")));
            schedule.setPeopleString(cursor.getString(cursor.getColumnIndex("poeple")));

            scheduleList.add(schedule);
        }
        cursor.close();

        return scheduleList;
    }

    @Override
    public void updateEntry(Schedule Schedule) {
        String selection = "uuid = ?";
        String args[] = {Schedule.getUuid()};

        ContentValues values = new ContentValues();
        values.put("uuid",Schedule.getUuid());
        values.put("subject",Schedule.getSubject());
        values.put("day_of_week",Schedule.getDayOfWeek());
        values.put("room",Schedule.getRoom());
        values.put("event_name",Schedule.getEvent_name());
        values.put("note",Schedule.getNote());
        values.put("location",Schedule.getEventLocation().getLocationName());
        values.put("start_time",Schedule.getStart_time_min());
        values.put("end_time",Schedule.getEnd_time_hr());
        values.put("date",Schedule.getScheduleDate());
        values.put("date_long",Schedule.getScheduleDateLong());
        values.put("poeple",Schedule.getPeopleString());

        writeOpDatabase.update("Schedule",values,
                selection,args);

    }


    @Override
    public void closeConnection() {
    }

    @Override
    public void deleteEntry(String uuid) {
        String whereClause = "uuid = ?";
        String args[] = {uuid};
        writeOpDatabase.delete("Schedule",whereClause, args);

    }
}
