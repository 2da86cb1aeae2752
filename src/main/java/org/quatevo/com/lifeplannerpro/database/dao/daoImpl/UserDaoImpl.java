package org.quatevo.com.lifeplannerpro.database.dao.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.quatevo.com.lifeplannerpro.database.dao.UserDao;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;

/**
 * DAO over the "user" table, keyed by uuid. The registered user is the row whose uuid
 * PlannerPreference holds.
 */
public class UserDaoImpl implements UserDao {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase writableDatabase;
    private SQLiteDatabase readableDatabase;
    private Context context;

    public UserDaoImpl(Context context) {
        this.context = context;
        openHelper = new PlannerDatabaseHelper(context);
        writableDatabase = openHelper.getWritableDatabase();
        readableDatabase = openHelper.getReadableDatabase();
    }

    @Override
    public void create(User user) {
        ContentValues values = new ContentValues();
        values.put("uuid", user.getUuid());
        values.put("username", user.getUsername());
        values.put("email", user.getEmail());
        values.put("phone_number", user.getPhoneNumber());

        writableDatabase.insert("user", null, values);
    }

    /**
     * Returns null when no row has this uuid (or the uuid is null).
     */
    @Override
    public User getEntry(String uuid) {
        if (uuid == null) {
            return null;
        }

        User user = null;
        Cursor cursor = readableDatabase.query("user",
                null,
                "uuid = ?",
                new String[] {uuid},
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            user = readUser(cursor);
        }
        cursor.close();

        return user;
    }

    @Override
    public List<User> getAllEntries() {
        List<User> userList = new ArrayList<>();
        Cursor cursor = readableDatabase.query("user",
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            userList.add(readUser(cursor));
        }
        cursor.close();

        return userList;
    }

    @Override
    public void updateEntry(User user) {
        ContentValues values = new ContentValues();
        values.put("uuid", user.getUuid());
        values.put("username", user.getUsername());
        values.put("email", user.getEmail());
        values.put("phone_number", user.getPhoneNumber());

        writableDatabase.update("user",
                values,
                "uuid = ?",
                new String[] {user.getUuid()});
    }

    @Override
    public void deleteEntry(String uuid) {
        writableDatabase.delete("user",
                "uuid = ?",
                new String[] {uuid});
    }

    @Override
    public void closeConnection() {
        writableDatabase.close();
        readableDatabase.close();
        openHelper.close();
    }

    /**
     * The registered user, or an empty User while none is registered or stored.
     */
    public User getRegisteredUser() {
        User user = getEntry(PlannerPreference.getRegistredUserUuid(context));
        return (user != null) ? user : new User();
    }

    private User readUser(Cursor cursor) {
        User user = new User();
        user.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        user.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
        return user;
    }
}
