/*
 * Person storage that stands apart from the generic contract: it saves one or many people, fetches
 * all, by uuid list, by uuid or by name, updates from string varargs and deletes one or all; its
 * table name matches PersonDao's.
 */
package org.quatevo.com.lifeplannerpro.database.dao;

import java.util.List;

import org.quatevo.com.lifeplannerpro.model.Person;

public interface PeopleDao {
    public static final String DATABASE_TABLE_NAME = "person";

    void savePerson(Person data);

    void savePeople(List<Person> people);

    List<Person> getAllPersons();

    List<Person> getPeople(String... personUuids);

    Person getPerson(String personUuid);

    void updatePeople(String... updatedFields);

    void updatePerson(String... updatedFields);

    void deletePerson(String uuid);

    void deleteAllPersons();

    void closeConnection();

    Person getPersonByName(String name);
}
