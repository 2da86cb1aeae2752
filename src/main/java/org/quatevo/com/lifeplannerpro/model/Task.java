/*
 * Holds one task as a mutable data object and orders tasks by date through Comparable. A task has
 * a uuid, the uuid of its checklist, a title, priority, completion status, a colour id, start and
 * end time strings, a date stored as a long, and the key of a repeat sequence. compareTo turns
 * both long dates into Date objects and delegates to DateTimeUtils.compareDates. Sorting a list of
 * tasks therefore orders them only as that method orders dates.
 */
package org.quatevo.com.lifeplannerpro.model;

import java.util.Date;

import org.quatevo.com.lifeplannerpro.utils.DateTimeUtils;

public class Task implements Comparable<Task>
{
    private String uuid;

    /**
     * Refers to the owning checklist by its uuid rather than by object reference.
     */
    private String checklistUuid;

    private String title;

    /**
     * priority, completion_status and customColor_id are plain ints and are not range-checked
     * here.
     */
    private int priority;

    private int completion_status;

    private int customColor_id;

    /**
     * Start and end times are strings and are never parsed here, so they play no part in ordering.
     */
    private String startTime;
    private String endTime;

    /**
     * compareTo passes this value to Date.setTime, so it is read as milliseconds since the epoch.
     */
    private long taskDateLong;

    //key of the repeat sequence this task belongs to
    private String repeat_sequence_key;

    public Task()
    {

    }


    /**
     * Sets every field, while the no-argument constructor leaves strings null and numbers at 0.
     */
    public Task(String uuid, String checklistUuid, String title, int priority,
                int completion_status, int customColor_id, String startTime, String endTime,
                long taskDateLong, String repeat_sequence_key)
    {
        this.uuid = uuid;
        this.checklistUuid = checklistUuid;
        this.title = title;
        this.priority = priority;
        this.completion_status = completion_status;
        this.customColor_id = customColor_id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskDateLong = taskDateLong;
        this.repeat_sequence_key = repeat_sequence_key;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChecklistUuid() {
        return checklistUuid;
    }

    public void setChecklistUuid(String checklistUuid) {
        this.checklistUuid = checklistUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCompletion_status() {
        return completion_status;
    }

    public void setCompletion_status(int completion_status) {
        this.completion_status = completion_status;
    }

    public int getCustomColor_id() {
        return customColor_id;
    }

    public void setCustomColor_id(int customColor_id) {
        this.customColor_id = customColor_id;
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

    public long getTaskDateLong() {
        return taskDateLong;
    }

    public void setTaskDateLong(long taskDateLong) {
        this.taskDateLong = taskDateLong;
    }

    public String getRepeat_sequence_key() {
        return repeat_sequence_key;
    }

    public void setRepeat_sequence_key(String repeat_sequence_key) {
        this.repeat_sequence_key = repeat_sequence_key;
    }

    @Override
    public String toString() {
        return "Task{" +
                "uuid='" + uuid + '\'' +
                ", checklistUuid='" + checklistUuid + '\'' +
                ", title='" + title + '\'' +
                ", priority=" + priority +
                ", completion_status=" + completion_status +
                ", customColor_id=" + customColor_id +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", taskDateLong='" + taskDateLong + '\'' +
                ", repeat_sequence_key='" + repeat_sequence_key + '\'' +
                '}';
    }

    /**
     * Only the task dates are compared, and other fields play no part. The result is whatever
     * DateTimeUtils.compareDates returns for this date against o's date. o must be non-null.
     */
    @Override
    public int compareTo(Task o)
    {

        // new Date() starts at the current time, but setTime replaces it at once, so the current
        // clock does not affect the comparison; only taskDateLong does.
        Date dateThis = new Date();
        dateThis.setTime(taskDateLong);

        Date date2 = new Date();
        date2.setTime(o.getTaskDateLong());

        // Title, priority and completion status are not consulted, so tasks with the same date are
        // not told apart by any other field.
        return DateTimeUtils.compareDates(dateThis, date2);
    }
}
