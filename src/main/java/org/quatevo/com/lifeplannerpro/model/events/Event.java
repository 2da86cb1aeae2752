package org.quatevo.com.lifeplannerpro.model.events;

/**
 * A calendar event, stored in the event table. Dates are epoch milliseconds, times are the labels
 * shown on the form, and location holds what location_uuid stores.
 */
public class Event
{
    private String uuid;
    private String title;
    private int color_id;
    private long startDate;
    private long endDate;
    private String startTime;
    private String endTime;
    private String location;
    private String notes;
    private String repeatSequence;
    private String timezone;
    private String conferenceChannel;

    public Event() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor_id() {
        return color_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRepeatSequence() {
        return repeatSequence;
    }

    public void setRepeatSequence(String repeatSequence) {
        this.repeatSequence = repeatSequence;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getConferenceChannel() {
        return conferenceChannel;
    }

    public void setConferenceChannel(String conferenceChannel) {
        this.conferenceChannel = conferenceChannel;
    }
}
