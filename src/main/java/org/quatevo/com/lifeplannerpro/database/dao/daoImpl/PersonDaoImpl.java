/*
 * Stores and reads single people in the "person" table, with the same columns as PeopleDaoImpl
 * plus image_file, which holds the value of getImageUri(). The constructor opens the handles
 * through PlannerDatabaseHelper once; every method reuses them, and closeConnection closes both
 * handles and the helper, so it must be called last. Lookups, updates and deletes all key on the
 * uuid column, while getAllEntries returns the whole table.
 */
package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.PersonDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.Person;

public class PersonDaoImpl implements PersonDao {

    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readbleDatabase;
    private SQLiteOpenHelper openHelper;
    private Context context;

    public PersonDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        writableDatabase = openHelper.getWritableDatabase();
        readbleDatabase = openHelper.getReadableDatabase();
    }

    @Override
    public void create(Person person) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("uuid", person.getUuid());
        contentValues.put("names", person.getNames());
        contentValues.put("email", person.getEmail());
        contentValues.put("phone", person.getPhone());
        contentValues.put("relation", person.getRelations());
        // The image reference is stored as text in image_file and read back into setImageUri.
        contentValues.put("image_file", person.getImageUri());

        // The row id that insert returns is not kept, so the caller gets nothing back to tell
        // whether a row was added.
        writableDatabase.insert("person", null, contentValues);
    }

    @Override
    public Person getEntry(String uuid) {

        // Returned even when no row has this uuid, in which case its fields keep their default
        // values.
        Person person = new Person();
        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};
        Cursor cursor;

        cursor = readbleDatabase.query("person",
                null,
                whereClause,
                whereArgs,
                null,
                null,
                null);

        // If rows share the uuid, each pass overwrites the same Person, so the last row read fills
        // it.
        while (cursor.moveToNext()) {
            person.setUuid(cursor.getString(cursor.getColumnIndex(
                    "uuid")));
            person.setNames(cursor.getString(cursor.getColumnIndex(
                    "names")));
            person.setEmail(cursor.getString(cursor.getColumnIndex(
                    "email")));
            person.setPhone(cursor.getString(cursor.getColumnIndex(
                    "phone")));
            person.setRelations(cursor.getString(cursor.getColumnIndex(
                    "relation")));
            person.setImageUri(cursor.getString(cursor.getColumnIndex(
                    "image_file")));
        }

        return person;
    }

    @Override
    public List<Person> getAllEntries() {

        // An empty table gives an empty list, not null.
        List<Person> personList = new ArrayList<>();
        Cursor cursor;

        cursor = readbleDatabase.query("person",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            // A new Person for each row, so the entries in the list are independent.
            Person person = new Person();
            person.setUuid(cursor.getString(cursor.getColumnIndex(
                    "uuid")));
            person.setNames(cursor.getString(cursor.getColumnIndex(
                    "names")));
            person.setEmail(cursor.getString(cursor.getColumnIndex(
                    "email")));
            person.setPhone(cursor.getString(cursor.getColumnIndex(
                    "phone")));
            person.setImageUri(cursor.getString(cursor.getColumnIndex(
                    "image_file")));
            person.setRelations(cursor.getString(cursor.getColumnIndex(
                    "relation")));

            personList.add(person);
        }

        return personList;
    }

    @Override
    public void updateEntry(Person person) {

        ContentValues values = new ContentValues();
        // uuid is written back with the same value as the where argument, so the key stays fixed;
        // every other column is overwritten, with NULL wherever a getter returns null.
        values.put("uuid", person.getUuid());
        values.put("names", person.getNames());
        values.put("email", person.getEmail());
        values.put("phone", person.getPhone());
        values.put("image_file", person.getImageUri());
        values.put("relation", person.getRelations());
        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {person.getUuid()};

        // If no row has this uuid nothing changes and no error is raised; the count of changed
        // rows is not returned.
        writableDatabase.update("person",
                values,
                whereClause,
                whereArgs);
    }

    @Override
    public void deleteEntry(String uuid) {

        String whereClause = "uuid" + " = ?";
        String[] whereArgs = new String[] {uuid};

        // A uuid that matches no row deletes nothing.
        writableDatabase.delete("person",
                whereClause,
                whereArgs);
    }

    @Override
    public void closeConnection() {
        // Closes the writable handle, then the readable one, then the helper.
        writableDatabase.close();
        readbleDatabase.close();
        openHelper.close();
    }
}
