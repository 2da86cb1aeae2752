/*
 * Checklist storage keyed by String, restating the generic create, read, update, delete and close
 * operations and adding a list of all titles and a lookup by title.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Checklist;

public interface ChecklistDao extends CrudeTemplate<Checklist, String> {
    public static final String TABLE_NAME = "checklist";

    void create(Checklist checklist);

    Checklist getEntry(String uuid);

    List<Checklist> getAllEntries();

    void updateEntry(Checklist checklist);

    void deleteEntry(String uuid);

    void closeConnection();

    String[] getAllChecklistNames();

    Checklist getByTitle(String title);
}
