/*
 * Holds one checklist as a plain mutable data object: its uuid, title, description, a deadline
 * kept as a string, two item counts, and the uuid of the task list it belongs to. Values are set
 * through the full constructor or the setters and are never validated; for example, completeItems
 * may exceed totalItems or be negative. toString prints every field.
 */
package org.quatevo.com.lifeplannerpro.model;

public class Checklist
{
    private String uuid;
    private String title;
    private String description;
    /**
     * The deadline is stored as a string in whatever format the caller supplies. It is never
     * parsed or compared here.
     */
    private String deadline_date;
    /**
     * totalItems and completeItems are independent counters. Nothing in this class keeps them
     * consistent, so a caller that shows progress must keep completeItems between 0 and
     * totalItems.
     */
    private int totalItems;
    private int completeItems;
    /**
     * Links the checklist to its owning task list by uuid rather than by object reference.
     */
    private String taskListUuid;

    /**
     * Leaves every string null and both counts at 0.
     */
    public Checklist() {
    }

    public Checklist(String uuid, String title, String description, String deadline_date, int totalItems, int completeItems, String taskListUuid) {
        this.uuid = uuid;
        this.title = title;
        this.description = description;
        this.deadline_date = deadline_date;
        this.totalItems = totalItems;
        this.completeItems = completeItems;
        this.taskListUuid = taskListUuid;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeadline_date() {
        return deadline_date;
    }

    public void setDeadline_date(String deadline_date) {
        this.deadline_date = deadline_date;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getCompleteItems() {
        return completeItems;
    }

    public void setCompleteItems(int completeItems) {
        this.completeItems = completeItems;
    }

    public String getTaskListUuid() {
        return taskListUuid;
    }

    public void setTaskListUuid(String taskListUuid) {
        this.taskListUuid = taskListUuid;
    }

    @Override
    public String toString() {
        return "Checklist { " +
                "uuid = '" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", deadline_date='" + deadline_date + '\'' +
                ", totalItems=" + totalItems +
                ", completeItems=" + completeItems +
                ", taskListUuid='" + taskListUuid + '\'' +
                '}';
    }
}
