package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Person;

/**
 * Person storage keyed by uuid; DATABASE_TABLE_NAME holds the table name, shared with PeopleDao.
 */
public interface PersonDao extends CrudeTemplate<Person, String>{
    public final static String DATABASE_TABLE_NAME = "person";
    void create(Person t);

    Person getEntry(String uuid);

    List<Person> getAllEntries();

    void updateEntry(Person t);

    void deleteEntry(String uuid);

    void closeConnection();
}
