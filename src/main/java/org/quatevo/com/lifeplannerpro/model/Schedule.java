/*
 * Holds one scheduled event as a mutable data object: a uuid, start and end times, name and
 * subject, day of week, a date kept both as a string and as a long, room, note, a ScheduleLocation
 * and a people string. The nine-argument constructor sets everything except uuid, peopleString and
 * scheduleDateLong, which stay null or 0 until their setters are called. toString prints most
 * fields but leaves out uuid and scheduleDateLong.
 */
package org.quatevo.com.lifeplannerpro.model;

public class Schedule
{
    private String uuid;
    /**
     * Both times are kept as strings. They are never parsed, checked or compared with each other
     * here.
     */
    private String start_time_min;
    private String end_time_hr;

    private String event_name;
    private String subject;

    private String dayOfWeek;
    /**
     * scheduleDate and scheduleDateLong are separate fields. Setting one does not update the
     * other, so callers must keep them in step.
     */
    private String scheduleDate;

    private String room;
    private String note;

    /**
     * Held by reference. Its own toString output is embedded in this class's toString.
     */
    private ScheduleLocation eventLocation;

    /**
     * People are kept as one string, which this class never splits or parses.
     */
    private String peopleString;
    private long scheduleDateLong;


    public Schedule()
    {

    }

    /**
     * The parameter order differs from the field order: scheduleDate comes after note, and
     * location comes last, so positional calls must follow this signature.
     */
    public Schedule(String start_time_min, String end_time_hr, String event_name,
                    String subject, String dayOfWeek, String room, String note,
                    String scheduleDate, ScheduleLocation location) {
        this.start_time_min = start_time_min;
        this.end_time_hr = end_time_hr;
        this.event_name = event_name;
        this.subject = subject;
        this.dayOfWeek = dayOfWeek;
        this.room = room;
        this.note = note;
        this.scheduleDate = scheduleDate;
        this.eventLocation = location;
    }

    public long getScheduleDateLong() {
        return scheduleDateLong;
    }

    public void setScheduleDateLong(long scheduleDateLong) {
        this.scheduleDateLong = scheduleDateLong;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPeopleString() {
        return peopleString;
    }

    public void setPeopleString(String peopleString) {
        this.peopleString = peopleString;
    }

    public String getStart_time_min() {
        return start_time_min;
    }

    public void setStart_time_min(String start_time_min) {
        this.start_time_min = start_time_min;
    }

    public String getEnd_time_hr() {
        return end_time_hr;
    }

    public void setEnd_time_hr(String end_time_hr) {
        this.end_time_hr = end_time_hr;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ScheduleLocation getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(ScheduleLocation eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    @Override
    public String toString() {
        // uuid and scheduleDateLong are not printed, so two schedules that differ only in those
        // fields give the same text.
        return "Schedule{" +
                "start_time_min='" + start_time_min + '\'' +
                ", end_time_hr='" + end_time_hr + '\'' +
                ", event_name='" + event_name + '\'' +
                ", subject='" + subject + '\'' +
                ", dayOfWeek='" + dayOfWeek + '\'' +
                ", room='" + room + '\'' +
                ", note='" + note + '\'' +
                ", scheduleDate='" + scheduleDate + '\'' +
                ", peopleString='" + peopleString + '\'' +
                ", eventLocation=" + eventLocation +
                '}';
    }
}
