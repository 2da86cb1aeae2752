package org.quatevo.com.lifeplannerpro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.contracts.DatabaseContract;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlannerDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseHasTheTenTables() {
        SQLiteDatabase db = new PlannerDatabaseHelper(context).getReadableDatabase();
        Set<String> tables = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertEquals(new HashSet<>(DatabaseContract.getTablesMasterList()), tables);
        assertEquals(2, db.getVersion());
    }

    @Test
    public void registeredUserBeforeAndAfterOnboarding() {
        UserDaoImpl userDao = new UserDaoImpl(context);
        // Splash asks before anyone registered: an empty user, not null.
        User none = userDao.getRegisteredUser();
        assertNotNull(none);
        assertNull(none.getUsername());

        User user = new User();
        user.setUuid("u-1");
        user.setUsername("Ann");
        userDao.create(user);
        PlannerPreference.setRegisteredUserUuid(context, "u-1");
        assertNull(userDao.getEntry("u-2"));

        User stored = userDao.getEntry("u-1");
        stored.setEmail("ann@example.org");
        userDao.updateEntry(stored);
        User registered = userDao.getRegisteredUser();
        assertEquals("Ann", registered.getUsername());
        assertEquals("ann@example.org", registered.getEmail());
        assertEquals(1, userDao.getAllEntries().size());

        userDao.deleteEntry("u-1");
        assertNull(userDao.getEntry("u-1"));
        assertNull(userDao.getRegisteredUser().getUuid());
    }
}
