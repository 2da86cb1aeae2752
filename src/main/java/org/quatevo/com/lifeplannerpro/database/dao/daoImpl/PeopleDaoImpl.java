/*
 * Writes rows to the "person" table and reads them back by a list of uuids, by exact name, or all
 * at once, filling a Person from the columns uuid, names, phone, email and relation. As in the
 * other DAOs, the constructor opens its handles through PlannerDatabaseHelper and keeps them for
 * the object's lifetime, so closeConnection must be called last. No image_file column is written
 * or read here: a Person saved through this class stores no image path, and a Person read through
 * it gets none set.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.PeopleDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Person;

public class PeopleDaoImpl implements PeopleDao {

    /**
     * The log tag is the interface's simple name, "PeopleDao", not this class's name.
     */
    private static final String TAG = PeopleDao.class.getSimpleName();
    private SQLiteDatabase readOpDatabase;
    private SQLiteDatabase writeOpDatabase;
    private SQLiteOpenHelper databaseOpenHelper;
    private Context context;

    public PeopleDaoImpl(Context context) {
        this.context = context;
        databaseOpenHelper = new PlannerDatabaseHelper(context);
        writeOpDatabase = databaseOpenHelper.getWritableDatabase();
        readOpDatabase = databaseOpenHelper.getReadableDatabase();
    }

    @Override
    public void savePerson(Person person) {

        // Logs every saved person at warning level, using Person's string form.
        Log.w(TAG, "savePerson: " + person);
        ContentValues personValues = new ContentValues();
        personValues.put("uuid",
                person.getUuid());
        personValues.put("names",
                person.getNames());
        personValues.put("phone",
                person.getPhone());
        personValues.put("email",
                person.getEmail());
        // getRelations() is stored in the singular relation column, and the read methods put it
        // back through setRelations.
        personValues.put("relation",
                person.getRelations());

        writeOpDatabase.insert("person",
                null,
                personValues);
    }

    @Override
    public void savePeople(List<Person> personList) {

        // Each person becomes its own insert with no transaction around the loop; insert does not
        // throw on a rejected row, so the loop carries on with the rest, and an empty list writes
        // nothing.
        for (Person person : personList) {
            savePerson(person);
        }
    }

    @Override
    public Person getPerson(String uuid) {

        // TODO: add code to get a person.
        readOpDatabase.query("person",
                null,
                null,
                null,
                null,
                null,
                null);
        return null;
    }

    @Override
    public List<Person> getPeople(String... uuids) {

        // Example: getPeople("a", "b") builds the selection "uuid IN (?,?)" with "a" and "b" bound
        // in that order; there is no ORDER BY, so the list need not follow the order of the
        // arguments.
        List<Person> personList = new ArrayList<>();
        // One "?" per uuid asked for; no uuid matches no row.
        Cursor cursor = readOpDatabase.query(
                "person",
                null,
                "uuid IN (" + TextUtils.join(",", Collections.nCopies(uuids.length, "?")) + ")",
                uuids,
                null,
                null,
                null);

        // A uuid with no row adds nothing, so the list can be shorter than uuids; a uuid passed
        // twice still matches its row only once.
        while (cursor.moveToNext()) {
            Person person = new Person();

            person.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            person.setNames(cursor.getString(cursor.getColumnIndex
                    ("names")));
            person.setEmail(cursor.getString(cursor.getColumnIndex
                    ("email")));
            person.setPhone(cursor.getString(cursor.getColumnIndex
                    ("phone")));
            person.setRelations(cursor.getString(cursor.getColumnIndex
                    ("relation")));

            personList.add(person);

        }
        return personList;
    }

    @Override
    public List<Person> getAllPersons() {

        // The same mapping as getPeople but with no where clause, so every person row is returned
        // and an empty table gives an empty list.
        List<Person> personList = new ArrayList<>();
        Cursor cursor = readOpDatabase.query(
                "person",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            Person person = new Person();

            person.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            person.setNames(cursor.getString(cursor.getColumnIndex
                    ("names")));
            person.setEmail(cursor.getString(cursor.getColumnIndex
                    ("email")));
            person.setPhone(cursor.getString(cursor.getColumnIndex
                    ("phone")));
            person.setRelations(cursor.getString(cursor.getColumnIndex
                    ("relation")));

            personList.add(person);

        }
        return personList;
    }

    @Override
    public Person getPersonByName(String names) {

        // A null name returns null before any query, while a name that matches no row returns an
        // empty Person.
        if (names == null) {
            return null;
        }

        // Only a row whose names value equals the argument matches; a partial name finds nothing.
        String selection = "names" + " = ?";
        String[] selectionArgs = new String[] {names};
        Person person = new Person();

        Cursor cursor = readOpDatabase.query(
                "person",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null);

        // If two people share the name, the loop overwrites one Person and the last row read is
        // returned.
        while (cursor.moveToNext()) {
            person.setUuid(cursor.getString(cursor.getColumnIndex
                    ("uuid")));
            person.setNames(cursor.getString(cursor.getColumnIndex
                    ("names")));
            person.setEmail(cursor.getString(cursor.getColumnIndex
                    ("email")));
            person.setPhone(cursor.getString(cursor.getColumnIndex
                    ("phone")));
            person.setRelations(cursor.getString(cursor.getColumnIndex
                    ("relation")));
        }
        return person;
    }

    @Override
    public void updatePerson(String... uuids) {

    }


    @Override
    public void updatePeople(String... uuids) {

    }

    @Override
    public void deletePerson(String uuid) {

    }

    @Override
    public void deleteAllPersons() {

    }

    @Override
    public void closeConnection() {
        // Closes the two database handles; the helper itself is not closed by this method.
        readOpDatabase.close();
        writeOpDatabase.close();
    }
}
