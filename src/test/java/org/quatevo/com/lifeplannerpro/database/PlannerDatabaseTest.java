/*
 * Opens the database through PlannerDatabaseHelper on a fresh install and checks that
 * sqlite_master lists exactly the tables in DatabaseContract's master list, and that the version
 * is 2.
 */
package org.quatevo.com.lifeplannerpro.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.contracts.DatabaseContract;
import org.quatevo.com.lifeplannerpro.database.helpers.PlannerDatabaseHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlannerDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseHasTheTenTables() {
        SQLiteDatabase db = new PlannerDatabaseHelper(context).getReadableDatabase();
        Set<String> tables = new HashSet<>();
        // android_metadata and sqlite_sequence are bookkeeping tables kept by the platform and by
        // SQLite, so they are left out and only the app's tables are compared.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        // Set equality fails on any table that is missing or extra, and ignores order.
        assertEquals(new HashSet<>(DatabaseContract.getTablesMasterList()), tables);
        assertEquals(2, db.getVersion());
    }
}
