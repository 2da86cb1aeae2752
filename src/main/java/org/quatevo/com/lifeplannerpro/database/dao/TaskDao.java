/*
 * Task storage keyed by String, adding to the generic contract a row-limited listing, a filter on
 * an int completion flag and a lookup by checklist uuid.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Task;

public interface TaskDao extends CrudeTemplate<Task, String> {
    public static final String TABLE_NAME = "task";

    void create(Task task);

    Task getEntry(String uuid);

    List<Task> getAllEntries();

    void updateEntry(Task task);

    void deleteEntry(String uuid);

    void closeConnection();

    List<Task> getAllEntries(int limit);

    List<Task> getByCompletionStatus(int isComplete);

    List<Task> getByChecklistUuid(String checkListUuid);
}
